/*
 * Contract for uploading a video given by URL from an Activity, with progress or results going to
 * a listener.
 */
package com.kwai.sdk.pay.api;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.kwai.sdk.pay.api.callback.OnVideoUploadListener;

public interface VideoUploadHelper {

    void uploadCertVideo(@NonNull Activity activity, @NonNull String videoUrl, OnVideoUploadListener listener);
}
