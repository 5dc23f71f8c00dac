/*
 * An enum of five constants, declared in the order LOCAL, REMOTE, DATA_DISK_CACHE,
 * RESOURCE_DISK_CACHE, MEMORY_CACHE.
 */
package com.app.support;

public enum CacheSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE;
}
