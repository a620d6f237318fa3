package hsplet.function;

/**
 * Stand-in for the hsplet runtime: a jump to a label, thrown by the runtime and caught by the
 * compiled script's run, which starts again at that label.
 */
public class GotoException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /** The label to go to. */
    public final int label;

    /**
     * Makes a jump to label.
     */
    public GotoException(int label) {
        super("goto " + label);
        this.label = label;
    }
}
