/*
 * Drives the game's Swing window from the test thread. It looks components up by walking the
 * content pane afresh each time, so it always sees the current screen and never a kept reference.
 * Every look and every action runs on Swing's thread through onSwing, which blocks until it is
 * done. waitFor repeats a look every 50 ms for up to PATIENCE_MILLIS. press clicks and then waits
 * for the button to leave the window, so a read or type after it acts on the next screen and not
 * on the one just left.
 */
import hsplet.Launcher;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Plays the game through its window as a player does: it starts the game through its start, presses
 * the screen's buttons, types into its input and reads its message box, newest message on top.
 */
final class Player implements AutoCloseable {
    /** How long a screen may take to come. */
    private static final long PATIENCE_MILLIS = 20_000;
    private final JFrame frame;

    /**
     * Starts the game.
     */
    Player() throws Exception {
        // The first screen comes after this returns, so every method that looks at the window
        // waits for what it needs.
        frame = Launcher.open();
    }

    /**
     * Starts the game and plays it up to the status screen of a player of that name.
     */
    static Player named(String name) throws Exception {
        Player player = new Player();
        // From the title, START leads to the name prompt, where the name is typed and OK confirms
        // it.
        player.press("START");
        player.type(name);
        player.press("OK");
        return player;
    }

    /**
     * Plays up to the status screen as Taro, then enters rank on the rank screen.
     */
    static Player atRank(String rank) throws Exception {
        Player player = named("Taro");
        // Which screen follows depends on the rank: rank 1 is affordable with the 300 G start,
        // while higher ranks give a not-enough-money screen.
        player.press("問屋");
        player.type(rank);
        player.press("OK");
        return player;
    }

    /**
     * Waits for a screen with a button of that caption and gives the text of its message box.
     */
    String read(String caption) throws Exception {
        // The caption only shows that the wanted screen is up; the text comes from the first
        // JTextArea found depth-first.
        button(caption);
        return onSwing(() -> find(JTextArea.class).get(0).getText());
    }

    /**
     * Waits for the screen's input and types text into it in place of what it showed.
     */
    void type(String text) throws Exception {
        // Takes the first JTextField found, so each screen is expected to have at most one input.
        JTextField input = waitFor("an input", () -> find(JTextField.class).stream().findFirst().orElse(null));
        onSwing(() -> {
            input.setText(text);
            return null;
        });
    }

    /**
     * Presses the button of that caption once the screen shows it, and waits until its screen goes.
     */
    void press(String caption) throws Exception {
        JButton button = button(caption);
        onSwing(() -> {
            button.doClick();
            return null;
        });
        // A button counts as gone once it has no parent, that is, once it is out of the window.
        // Without this wait, the next read could find a button of the same caption on the screen
        // being left. A press whose button stays in the window fails after the wait runs out.
        waitFor("the screen of " + caption + " to go", () -> button.getParent() == null ? button : null);
    }

    /**
     * Gives the colour of the window's pixel at x, y as the window paints it.
     */
    int pixel(int x, int y) throws Exception {
        return onSwing(() -> {
            Container pane = frame.getContentPane();
            // The image is the size of the content pane, so x and y count from the pane's top left
            // and not the frame's, and they must lie inside it.
            BufferedImage window = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = window.createGraphics();
            pane.paint(graphics);
            graphics.dispose();
            // Alpha is cut off so the value compares with a picture's RGB masked the same way.
            return window.getRGB(x, y) & 0xFFFFFF;
        });
    }

    @Override
    public void close() {
        frame.dispose();
    }

    /**
     * Waits until the screen shows a button with that caption, and gives it.
     */
    private JButton button(String caption) throws Exception {
        // The caption must match exactly; among several matches, the first in depth-first order
        // wins.
        return waitFor("a button " + caption,
                () -> find(JButton.class).stream().filter(button -> button.getText().equals(caption)).findFirst()
                        .orElse(null));
    }

    /**
     * Asks look on Swing's thread until it finds something, and gives that.
     */
    private static <T> T waitFor(String what, Callable<T> look) throws Exception {
        long end = System.currentTimeMillis() + PATIENCE_MILLIS;
        // The first look comes before any sleep, so something already on screen is returned at
        // once.
        T found = onSwing(look);
        while (found == null) {
            if (System.currentTimeMillis() > end) {
                // It is thrown as an AssertionError, so the test fails with a message saying what
                // it waited for.
                throw new AssertionError("waited in vain for " + what);
            }
            // About 400 looks fit in the 20 s allowed, each run on Swing's thread.
            Thread.sleep(50);
            found = onSwing(look);
        }
        return found;
    }

    /**
     * Gives every component of that kind in the window.
     */
    private <T> List<T> find(Class<T> kind) {
        List<T> found = new ArrayList<>();
        collect(frame.getContentPane(), kind, found);
        return found;
    }

    /**
     * Adds the components of that kind in container, at any depth, to found.
     */
    private static <T> void collect(Container container, Class<T> kind, List<T> found) {
        for (Component component : container.getComponents()) {
            // A matching container is added before its own children. JButton is itself a
            // Container, so the walk goes into buttons too.
            if (kind.isInstance(component)) {
                found.add(kind.cast(component));
            }
            if (component instanceof Container) {
                collect((Container) component, kind, found);
            }
        }
    }

    /**
     * Runs work on Swing's thread and gives its result.
     */
    private static <T> T onSwing(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        // Calling this on Swing's thread would hang, because get waits for a task queued behind
        // the one running. A failure in work reaches the caller as an ExecutionException from get.
        SwingUtilities.invokeLater(task);
        return task.get();
    }
}
