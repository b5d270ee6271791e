package com.velbeno.plugin.magicemoji.player;

import jp.co.cyberagent.android.gpuimage.logging.LogPrinter;

/**
 * Sends the GPUImage log lines to the logger set on MagicLog.
 */
final class GpuImageLogAdapter implements LogPrinter {
    @Override
    public int print(int priority, String tag, String msg) {
        return MagicLog.logger.println(priority, tag, msg);
    }
}
