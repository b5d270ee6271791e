package com.kwai.sogame.camera.listener;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import jp.co.cyberagent.android.gpuimage.a_2;

public interface IMagicFaceListener {

    @UiThread
    void onFaceFilterCreated(@NonNull a_2 mainFilter);

    @UiThread
    void onFaceFilterLoaded(@NonNull a_2 mainFilter);

    @UiThread
    void onFaceFilterLoadFailed(@NonNull String errorMagicId, @NonNull Throwable t);

    @UiThread
    void onFaceFilterClosed();

    @UiThread
    void onLookupFilterChanged(int type, int intensity);

    /**
     * Never negative; zero is a valid report.
     */
    @UiThread
    void onDetectFaces(@IntRange(from = 0) int faceCount);
}
