/*
 * Activity that carries out QQ login and QQ or Qzone shares through the Tencent SDK. The static
 * start methods pack the share, a platform code (4 for QQ, 5 for Qzone), the app id and the app
 * name into an intent; the base onCreate reads them, init creates the Tencent client from the app
 * id, and share picks shareToQQ or shareToQzone by that code. Each share path fills a Bundle by
 * share type and resolves the image from a resource id, a local file URL or a network URL before
 * calling the SDK, or hands the bundle to a download callback. SDK results come back through
 * onActivityResult and go to the share or login listener.
 */
package com.kwai.chat.share.platform.qq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.chat.share.download.ImageDownloader;
import com.kwai.chat.share.util.BitmapFileWriter;
import com.kwai.chat.share.util.ImageUrlChecker;
import com.kwai.chat.share.data.PicInfo;
import com.kwai.chat.share.data.ShareInfo;
import com.kwai.chat.share.data.WebInfo;
import com.kwai.chat.share.platform.ShareBaseActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class QQProxy extends ShareBaseActivity {

    /**
     * Created in init from appId; login, the share paths, fetchUserInfo, saveAuthInfo and
     * onDestroy use it, so it must exist before any of them run.
     */
    Tencent tencent;


    /**
     * Filled by saveAuthInfo from a login response; expiresIn is kept as the string the response
     * carries.
     */
    String accessToken;
    String expiresIn;
    String openId;

    /**
     * Each listener is built with this activity; onActivityResult decides which one receives an
     * SDK result.
     */
    private IUiListener loginListener = new LoginListener(this);
    IUiListener userInfoListener = new UserInfoListener(this);
    IUiListener shareListener = new ShareListener(this);

    @Override
    protected void init(Bundle savedInstanceState) {
        // Called by the base onCreate before login or share, so the client exists when those run.
        tencent = Tencent.createInstance(appId, getApplicationContext());
    }

    @Override
    protected void share(ShareInfo shareInfo) {
        // something invalid, just return
        if (shareInfo == null) {
            return;
        }

        // 4 and 5 match the codes written by startShareToQQ and startShareToQzone; any other
        // value, including the default 0 when the extra is absent, shares nothing.
        if (platformType == 4) {
            //share to qq
            shareToQQ(shareInfo);
        } else if(platformType == 5) {
            //share to qqzone
            shareToQzone(shareInfo);
        }
    }

    @Override
    protected void login() {
        // Starts the SDK login with scope "all"; the outcome is delivered through onActivityResult
        // to loginListener.
        tencent.login(this, "all", loginListener);
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ(ShareInfo shareInfo) {
        // Only WEB and PIC shares reach the SDK from here; the bundle's keys and values are passed
        // through to the SDK as they stand.
        Bundle params = new Bundle();
        if (shareInfo.isWebType()) {
            // The cast needs a WebInfo whenever the type is WEB; a plain ShareInfo, which also
            // defaults to WEB, would throw here.
            final WebInfo webInfo = (WebInfo) shareInfo;

            params.putInt("req_type", 1);
            params.putInt("cflag", 0);
            // 标题
            params.putString("title", webInfo.getTitle());
            // 内容地址
            params.putString("targetUrl", webInfo.getActionUrl());
            // 分享的消息摘要
            params.putString("summary", webInfo.getDescription());
            // 分享图片的url路径
            String filePath = webInfo.getImageUrl();
            Log.v("sharetester", "vote share qq file path=" + filePath);
            // Resource id is tested first, so a numeric path is never treated as a URL. The bitmap
            // is decoded, written as PNG to the fixed file and only then recycled, since recycling
            // first would leave nothing to write; the SDK gets that file path.
            if (ImageUrlChecker.isResourceId(filePath)) {
                // 当filepath代表的是一个resource id时，需要先转换成文件然后分享。
                int resId = Integer.parseInt(filePath);
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), resId);
                File file = new File("/sdcard/share/qq.png");
                BitmapFileWriter.writeToFile(bitmap, file, Bitmap.CompressFormat.PNG);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                params.putString("imageUrl", "/sdcard/share/qq.png");
            } else if (ImageUrlChecker.isLocalFileUrl(filePath)) {
                params.putString("imageUrl",
                        filePath.substring(7));
            } else if(ImageUrlChecker.isNetworkUrl(filePath)) {
                params.putString("imageUrl", filePath);
            } else {
                // A path matching none of the checks shares the link with a null image.
                params.putString("imageUrl", null);
            }
            params.putString("appName", appName);
            tencent.shareToQQ(this, params, shareListener);
        } else if (shareInfo.isPicType()) {
            // Picture shares use imageLocalUrl, and each branch below either calls the SDK at once
            // or defers to a download callback.
            final PicInfo picInfo = (PicInfo) shareInfo;
            params.putInt("req_type", 5);
            params.putInt("cflag", 0);

            String filePath = picInfo.getImageUrl();
            // Same decode, write, then recycle order as the web case; the share is sent right away
            // with the fixed file path.
            if (ImageUrlChecker.isResourceId(filePath)) {
                // 当filepath代表的是一个resource id时，需要先转换成文件然后分享。
                int resId = Integer.parseInt(filePath);
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), resId);
                File file = new File("/sdcard/share/qq.png");
                BitmapFileWriter.writeToFile(bitmap, file, Bitmap.CompressFormat.PNG);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                params.putString("imageLocalUrl", "/sdcard/share/qq.png");
                params.putString("appName", appName);
                tencent.shareToQQ(this, params, shareListener);
            } else if (ImageUrlChecker.isNetworkUrl(filePath)) {
                // A network image is downloaded first; QQPicShareCallback receives this bundle,
                // holding only req_type and cflag, and the share waits on that callback.
                ImageDownloader imgloader = new ImageDownloader();
                imgloader.download(filePath, this, new QQPicShareCallback(this, params));
            } else {
                // Any other path, including one with a URL scheme, is passed unchanged as the
                // local image.
                params.putString("imageLocalUrl", filePath);
                params.putString("appName", appName);
                tencent.shareToQQ(this, params, shareListener);
            }

        }
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone(ShareInfo shareInfo) {
        Bundle params = new Bundle();
        if (shareInfo.isWebType()) {
            final WebInfo webInfo = (WebInfo) shareInfo;
            params.putInt("req_type", 1);
            params.putInt("cflag", 0);
            // 标题
            params.putString("title", webInfo.getTitle());
            // 分享的消息摘要
            params.putString("summary", webInfo.getDescription());

            params.putString("targetUrl", webInfo.getActionUrl());
            params.putString("appName", appName);

            // Qzone takes a list; it holds the one resolved image, or stays empty when the path
            // matches none of the checks.
            ArrayList<String> imageArray = new ArrayList<String>(1);
            String filePath = webInfo.getImageUrl();
            Log.v("sharetester", "vote share qq file path=" + filePath);
            if (ImageUrlChecker.isResourceId(filePath)) {
                int resId = Integer.parseInt(filePath);
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), resId);
                File file = new File("/sdcard/share/qq.png");
                BitmapFileWriter.writeToFile(bitmap, file, Bitmap.CompressFormat.PNG);
                // Recycled only after the PNG is written; the isRecycled test keeps it from being
                // recycled twice.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                imageArray.add("/sdcard/share/qq.png");
            } else if (ImageUrlChecker.isNetworkUrl(filePath)) {
                // Network is checked before local file here, the reverse of shareToQQ, so a path
                // passing both checks is kept whole.
                imageArray.add(filePath);
            } else if (ImageUrlChecker.isLocalFileUrl(filePath)) {
                imageArray.add(filePath.substring(7));
            }
            params.putStringArrayList("imageUrl", imageArray);

            tencent.shareToQzone(this, params, shareListener);
        } else if (shareInfo.isPicType()) {
            // 分享图片
            final PicInfo picInfo = (PicInfo) shareInfo;
            params.putInt("req_type", 5);
            // Unlike the web case, a picture for Qzone is sent through shareToQQ, with cflag 1
            // rather than the 0 used for QQ.
            params.putInt("cflag", 1);

            String filePath = picInfo.getImageUrl();
            // Resource ids go through the same decode, write, then recycle order and share the
            // fixed file at once.
            if (ImageUrlChecker.isResourceId(filePath)) {
                // 当filepath代表的是一个resource id时，需要先转换成文件然后分享。
                int resId = Integer.parseInt(filePath);
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), resId);
                File file = new File("/sdcard/share/qq.png");
                BitmapFileWriter.writeToFile(bitmap, file, Bitmap.CompressFormat.PNG);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                params.putString("imageLocalUrl", "/sdcard/share/qq.png");
                params.putString("appName", appName);
                tencent.shareToQQ(this, params, shareListener);
            } else if (ImageUrlChecker.isNetworkUrl(filePath)) {
                ImageDownloader imgloader = new ImageDownloader();
                // QZonePicShareCallback takes over once the download finishes, with the bundle as
                // built so far.
                imgloader.download(filePath, this, new QZonePicShareCallback(this, params));
            } else {
                // Any other path is passed unchanged as the local image.
                params.putString("imageLocalUrl", filePath);
                params.putString("appName", appName);
                tencent.shareToQQ(this, params, shareListener);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the SDK client once the activity is gone, after the framework's own teardown.
        super.onDestroy();
        // do important, release resources
        tencent.releaseResource();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 分享的回调交给分享监听，登录的回调交给登录监听
        if (requestCode == 10103) {
            // Codes 10103 and 10104 feed shareListener, 11101 and 10102 feed loginListener; any
            // other request code is ignored.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        } else if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        } else if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }

    final void fetchUserInfo() {
        // Requests the profile with the client's current token; the answer goes to
        // userInfoListener rather than being returned.
        new UserInfo(this, tencent.getQQToken()).getUserInfo(userInfoListener);
    }

    private void saveAuthInfo(JSONObject response) {
        // A missing key makes getString throw and ends the method, so fields read before it keep
        // their new values and the SDK session is left as it was.
        try {
            accessToken = response.getString("access_token");
            expiresIn = response.getString("expires_in");
            openId = response.getString("openid");
            // The SDK session is updated only when all three values are non-empty.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(accessToken, expiresIn);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 启动分享到Qzone的页面
     */
    public static void startShareToQzone(ShareInfo shareInfo, Context context, String appId, String appName) {
        // something invalid, just return
        if (shareInfo == null || context == null) {
            return;
        }

        // Extras use the keys the base onCreate reads; no login_op is set, so the activity takes
        // the share path, and code 5 routes it to shareToQzone.
        Intent intent = new Intent(context, QQProxy.class);
        intent.putExtra(platformTypeExtra, 5);
        intent.putExtra("share_info", shareInfo);
        intent.putExtra("app_id", appId);
        intent.putExtra("app_name", appName);
        context.startActivity(intent);
    }

    /**
     * 启动分享到QQ的页面
     */
    public static void startShareToQQ(ShareInfo shareInfo, Context context, String appId, String appName) {
        if (shareInfo == null || context == null) {
            return;
        }

        // Same extras as startShareToQzone, with code 4 so share calls shareToQQ; a null share or
        // context starts nothing.
        Intent intent = new Intent(context, QQProxy.class);
        intent.putExtra(platformTypeExtra, 4);
        intent.putExtra("share_info", shareInfo);
        intent.putExtra("app_id", appId);
        intent.putExtra("app_name", appName);
        context.startActivity(intent);

    }
}
