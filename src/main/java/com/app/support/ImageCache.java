/*
 * Size-bounded LRU cache of resources keyed by CacheKey that reports removed entries to an
 * optional listener and shrinks itself on system memory-trim callbacks. Each entry's weight is the
 * resource's own size, so the limit given to the constructor is in those same units.
 */
package com.app.support;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

public class ImageCache extends LruCache<CacheKey, Resource<?>> implements Cache {
    public EvictionListener listener;

    @Override
    public int sizeOf(Resource<?> resource) {
        if (resource == null) {
            return super.sizeOf(null);
        }
        return resource.getSize();
    }

    @Override
    public void entryRemoved(CacheKey cacheKey, Resource<?> resource) {
        if (!(this.listener == null || resource == null)) {
            this.listener.onResourceEvicted(resource);
        }
    }

    @Override
    public Resource get(CacheKey cacheKey) {
        return (Resource) super.getItem(cacheKey);
    }

    public ImageCache(long size) {
        super(size);
    }

    @Override
    public void setListener(EvictionListener evictionListener) {
        this.listener = evictionListener;
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void trimMemory(int level) {
        // Clear everything on severe memory pressure, otherwise halve the cache.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            // Running levels below critical, such as moderate and low, fall through both branches
            // and leave the cache unchanged; for example, a cache holding 10 MB trims to 5 MB
            // here.
            trimToSize(getCurrentSize() / 2L);
        }
    }
}
