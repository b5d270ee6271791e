/*
 * Named LooperHandler for AbstractSoundPlayer. handleMessage is empty, so the handler only does
 * work through posted runnables.
 */
package com.kwai.sogame.subbus.playstation.effect;

import android.os.Message;

import com.kwai.chat.components.clogic.async.LooperHandler;

class SoundHandler extends LooperHandler {

    final AbstractSoundPlayer owner;

    SoundHandler(AbstractSoundPlayer owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    protected void handleMessage(Message msg) {

    }
}
