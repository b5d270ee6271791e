/*
 * Entry point of the share SDK, a singleton created eagerly whose construction loads the ks-share
 * native library through ShareHandler.init. shareToKwai checks the activity, media item and
 * feature, reporting failures to the listener. It then builds an intent via ShareUtils, with a
 * legacy variant for old Kwai installs, and starts it for a result. For the non-legacy app the
 * listener is stored in ShareListenerRegistry under a timestamp request id, and clearListener and
 * release remove those entries.
 */
package com.kwai.opensdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.SoftReference;

/**
 * 主要的功能类
 */
public class KwaiShare {

    /**
     * Initialized when the class loads, so the native library is loaded on first use of KwaiShare,
     * before getInstance returns.
     */
    private static KwaiShare sIntance = new KwaiShare();

    public String mAppName;

    private KwaiShare() {
        ShareHandler.init();
    }

    public static KwaiShare getInstance() {
        return sIntance;
    }

    /**
     * 清理一个 IShareListener回调接口。
     * <P>
     * SDK保存着每次分享时调用方传入的回调{@link IShareListener}。
     * 如果不想手动调用此方法，那么需要手动的调用{@link #release()}
     *
     * @param kwaiShareListener 需要清理的回调
     */
    public void clearListener(IShareListener kwaiShareListener) {
        ShareListenerRegistry.removeListener(kwaiShareListener);
    }

    /**
     * 返回通过{@link #init(String)}设置的宿主名称
     */
    public String getAppName() {
        return mAppName;
    }

    /**
     * 获取SDK版本名称
     */
    public String getSDKVersionName() {
        return "0.0.13";
    }

    /**
     * 获取sdk 分享动作的配置项
     */
    public String getShareOption(Context context) {
        return ShareUtils.getShareOption(context);
    }

    /**
     *
     * 用于设置初始化信息
     *
     * @param appName 宿主名称
     */
    public void init(String appName) {
        this.mAppName = appName;
    }

    /**
     * 检测快手app是否安装
     */
    public boolean isInstalledKwai(Context context) {
        return ShareUtils.isKwaiInstalled(context);
    }

    /**
     * 判断当前环境是否支持该分享功能
     * @param context 进行判断宿主的环境。
     * @param shareKitFeature {@link ShareKitFeature}
     * @return true 支持分享
     */
    public boolean isSupportShare(Context context, ShareKitFeature shareKitFeature) {
        // Only the legacy check below can reject a non-null feature; every other combination,
        // including the publish features, reports true.
        if (context == null) {
            return false;
        }

        if (shareKitFeature == null) {
            return false;
        }

        // 旧版快手不支持编辑和多媒体剪辑
        if (ShareUtils.isLegacyKwai(context)) {
            if (shareKitFeature.equals(ShareKitFeature.SINGLE_VIDEO_EDIT)) {
                return false;
            }
            if (shareKitFeature.equals(ShareKitFeature.MULTI_MEDIA_CLIP)) {
                return false;
            }
            if (shareKitFeature.equals(ShareKitFeature.SINGLE_PICTURE_EDIT)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 全局释放分享时调用方传入的分享回调接口{@link IShareListener}
     * 如果调用{@link #clearListener(IShareListener)}手动取消了对某个listener的引用，那么可以忽略此方法。
     */
    public void release(){
        ShareListenerRegistry.clearListeners();
    }

    /**
     * 分享视频或者图片
     *
     * @param act      发起分享的Activity
     * @param feature  视频或图片,设置对应的页面
     * @param mediaItem 需要分享的媒体
     * @param listener 分享的回调。使用完后请手动的调用
     *                 {@link #clearListener(IShareListener)}}。
     */
    public void shareToKwai(Activity act, ShareKitFeature feature, KwaiShareMediaItem mediaItem,
            IShareListener listener) {

        // Without an activity there are no resources to load the error text from, so 1001 is
        // reported with an empty message.
        if (act == null) {
            if (listener != null) {
                listener.onError(1001, "");
            }
            return;
        }

        if (mediaItem == null || feature == null) {
            if (listener != null) {
                listener.onError(1001, act.getResources().getString(R.string.kwai_share_error));
            }
            return;
        }

        // The checks run in this order, existence and then type, and each failure reports the same
        // 1001 code with the kwai_share_error text.
        if (!mediaItem.isMediaFileExist()) {
            if (listener != null) {
                listener.onError(1001, act.getResources().getString(R.string.kwai_share_error));
            }
            return;
        }

        // isImageType is true only for the two picture features, so MULTI_MEDIA_CLIP and the video
        // features accept both image and video files.
        if (!mediaItem.isMediaFile(feature.isImageType())) {
            if (listener != null) {
                listener.onError(1001, act.getResources().getString(R.string.kwai_share_error));
            }
            return;
        }

        // When Kwai is missing the listener is not called; ShareUtils.handleKwaiNotInstalled
        // handles that case.
        if (!isInstalledKwai(act)) {
            ShareUtils.handleKwaiNotInstalled(act);
            return;
        }

        // The request id is the current time in milliseconds as a decimal string; it is passed
        // into the share intent and used as the registry key.
        String requestId = String.valueOf(System.currentTimeMillis());
        try {
            if (ShareUtils.isLegacyKwai(act)) {
                // 旧版快手不登记分享回调
                if (feature == ShareKitFeature.SINGLE_VIDEO_CLIP) {
                    // The legacy clip intent is built without the request id; a null intent means
                    // the feature cannot be served and is reported as 1000.
                    Intent intent = ShareUtils.buildLegacyClipIntent(act, feature, mediaItem);
                    if (intent == null) {
                        if (listener != null) {
                            listener.onError(1000,
                                    act.getResources().getString(R.string.kwai_share_fun_not_support));
                        }
                        return;
                    }
                    act.startActivityForResult(intent, 0);
                } else {
                    Intent intent = ShareUtils.buildLegacyShareIntent(act, feature, mediaItem, requestId);
                    if (intent == null) {
                        if (listener != null) {
                            listener.onError(1000,
                                    act.getResources().getString(R.string.kwai_share_fun_not_support));
                        }
                        return;
                    }
                    act.startActivityForResult(intent, 0);
                }

            } else {
                Intent intent = ShareUtils.buildShareIntent(act, feature, mediaItem, requestId);
                if (intent == null) {
                    if (listener != null) {
                        listener.onError(1000,
                                act.getResources().getString(R.string.kwai_share_fun_not_support));
                    }
                    return;
                }
                // The listener is registered only after the activity has started without throwing,
                // and only on this non-legacy path.
                act.startActivityForResult(intent, 0);

                // A SoftReference lets the garbage collector reclaim the listener under memory
                // pressure even if clearListener or release is never called.
                ShareListenerRegistry.putListener(requestId, new SoftReference<>(listener));
            }

        } catch (Exception e) {
            // Any exception from building the intent or from startActivityForResult, such as
            // ActivityNotFoundException, is reported as 1000 with kwai_share_fun_not_support;
            // nothing is registered then, because putListener comes after the start.
            if (listener != null) {
                listener.onError(1000,
                        act.getResources().getString(R.string.kwai_share_fun_not_support));
            }
        }
    }
}
