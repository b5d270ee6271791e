/*
 * Implemented by objects that accept a shared CacheManager after construction.
 */
package app.core;

public interface CacheManagerAware {
    void setCacheManager(CacheManager cacheManager);
}
