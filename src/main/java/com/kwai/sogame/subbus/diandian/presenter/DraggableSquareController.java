/*
 * Connects a DraggableSquareView to the photo picker and cropper. On a pick request it records the
 * target slot and crop flag, then opens the picker tagged with its own hash code. Results arrive
 * through EventBus. An AttachmentInfo with that tag opens ClipImageActivity, and an
 * ImagePreviewOkEvent with that key adds the file to the recorded slot. The @Subscribe handlers
 * run only while this object is registered on an EventBus.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.combus.videoprocess.event.AttachmentInfo;
import com.kwai.sogame.subbus.diandian.ui.DraggableSquareView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Square View 方法封装
 */

public class DraggableSquareController implements DraggableSquareView.ImagePickListener {

    final DraggableSquareView squareView;
    /**
     * Slot and crop flag from the latest request; the event handlers read them later, so a second
     * request before the result arrives redirects it.
     */
    private int pendingIndex;
    private boolean pendingCrop;

    public DraggableSquareController(@NonNull DraggableSquareView v) {
        squareView = v;
        squareView.post(new RequestLayoutRunnable(this));
        squareView.setImagePickListener(this);
    }

    @Override
    public void onPickImage(int itemIndex, boolean isModify) {
        pendingIndex = itemIndex;
        pendingCrop = isModify;
        PhotoPickerActivity.startPreview(squareView.getContext(), String.valueOf(hashCode()));
    }

    @Override
    public void onImageSelected(int itemIndex, boolean isModify) {
        pendingIndex = itemIndex;
        pendingCrop = isModify;
    }

    public SparseArray<String> getSelectedImages() {
        return squareView.getImages();
    }

    public void addImages(List<String> paths) {
        if (paths == null) {
            return;
        }
        int num;
        // Caps the count at the view's maximum; for example 12 paths with a maximum of 9 add the
        // first 9, each call passing the same pendingIndex.
        if (paths.size() > squareView.getMaxCount()) {
            num = squareView.getMaxCount();
        } else {
            num = paths.size();
        }
        for (int i = 0; i < num; i++) {
            squareView.addImage(pendingIndex, paths.get(i), false);
        }
    }

    public void addImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            squareView.addImage(pendingIndex, path, pendingCrop);
        }
    }

    /**
     * 裁剪图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AttachmentInfo info) {
        if (info != null && info.attachment != null && !TextUtils.isEmpty(info.attachment.filePath)) {
            // Ignores results requested by other controllers, since each tags its request with its
            // own hash code.
            if (String.valueOf(hashCode()).equals(info.label)) {
                LocalMediaItem item = new LocalMediaItem(info.attachment.filePath);
                ClipImageActivity.start(squareView.getContext(), item, String.valueOf(hashCode()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ImagePreviewOkEvent event) {
        if (event != null && String.valueOf(hashCode()).equals(event.uniqueKey)) {
            addImage(event.filePath);
        }
    }
}
