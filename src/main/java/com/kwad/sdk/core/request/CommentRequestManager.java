/*
 * Loads the comments for one photo. loadComments sets the content-alliance ad style on the given
 * AdScene. An anonymous Networking then builds a CommentRequest from that scene and photo id, and
 * parses the raw response text into a CommentResponse. Both outcomes are reposted through the
 * shared main-looper handler, so the CommentListener runs on the main thread whatever thread the
 * network layer reports on.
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
import com.kwad.sdk.core.response.model.CommentResponse;
import com.kwad.sdk.protocol.model.AdScene;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentRequestManager {

    /**
     * Bound to the main looper when the class loads and shared by every instance, so callbacks
     * posted through it run on the UI thread.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface CommentListener {

        @MainThread
        void onError(int errorCode, String errorMsg);

        @MainThread
        void onSuccess(@NonNull CommentResponse commentResponse);
    }

    public void loadComments(final AdScene adScene, final long photoId, @NonNull final CommentListener listener) {
        // Overwrites the caller's AdScene in place before the request is built, so the request
        // carries this style and the caller's object keeps the change.
        adScene.adStyle = AdSceneStyle.ContentAllianceAd.adStyle;
        new Networking() {
            @NonNull
            @Override
            protected CommentResponse parseResponse(String responseData) throws JSONException {
                // A body that is not a JSON object makes this throw JSONException instead of
                // returning a CommentResponse.
                JSONObject jsonObject = new JSONObject(responseData);
                CommentResponse commentResponse = new CommentResponse();
                commentResponse.parseJson(jsonObject);
                return commentResponse;
            }

            @NonNull
            @Override
            public CommentRequest createRequest() {
                return new CommentRequest(adScene, photoId);
            }
        }.request(new RequestListener<CommentRequest, CommentResponse>() {
            @Override
            public void onError(@NonNull CommentRequest request, int errorCode, String errorMessage) {
                // The error code and message are passed on unchanged; only the thread changes.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("PhotoCommentRequestManager", "load onError:" + String.format("code:%s__msg:%s", errorCode, errorMessage));
                        //错误回调
                        listener.onError(errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(@NonNull CommentRequest request, @NonNull final CommentResponse response) {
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
