/*
 * Registers one expression-triggered listener on every AnimationFilter in the list returned by the
 * group's getFilters() when run.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.OnExpressionTriggeredListener;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class ExpressionListenerRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final OnExpressionTriggeredListener mListener;

    ExpressionListenerRunnable(FaceFilterGroupImpl group, OnExpressionTriggeredListener listener) {
        this.mGroup = group;
        this.mListener = listener;
    }

    @Override
    public void run() {
        // Walks getFilters(), not the mFilters field; a null listener is passed through as is.
        for (GPUImageFilter filter : mGroup.getFilters()) {
            if (filter instanceof AnimationFilter) {
                ((AnimationFilter) filter).setOnExpressionTriggeredListener(this.mListener);
            }
        }
    }
}
