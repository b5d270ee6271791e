/*
 * Base for processors whose work runs in native code: the constructor stores the handle from the
 * subclass's createNativeResource, and release calls releaseNativeResource only while the released
 * flag is unset.
 */
package com.kwai.camerasdk.preprocess;

/**
 * 所有PreProcessor的基类，大部分逻辑在native层实现
 * 只负责create & release native的Processor(nativeProcessor)
 */
abstract public class AbstractPreProcessor {

    private static final String TAG = "AbstractPreProcessor";

    /**
     * Volatile so released() on other threads sees the flag set by release.
     */
    private volatile boolean released = false;

    protected long nativeProcessor = 0;

    public AbstractPreProcessor() {
        this.nativeProcessor = createNativeResource();
    }

    public long getNativeProcessor() {
        return nativeProcessor;
    }

    public boolean released() {
        return released;
    }

    public void release() {
        if (!released) {
            released = true;
            releaseNativeResource();
        }
    }

    abstract protected long createNativeResource();

    abstract protected void releaseNativeResource();
}
