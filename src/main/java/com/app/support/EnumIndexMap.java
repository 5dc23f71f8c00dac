/*
 * Builds, once at class load and after Bootstrap.init(), a seven-slot table that maps positions 0
 * to 6 to the case numbers 1 to 7 in a fixed order.
 */
package com.app.support;

/** Table of case numbers indexed by ordinal. */
public final class EnumIndexMap {
    public static final int[] ordinalMap;

    static {
        Bootstrap.init();
        // For example, ordinalMap[3] is 1 and ordinalMap[0] is 6. Each slot from 0 to 6 gets its
        // own distinct value, and each store has its own try.
        ordinalMap = new int[7];
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
