package com.app.support;

import android.annotation.SuppressLint;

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
        // Eviction is reported only when a listener is set and the removed resource is non-null.
        if (!(this.listener == null || resource == null)) {
            this.listener.onResourceEvicted(resource);
        }
    }

    @Override
    public Resource get(CacheKey cacheKey) {
        return (Resource) super.getItem(cacheKey);
    }

    public ImageCache(long j) {
        super(j);
    }

    @Override
    public void setListener(EvictionListener evictionListener) {
        this.listener = evictionListener;
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void trimMemory(int level) {
        // Clear everything on severe memory pressure, otherwise halve the cache.
        if (level >= 40) {
            clearAll();
        } else if (level >= 20 || level == 15) {
            trimToSize(getCurrentSize() / 2L);
        }
    }
}
