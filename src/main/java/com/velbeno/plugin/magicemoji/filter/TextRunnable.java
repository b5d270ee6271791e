/*
 * Sets the given text on every GPUTextFilter in the group's mFilters list when run.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.GPUTextFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class TextRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final CharSequence mText;

    /**
     * The CharSequence is stored as passed, so a mutable one edited before run executes yields the
     * edited text.
     */
    TextRunnable(FaceFilterGroupImpl group, CharSequence text) {
        this.mGroup = group;
        this.mText = text;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof GPUTextFilter) {
                ((GPUTextFilter) filter).setText(this.mText);
            }
        }
    }
}
