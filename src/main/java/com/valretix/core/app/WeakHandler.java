/*
 * Handler that holds its callback weakly, so queued messages do not keep the callback's owner
 * alive. Once the callback is collected, messages are dropped.
 */
package com.valretix.core.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 使用弱引用静态Handler。
 */
public class WeakHandler extends Handler {

    private WeakReference<HandlerCallback> callbackRef;

    public WeakHandler(HandlerCallback callback){
        super();
        callbackRef = new WeakReference<HandlerCallback>(callback);
    }

    /**
     * Binds to the given looper. The other constructor uses the current thread's looper.
     */
    public WeakHandler(Looper looper, HandlerCallback callback) {
        super(looper);
        callbackRef = new WeakReference<HandlerCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // A collected callback or a null message is silently ignored.
        HandlerCallback callback = callbackRef.get();
        if(null != callback && null != msg){
            callback.handleMessage(msg);
        }
    }

    /**
     * Handler消息处理回调接口
     */
    public interface HandlerCallback{

        void handleMessage(Message msg);
    }
}
