package hsplet.function;

import hsplet.Context;
import hsplet.variable.Operand;
import hsplet.variable.Variable;

/**
 * Stand-in for the hsplet runtime's program flow and array commands.
 */
public final class ProgramCommand {
    private ProgramCommand() {
    }

    /**
     * Runs the code at label and returns.
     */
    public static void gosub(Context context, int label) {
        context.code.run(label);
    }

    /**
     * Runs the code at label and gives what it returns.
     */
    public static Operand call(Context context, int label) {
        return context.code.run(label);
    }

    /**
     * Waits until a button is pressed, then jumps to the button's label.
     */
    public static void stop(Context context) {
        try {
            throw new GotoException(context.screen.jumps.take());
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(interrupted);
        }
    }

    /**
     * Waits element index of time, in milliseconds.
     */
    public static void await(Context context, Operand time, int index) {
        try {
            // This sleeps the full time on every call, unlike HSP's await, which waits only until
            // that many milliseconds have passed since the previous await.
            Thread.sleep(time.toInt(index));
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(interrupted);
        }
    }

    /**
     * Makes variable length1 elements of type, 3 being double, each 0. The script's arrays have one
     * dimension, so the other lengths are not used.
     */
    public static void dimtype(Context context, Variable variable, int index, int type, int length1, int length2,
            int length3, int length4) {
        variable.dim(type, length1);
    }

    /**
     * Makes variable length1 empty texts. A text here has no fixed size, so textLength is not used,
     * nor are the other lengths of the script's one-dimension arrays.
     */
    public static void sdim(Context context, Variable variable, int index, Operand textLength, int textLengthIndex,
            int length1, int length2, int length3, int length4) {
        variable.dim(2, length1);
    }
}
