/*
 * Runnable that sends one fixed index to each ARFilterCallback filter in a group's filters through
 * onIndexChanged. Other filters are passed over, and the list is read at run time.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.ar.callback.ARFilterCallback;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class IndexTask implements Runnable {
    final int index;
    final MagicEmojiFilterGroup group;

    IndexTask(MagicEmojiFilterGroup group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : this.group.filters) {
            if (filter instanceof ARFilterCallback) {
                ((ARFilterCallback) filter).onIndexChanged(this.index);
            }
        }
    }
}
