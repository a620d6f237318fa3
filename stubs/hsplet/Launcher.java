package hsplet;

import hsplet.function.Screen;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Stand-in for the host that loads an hsplet script: it opens the window, creates the compiled class
 * start in it and runs it on a thread of its own. Closing the window ends the program.
 */
public final class Launcher {
    private Launcher() {
    }

    /**
     * Starts the game.
     */
    public static void main(String[] args) throws Exception {
        open();
    }

    /**
     * Opens the 640 × 480 window and starts the script in it at a label that no case names, so that
     * it seeds rnd and shows the title. Gives the window.
     */
    public static JFrame open() throws Exception {
        Screen screen = new Screen(640, 480);
        JFrame frame = new JFrame("start");
        SwingUtilities.invokeAndWait(() -> {
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            frame.setResizable(false);
            frame.add(screen);
            frame.pack();
            frame.setVisible(true);
        });
        Context context = new Context(screen);
        // start is in the unnamed package, which a named package reaches only by name.
        context.code = (RunnableCode) Class.forName("start").getConstructor(Context.class).newInstance(context);
        Thread script = new Thread(() -> context.code.run(-1), "script");
        // The script waits for buttons for ever, so it must not keep the program alive once the
        // window is closed.
        script.setDaemon(true);
        script.start();
        return frame;
    }
}
