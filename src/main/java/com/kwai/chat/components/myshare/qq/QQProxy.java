/*
 * Activity that performs one QQ or Qzone share and then closes. launchQQ and launchQzone start it
 * with platform code 4 or 5 plus the payload; the base class calls onPrepare, which builds the SDK
 * client, and then onShare, which routes by platform. Each path turns the image reference into a
 * string the SDK accepts: a resource id is saved to a fixed file, a file URI becomes a path, and a
 * network image is either passed as a URL or downloaded to that file. Every listener outcome and
 * every failed download finishes the activity.
 */
package com.kwai.chat.components.myshare.qq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.kwai.chat.components.myshare.base.ShareBaseActivity;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

import com.kwai.chat.components.myshare.base.util.ImageFetcher;
import com.kwai.chat.components.myshare.base.util.ImageUrlUtils;
import com.kwai.chat.components.myshare.base.util.ShareBitmapUtils;

/**
 * 封装QQ分享
 */
public class QQProxy extends ShareBaseActivity {

    /**
     * Created in onPrepare, which the base class calls before onShare, so the share methods below
     * can use it.
     */
    private Tencent tencent;

    /**
     * Shared by every share call and by onActivityResult. Cancel, completion and error all finish
     * the activity, so it lives for exactly one share attempt.
     */
    private IUiListener uiListener = new IUiListener() {
        @Override
        public void onCancel() {
            QQProxy.this.finish();
        }

        @Override
        public void onComplete(Object response) {
            QQProxy.this.finish();
        }

        @Override
        public void onError(UiError e) {
            QQProxy.this.finish();
        }
    };

    @Override
    protected void onPrepare(Bundle savedInstanceState) {
        // appId comes from the intent extra that the launch methods set.
        tencent = Tencent.createInstance(appId, getApplicationContext());
    }

    @Override
    protected void onShare(ShareInfo info) {
        if (info == null) return;
        // 4 and 5 are the codes written by launchQQ and launchQzone. Any other value, including
        // the default 0, shares nothing and leaves the activity open.
        if (platform == 4) {// QQ
            shareToQQ(info);
        } else if (platform == 5) {// QQ空间
            shareToQzone(info);
        }
    }

    private void shareToQQ(ShareInfo info) {
        // Final so the download callback below can still add the local path and app name after the
        // fetch completes.
        final Bundle params = new Bundle();
        if (info.isWebType()) {
            WebInfo webInfo = (WebInfo) info;
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);// 分享内容类型：图文
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, webInfo.getTitle());
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webInfo.getActionUrl());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, webInfo.getDescription());
            String imageUrl = webInfo.getImageUrl();// 分享时显示的图片 URL
            // A resource id is decoded and written as a PNG to shareDir + imageFileName, and that
            // path is what goes into the params. The bitmap is recycled right after saving because
            // only the file is needed from then on.
            if (ImageUrlUtils.isResId(imageUrl)) {// 资源中的图片
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), Integer.parseInt(imageUrl));
                // 先把图片变成本地文件
                ShareBitmapUtils.saveBitmap(bmp, new File(QQPathConfig.shareDir + QQPathConfig.imageFileName),
                        Bitmap.CompressFormat.PNG);
                // decodeResource returns null when the resource cannot be decoded, so recycle is
                // guarded.
                if (bmp != null) {
                    bmp.recycle();
                }
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, QQPathConfig.shareDir + QQPathConfig.imageFileName);
            } else if (ImageUrlUtils.isFileUri(imageUrl)) {// 本地图片
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl.substring(7));
            } else if (ImageUrlUtils.isNetUrl(imageUrl)) {// 网络图片
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
            } else {
                // Any other value, including an unrecognised string, leaves the image entry null.
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, null);
            }
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
            // The SDK reports the result through uiListener, either directly or through
            // onActivityResult.
            tencent.shareToQQ(this, params, uiListener);

        } else if (info.isPicType()) {
            PicInfo picInfo = (PicInfo) info;
            // Image-only share: the image goes under SHARE_TO_QQ_IMAGE_LOCAL_URL instead of the
            // URL key used for web shares.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
            String imageUrl = picInfo.getImageUrl();
            if (ImageUrlUtils.isResId(imageUrl)) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), Integer.parseInt(imageUrl));
                // 先把图片变成本地文件
                ShareBitmapUtils.saveBitmap(bmp, new File(QQPathConfig.shareDir + QQPathConfig.imageFileName),
                        Bitmap.CompressFormat.PNG);
                if (bmp != null) {
                    bmp.recycle();
                }
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, QQPathConfig.shareDir + QQPathConfig.imageFileName);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
                tencent.shareToQQ(this, params, uiListener);
            } else if (ImageUrlUtils.isNetUrl(imageUrl)) {
                // A network picture is downloaded and written to the same fixed file, so each
                // share overwrites the file left by the previous one. The share call happens only
                // in onSuccess, after the path is known.
                new ImageFetcher().load(imageUrl, this, new ImageFetcher.Callback2() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        File file = ShareBitmapUtils.saveBytes(bytes, QQPathConfig.shareDir,
                                QQPathConfig.imageFileName);
                        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file.getPath());
                        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
                        tencent.shareToQQ(QQProxy.this, params, uiListener);
                    }

                    @Override
                    public void onFailure() {
                        QQProxy.this.finish();
                    }
                });
            } else {
                // Any other value, including a file URI, is passed unchanged as the local path.
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
                tencent.shareToQQ(this, params, uiListener);
            }
        }
    }

    private void shareToQzone(ShareInfo info) {
        final Bundle params = new Bundle();
        if (info.isWebType()) {
            WebInfo webInfo = (WebInfo) info;
            // The Qzone params use literal key strings instead of QQShare constants.
            params.putInt("req_type", 1);
            params.putInt("cflag", 0);
            params.putString("title", webInfo.getTitle());
            params.putString("summary", webInfo.getDescription());
            params.putString("targetUrl", webInfo.getActionUrl());
            params.putString("appName", appName);

            // Holds at most one entry. If no branch below matches, the list stays empty and is
            // still put into the params.
            ArrayList<String> imageUrls = new ArrayList<>(1);
            String imageUrl = webInfo.getImageUrl();
            if (ImageUrlUtils.isResId(imageUrl)) {// 资源中的图片
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), Integer.parseInt(imageUrl));
                // 先把图片变成本地文件
                ShareBitmapUtils.saveBitmap(bmp, new File(QQPathConfig.shareDir + QQPathConfig.imageFileName),
                        Bitmap.CompressFormat.PNG);
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                imageUrls.add(QQPathConfig.shareDir + QQPathConfig.imageFileName);
            } else if (ImageUrlUtils.isNetUrl(imageUrl)) {// 网络图片
                imageUrls.add(imageUrl);
            } else if (ImageUrlUtils.isFileUri(imageUrl)) {// 本地图片
                imageUrls.add(imageUrl.substring(7));
            }
            params.putStringArrayList("imageUrl", imageUrls);
            tencent.shareToQzone(this, params, uiListener);

        } else if (info.isPicType()) {
            PicInfo picInfo = (PicInfo) info;
            // The picture branch uses a different req_type and cflag from the web branch and puts
            // the image under "imageLocalUrl".
            params.putInt("req_type", 5);
            params.putInt("cflag", 1);

            String imageUrl = picInfo.getImageUrl();
            if (ImageUrlUtils.isResId(imageUrl)) {

                Bitmap bmp = BitmapFactory.decodeResource(getResources(), Integer.parseInt(imageUrl));
                // 先把图片变成本地文件
                ShareBitmapUtils.saveBitmap(bmp, new File(QQPathConfig.shareDir + QQPathConfig.imageFileName),
                        Bitmap.CompressFormat.PNG);
                if (bmp != null) {
                    bmp.recycle();
                }
                params.putString("imageLocalUrl", QQPathConfig.shareDir + QQPathConfig.imageFileName);
                params.putString("appName", appName);
                tencent.shareToQQ(this, params, uiListener);
            } else if (ImageUrlUtils.isNetUrl(imageUrl)) {
                // Same download-then-share flow as the QQ picture path, reusing the fixed file.
                new ImageFetcher().load(imageUrl, this, new ImageFetcher.Callback2() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        File file = ShareBitmapUtils.saveBytes(bytes, QQPathConfig.shareDir,
                                QQPathConfig.imageFileName);
                        params.putString("imageLocalUrl", file.getPath());
                        params.putString("appName", appName);
                        tencent.shareToQQ(QQProxy.this, params, uiListener);
                    }

                    @Override
                    public void onFailure() {
                        QQProxy.this.finish();
                    }
                });
            } else {
                params.putString("imageLocalUrl", imageUrl);
                params.putString("appName", appName);
                tencent.shareToQQ(this, params, uiListener);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the SDK client built in onPrepare.
        tencent.releaseResource();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are forwarded to the SDK, which dispatches the result to
        // uiListener and so finishes the activity. Any other result is ignored.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        } else if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    /**
     * Null info or context does nothing. Code 4 routes onShare to shareToQQ. No new-task flag is
     * added, so context is expected to be an Activity.
     */
    public static void launchQQ(ShareInfo info, Context context, String appId, String appName) {
        if (info == null || context == null)
            return;
        Intent intent = new Intent(context, QQProxy.class);
        intent.putExtra(platformTypeExtra, 4);
        intent.putExtra(shareInfoExtra, info);
        intent.putExtra(appIdExtra, appId);
        intent.putExtra(appNameExtra, appName);
        context.startActivity(intent);
    }

    /**
     * Same as launchQQ except code 5, which routes onShare to shareToQzone.
     */
    public static void launchQzone(ShareInfo info, Context context, String appId, String appName) {
        if (info == null || context == null)
            return;
        Intent intent = new Intent(context, QQProxy.class);
        intent.putExtra(platformTypeExtra, 5);
        intent.putExtra(shareInfoExtra, info);
        intent.putExtra(appIdExtra, appId);
        intent.putExtra(appNameExtra, appName);
        context.startActivity(intent);
    }

}
