package hsplet.variable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the hsplet runtime: a value, or an array of values, that the compiled script reads and
 * computes with. Each element is an Integer, a Double or a String. An operation takes an element of
 * this operand and an element of the right operand; the result has this side's type, and the right
 * side is converted to it.
 */
public abstract class Operand {
    /** A text's leading number, with an optional fraction and exponent. */
    private static final Pattern LEADING_NUMBER = Pattern.compile("^\\s*[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

    /**
     * Gives element index as an Integer, a Double or a String.
     */
    protected abstract Object get(int index);

    /**
     * Puts value, already of this operand's type, at index.
     */
    protected abstract void set(int index, Object value);

    /**
     * Gives element index as an int.
     */
    public int toInt(int index) {
        return intOf(get(index));
    }

    /**
     * Gives element index as a double.
     */
    public double toDouble(int index) {
        return doubleOf(get(index));
    }

    /**
     * Gives element index as text.
     */
    public String toByteString(int index) {
        return textOf(get(index));
    }

    /**
     * Gives element index as text.
     */
    public String toString(int index) {
        return textOf(get(index));
    }

    /**
     * Copies element index into a Scalar.
     */
    public Scalar dup(int index) {
        return new Scalar(get(index));
    }

    /**
     * Adds numbers, or joins texts.
     */
    public Operand add(int index, Operand right, int rightIndex) {
        return new Scalar(compute(get(index), '+', right.get(rightIndex)));
    }

    /**
     * Subtracts.
     */
    public Operand sub(int index, Operand right, int rightIndex) {
        return new Scalar(compute(get(index), '-', right.get(rightIndex)));
    }

    /**
     * Multiplies.
     */
    public Operand mul(int index, Operand right, int rightIndex) {
        return new Scalar(compute(get(index), '*', right.get(rightIndex)));
    }

    /**
     * Divides.
     */
    public Operand div(int index, Operand right, int rightIndex) {
        return new Scalar(compute(get(index), '/', right.get(rightIndex)));
    }

    /**
     * Gives the int 1 when the two are equal, else 0.
     */
    public Operand eq(int index, Operand right, int rightIndex) {
        return new Scalar(compute(get(index), '=', right.get(rightIndex)));
    }

    /**
     * Gives the int 1 when this side is greater, else 0.
     */
    public Operand gt(int index, Operand right, int rightIndex) {
        return new Scalar(compute(get(index), '>', right.get(rightIndex)));
    }

    /**
     * Gives the int 1 when this side is less, else 0.
     */
    public Operand lt(int index, Operand right, int rightIndex) {
        return new Scalar(compute(get(index), '<', right.get(rightIndex)));
    }

    /**
     * Gives the int 1 when this side is greater or equal, else 0.
     */
    public Operand ge(int index, Operand right, int rightIndex) {
        return new Scalar(compute(get(index), 'g', right.get(rightIndex)));
    }

    /**
     * Gives the int 1 when this side is less or equal, else 0.
     */
    public Operand le(int index, Operand right, int rightIndex) {
        return new Scalar(compute(get(index), 'l', right.get(rightIndex)));
    }

    /**
     * Adds the right element to element index in place.
     */
    public void assignAdd(int index, Operand right, int rightIndex) {
        set(index, compute(get(index), '+', right.get(rightIndex)));
    }

    /**
     * Subtracts the right element from element index in place.
     */
    public void assignSub(int index, Operand right, int rightIndex) {
        set(index, compute(get(index), '-', right.get(rightIndex)));
    }

    /**
     * Multiplies element index by the right element in place.
     */
    public void assignMul(int index, Operand right, int rightIndex) {
        set(index, compute(get(index), '*', right.get(rightIndex)));
    }

    /**
     * Replaces element index by its remainder after division by the right element.
     */
    public void assignMod(int index, Operand right, int rightIndex) {
        set(index, compute(get(index), '%', right.get(rightIndex)));
    }

    /**
     * Adds one to element index.
     */
    public void inc(int index) {
        set(index, compute(get(index), '+', 1));
    }

    /**
     * Takes one from element index.
     */
    public void dec(int index) {
        set(index, compute(get(index), '-', 1));
    }

    /**
     * Applies operator to left and right, the right converted to the left's type. The arithmetic
     * operators give the left's type; = > < g (>=) and l (<=) give the int 1 or 0.
     */
    static Object compute(Object left, char operator, Object right) {
        int order;
        if (left instanceof String) {
            String text = textOf(right);
            if (operator == '+') {
                return left + text;
            }
            order = ((String) left).compareTo(text);
        } else if (left instanceof Double) {
            double a = (Double) left;
            double b = doubleOf(right);
            switch (operator) {
            case '+':
                return a + b;
            case '-':
                return a - b;
            case '*':
                return a * b;
            case '/':
                return a / b;
            case '%':
                return a % b;
            default:
                order = a < b ? -1 : (a > b ? 1 : 0);
            }
        } else {
            int a = (Integer) left;
            int b = intOf(right);
            switch (operator) {
            case '+':
                return a + b;
            case '-':
                return a - b;
            case '*':
                return a * b;
            case '/':
                return a / b;
            case '%':
                return a % b;
            default:
                order = Integer.compare(a, b);
            }
        }
        switch (operator) {
        case '=':
            return order == 0 ? 1 : 0;
        case '>':
            return order > 0 ? 1 : 0;
        case '<':
            return order < 0 ? 1 : 0;
        case 'g':
            return order >= 0 ? 1 : 0;
        case 'l':
            return order <= 0 ? 1 : 0;
        default:
            throw new IllegalArgumentException("operator " + operator + " does not apply to a text");
        }
    }

    /**
     * Converts value to the type of like.
     */
    static Object convert(Object value, Object like) {
        if (like instanceof String) {
            return textOf(value);
        }
        if (like instanceof Double) {
            return doubleOf(value);
        }
        return intOf(value);
    }

    /**
     * Gives value as an int: a double loses its fraction, a text gives its leading number.
     */
    static int intOf(Object value) {
        return value instanceof Integer ? (Integer) value : (int) doubleOf(value);
    }

    /**
     * Gives value as a double: a text gives its leading number, or 0 when it has none.
     */
    static double doubleOf(Object value) {
        if (value instanceof String) {
            Matcher number = LEADING_NUMBER.matcher((String) value);
            return number.find() ? Double.parseDouble(number.group()) : 0;
        }
        return ((Number) value).doubleValue();
    }

    /**
     * Gives value as text; a double is written as Double.toString writes it.
     */
    static String textOf(Object value) {
        return value.toString();
    }
}
