package hsplet;

import hsplet.function.Screen;
import hsplet.variable.Operand;
import hsplet.variable.Scalar;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

/**
 * Stand-in for the hsplet runtime: the state that a running script shares with the runtime's commands.
 */
public class Context {
    /** The id of the object that the last mesbox, input or button made. */
    public Operand stat = Scalar.fromValue(0);
    /** The counter of the innermost repeat loop. */
    public Operand cnt = Scalar.fromValue(0);
    /** The running script, handed on by the start so that gosub and call can run its labels. */
    public RunnableCode code;
    /** The source of rnd, seeded by randomize. */
    public final Random random = new Random();
    /** The window that the script draws in. */
    public final Screen screen;
    /** Each running repeat loop as its counter and the value that ends it, innermost first. */
    private final Deque<int[]> loops = new ArrayDeque<>();

    /**
     * Makes the context of a script that draws in screen.
     */
    public Context(Screen screen) {
        this.screen = screen;
    }

    /**
     * Starts a repeat loop whose body runs count times with cnt from start up. Gives false, and
     * starts nothing, when count is 0 or less.
     */
    public boolean startLoop(int count, int start) {
        if (count <= 0) {
            return false;
        }
        loops.push(new int[] {start, start + count});
        cnt = Scalar.fromValue(start);
        return true;
    }

    /**
     * Moves the innermost loop on to its next pass. Gives false, and ends the loop, after its last.
     */
    public boolean nextLoop() {
        int[] loop = loops.peek();
        loop[0]++;
        if (loop[0] < loop[1]) {
            cnt = Scalar.fromValue(loop[0]);
            return true;
        }
        loops.pop();
        if (!loops.isEmpty()) {
            cnt = Scalar.fromValue(loops.peek()[0]);
        }
        return false;
    }
}
