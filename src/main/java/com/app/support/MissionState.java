/*
 * A mutable pair of a picture's file name and its completed flag. Only the flag can change after
 * construction, since the name has no setter.
 */
package com.app.support;

/**
 * Whether one mission picture (by file name) has been completed. A category's states are saved and
 * loaded as a list in the same order as its pictures.
 */
public class MissionState {
    public String name;
    public boolean completed;

    public MissionState(String name, boolean completed) {
        this.name = name;
        this.completed = completed;
    }

    public String getName() {
        return name;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
