/*
 * Whether QQ reports the share cancelled, completed or failed, each callback only calls finish on
 * the proxy, ignoring the response or error object.
 */
package com.kwai.chat.components.myshare.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareUiListener implements IUiListener {
    final QQProxy proxy;

    ShareUiListener(QQProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onCancel() {
        this.proxy.finish();
    }

    @Override
    public void onComplete(Object response) {
        this.proxy.finish();
    }

    @Override
    public void onError(UiError error) {
        this.proxy.finish();
    }
}
