package com.kwai.sogame.combus.videoprocess.contract;

import android.graphics.Bitmap;
import android.util.Pair;

import com.kwai.video.editorsdk2.ThumbnailGenerator;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * The clip screen as seen by VideoClipPresenter: it hands out the project, the thumbnail
 * generator and the strip geometry, and takes thumbnails and export progress back.
 */
public interface ClipEditorView {

    EditorSdk2.VideoEditorProject getEditorProject();

    ThumbnailGenerator getThumbnailGenerator();

    int getThumbnailCount();

    /** Seconds of video between two neighbouring thumbnails. */
    double getThumbTimeStep();

    LifecycleTransformer bindViewLifecycle();

    void onThumbnailLoaded(Pair<Integer, Bitmap> pair);

    void showProgressDialog(String text);

    void dismissProgressDialog();

    /** Shows the string resource resid as a tip. */
    void showTipOnUi(int resid);

    /** Called once the export wrote the clipped file. */
    void startUploadTask();
}
