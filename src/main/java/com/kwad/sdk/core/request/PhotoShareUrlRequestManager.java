/*
 * Fetches share information for one photo. loadPhotoShareInfo sets the content-alliance ad style
 * on the given AdScene. An anonymous Networking builds a PhotoShareRequest from the scene and
 * photo id and parses the response text into a PhotoShareInfo. Success and error are both reposted
 * through the main-looper handler, so the PhotoShareUrlListener runs on the main thread.
 */
package com.kwad.sdk.core.request;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.Networking;
import com.kwad.sdk.core.network.RequestListener;
import com.kwad.sdk.core.request.model.AdSceneStyle;
import com.kwad.sdk.core.response.model.PhotoShareInfo;
import com.kwad.sdk.protocol.model.AdScene;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoShareUrlRequestManager {

    /**
     * Shared by all instances; posting through it moves network callbacks onto the main thread.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface PhotoShareUrlListener {

        @MainThread
        void onError(int errorCode, String errorMsg);

        @MainThread
        void onSuccess(@NonNull PhotoShareInfo photoShareInfo);
    }

    public void loadPhotoShareInfo(final AdScene adScene, final long photoId,
                                   @NonNull final PhotoShareUrlListener listener) {
        // Changes the caller's AdScene in place, so later uses of the same scene object carry this
        // style too.
        adScene.adStyle = AdSceneStyle.ContentAllianceAd.adStyle;
        new Networking() {
            @NonNull
            @Override
            protected PhotoShareInfo parseResponse(String responseData) throws JSONException {
                PhotoShareInfo photoShareInfo = new PhotoShareInfo();
                // Text that is not valid JSON throws JSONException here instead of yielding an
                // empty PhotoShareInfo.
                photoShareInfo.parseJson(new JSONObject(responseData));
                return photoShareInfo;
            }

            @NonNull
            @Override
            public PhotoShareRequest createRequest() {
                return new PhotoShareRequest(adScene, photoId);
            }
        }.request(new RequestListener<PhotoShareRequest, PhotoShareInfo>() {
            @Override
            public void onError(@NonNull PhotoShareRequest request, int errorCode, String errorMessage) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("PhotoShareUrlRequestManager", "load onError:" + String.format("code:%s__msg:%s",
                                errorCode, errorMessage));
                        //错误回调
                        listener.onError(errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(@NonNull PhotoShareRequest request, @NonNull final PhotoShareInfo response) {
                // The response is captured as final, so the posted Runnable delivers the same
                // object the network layer produced.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(response);
                    }
                });
            }
        });
    }
}
