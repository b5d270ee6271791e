/*
 * Abstract singleton base with an init that takes the Application and a cleanup; it adds no
 * locking, so subclasses handle their own.
 */
package com.kwai.sogame.combus.base;

import android.app.Application;

import com.kwai.chat.components.appbiz.annotation.AnnotationSingleton;

/**
 * 统一的供业务共用的基类，不提供加锁接口，请参考实现类做好加锁操作
 */
@AnnotationSingleton
public abstract class BaseSingleton {

    public abstract void init(Application appCtx);

    public abstract void cleanup();


}
