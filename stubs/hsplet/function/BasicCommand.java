package hsplet.function;

import hsplet.Context;
import hsplet.variable.Operand;
import hsplet.variable.Scalar;
import hsplet.variable.Variable;

/**
 * Stand-in for the hsplet runtime's basic commands.
 */
public final class BasicCommand {
    private BasicCommand() {
    }

    /**
     * Puts into element index of destination the characters of text from start up to the first one
     * whose code is delimiter, or to the end.
     */
    public static void getstr(Context context, Variable destination, int index, String text, int start,
            int delimiter) {
        int end = text.indexOf(delimiter, start);
        destination.assign(index, Scalar.fromValue(text.substring(start, end < 0 ? text.length() : end)), 0);
    }

    /**
     * Seeds rnd with element index of seed, or from the clock when seed is null.
     */
    public static void randomize(Context context, Operand seed, int index) {
        context.random.setSeed(seed == null ? System.currentTimeMillis() : seed.toInt(index));
    }
}
