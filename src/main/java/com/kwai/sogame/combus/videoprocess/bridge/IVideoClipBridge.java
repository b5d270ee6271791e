/*
 * Two-way contract between video clipping logic and its host screen: the host supplies the editor
 * project, clip start and end times, one-frame duration, thumbnail count and generator, and
 * receives progress-dialog, toast, thumbnail and clip-finished calls.
 */
package com.kwai.sogame.combus.videoprocess.bridge;

import android.graphics.Bitmap;
import android.util.Pair;

import com.kwai.video.editorsdk2.ThumbnailGenerator;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IVideoClipBridge {

    void showProgressDialog(String text);
    void dismissMyProgressDialog();
    EditorSdk2.VideoEditorProject getVideEditorProject();
    LifecycleTransformer bindLifecycle();
    void onClipFinish();
    void showToastShort(int resid);
    int getThumbnailCount();
    double getStartClipTime();
    double getEndClipTime();
    double getOneFrameTime();
    void onThumbnailLoaded(Pair<Integer, Bitmap> pair);
    ThumbnailGenerator getThumbnailGenerator();
}
