/*
 * Runnable that passes a start and an end value to each ARFilterCallback filter in a group's
 * filters through onRangeChanged. The pair is fixed at construction, and the filter list is read
 * when the task runs.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.ar.callback.ARFilterCallback;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class RangeTask implements Runnable {
    final int start;
    final int end;
    final MagicEmojiFilterGroup group;

    RangeTask(MagicEmojiFilterGroup group, int start, int end) {
        this.group = group;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : this.group.filters) {
            if (filter instanceof ARFilterCallback) {
                ((ARFilterCallback) filter).onRangeChanged(this.start, this.end);
            }
        }
    }
}
