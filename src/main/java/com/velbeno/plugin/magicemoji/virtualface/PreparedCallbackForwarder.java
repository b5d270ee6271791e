/*
 * Bridges the player's prepared callback to native code by calling nativeCallOnPrepared with the
 * handle fixed at construction.
 */
package com.velbeno.plugin.magicemoji.virtualface;

import org.wysaid.nativePort.CGEMediaPlayerInterface;

class PreparedCallbackForwarder implements CGEMediaPlayerInterface.OnPreparedCallback {
    final SKMediaPlayerWrapper wrapper;
    final long playerHandle;

    PreparedCallbackForwarder(SKMediaPlayerWrapper player, long ptr) {
        wrapper = player;
        playerHandle = ptr;
    }

    @Override
    public void onPrepared() {
        wrapper.nativeCallOnPrepared(playerHandle);
    }
}
