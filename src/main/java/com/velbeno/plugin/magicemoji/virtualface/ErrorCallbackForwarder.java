/*
 * Bridges the player's error callback to native code, passing the stored handle together with the
 * error code and message to nativeCallOnError.
 */
package com.velbeno.plugin.magicemoji.virtualface;

import org.wysaid.nativePort.CGEMediaPlayerInterface;

class ErrorCallbackForwarder implements CGEMediaPlayerInterface.OnErrorCallback {
    final SKMediaPlayerWrapper wrapper;
    final long playerHandle;

    ErrorCallbackForwarder(SKMediaPlayerWrapper player, long ptr){
        wrapper = player;
        playerHandle = ptr;
    }
    @Override
    public void onError(int errCode, String s) {
        wrapper.nativeCallOnError(playerHandle, errCode, s);
    }
}
