/*
 * Completes a WeChat picture share after a network image download. The downloaded bytes become
 * both the image object's data and the message thumbnail, and the owning WeChatShareSdk sends the
 * message to the stored scene. If the download fails, nothing is sent.
 */
package com.kwai.chat.components.myshare.wechat;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.kwai.chat.components.myshare.base.util.ImageDownloader;

@SuppressWarnings({"unused", "WeakerAccess"})
class WeChatPicCallback implements ImageDownloader.ImageLoadCallback {


    final WeChatShareSdk owner;

    final WXMediaMessage message;
    final int scene;

    WeChatPicCallback(WeChatShareSdk owner, WXMediaMessage message, int scene) {
        this.owner = owner;
        this.message = message;
        this.scene = scene;
    }

    @Override
    public void onImageLoaded(byte[] bytes) {
        WXImageObject wxImageObject = new WXImageObject();
        wxImageObject.imageData = bytes;
        // The full downloaded bytes are reused as the thumbnail without scaling, unlike
        // WeChatImageCallback.
        message.thumbData = bytes;
        message.mediaObject = wxImageObject;

        owner.sendMessage(message, scene);
    }

    @Override
    public void onImageFailed() {

    }
}
