/*
 * Runnable that hands one boolean to each ARFilterCallback filter in a group's filters through
 * onFlagChanged. The list is read when the task runs, not when it is built.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.ar.callback.ARFilterCallback;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class FlagTask implements Runnable {
    final boolean flag;
    final MagicEmojiFilterGroup group;

    FlagTask(MagicEmojiFilterGroup group, boolean flag) {
        this.group = group;
        this.flag = flag;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : this.group.filters) {
            if (filter instanceof ARFilterCallback) {
                ((ARFilterCallback) filter).onFlagChanged(this.flag);
            }
        }
    }
}
