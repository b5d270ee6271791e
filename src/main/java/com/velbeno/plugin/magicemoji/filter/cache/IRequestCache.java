/*
 * Lets a caller hand a filter the shared cache manager it should use.
 */
package com.velbeno.plugin.magicemoji.filter.cache;

public interface IRequestCache {
    void setCacheManager(GPUImageCacheManager cacheManager);
}
