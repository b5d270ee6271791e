/*
 * UI-thread callbacks for the magic-face filter: creation, loading, failure with the failing
 * effect id, closing, lookup filter changes, and the detected face count, which is never negative.
 */
package com.kwai.sogame.camera.listener;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public interface IMagicFaceListener {

    @UiThread
    void onFaceFilterCreated(@NonNull GPUImageFilter mainFilter);

    @UiThread
    void onFaceFilterLoaded(@NonNull GPUImageFilter mainFilter);

    @UiThread
    void onFaceFilterLoadFailed(@NonNull String errorMagicId, @NonNull Throwable t);

    @UiThread
    void onFaceFilterClosed();

    @UiThread
    void onLookupFilterChanged(int type, int intensity);

    @UiThread
    void onDetectFaces(@IntRange(from = 0) int faceCount);
}
