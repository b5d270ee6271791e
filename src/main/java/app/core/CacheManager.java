/*
 * Holds one native texture cache shared by several filters and counts their references. When
 * releaseWhenIdle is set, a count of zero or below frees the native cache, after which
 * getCachedTexture returns 0 and getWrapper returns null.
 */
package app.core;

import org.wysaid.nativePort.CGECacheManagerWrapper;

public class CacheManager {
    private CGECacheManagerWrapper wrapper=new CGECacheManagerWrapper();
    private boolean releaseWhenIdle;
    private int refCount;
    public CacheManager(boolean releaseWhenIdle){
        this.releaseWhenIdle=releaseWhenIdle;
        refCount=0;
    }
    public int getCachedTexture(String filename,int wrapMode,boolean flipY){
        if (wrapper != null) {
            return wrapper.getCachedTexture(filename,wrapMode,flipY);
        }
        return 0;
    }
    public void retain(){
        refCount++;
    }
    public void release(){
        refCount--;
        releaseIfIdle();
    }
    public void releaseIfIdle(){
        if(refCount<=0&&releaseWhenIdle){
           releaseWrapper();
        }
    }
    /**
     * The null check lets this run again after the cache has already been freed.
     */
    public void releaseWrapper(){
        if(wrapper!=null){
            wrapper.release();
            wrapper=null;
        }
    }
    public CGECacheManagerWrapper getWrapper(){
        return wrapper;
    }
}
