package com.velbeno.plugin.magicemoji.util;

final class LogForwarder implements jp.co.cyberagent.android.gpuimage.a.d {
    @Override
    public int a(int level, String tag, String msg) {
        return MagicLog.logger.println(level, tag, msg);
    }
}
