/*
 * Base for managers with a three-state lifecycle. init moves UNINITED to INITING, runs initImpl
 * under the instance lock, then marks INITED. cleanup runs cleanupImpl and returns the status to
 * UNINITED, after which init can run again. Subclasses supply the two hooks.
 */
package com.kwai.sogame.combus.base;

import com.kwai.chat.components.appbiz.annotation.AnnotationSingleton;
import com.kwai.chat.components.mylogger.MyAssert;

/**************************************************************************************************
 * Manager基类
 *
 * Manager类初始化时必须是幂等的：多次执行初始化结果应该是一样的。
 *
 * @see #init()
 *************************************************************************************************/
@AnnotationSingleton
public abstract class BaseManager {
    /*****************
     * 初始化状态定义
     ****************/
    public static final int STATUS_UNINITED = 0;//未初始化(默认状态)
    public static final int STATUS_INITING = 1;//正在初始化中
    public static final int STATUS_INITED = 2;//初始化完成

    /*********************
     * 初始化状态
     ********************/
    protected volatile int mInitStatus = STATUS_UNINITED;

    /**********
     * 公开接口
     **********/
    /**
     * 初始化{@link #initImpl()}，同步和异步应该都可以被调用
     */
    public void init() {
        // The INITING test matters for reentrancy: the lock is reentrant, so a call made from
        // inside initImpl on the same thread would otherwise start a second run.
        if (!isInited() && !isIniting()) {
            synchronized (this) {
                if (!isInited() && !isIniting()) {
                    mInitStatus = STATUS_INITING;
                    initImpl();
                    // If initImpl throws, the status stays INITING, and later init calls do
                    // nothing until cleanup resets it.
                    mInitStatus = STATUS_INITED;
                }
            }
        }
    }

    public void cleanup() {
        synchronized (this) {
            // Runs whatever the current status is, even if init never ran.
            cleanupImpl();
            mInitStatus = STATUS_UNINITED;
        }
    }

    public void checkInited() {
        if (!isInited()) {
            MyAssert.assertLog(false, getClass().getSimpleName() + " isn't inited status");
        }
    }

    /******************
     * 其他初始化相关
     ******************/
    protected abstract void initImpl();

    protected abstract void cleanupImpl();

    public boolean isUninited() {
        return mInitStatus == STATUS_UNINITED;
    }

    public boolean isIniting() {
        return mInitStatus == STATUS_INITING;
    }

    public boolean isInited() {
        return mInitStatus == STATUS_INITED;
    }
}
