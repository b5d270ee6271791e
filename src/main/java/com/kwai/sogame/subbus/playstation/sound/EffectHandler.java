/*
 * Named handler that BaseEffectPlayer posts its sound work to. processMessage does nothing with
 * any message, and the player only posts runnables to it.
 */
package com.kwai.sogame.subbus.playstation.sound;

import android.os.Message;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;

class EffectHandler extends CustomHandlerThread {
    final BaseEffectPlayer player;

    EffectHandler(BaseEffectPlayer player, String name) {
        super(name);
        this.player = player;
    }

    @Override
    protected void processMessage(Message msg) {

    }
}
