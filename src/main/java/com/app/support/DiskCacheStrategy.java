/*
 * Defines caching policies as stateless anonymous subclasses. Each answers four questions: whether
 * data may be cached given its CacheSource, whether a resource may be cached given whether it came
 * from an alternate cache key, its CacheSource and its EncodeStrategy, whether memory caching is
 * allowed, and whether decoded output is cacheable. Callers hold one of the public constants DATA,
 * NONE or AUTOMATIC and query it. The static blocks run during class initialisation in textual
 * order, interleaved with the constant initialisers.
 */
package com.app.support;

/**
 * Available caching policies.
 */
public abstract class DiskCacheStrategy {

    // Created but never kept.
    static {
        // This policy caches only REMOTE data and any resource not from the resource disk cache or
        // memory, with memory and decoded caching both on.
        new DiskCacheStrategy() {
            @Override
            public boolean isDataCacheable(CacheSource cacheSource) {
                return cacheSource == CacheSource.REMOTE;
            }

            @Override
            public boolean isResourceCacheable(
                    boolean isFromAlternateCacheKey, CacheSource cacheSource, EncodeStrategy encodeStrategy) {
                return cacheSource != CacheSource.RESOURCE_DISK_CACHE && cacheSource != CacheSource.MEMORY_CACHE;
            }

            @Override
            public boolean isMemoryCacheable() {
                return true;
            }

            @Override
            public boolean isDecodedCacheable() {
                return true;
            }
        };
    }

    /**
     * Caches data that did not come from the data disk cache or the memory cache; caches no
     * resources.
     */
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(CacheSource cacheSource) {
            // Data re-read from either cache is not written back, while REMOTE and LOCAL data both
            // pass; memory caching stays on.
            return cacheSource != CacheSource.DATA_DISK_CACHE && cacheSource != CacheSource.MEMORY_CACHE;
        }

        @Override
        public boolean isResourceCacheable(
                boolean isFromAlternateCacheKey, CacheSource cacheSource, EncodeStrategy encodeStrategy) {
            return false;
        }

        @Override
        public boolean isMemoryCacheable() {
            return true;
        }

        @Override
        public boolean isDecodedCacheable() {
            return false;
        }
    };

    /**
     * Caches nothing.
     */
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(CacheSource cacheSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable(
                boolean isFromAlternateCacheKey, CacheSource cacheSource, EncodeStrategy encodeStrategy) {
            return false;
        }

        @Override
        public boolean isMemoryCacheable() {
            return false;
        }

        @Override
        public boolean isDecodedCacheable() {
            return false;
        }
    };

    // Created but never kept.
    static {
        // Same resource rule as the first static-block policy, but this one refuses all data and
        // memory caching while allowing decoded caching.
        new DiskCacheStrategy() {
            @Override
            public boolean isResourceCacheable(
                    boolean isFromAlternateCacheKey, CacheSource cacheSource, EncodeStrategy encodeStrategy) {
                return cacheSource != CacheSource.RESOURCE_DISK_CACHE && cacheSource != CacheSource.MEMORY_CACHE;
            }

            @Override
            public boolean isMemoryCacheable() {
                return false;
            }

            @Override
            public boolean isDataCacheable(CacheSource cacheSource) {
                return false;
            }

            @Override
            public boolean isDecodedCacheable() {
                return true;
            }
        };
    }

    /**
     * Caches remote data, and caches transformed resources that came from a local source or,
     * for an alternate cache key, from the data disk cache.
     */
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(CacheSource cacheSource) {
            return cacheSource == CacheSource.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(
                boolean isFromAlternateCacheKey, CacheSource cacheSource, EncodeStrategy encodeStrategy) {
            // Worked cases: alternate key true, DATA_DISK_CACHE and TRANSFORMED give true; the
            // same with alternate key false give false; LOCAL with TRANSFORMED gives true whatever
            // the key; any strategy other than TRANSFORMED gives false because the && applies to
            // the whole parenthesised group.
            return (isFromAlternateCacheKey && cacheSource == CacheSource.DATA_DISK_CACHE
                    || cacheSource == CacheSource.LOCAL) && encodeStrategy == EncodeStrategy.TRANSFORMED;
        }

        @Override
        public boolean isMemoryCacheable() {
            return true;
        }

        @Override
        public boolean isDecodedCacheable() {
            return true;
        }
    };

    /**
     * Decides from where the data was obtained whether it may be written to the data cache.
     */
    public abstract boolean isDataCacheable(CacheSource cacheSource);

    /**
     * Among the kept strategies, only AUTOMATIC reads isFromAlternateCacheKey and encodeStrategy.
     */
    public abstract boolean isResourceCacheable(
            boolean isFromAlternateCacheKey, CacheSource cacheSource, EncodeStrategy encodeStrategy);

    public abstract boolean isMemoryCacheable();

    public abstract boolean isDecodedCacheable();
}
