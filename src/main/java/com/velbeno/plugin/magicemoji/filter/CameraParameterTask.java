/*
 * Deferred job that passes one set of camera parameters to each filter in the group's list that
 * accepts them, and skips the rest. The group queues it and runs it at the start of a draw.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.filter.morph.CameraParameterFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.CameraParameters;

class CameraParameterTask implements Runnable {
    final MagicEmojiFilterGroup group;
    final CameraParameters parameter;

    CameraParameterTask(MagicEmojiFilterGroup group, CameraParameters parameter) {
        this.group = group;
        this.parameter = parameter;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : group.filters) {
            if (filter instanceof CameraParameterFilter) {
                ((CameraParameterFilter) filter).setCameraParameter(parameter);
            }
        }
    }
}
