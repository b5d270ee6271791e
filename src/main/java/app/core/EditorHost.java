/*
 * Declares what a video editor host exposes: project, timing, thumbnail generator and lifecycle
 * provider. It also declares setters for thumbnails, progress and output path, framed by onPrepare
 * and onRelease.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.Pair;

import com.kwai.video.editorsdk2.ThumbnailGenerator;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public interface EditorHost {

    void onPrepare();

    int getPosition();

    double getDuration();

    double getStartTime();

    double getEndTime();

    EditorSdk2.VideoEditorProject getProject();

    ThumbnailGenerator getThumbnailGenerator();

    com.trello.rxlifecycle2.LifecycleProvider provider();

    void setThumbnail(Pair<Integer, Bitmap> bitmap);

    void setProgress(int progress);

    void setOutputPath(String path);

    void onRelease();

}
