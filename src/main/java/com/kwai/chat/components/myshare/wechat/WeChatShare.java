/*
 * Singleton around the WeChat API client that sends a web page or a picture to a chat or to the
 * timeline. init must run before getInstance, which otherwise logs an error and returns null.
 * shareToSession and shareToTimeline pass scene 2 or 3 to shareByType, which picks the web or
 * picture path by payload type. Each path builds a WXMediaMessage, fills its thumbnail from the
 * image reference and hands it to sendMessage, which maps the scene and sends the request. Network
 * images load asynchronously, so for those the send happens in the loader callback.
 */
package com.kwai.chat.components.myshare.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.kwai.chat.components.myshare.base.util.ImageFetcher;
import com.kwai.chat.components.myshare.base.util.ImageUrlUtils;
import com.kwai.chat.components.myshare.base.util.ShareBitmapUtils;

/**
 * 分享到微信
 */
public class WeChatShare {
    private static final String logTag = "Share_WeChat";
    /**
     * Created once by init. Later init calls, even with another appId, leave it unchanged.
     */
    private static WeChatShare instance;
    private IWXAPI api;
    private Context appContext;

    private WeChatShare(Context context, String appId) {
        // The application context is kept rather than the caller's context; it is also used for
        // resources and image loading.
        appContext = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(appContext, appId);
    }

    public static void init(Context context, String appId) {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (WeChatShare.class) {
                if (instance == null) {
                    instance = new WeChatShare(context.getApplicationContext(), appId);
                }
            }
        }
    }

    public static WeChatShare getInstance() {
        if (instance == null) {
            // Only logs; the method still returns null, so callers must have called init first.
            Logger.e(logTag, "please execute init first");
        }
        return instance;
    }

    /**
     * 判断手机是否安装了微信
     */
    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * 分享给朋友
     */
    public void shareToSession(ShareInfo info) {
        if (info == null) return;
        // 2 makes sendMessage choose WXSceneSession.
        shareByType(info, 2);
    }

    /**
     * 分享到朋友圈
     */
    public void shareToTimeline(ShareInfo info) {
        if (info == null) return;
        // Any scene other than 2, including this 3, becomes WXSceneTimeline in sendMessage.
        shareByType(info, 3);
    }

    private void shareByType(ShareInfo info, final int scene) {
        // A payload that is neither WEB nor PIC sends nothing.
        if (info.isWebType()) {
            shareWebPage(info, scene);
        } else if (info.isPicType()) {
            sharePicture(info, scene);
        }
    }

    /**
     * 从shareInfo里设置web信息
     */
    private void shareWebPage(ShareInfo info, final int scene) {
        final WebInfo webInfo = (WebInfo) info;
        final WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webInfo.getActionUrl();

        final WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = webInfo.getTitle();
        msg.description = webInfo.getDescription();

        String imageUrl = webInfo.getImageUrl();
        // Image sources are checked in order: network URL, resource id, file URI, then anything
        // else as a plain file path.
        if (ImageUrlUtils.isNetUrl(imageUrl)) {
            new ImageFetcher().load(imageUrl, appContext, new ImageFetcher.Callback2() {
                @Override
                public void onSuccess(byte[] bytes) {
                    // The thumbnail is resized to fit 100 by 100. A failed download still sends
                    // the page, just without a thumbnail.
                    msg.thumbData = ShareBitmapUtils.resizeBytes(bytes, 100, 100);
                    sendMessage(msg, scene);
                }

                @Override
                public void onFailure() {
                    // 图片加载失败可以不设图片
                    sendMessage(msg, scene);
                }
            });
        } else if (ImageUrlUtils.isResId(imageUrl)) {
            // A resource is decoded, scaled to 100 by 100 and encoded as PNG. Both bitmaps are
            // recycled only after the bytes are taken.
            Bitmap bmp = BitmapFactory.decodeResource(appContext.getResources(), Integer.parseInt(imageUrl));
            Bitmap scaledBitmap = ShareBitmapUtils.scaleBitmap(bmp, 100, 100);
            msg.thumbData = ShareBitmapUtils.toPngBytes(scaledBitmap, true);

            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }

            sendMessage(msg, scene);
        } else if (ImageUrlUtils.isFileUri(imageUrl)) {
            Bitmap bmp = ShareBitmapUtils.decodeScaledBitmap(imageUrl.substring(7), 100, 100);
            if (bmp != null) {
                msg.thumbData = ShareBitmapUtils.toPngBytes(bmp, true);
                sendMessage(msg, scene);
            }
        } else {
            // Any other string is treated as a file path. A failed decode again sends nothing.
            Bitmap bmp = ShareBitmapUtils.decodeScaledBitmap(imageUrl, 100, 100);
            if (bmp != null) {
                msg.thumbData = ShareBitmapUtils.toPngBytes(bmp, true);
                sendMessage(msg, scene);
            }
        }
    }

    /**
     * 从shareInfo里面设置pic信息
     */
    private void sharePicture(ShareInfo info, final int scene) {

        PicInfo picInfo = (PicInfo) info;
        String imageUrl = picInfo.getImageUrl();

        // Starts without a media object; each branch attaches a WXImageObject before sending.
        final WXMediaMessage msg = new WXMediaMessage();
        if (ImageUrlUtils.isNetUrl(imageUrl)) {
            new ImageFetcher().load(imageUrl, appContext, new ImageFetcher.Callback2() {
                @Override
                public void onSuccess(byte[] imageData) {
                    WXImageObject wxImageObject = new WXImageObject();
                    // The downloaded bytes serve as both the full image and the thumbnail, without
                    // resizing.
                    msg.thumbData = wxImageObject.imageData = imageData;
                    msg.mediaObject = wxImageObject;
                    sendMessage(msg, scene);
                }

                // A failed download sends nothing and reports nothing.
                @Override
                public void onFailure() {
                }
            });
        } else if (ImageUrlUtils.isResId(imageUrl)) {
            Bitmap bmp = BitmapFactory.decodeResource(appContext.getResources(), Integer.parseInt(imageUrl));
            WXImageObject mediaObject = new WXImageObject();
            // The unscaled PNG of the resource is used for both the image and the thumbnail.
            msg.thumbData = mediaObject.imageData = ShareBitmapUtils.toPngBytes(bmp, true);
            msg.mediaObject = mediaObject;
            sendMessage(msg, scene);
        } else {
            WXImageObject mediaObject = new WXImageObject();
            // imageUrl is used as a path unchanged. The thumbnail is decoded to fit 100 by 177,
            // and the full image is referenced by path instead of bytes.
            Bitmap bmp = ShareBitmapUtils.decodeScaledBitmap(imageUrl, 100, 177);
            if (bmp != null) {
                byte[] thumbData = ShareBitmapUtils.toPngBytes(bmp, true);
                mediaObject.setImagePath(imageUrl);
                msg.thumbData = thumbData;
                msg.mediaObject = mediaObject;
                sendMessage(msg, scene);
            }
        }
    }

    private void sendMessage(WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // With a null type, the transaction id is just the current time in milliseconds as a
        // decimal string.
        req.transaction = buildTransaction(null);
        req.message = msg;
        // 2：朋友，其他：朋友圈
        req.scene = scene == 2 ?
                SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A non-null type is prefixed to the millisecond time, so "img" gives "img" followed by
        // the digits.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
