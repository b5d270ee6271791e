/*
 * Same flow as the friend callback: the loaded bytes become a local file whose path, with the app
 * name, is added to the bundle before the proxy's Tencent client shares it to QQ; on failure the
 * proxy finishes.
 */
package com.kwai.chat.components.myshare.qq;

import android.os.Bundle;

import com.kwai.chat.components.myshare.base.util.ImageFileUtils;
import com.kwai.chat.components.myshare.base.util.ImageLoadCallback;

import java.io.File;

class QQZoneImageCallback implements ImageLoadCallback {
    final QQProxy proxy;
    final Bundle bundle;

    QQZoneImageCallback(QQProxy proxy, Bundle bundle) {
        this.proxy = proxy;
        this.bundle = bundle;
    }

    @Override
    public void onImageBytes(byte[] imageBytes) {
        File file = ImageFileUtils.saveBytes(imageBytes, "/sdcard/share/", "qq.png");
        // The bundle passed in is changed in place, so the caller's bundle gains these two keys.
        this.bundle.putString("imageLocalUrl", file.getPath());
        this.bundle.putString("appName", this.proxy.appName);
        this.proxy.tencent.shareToQQ(this.proxy, this.bundle, this.proxy.uiListener);
    }

    @Override
    public void onFail() {
        this.proxy.finish();
    }
}
