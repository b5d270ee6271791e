package com.velbeno.plugin.magicemoji.util;

import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class SoundPlayer {

    private SoundPool soundPool;
    private HandlerThread thread;
    private Handler handler;

    public void play() {
        MagicLog.i("SoundPlayer", "play");
        handler.sendMessage(Message.obtain(null, 2, 0));
    }

    public void release() {
        MagicLog.i("SoundPlayer", "release");
        thread.quit();
        soundPool.release();
    }

}
