/*
 * Connects a DraggableSquareView to the photo picker, camera and crop screens. A click remembers
 * the slot and flag, then starts a screen tagged with this object's hash code as a request id.
 * EventBus events carrying the same id route the chosen file to cropping, and then route the final
 * image into the remembered slot.
 */
package app.core;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.combus.videoprocess.CameraActivity;
import com.kwai.sogame.subbus.diandian.ui.DraggableSquareView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageGridPresenter implements DraggableSquareView.Listener, ImageGridHost {
    private final DraggableSquareView squareView;
    /**
     * Set by the last picker or camera click and read by addPath and addPaths, so a second click
     * before the first result arrives redirects that result.
     */
    private int pendingPosition;
    private boolean pendingFlag;

    public ImageGridPresenter(
            @NonNull DraggableSquareView squareView
    ) {
        this.squareView = squareView;
        // requestLayout is posted, so it runs from the view's message queue after construction
        // rather than immediately.
        squareView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        squareView.requestLayout();
                    }
                }
        );
        squareView.setListener(this);
    }

    @Override
    public void onPickerClick(int position, boolean circle) {
        pendingPosition = position;
        pendingFlag = circle;
        PhotoPickerActivity.startCrop(squareView.getContext(), String.valueOf(hashCode()));
    }

    @Override
    public void onCameraClick(int position, boolean circle) {
        pendingPosition = position;
        pendingFlag = circle;
        CameraActivity.start(squareView.getContext(), true, String.valueOf(hashCode()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public List<String> getSelectedPaths() {
        return squareView.getSelectedPaths();
    }

    @Override
    public SparseArray<String> getIndexedPaths() {
        return squareView.getIndexedPaths();
    }

    @Override
    public void addPaths(List<String> paths) {
        if (paths == null) {
            return;
        }
        // Caps the copy at getMaxCount: 5 paths with a maximum of 3 add only the first 3. Each
        // path goes to pendingPosition with the flag false.
        int count = paths.size() > squareView.getMaxCount() ? squareView.getMaxCount() : paths.size();
        for (int i = 0; i < count; i++) {
            squareView.addPath(pendingPosition, paths.get(i), false);
        }
    }

    @Override
    public void addPath(String path) {
        if(!TextUtils.isEmpty(path)){
            squareView.addPath(pendingPosition, path, pendingFlag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentMessage msg) {
        if (null != msg && null != msg.attachment && !TextUtils.isEmpty(msg.attachment.filePath)) {
            // Only messages whose id matches this presenter's hash code are handled; the picked
            // file is then opened for cropping.
            if (String.valueOf(hashCode()).equals(msg.id)) {
                LocalMediaItem local = new LocalMediaItem(msg.attachment.filePath);
                ClipImageActivity.start(squareView.getContext(), local, String.valueOf(hashCode()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImagePreviewOkEvent event) {
        if (null != event) {
            // Matches the crop result by the event's path field against the same hash-code id,
            // then adds its url.
            if (String.valueOf(hashCode()).equals(event.path)) {
                addPath(event.url);
            }
        }
    }
}
