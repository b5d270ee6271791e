package com.kwai.sogame.combus.videoprocess.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.kwai.camerasdk.videoCapture.CapturePreviewListener;

/**
 * A photo was taken: it is saved as the project's picture on the capturing thread, then shown
 * with the back and finish buttons.
 */
class PreviewCaptureListener implements CapturePreviewListener {
    final CameraFragment fragment;

    PreviewCaptureListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreviewCaptured(final Bitmap bitmap) {
        if (bitmap == null || fragment.recorder == null) {
            return;
        }
        fragment.snapshotHelper.saveBitmap(bitmap, fragment.recorder.getPhotoPath());
        fragment.postSafely(new Runnable() {
            @Override
            public void run() {
                if (fragment.takePhotoPreviewView == null) {
                    return;
                }
                fragment.lastBitmap = bitmap;
                fragment.takePhotoPreviewView.setImageBitmap(bitmap);
                fragment.takePhotoPreviewView.setVisibility(View.VISIBLE);
                fragment.recordView.setVisibility(View.INVISIBLE);
                fragment.faceMagicView.setVisibility(View.INVISIBLE);
                fragment.filterView.setVisibility(View.INVISIBLE);
                fragment.backToRecordView.setVisibility(View.VISIBLE);
                fragment.finishRecordView.setVisibility(View.VISIBLE);
                fragment.hideNoFaceTip();
            }
        });
    }
}
