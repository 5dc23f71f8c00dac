/*
 * Single accessor returning a Task2 to callers.
 */
package com.app.support;

public interface ResultTaskSource {
    Task2 getResultTask();
}
