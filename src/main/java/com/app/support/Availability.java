/*
 * Declares a single yes-or-no query for whether something is currently available.
 */
package com.app.support;

public  interface Availability {
    boolean isAvailable();
}
