/*
 * Adapts a CGEMediaPlayerInterface for native callers. Every playback call is forwarded to the
 * held player when it is non-null; otherwise it does nothing or returns a neutral value (false, 0
 * or {0, 0}). Callbacks are registered by native handle: each handle is wrapped in a forwarder
 * object, and the forwarder's callback calls one of the protected native methods here with that
 * handle. The overloads that take Java callback objects have empty bodies, so callbacks passed
 * that way are dropped.
 */
package com.velbeno.plugin.magicemoji.virtualface;

import org.wysaid.nativePort.CGEMediaPlayerInterface;

public class SKMediaPlayerWrapper implements CGEMediaPlayerInterface {
    /**
     * May be null; every method checks it before use.
     */
    private CGEMediaPlayerInterface player;

    public boolean init() {
        return player != null && player.init();
    }

    public void release() {
        if (player != null) {
            player.release();
            // Clearing the reference turns later calls into no-ops and makes a second release
            // harmless.
            player = null;
        }
    }

    public void play() {
        if (player != null) {
            player.play();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void seekTo(float v) {
        if (player != null) {
            player.seekTo(v);
        }
    }

    public void setLooping(boolean b) {
        if (player != null) {
            player.setLooping(b);
        }
    }

    public float getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public float getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isLooping() {
        return player != null && player.isLooping();
    }

    public int[] getVideoSize() {
        // Returned when there is no player, so callers always get a two-element array.
        int[] videoS = {0, 0};
        return player != null ? player.getVideoSize() : videoS;
    }

    public void render() {
        if (player != null) {
            player.render();
        }
    }

    public int getVideoFrame() {
        return player != null ? player.getVideoFrame() : 0;
    }

    public void setOnPreparedCallback(long handler) {
        if (player != null) {
            // The handle travels inside the forwarder, so the player's Java callback reaches
            // nativeCallOnPrepared with it.
            player.setOnPreparedCallback(new PreparedCallbackForwarder(this, handler));
        }
    }

    public void setOnCompleteCallback(long handler) {
        if (player != null) {
            player.setOnCompleteCallback(new CompleteCallbackForwarder(this, handler));
        }
    }

    public void setOnErrorCallback(long handler) {
        if (player != null) {
            player.setOnErrorCallback(new ErrorCallbackForwarder(this, handler));
        }
    }

    /**
     * Called only by the forwarder classes, each with the handle it was built with.
     */
    protected native void nativeCallOnPrepared(long handler);
    protected native void nativeCallOnComplete(long handler);
    protected native void nativeCallOnError(long handler, int errCode, String errMsg);

    public void setOnCompleteCallback(CGEMediaPlayerInterface.OnCompleteCallback callback) {
    }

    public void setOnErrorCallback(CGEMediaPlayerInterface.OnErrorCallback callback) {
    }

    public void setOnPreparedCallback(CGEMediaPlayerInterface.OnPreparedCallback callback) {
    }
}
