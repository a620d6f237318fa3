package hsplet.function;

import hsplet.Context;
import hsplet.variable.Operand;
import hsplet.variable.Scalar;
import hsplet.variable.Variable;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Stand-in for the hsplet runtime's window commands, on Swing: it shows what the script draws and
 * takes the player's typing and clicks, nothing more. Each command runs on Swing's thread while the
 * script's thread waits for it.
 */
public final class GuiCommand {
    private GuiCommand() {
    }

    /**
     * Sets where the next object, and the next gcopy, goes.
     */
    public static void pos(Context context, Operand x, int xIndex, Operand y, int yIndex) {
        int left = x.toInt(xIndex);
        int top = y.toInt(yIndex);
        onScreen(context, screen -> {
            screen.x = left;
            screen.y = top;
        });
    }

    /**
     * Sets the size of the buttons made after it. Each object moves pos down by its own height, so
     * spacing is not used.
     */
    public static void objsize(Context context, Operand width, int widthIndex, Operand height, int heightIndex,
            int spacing) {
        int objectWidth = width.toInt(widthIndex);
        int objectHeight = height.toInt(heightIndex);
        onScreen(context, screen -> {
            screen.objectWidth = objectWidth;
            screen.objectHeight = objectHeight;
        });
    }

    /**
     * Makes a multi-line box at pos holding the text of the variable; stat becomes its id. The box is
     * for reading, so style is not used.
     */
    public static void mesbox(Context context, Variable variable, int index, Operand width, int widthIndex,
            Operand height, int heightIndex, Operand style, int styleIndex) {
        String text = shown(variable.toString(index));
        int boxWidth = width.toInt(widthIndex);
        int boxHeight = height.toInt(heightIndex);
        onScreen(context, screen -> {
            JTextArea box = new JTextArea(text);
            box.setEditable(false);
            box.setLineWrap(true);
            context.stat = Scalar.fromValue(screen.place(new JScrollPane(box), box, boxWidth, boxHeight));
        });
    }

    /**
     * Replaces the text of object id.
     */
    public static void objprm(Context context, int id, Operand value, int index) {
        String text = shown(value.toString(index));
        onScreen(context, screen -> {
            JTextComponent object = (JTextComponent) screen.objects.get(id);
            object.setText(text);
            object.setCaretPosition(0);
        });
    }

    /**
     * Makes a one-line box at pos showing the variable's value; stat becomes its id. When a button is
     * pressed, what was typed, cut to maxLength characters where that is above 0, goes to the variable.
     */
    public static void input(Context context, Variable variable, int index, Operand width, int widthIndex,
            Operand height, int heightIndex, int maxLength) {
        String text = variable.toString(index);
        int boxWidth = width.toInt(widthIndex);
        int boxHeight = height.toInt(heightIndex);
        onScreen(context, screen -> {
            JTextField box = new JTextField(text);
            context.stat = Scalar.fromValue(screen.place(box, box, boxWidth, boxHeight));
            screen.inputs.add(() -> {
                String typed = box.getText();
                variable.assignText(index, maxLength > 0 && typed.length() > maxLength
                        ? typed.substring(0, maxLength) : typed);
            });
        });
    }

    /**
     * Makes a button at pos, of objsize's size; stat becomes its id. Pressing it hands the inputs'
     * text to their variables and makes the waiting stop jump to label. start.java gives no jump
     * kind, so every button jumps as goto does.
     */
    public static void button(Context context, Object jumpKind, String caption, int label) {
        onScreen(context, screen -> {
            JButton button = new JButton(caption);
            button.setMargin(new Insets(0, 0, 0, 0));
            button.addActionListener(event -> {
                screen.inputs.forEach(Runnable::run);
                screen.jumps.add(label);
            });
            context.stat = Scalar.fromValue(screen.place(button, button, screen.objectWidth, screen.objectHeight));
        });
    }

    /**
     * Removes every object and every press not yet taken, restarts the ids, clears the window to
     * white and puts pos at 0, 0. The window is always cleared to white, so mode is not used.
     */
    public static void cls(Context context, int mode) {
        onScreen(context, screen -> {
            screen.removeAll();
            screen.objects.clear();
            screen.inputs.clear();
            screen.jumps.clear();
            BufferedImage window = screen.buffers.get(0);
            screen.buffers.put(0, Screen.blank(window.getWidth(), window.getHeight()));
            screen.x = 0;
            screen.y = 0;
            screen.repaint();
        });
    }

    /**
     * Sets the drawing colour.
     */
    public static void color(Context context, int red, int green, int blue) {
        onScreen(context, screen -> screen.color = new Color(red, green, blue));
    }

    /**
     * Fills the rectangle from x1, y1 to x2, y2 in the drawing colour.
     */
    public static void boxf(Context context, int x1, int y1, Operand x2, int x2Index, Operand y2, int y2Index) {
        int right = x2.toInt(x2Index);
        int bottom = y2.toInt(y2Index);
        onScreen(context, screen -> {
            Graphics2D graphics = screen.buffers.get(screen.target).createGraphics();
            graphics.setColor(screen.color);
            graphics.fillRect(x1, y1, right - x1 + 1, bottom - y1 + 1);
            graphics.dispose();
            screen.refresh();
        });
    }

    /**
     * Makes picture id, white and of that size, and draws on it from now on.
     */
    public static void buffer(Context context, int id, Operand width, int widthIndex, Operand height,
            int heightIndex) {
        BufferedImage picture = Screen.blank(width.toInt(widthIndex), height.toInt(heightIndex));
        onScreen(context, screen -> {
            screen.buffers.put(id, picture);
            screen.target = id;
        });
    }

    /**
     * Draws the picture file name, shipped with the program, at the top left of the drawing target.
     */
    public static void picload(Context context, String name, int mode) {
        BufferedImage picture;
        try {
            picture = ImageIO.read(GuiCommand.class.getResource("/" + name));
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
        onScreen(context, screen -> {
            Graphics2D graphics = screen.buffers.get(screen.target).createGraphics();
            graphics.drawImage(picture, 0, 0, null);
            graphics.dispose();
            screen.refresh();
        });
    }

    /**
     * Draws on the window (0) or on picture id from now on.
     */
    public static void gsel(Context context, int id, int mode) {
        onScreen(context, screen -> screen.target = id);
    }

    /**
     * Sets the copy mode; 2 leaves black pixels out of later copies. gcopy always gives its size, so
     * the size here is not used.
     */
    public static void gmode(Context context, int mode, int width, int height, int alpha) {
        onScreen(context, screen -> screen.copyMode = mode);
    }

    /**
     * Copies the rectangle at x, y of picture id to pos on the drawing target.
     */
    public static void gcopy(Context context, int id, int x, int y, Operand width, int widthIndex, Operand height,
            int heightIndex) {
        int copyWidth = width.toInt(widthIndex);
        int copyHeight = height.toInt(heightIndex);
        onScreen(context, screen -> {
            BufferedImage from = screen.buffers.get(id);
            BufferedImage to = screen.buffers.get(screen.target);
            Rectangle fromBounds = from.getRaster().getBounds();
            Rectangle toBounds = to.getRaster().getBounds();
            for (int row = 0; row < copyHeight; row++) {
                for (int column = 0; column < copyWidth; column++) {
                    int toX = screen.x + column;
                    int toY = screen.y + row;
                    if (fromBounds.contains(x + column, y + row) && toBounds.contains(toX, toY)) {
                        int pixel = from.getRGB(x + column, y + row);
                        if (screen.copyMode != 2 || (pixel & 0xFFFFFF) != 0) {
                            to.setRGB(toX, toY, pixel);
                        }
                    }
                }
            }
            screen.refresh();
        });
    }

    /**
     * Holds the window's repaint while mode is 0, and repaints it when mode is 1. The whole window is
     * repainted, so the rectangle is not used.
     */
    public static void redraw(Context context, Operand mode, int modeIndex, int x, int y, Operand width,
            int widthIndex, Operand height, int heightIndex) {
        boolean redrawing = mode.toInt(modeIndex) == 1;
        onScreen(context, screen -> {
            screen.redrawing = redrawing;
            screen.refresh();
        });
    }

    /**
     * Gives the script's text with its line ends as Swing's text boxes take them.
     */
    private static String shown(String text) {
        return text.replace("\r\n", "\n");
    }

    /**
     * Runs change on Swing's thread and waits until it is done.
     */
    private static void onScreen(Context context, Consumer<Screen> change) {
        try {
            SwingUtilities.invokeAndWait(() -> change.accept(context.screen));
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(interrupted);
        } catch (InvocationTargetException failure) {
            throw new IllegalStateException(failure.getCause());
        }
    }
}
