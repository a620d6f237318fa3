package hsplet.variable;

import java.util.Arrays;

/**
 * Stand-in for the hsplet runtime: a variable of the compiled script, an array of ints, doubles or
 * texts. A new variable holds one int 0; an assignment past the end grows the array.
 */
public class Variable extends Operand {
    /**
     * The variable's array. The variable holds its elements itself, so this is the variable.
     */
    public final Operand value = this;
    private Object[] elements = {0};

    @Override
    protected Object get(int index) {
        return elements[index];
    }

    @Override
    protected void set(int index, Object value) {
        if (index >= elements.length) {
            int length = elements.length;
            elements = Arrays.copyOf(elements, index + 1);
            Arrays.fill(elements, length, index, emptyLike(elements[0]));
        }
        elements[index] = value;
    }

    /**
     * Puts element rightIndex of right at index. At index 0 a value of another type makes the
     * variable a single element of that type; elsewhere the value is converted to the array's type.
     */
    public void assign(int index, Operand right, int rightIndex) {
        Object given = right.get(rightIndex);
        if (index == 0 && given.getClass() != elements[0].getClass()) {
            elements = new Object[] {given};
        } else {
            set(index, convert(given, elements[0]));
        }
    }

    /**
     * Puts text at index, converted to the variable's type, as an input box hands on what was typed.
     */
    public void assignText(int index, String text) {
        set(index, convert(text, elements[0]));
    }

    /**
     * Makes the variable count empty elements of a type: 2 for texts, 3 for doubles, else ints.
     */
    public void dim(int type, int count) {
        elements = new Object[count];
        Arrays.fill(elements, type == 2 ? "" : (type == 3 ? (Object) 0.0 : (Object) 0));
    }

    /**
     * Gives the empty value of the type of like.
     */
    private static Object emptyLike(Object like) {
        return like instanceof String ? "" : convert(0, like);
    }
}
