/*
 * Completes a WeChat web-page share once its thumbnail download finishes. The downloaded bytes are
 * scaled to a 100 by 100 thumbnail and set on the pending message, which the owning WeChatShareSdk
 * then sends to the stored scene. A failed download still sends the message, just without a
 * thumbnail.
 */
package com.kwai.chat.components.myshare.wechat;

import com.kwai.chat.components.myshare.base.util.BitmapUtils;
import com.kwai.chat.components.myshare.base.util.ImageDownloader;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * 图片加载，主要是网络图片
 */
@SuppressWarnings({"unused", "WeakerAccess"})
class WeChatImageCallback implements ImageDownloader.ImageLoadCallback {

    final WeChatShareSdk owner;

    final WXMediaMessage message;
    final int scene;

    WeChatImageCallback(WeChatShareSdk owner, WXMediaMessage message, int scene) {
        this.owner = owner;
        this.message = message;
        this.scene = scene;
    }

    @Override
    public void onImageLoaded(byte[] bytes) {
        // The message is the one built by shareWebPage and is changed in place before sending.
        message.thumbData = BitmapUtils.scaleImageData(bytes, 100, 100);
        owner.sendMessage(message, scene);
    }

    @Override
    public void onImageFailed() {
        owner.sendMessage(message, scene);
    }
}
