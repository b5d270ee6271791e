/*
 * Bridges the player's completion callback to native code: onComplete calls the wrapper's
 * nativeCallOnComplete with the handle stored at construction.
 */
package com.velbeno.plugin.magicemoji.virtualface;

import org.wysaid.nativePort.CGEMediaPlayerInterface;

class CompleteCallbackForwarder implements CGEMediaPlayerInterface.OnCompleteCallback {
    final SKMediaPlayerWrapper wrapper;
    final long playerHandle;

    CompleteCallbackForwarder(SKMediaPlayerWrapper player, long ptr) {
        wrapper = player;
        playerHandle = ptr;
    }
    @Override
    public void onComplete() {
        wrapper.nativeCallOnComplete(playerHandle);
    }
}
