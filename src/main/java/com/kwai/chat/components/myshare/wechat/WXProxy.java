package com.kwai.chat.components.myshare.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.chat.components.myshare.base.util.BitmapUtils;
import com.kwai.chat.components.myshare.base.util.DownLoader;
import com.kwai.chat.components.myshare.base.util.UrlUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享
 *
 */
public class WXProxy {
    private static final String TAG = "Share_WeChat";

    // global params
    private static WXProxy instance;
    /**
     * Created once in the constructor with the app id given to the first init call; every request
     * goes through it.
     */
    private IWXAPI wxApi;
    private Context mContext;

    /**
     * Keeps the application context, which lives as long as the process, for resource decoding and
     * downloads.
     */
    private WXProxy(Context context, String app_id) {
        mContext = context.getApplicationContext();
        wxApi = WXAPIFactory.createWXAPI(mContext, app_id);
    }

    /**
     * Double-checked creation: only the first call builds the proxy, so later calls with a
     * different app_id change nothing.
     */
    public static void init(Context context, String app_id) {
        if (instance == null) {
            synchronized (WXProxy.class) {
                if (instance == null) {
                    instance = new WXProxy(context.getApplicationContext(), app_id);
                }
            }
        }
    }

    /**
     * Before init this logs an error and returns null, so callers must run init first or check the
     * result.
     */
    public static WXProxy getInstance() {
        if (instance == null) {
            MyLog.e(TAG, "please execute init first");
        }
        return instance;
    }

    public boolean isWXAppInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * 分享到微信会话界面
     *
     * @param info 分享到信息
     */
    public void shareSession(ShareInfo info) {
        if (info == null) {
            return;
        }
        // Code 2 is turned into the chat-session scene in toShare.
        formatInfo(info, 2);
    }

    /**
     * 分享到朋友圈界面
     *
     * @param info 分享到信息
     */
    public void shareTimeline(ShareInfo info) {
        if (info == null) {
            return;
        }
        // Code 3, like any code other than 2, is turned into the timeline scene in toShare.
        formatInfo(info, 3);
    }

    /**
     * 分析到分享类别
     *
     * @param info     分享到信息
     * @param platform 微信(2)/朋友圈(3)
     */
    private void formatInfo(ShareInfo info, int platform) {
        // A ShareInfo that is neither web nor picture type is dropped without any error.
        if (info.isWebType()) {
            shareWeb(info, platform);
        } else if (info.isPicType()) {
            sharePic(info, platform);
        }
    }


    /**
     * 分享网页
     */
    private void shareWeb(ShareInfo info, final int platform) {
        // The cast assumes every web-type ShareInfo is a WebInfo; anything else throws
        // ClassCastException here.
        final WebInfo webInfo = (WebInfo) info;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webInfo.getActionUrl();
        final WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = webInfo.getTitle(); //分享内容的标题。
        message.description = webInfo.getDescription();//分享内容的描述。

        String url = webInfo.getImageUrl();
        if (UrlUtils.isHttpUrl(url)) {
            DownLoader downLoader = new DownLoader();
            downLoader.loadThumbImage(url, mContext, new DownLoader.DownLoaderListener() {
                @Override
                public void onLoadThumbSuccess(byte[] thumBytes) {
                    // The downloaded bytes are scaled to a 100x100 thumbnail before sending.
                    message.thumbData = BitmapUtils.zoomBytes(thumBytes, 100, 100);
                    toShare(message, platform);
                }

                @Override
                public void onLoadThumbFailed() {
                    // A failed thumbnail download still sends the web share, just without a
                    // thumbnail.
                    toShare(message, platform);
                }
            });
        } else if (UrlUtils.isResUrl(url)) {
            // The url text must parse as an int resource id, or Integer.parseInt throws
            // NumberFormatException.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), Integer.parseInt(url));
            Bitmap thumBmp = BitmapUtils.zoomBitmap(bitmap, 100, 100);
            // 压缩缩略图
            message.thumbData = BitmapUtils.bmpToByteArray(thumBmp, true);
            // Both bitmaps are recycled only after their bytes have been taken for thumbData.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (thumBmp != null && !thumBmp.isRecycled()) {
                thumBmp.recycle();
            }
            toShare(message, platform);
        } else if (UrlUtils.isLocalFileUrl(url)) {
            // 本地文件链接, 去掉 "file://" 前缀
            Bitmap bitmap = BitmapUtils.getBitmapFormLocal(url.substring(7), 100, 100);
            if (bitmap != null) {
                message.thumbData = BitmapUtils.bmpToByteArray(bitmap, true);
                toShare(message, platform);
            }
        } else {
            // 使用绝对路径的情况
            Bitmap bitmap = BitmapUtils.getBitmapFormLocal(url, 100, 100);
            // Any other string, empty included, is read as a path; if it does not load, no share
            // is sent.
            if (bitmap != null) {
                message.thumbData = BitmapUtils.bmpToByteArray(bitmap, true);
                toShare(message, platform);
            }
        }
    }

    /**
     * 分享图片
     */
    private void sharePic(ShareInfo info, final int platform) {
        // The cast assumes a picture-type ShareInfo is a PicInfo.
        String url = ((PicInfo) info).getImageUrl();
        final WXMediaMessage message = new WXMediaMessage();
        if (UrlUtils.isHttpUrl(url)) { //这里是网址
            DownLoader downLoader = new DownLoader();
            downLoader.loadThumbImage(url, mContext, new DownLoader.DownLoaderListener() {
                @Override
                public void onLoadThumbSuccess(byte[] thumBytes) {
                    WXImageObject imageObj = new WXImageObject();
                    imageObj.imageData = thumBytes;
                    // The same downloaded bytes serve as both the full image and the thumbnail,
                    // with no scaling.
                    message.thumbData = thumBytes;
                    message.mediaObject = imageObj;
                    toShare(message, platform);
                }

                // A failed download sends no picture share at all.
                @Override
                public void onLoadThumbFailed() {
                }
            });
        } else {//此处是绝对路径或者是res 中的 路径
            WXImageObject imgObj;
            byte[] bytes;
            if (UrlUtils.isResUrl(url)) {
                imgObj = new WXImageObject();
                // The resource is decoded at full size, and the same bytes are used as both image
                // data and thumbnail.
                imgObj.imageData = bytes = BitmapUtils.bmpToByteArray(BitmapFactory.decodeResource(mContext.getResources(), Integer.parseInt(url)), true);
                message.thumbData = bytes;
                message.mediaObject = imgObj;
                toShare(message, platform);
            } else {
                imgObj = new WXImageObject();
                // A 100x177 bitmap of the file becomes the thumbnail, while the full image is
                // passed by path through setImagePath; if the bitmap can't load, nothing is sent.
                Bitmap bitmap = BitmapUtils.getBitmapFormLocal(url, 100, 177);
                if (bitmap != null) {
                    bytes = BitmapUtils.bmpToByteArray(bitmap, true);
                    imgObj.setImagePath(url);
                    message.thumbData = bytes;
                    message.mediaObject = imgObj;
                    toShare(message, platform);
                }
            }
        }
    }

    /**
     * 执行分享
     */
    final void toShare(WXMediaMessage message, int platform) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(null);//唯一标识
        req.message = message;
        // 2 gives WXSceneSession; 3, or any other value, gives WXSceneTimeline.
        req.scene = platform == 2 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // With null, as toShare passes, the result is just the current milliseconds as digits;
        // with type "img" it would be "img" followed by those digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
