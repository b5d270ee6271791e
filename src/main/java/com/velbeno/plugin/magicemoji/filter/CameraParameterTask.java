package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.group.input.CameraParameterReceiver;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.logging.a_2;

class CameraParameterTask implements Runnable {
    final MagicEmojiFilterGroup group;
    final a_2 parameter;

    CameraParameterTask(MagicEmojiFilterGroup group, a_2 parameter) {
        this.group = group;
        this.parameter = parameter;
    }

    @Override
    public void run() {
        // Reads the group's list when run, so filters added after the call but before the next
        // draw also receive the parameter.
        for (GPUImageFilter filter : group.filters) {
            if (filter instanceof CameraParameterReceiver) {
                ((CameraParameterReceiver) filter).setCameraParameter(parameter);
            }
        }
    }
}
