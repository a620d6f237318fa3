package hsplet;

import hsplet.variable.Operand;

/**
 * Stand-in for the hsplet runtime: the base of a compiled script, whose run executes the code at a
 * label of the script.
 */
public abstract class RunnableCode {
    /**
     * Runs the code at label and gives what it returns, or null.
     */
    public abstract Operand run(int label);
}
