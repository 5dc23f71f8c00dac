package com.app.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Collapses back-to-back repeats of a frame cycle, keeping at most limit copies of each.
 */
public class StackTraceTrimmer implements StackTraceTrimStrategy {

    /**
     * How many times a repeated cycle is kept in the returned stacktrace.
     */
    public final int limit;


    /**
     * Create a new instance of the StackTraceTrimmer that keeps a repeated
     * cycle at most {@code limit} times.
     */
    public StackTraceTrimmer(final int limit) {
        this.limit = limit;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public StackTraceElement[] getTrimmedStackTrace(final StackTraceElement[] stacktrace) {

        // collapseRepeats always builds a new array.
        StackTraceElement[] newStackTrace = collapseRepeats(stacktrace, this.limit);

        // The original array is returned unless trimming removed at least one frame.
        if (newStackTrace.length < stacktrace.length) {
            return newStackTrace;
        }

        return stacktrace;
    }

    /**
     * Collapse repeated cycles in a Java stacktrace.
     *
     * @param stackTraceElements the stacktrace to trim
     * @param repeatCount how many times a repeated cycle is kept
     * @return the trimmed stacktrace
     */
    public static StackTraceElement[] collapseRepeats(
            StackTraceElement[] stackTraceElements, int repeatCount) {

        /*
            Holds the index of the last occurrence of each visited StackTraceElement
           */
        final Map<StackTraceElement, Integer> visitedElements = new HashMap<>();

        /*
        Our new trimmed StackTraceElements.
        Note: The trimmed StackTraceElement array is never larger than the original one,
            so an array of the original size is filled and copied to its final size at the end.
         */
        StackTraceElement[] trimmedStackTraceElements = new StackTraceElement[stackTraceElements.length];

        int newElementsIdx = 0; // What index to store assigned newStackElements
        int numOfRepeats = 1; // How many times a given cycle is repeated
        int lastIdx; // Index of the last element handled in the current step

        // Example: frames a b a b a b. With limit 2 the result is a b a b, and with limit 1 it is
        // a b.
        for (int i = 0; i < stackTraceElements.length; i = lastIdx + 1) {

            StackTraceElement newElement = stackTraceElements[i];

            // The index of the previous occurrence of the current stacktrace element, if one exists.
            Integer prevElementIdx = visitedElements.get(newElement);

            // A cycle counts only when the whole span from the earlier occurrence up to i appears
            // again directly from i onward.
            if (prevElementIdx != null && isRepeatedSequence(stackTraceElements, prevElementIdx, i)) {

                int numOfElements = i - prevElementIdx;
                // A limit of 1 or less keeps only the first occurrence of a cycle.
                if (numOfRepeats < repeatCount) {
                    System.arraycopy(stackTraceElements, i, trimmedStackTraceElements, newElementsIdx, numOfElements);
                    newElementsIdx += numOfElements;
                    numOfRepeats++;
                }
                // Skip the rest of the repeated cycle
                lastIdx = i + (numOfElements - 1);
            } else {
                trimmedStackTraceElements[newElementsIdx] = stackTraceElements[i];
                newElementsIdx++;
                lastIdx = i;
                // Any frame that does not start a repeat resets the count, so a later cycle starts
                // again from one.
                numOfRepeats = 1;
            }
            // A skipped cycle records only its first frame, because the loop jumps past the rest.
            visitedElements.put(newElement, i);
        }

        StackTraceElement[] trimmedStackTraceArray = new StackTraceElement[newElementsIdx];
        System.arraycopy(trimmedStackTraceElements, 0, trimmedStackTraceArray, 0, newElementsIdx);

        return trimmedStackTraceArray;
    }

    public static boolean isRepeatedSequence(
            StackTraceElement[] array,
            int sequencePos,
            int currentPos) {


        int seqLen = currentPos - sequencePos;

        // A span that would run past the end is not a repeat. For example, spans 0 to 3 and 3 to 6
        // in a 5-frame trace.
        if ((currentPos + seqLen) > array.length) {
            return false;
        }

        for (int i = 0; i < seqLen; i++) {
            if (!array[sequencePos + i].equals(array[currentPos + i])) {
                return false;
            }
        }
        return true;
    }
}
