/*
 * Shares web pages and pictures to WeChat through a single process-wide instance that init must
 * create before getInstance returns it. Each share turns a ShareInfo into a WXMediaMessage and
 * picks how to load its image from the source string: network URL, resource id, file URI or plain
 * path. The message is then either sent at once or handed to a download callback that sends it
 * later. All sends go through sendMessage, which maps the internal scene code 2 to a chat session
 * and any other value to the timeline.
 */
package com.kwai.chat.components.myshare.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.util.BitmapUtils;
import com.kwai.chat.components.myshare.base.util.ImageDownloader;
import com.kwai.chat.components.myshare.base.util.ImageSourceUtils;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareSdk {

    private static WeChatShareSdk instance;

    private Context context;
    private IWXAPI api;


    private WeChatShareSdk(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.api = WXAPIFactory.createWXAPI(this.context, appId);
    }

    public static void init(Context context, String appId) {
        // Only the first init call builds the instance, so later calls with a different appId are
        // ignored.
        if (instance == null) {
            synchronized (WeChatShareSdk.class) {
                if (instance == null)
                    instance = new WeChatShareSdk(context.getApplicationContext(), appId);
            }
        }
    }

    public static WeChatShareSdk getInstance() {
        // If init has not run, an error is logged and null is returned to the caller.
        if (instance == null)
            Logger.e("Share_WeChat", "please execute init first");
        return instance;
    }

    public void shareToSession(ShareInfo info) {
        if (info == null)
            return;
        // 2: chat session
        dispatch(info, 2);
    }

    public void shareToTimeline(ShareInfo info) {
        if (info == null)
            return;
        // 3: moments timeline
        dispatch(info, 3);
    }

    private void dispatch(ShareInfo info, int wxScene) {
        // A ShareInfo that is neither web nor picture type is dropped without sending.
        if (info.isWebType())
            shareWebPage(info, wxScene);
        else if (info.isPicType())
            sharePicture(info, wxScene);
    }

    private void shareWebPage(ShareInfo info, int scene) {
        // Web-type infos are cast to WebInfo, so a web-type info of another class throws
        // ClassCastException here.
        WebInfo webInfo = (WebInfo) info;
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webInfo.getActionUrl();
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = webInfo.getTitle();
        wxMediaMessage.description = webInfo.getDescription();

        String imgThumb = webInfo.getImageUrl();
        // Network thumbnails are fetched asynchronously and the message is sent from
        // WeChatImageCallback, so this method returns before the send.
        if (ImageSourceUtils.isNetworkUrl(imgThumb))
            new ImageDownloader().download(imgThumb, context, new WeChatImageCallback(this, wxMediaMessage, scene));
        else if (ImageSourceUtils.isResourceId(imgThumb)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(imgThumb));
            Bitmap thumbImg = BitmapUtils.scaleBitmap(bitmap, 100, 100);
            wxMediaMessage.thumbData = BitmapUtils.bitmapToBytes(thumbImg, true);
            // Both the decoded resource and the scaled copy are recycled after their bytes are
            // taken, and only thumbData stays on the message.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (thumbImg != null && !thumbImg.isRecycled()) {
                thumbImg.recycle();
            }
            sendMessage(wxMediaMessage, scene);
        } else if (ImageSourceUtils.isFileUri(imgThumb)) {
            // strip the "file://" prefix
            String path = imgThumb.substring(7, imgThumb.length());
            Bitmap bitmap = BitmapUtils.decodeFile(path, 100, 100);
            if (bitmap != null) {
                wxMediaMessage.thumbData = BitmapUtils.bitmapToBytes(bitmap, true);
                sendMessage(wxMediaMessage, scene);
            }
        }
        else {
            // Any other source string is treated as a plain file path, and again the share is sent
            // only when decoding succeeds.
            Bitmap bitmap = BitmapUtils.decodeFile(imgThumb, 100, 100);
            if (bitmap != null) {
                wxMediaMessage.thumbData = BitmapUtils.bitmapToBytes(bitmap, true);
                sendMessage(wxMediaMessage, scene);
            }
        }
    }

    private void sharePicture(ShareInfo info, int scene) {
        String imgUrl = ((PicInfo) info).getImageUrl();
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        // Network pictures get their image data and thumbnail filled in later by
        // WeChatPicCallback.
        if (ImageSourceUtils.isNetworkUrl(imgUrl))//网络地址
            new ImageDownloader().download(imgUrl, context, new WeChatPicCallback(this, wxMediaMessage, scene));
        else if (ImageSourceUtils.isResourceId(imgUrl)) {//图片资源
            WXImageObject wxImageObject = new WXImageObject();
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(imgUrl));
            // The resource image is sent at full size, and the same bytes serve as both the image
            // data and the thumbnail.
            wxImageObject.imageData = BitmapUtils.bitmapToBytes(bitmap, true);
            wxMediaMessage.thumbData = wxImageObject.imageData;
            wxMediaMessage.mediaObject = wxImageObject;
            sendMessage(wxMediaMessage, scene);
        } else {//具体路径
            WXImageObject wxImageObject = new WXImageObject();
            // The 100 by 177 decode supplies only the thumbnail, and setImagePath refers to the
            // full image by its path. Nothing is sent if the decode fails.
            Bitmap bitmap = BitmapUtils.decodeFile(imgUrl, 100, 177);
            if (bitmap != null) {
                byte[] bytes = BitmapUtils.bitmapToBytes(bitmap, true);
                wxImageObject.setImagePath(imgUrl);
                wxMediaMessage.thumbData = bytes;
                wxMediaMessage.mediaObject = wxImageObject;
                sendMessage(wxMediaMessage, scene);
            }
        }
    }

    void sendMessage(WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(null); // transaction字段用于唯一标识一个请求
        req.message = message;
        // Any scene other than 2 maps to the timeline, so the 3 from shareToTimeline and any other
        // value behave alike.
        req.scene = (scene == 2) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX
                .Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // With a null type the id is just the current time in milliseconds. A non-null type is put
        // directly in front, so "img" gives "img" followed by the millisecond digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
