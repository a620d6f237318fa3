package hsplet.variable;

/**
 * Stand-in for the hsplet runtime: one value, an int, a double or a text, such as a constant of the
 * compiled script or the result of an operation.
 */
public final class Scalar extends Operand {
    private Object value;

    /**
     * Holds value, an Integer, a Double or a String.
     */
    Scalar(Object value) {
        this.value = value;
    }

    /**
     * Makes an int scalar.
     */
    public static Scalar fromValue(int value) {
        return new Scalar(value);
    }

    /**
     * Makes a double scalar.
     */
    public static Scalar fromValue(double value) {
        return new Scalar(value);
    }

    /**
     * Makes a text scalar.
     */
    public static Scalar fromValue(String value) {
        return new Scalar(value);
    }

    @Override
    protected Object get(int index) {
        return value;
    }

    @Override
    protected void set(int index, Object value) {
        this.value = value;
    }
}
