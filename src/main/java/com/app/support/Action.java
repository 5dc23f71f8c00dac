package com.app.support;

/**
 * Represents an arbitrary operation.
 */
public interface Action {
    /**
     * Performs the action.
     */
    public void execute();
}
