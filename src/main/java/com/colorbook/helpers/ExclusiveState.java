package com.colorbook.helpers;

/**
 * State of the exclusive collections shared between screens.
 */
public class ExclusiveState {
    /**
     * True while the picture being played was opened from an exclusive collection; the game counts
     * the completion for that collection and clears it.
     */
    public static boolean exclusiveOpened;
}
