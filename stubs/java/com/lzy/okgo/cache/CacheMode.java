// Stand-in for OkGo 2.x (not served here): the cache modes this app names.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
