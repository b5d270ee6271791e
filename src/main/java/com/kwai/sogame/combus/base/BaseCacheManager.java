/*
 * Ties the cache contract to the manager lifecycle: init fills the cache through initCache,
 * cleanup empties it through clearCache, and isCacheInited reports the manager's INITED status.
 */
package com.kwai.sogame.combus.base;

/**
 * 统一的供业务共用的缓存管理类，单个缓存存取不提供加锁接口，请参考实现类添加缓存锁
 */
public abstract class BaseCacheManager<K, V> extends BaseManager implements ICommonCache<K, V> {

    /**********
     * 公开接口
     **********/
    @Override
    public boolean isCacheInited() {
        return isInited();
    }

    /******************
     * 其他初始化相关
     ******************/
    @Override
    protected void initImpl() {
        initCache();
    }

    @Override
    protected void cleanupImpl() {
        clearCache();
    }
}
