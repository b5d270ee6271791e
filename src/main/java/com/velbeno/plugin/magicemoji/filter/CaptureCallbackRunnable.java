/*
 * Installs a capture type and callback on the group when run, writing both fields in one task so
 * they change together.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.CaptureFilter;

class CaptureCallbackRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final CaptureFilter.OnCaptureCallback mCallback;
    final int mCaptureType;

    CaptureCallbackRunnable(FaceFilterGroupImpl group, int captureType, CaptureFilter.OnCaptureCallback onCaptureCallback) {
        this.mGroup = group;
        this.mCaptureType = captureType;
        this.mCallback = onCaptureCallback;
    }

    @Override
    public void run() {
        // Only records the values; nothing here starts a capture.
        mGroup.mMixCaptureType = this.mCaptureType;
        mGroup.mCaptureCallback = this.mCallback;
    }
}
