/*
 * One-shot initializer that guards initImpl with a volatile flag and double-checked locking.
 */
package com.kwai.sogame.combus.base;

import com.kwai.chat.components.appbiz.annotation.AnnotationSingleton;

/**
 * 用于强制进行初始化的类
 */
@AnnotationSingleton
public abstract class BaseForceInitManager {
    protected volatile boolean mInited = false;

    /**********
     * 公开接口
     **********/
    /**
     * 初始化{@link #initImpl()}，同步和异步应该都可以被调用
     */
    public void init() {
        if (!mInited) {
            synchronized (this) {
                if (!mInited) {
                    // The flag is set before initImpl runs, so a reentrant init call returns at
                    // once, and an initImpl that throws is not run again.
                    mInited = true;
                    initImpl();
                }
            }
        }
    }

    public boolean isInited() {
        return mInited;
    }

    /******************
     * 其他初始化相关
     ******************/
    /**
     * 初始化具体实现
     */
    protected abstract void initImpl();
}
