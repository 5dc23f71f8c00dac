package com.app.support;

/**
 * A parameterless unit of work, run by calling execute.
 */
public interface Task {
    void execute();
}
