package hsplet.function;

import hsplet.Context;
import hsplet.variable.Operand;

/**
 * Stand-in for the hsplet runtime's text and number functions.
 */
public final class BasicFunction {
    private BasicFunction() {
    }

    /**
     * Gives the length of text.
     */
    public static int strlen(Context context, String text) {
        return text.length();
    }

    /**
     * Gives length characters of text from index start; a start of -1 takes the last length.
     */
    public static String strmid(Context context, String text, int start, int length) {
        if (start == -1) {
            start = Math.max(0, text.length() - length);
        }
        if (start < 0 || start >= text.length() || length <= 0) {
            return "";
        }
        return text.substring(start, Math.min(text.length(), start + length));
    }

    /**
     * Gives the index of part in text at or after start, or -1 when it is not there.
     */
    public static int instr(Context context, String text, int start, String part) {
        return text.indexOf(part, start);
    }

    /**
     * Gives a whole number from 0 to element index of limit, less one.
     */
    public static int rnd(Context context, Operand limit, int index) {
        return context.random.nextInt(limit.toInt(index));
    }
}
