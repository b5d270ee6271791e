/*
 * Fetches a page of content-feed templates. requestContentFeeds is the raw call: it builds a
 * ContentInfoRequest from the scene and three ints, parses the reply into an AdResultData made
 * with that scene, and forwards both outcomes to an AdResultListener without changing threads.
 * loadContentFeeds builds on it: it sets the content-alliance style on the scene and checks the
 * result flag. It then drops null templates, preloads the first item's image, and delivers either
 * the list or a DATA_EMPTY error to a ContentFeedsListener on the main thread.
 */
package com.kwad.sdk.core.request;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.kwad.sdk.core.config.SdkConfig;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.network.Networking;
import com.kwad.sdk.core.network.RequestListener;
import com.kwad.sdk.core.request.model.AdSceneStyle;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.protocol.model.AdScene;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ContentFeedsRequestManager {

    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * There is no thread switch here: the listener is called on whatever thread Networking reports
     * on, unlike loadContentFeeds, which reposts to the main looper.
     */
    public static void requestContentFeeds(final AdScene scene,
                                           @NonNull final AdRequestManager.AdResultListener listener, final int contentType,
                                           final int uiType, final int allowInsertThirdAd) {
        new Networking() {
            @NonNull
            @Override
            protected AdResultData parseResponse(String responseData) throws JSONException {
                JSONObject jsonObject = new JSONObject(responseData);
                AdResultData adResultData = new AdResultData(scene);
                adResultData.parseJson(jsonObject);
                return adResultData;
            }

            @NonNull
            @Override
            public ContentInfoRequest createRequest() {
                return new ContentInfoRequest(scene, contentType, uiType, allowInsertThirdAd);
            }
        }.request(new RequestListener<ContentInfoRequest, AdResultData>() {
            @Override
            public void onError(@NonNull ContentInfoRequest request, int errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(@NonNull ContentInfoRequest request, @NonNull AdResultData response) {
                listener.onSuccess(response);
            }
        });
    }

    public static void loadContentFeeds(final AdScene adScene, @NonNull final ContentFeedsListener listener, final int allowInsertThirdAd) {
        // Mutates the caller's AdScene before the request is built.
        adScene.adStyle = AdSceneStyle.ContentAllianceAd.adStyle;
        // contentType is fixed at 0 and uiType comes from SdkConfig; only allowInsertThirdAd comes
        // from the caller.
        requestContentFeeds(adScene, new AdRequestManager.AdResultListener() {
            @Override
            public void onError(final int errorCode, final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("PhotoRequestManager", "loadContentFeeds onError:" + String.format("code:%s__msg:%s", errorCode, msg));
                        //错误回调
                        listener.onError(errorCode, msg);
                    }
                });
            }

            @Override
            public void onSuccess(@NonNull AdResultData resultData) {
                // Any result other than 1 counts as failure. It is reported as DATA_EMPTY through
                // this listener's own onError, which does the main-thread post.
                if (resultData.result != 1) {
                    onError(NetworkError.DATA_EMPTY.errorCode, NetworkError.DATA_EMPTY.msg + "(无视频资源)");
                    return;
                }
                // Null entries are skipped, so [null, A, null] becomes [A]. A list of only nulls
                // ends up empty and falls into the DATA_EMPTY branch below.
                final List<AdTemplate> contentFeedsList = new ArrayList<>();
                for (AdTemplate item : resultData.adTemplateList) {
                    if (item == null) {
                        continue;
                    }
                    contentFeedsList.add(item);
                }
                if (contentFeedsList.size() > 0) {
                    // Only the first remaining template's image is preloaded; the size check keeps
                    // get(0) from failing on an empty list.
                    KSImageLoader.preloadImage(AdTemplateHelper.getImageInfo(contentFeedsList.get(0)).getUrl());
                }
                //未请求到需要展示的内容，回调错误码
                if (contentFeedsList.isEmpty()) {
                    //无数据错误码
                    onError(NetworkError.DATA_EMPTY.errorCode, NetworkError.DATA_EMPTY.msg + "(无视频资源)");
                    return;
                }
                // The list is complete before posting, so the main-thread Runnable delivers the
                // finished, null-free list.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(contentFeedsList);
                    }
                });
            }
        }, 0, SdkConfig.getUiType(), allowInsertThirdAd);
    }

    public interface ContentFeedsListener {

        @MainThread
        void onError(int errorCode, String errorMsg);

        @MainThread
        void onSuccess(@NonNull List<AdTemplate> adTemplateList);
    }
}
