/*
 * Connects a draggable square image grid view to the photo picker, camera and crop screens.
 * pickImage and takePhoto record which slot to fill and whether it is a modification, then launch
 * a screen tagged with this instance's hash-code key. A camera result arrives as a
 * VideoRecordFinishEvent and is sent on to cropping. An ImagePreviewOkEvent with the same key then
 * fills the recorded slot through setImage. The getters read straight from the view.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.combus.videoprocess.CameraActivity;
import com.kwai.sogame.combus.videoprocess.event.VideoRecordFinishEvent;
import com.kwai.sogame.subbus.diandian.ui.DraggableSquareView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支持拖动的正方形图片墙交互类
 */
public class DraggablePresenterImpl implements DraggablePresenter, DraggableSquareView.Listener {
    final DraggableSquareView dragSquare;
    /**
     * Slot index set by the latest pickImage or takePhoto and read later by setImage and
     * setImages; a newer request overwrites it, so a late result fills the newest slot.
     */
    private int imageStatus;
    private boolean isModify;

    public DraggablePresenterImpl(@NonNull DraggableSquareView dragSquare) {
        this.dragSquare = dragSquare;
        // post defers requestLayout until the view's message queue runs it, after the constructor
        // has returned.
        this.dragSquare.post(new Runnable() {
            public void run() {
                DraggablePresenterImpl.this.dragSquare.requestLayout();
            }
        });
        dragSquare.setListener(this);
    }

    @Override
    public void pickImage(int itemIndex, boolean isModify) {
        imageStatus = itemIndex;
        this.isModify = isModify;
        // The hash-code key lets the event handlers ignore results that were requested by other
        // presenter instances.
        PhotoPickerActivity.startPreview(dragSquare.getContext(), String.valueOf(hashCode()));
    }

    @Override
    public void takePhoto(int itemIndex, boolean isModify) {
        imageStatus = itemIndex;
        this.isModify = isModify;
        // Photo mode (not video): the photo is cropped when its VideoRecordFinishEvent arrives.
        CameraActivity.start(dragSquare.getContext(), false, String.valueOf(hashCode()));
    }

    @Override
    public List<String> getImageUrls() {
        return dragSquare.getListImages();
    }

    @Override
    public SparseArray<String> getImageArray() {
        return dragSquare.getSparseArrayImages();
    }

    @Override
    public void setImages(List<String> list) {
        if (list == null) return;
        // Caps the count at the view's capacity; for example, 9 URLs with a set size of 6 use only
        // the first 6.
        int size = list.size() > dragSquare.getImageSetSize() ? dragSquare.getImageSetSize() : list.size();
        for (int i = 0; i < size; i++) {
            // Passing false marks these bulk fills as not being modifications, unlike setImage.
            dragSquare.fillItemImage(imageStatus, list.get(i), false);
        }
    }

    @Override
    public void setImage(String url) {
        // Null or empty paths are skipped, so a cancelled or empty result leaves the slot
        // unchanged.
        if (!TextUtils.isEmpty(url)) {
            dragSquare.fillItemImage(imageStatus, url, isModify);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoRecordFinishEvent event) {
        // All four checks must pass: a file path exists and the key matches this instance.
        if (event != null && event.attachment != null && !TextUtils.isEmpty(event.attachment.filePath) && String.valueOf(hashCode()).equals(event.uniqueKey)) {
            LocalMediaItem item = new LocalMediaItem(event.attachment.filePath);
            // The captured file is cropped under the same key, so its confirmation event returns
            // here.
            ClipImageActivity.start(dragSquare.getContext(), item, String.valueOf(hashCode()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImagePreviewOkEvent event) {
        if (event != null && String.valueOf(hashCode()).equals(event.uniqueKey)) {
            setImage(event.filePath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
