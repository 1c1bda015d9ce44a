/* Stand-in for OkGo 3.x (com.lzy.okgo), which no registry here serves: the cache modes callers pass. */
package com.lzy.okgo.cache;

/**
 * Cache modes. A cached copy reaches only a callback's onCacheSuccess, which no caller overrides, so
 * the stand-in sends every request to the network in both modes.
 */
public enum CacheMode {
    DEFAULT,
    FIRST_CACHE_THEN_REQUEST
}
