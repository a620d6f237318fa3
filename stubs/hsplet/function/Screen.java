package hsplet.function;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Stand-in for the hsplet runtime's window: the panel that GuiCommand draws in and puts its objects
 * on, with the picture buffers and the drawing state. Only Swing's thread touches it, but for the
 * jumps, which a pressed button hands to the script's thread.
 */
public class Screen extends JPanel {
    private static final long serialVersionUID = 1L;

    /** The pictures by id; 0 is the window's own, which the panel shows. */
    final Map<Integer, BufferedImage> buffers = new HashMap<>();
    /** The window's objects by id. */
    final List<JComponent> objects = new ArrayList<>();
    /** For each input, what hands its text on to its variable. */
    final List<Runnable> inputs = new ArrayList<>();
    /** The labels of the pressed buttons that stop has not taken yet. */
    final BlockingQueue<Integer> jumps = new LinkedBlockingQueue<>();
    /** The picture that drawing goes to. */
    int target;
    /** Where the next object, and the next copy, goes. */
    int x;
    int y;
    /** The size of the next button. */
    int objectWidth = 64;
    int objectHeight = 24;
    /** The copy mode; 2 leaves black pixels out. */
    int copyMode;
    /** The drawing colour. */
    Color color = Color.BLACK;
    /** False while redraw holds the window's repaint. */
    boolean redrawing = true;

    /**
     * Makes a white window of that size.
     */
    public Screen(int width, int height) {
        super(null);
        setPreferredSize(new Dimension(width, height));
        buffers.put(0, blank(width, height));
    }

    /**
     * Gives a white picture of that size.
     */
    static BufferedImage blank(int width, int height) {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        return picture;
    }

    /**
     * Puts component at pos with that size, moves pos below it, and gives object, the part that
     * objprm reaches, the next id.
     */
    int place(JComponent component, JComponent object, int width, int height) {
        component.setBounds(x, y, width, height);
        add(component);
        component.repaint();
        y += height;
        objects.add(object);
        return objects.size() - 1;
    }

    /**
     * Repaints the window unless redraw holds it.
     */
    void refresh() {
        if (redrawing) {
            repaint();
        }
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        graphics.drawImage(buffers.get(0), 0, 0, null);
    }
}
