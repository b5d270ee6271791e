/*
 * Turns the upload server's reply into listener events: a 2xx JSON body with a non-empty "uri" is
 * success, a 401 signals token expiry, and other outcomes become errors with a code. Network
 * failures arrive in onFailure with code -4.
 */
package com.kwai.sogame.combus.net.upload;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadResponseCallback implements Callback {

    final FileUploadService.UploadListener listener;

    UploadResponseCallback(final FileUploadService.UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.exception(e);
        if (listener != null) {
            listener.onError(-4, e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The whole body is read before the status check, so error replies are logged too. A read
        // failure throws out of onResponse and the listener is not called.
        String result = response.body().string();
        Logger.log("file upload response ----->" + result);
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(result);
                // getString throws when "uri" is absent, giving -6, while a present but empty
                // "uri" gives -5.
                String uri = json.getString("uri");
                if (TextUtils.isEmpty(uri)) {
                    if (listener != null) {
                        listener.onError(-5,
                                new IOException("server error"));
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(uri);
                    }
                }
            } catch (JSONException e) {
                Logger.exception(e);
                if (listener != null) {
                    listener.onError(-6,
                            new IOException("server error"));
                }
            }
        } else if (response.code() == 401) {
            // A 401 is passed on as an expired token, so the listener can retry instead of
            // failing.
            if (listener != null) {
                listener.onTokenExpired();
            }
        } else {
            if (listener != null) {
                // Other non-2xx statuses pass the HTTP status as the error code, e.g. 500, which
                // cannot clash with the negative codes.
                listener.onError(response.code(), new IOException("response is not successful, error code: " +
                        response.code()));
            }
        }
    }
}
