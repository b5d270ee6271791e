package com.velbeno.gifshow.magicemoji;

/**
 * 用于表示错误事件
 */
public interface ErrorListener {

    /**
     * @param message 错误描述
     * @param e       异常对象
     */
    void onError(String message, Throwable e);
}
