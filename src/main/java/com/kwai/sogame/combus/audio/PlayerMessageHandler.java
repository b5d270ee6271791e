/*
 * Runs on MediaPlayerManager's handler thread and routes each message code to the manager: 16
 * play, 17 stop, 18 release, 19 release check, 20 progress and 21 prepare. Any other code is
 * ignored.
 */
package com.kwai.sogame.combus.audio;

import android.os.Message;

import com.kwai.chat.components.clogic.async.ThreadHandler;

class PlayerMessageHandler implements ThreadHandler.MessageCallback {

    final MediaPlayerManager outer;

    PlayerMessageHandler(MediaPlayerManager mediaPlayerManager) {
        outer = mediaPlayerManager;
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
        case 16:
            // For play, arg1 == 1 means looping and arg2 carries the volume percentage set by the
            // play methods.
            outer.startPlayback(message.obj,
                    message.arg1 == 1,
                    message.arg2);
            break;
        case 17:
            outer.stopPlayback();
            break;
        case 18:
            outer.releaseMediaPlayer();
            break;
        case 19:
            outer.checkRelease();
            break;
        case 20:
            outer.updateProgress();
            break;
        case 21:
            outer.resume();
            break;
        }
    }
}
