/*
 * Wraps one media player so native code can drive it through a single object. The constructor
 * first asks the custom-player factory for a player and, only if that returns null, builds a
 * built-in player from the type code. Each playback call is forwarded to that delegate and
 * skipped, or answered with zero or false, once it is null. Native listeners are stored as long
 * addresses and invoked through Java callbacks on the delegate. release() and every callback
 * synchronize on mReleaseLock, so a callback either finishes before release clears the addresses
 * or sees them already zeroed and calls nothing.
 */
package org.wysaid.nativePort;

import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import org.wysaid.player.PathMediaPlayer;
import org.wysaid.player.SimplePathMediaPlayer;

public class CGEMediaPlayerWrapper implements CGEMediaPlayerInterface {
    /**
     * Shared by release() and the three callback bodies, so an address cannot be cleared while a
     * native call using it is in progress.
     */
    final Object mReleaseLock = new Object();
    /**
     * Null when no player could be built for the type, and again after release().
     */
    private CGEMediaPlayerInterface mPlayer;

    public CGEMediaPlayerWrapper(int type, String path) {
        // A non-null result from the factory takes priority over the built-in type codes.
        CGEMediaPlayerInterface ret = CGECustomMediaPlayerFactory.instance().getCustomMediaPlayer(type, path);
        if(ret != null) {
            mPlayer = ret;
        } else {
            // Any type other than 0, 1 or 2 leaves mPlayer null when the factory returned nothing,
            // so init() then returns false and every other call does nothing.
            switch (type) {
                case 0:
                    mPlayer = new PathMediaPlayer(path, false);
                    break;
                case 1:
                    mPlayer = new PathMediaPlayer(path, true);
                    break;
                case 2:
                    mPlayer = new SimplePathMediaPlayer(path);
                    break;
            }
        }
    }

    @Override
    public boolean init() {
        // Returns false without calling the delegate when no player exists.
        return mPlayer != null && mPlayer.init();
    }

    @Override
    public void release() {
        // Clearing the addresses inside the lock means a callback waiting on the lock finds them
        // at 0 and skips its native call.
        synchronized (mReleaseLock) {
            mOnCompleteCallbackAddr = 0;
            mOnErrorCallbackAddr = 0;
            mOnPreparedCallbackAddr = 0;
            if (mPlayer != null) {
                // Detaches the callbacks from the delegate before releasing it, so the delegate no
                // longer holds them.
                mPlayer.setOnCompleteCallback(null);
                mPlayer.setOnErrorCallback(null);
                mPlayer.setOnPreparedCallback(null);

                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    @Override
    public void play() {
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    @Override
    public void seekTo(float sec) {
        if (mPlayer != null) {
            mPlayer.seekTo(sec);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (mPlayer != null) {
            mPlayer.setVolume(left, right);
        }
    }

    @Override
    public float getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0.0f;
    }

    @Override
    public float getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0.0f;
    }

    @Override
    public float getAssetDuration() throws IOException {
        // A delegate may throw IOException here; the wrapper passes it on unchanged.
        return mPlayer != null ? mPlayer.getAssetDuration() : 0.0f;
    }


    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public boolean isLooping() {
        return mPlayer != null && mPlayer.isLooping();
    }

    @Override
    public void setPlayrate(float rate) {
        if (mPlayer != null) {
            mPlayer.setPlayrate(rate);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        if (mPlayer != null) {
            mPlayer.setMuted(muted);
        }
    }

    @Override
    public int[] getVideoSize() {
        // Used as-is only when there is no delegate; otherwise the delegate's array is returned in
        // its place.
        int[] ret = {0, 0};

        if (mPlayer != null) {
            ret = mPlayer.getVideoSize();
        }
        return ret;
    }

    @Override
    public void setOnPreparedCallback(long addr) {
        // The address is stored even when mPlayer is null, but a callback is attached only if a
        // delegate exists at the time of this call.
        mOnPreparedCallbackAddr = addr;
        if (mPlayer != null) {
            mPlayer.setOnPreparedCallback(new OnPreparedCallback() {
                @Override
                public void onPrepared() {
                    synchronized (mReleaseLock) {
                        // Only positive addresses are called, so 0 (the value after release)
                        // disables the callback.
                        if (mOnPreparedCallbackAddr > 0) {
                            nativeCallOnPrepared(mOnPreparedCallbackAddr);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setOnCompleteCallback(long addr) {
        mOnCompleteCallbackAddr = addr;
        if (mPlayer != null) {
            mPlayer.setOnCompleteCallback(new OnCompleteCallback() {
                @Override
                public void onComplete() {
                    synchronized (mReleaseLock) {
                        if (mOnCompleteCallbackAddr > 0) {
                            nativeCallOnComplete(mOnCompleteCallbackAddr);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setOnErrorCallback(long addr) {
        mOnErrorCallbackAddr = addr;
        if (mPlayer != null) {
            mPlayer.setOnErrorCallback(new OnErrorCallback() {
                @Override
                public void onError(int what, String msg) {
                    // The error is logged and reported before the lock is taken, so this happens
                    // even when no native error listener is set.
                    Log.e("cgemediaplayer", String.format("code:%d,desc:%s", what, msg));
                    CGEEventLogger.report("magicGiftPlayError", String.format(Locale.US, "{\"code\":%d, \"desc\": \"%s\"}", what, msg));

                    synchronized (mReleaseLock) {
                        if (mOnErrorCallbackAddr > 0) {
                            nativeCallOnError(mOnErrorCallbackAddr, what, msg);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean hasFirstVideoFrameArrived() {
        return mPlayer != null && mPlayer.hasFirstVideoFrameArrived();
    }

    @Override
    public void render() {
        if (mPlayer != null) {
            mPlayer.render();
        }
    }

    @Override
    public int getVideoFrame() {
        return mPlayer != null ? mPlayer.getVideoFrame() : 0;
    }

    /**
     * Left empty: listeners reach this wrapper only as native addresses through the long
     * overloads.
     */
    @Override
    public void setOnPreparedCallback(OnPreparedCallback callback) {
    }

    @Override
    public void setOnCompleteCallback(OnCompleteCallback callback) {
    }

    @Override
    public void setOnErrorCallback(OnErrorCallback callback) {
    }

    /**
     * Bridges into native code, passing back the address registered by the matching long setter.
     */
    protected native void nativeCallOnPrepared(long callbackAddr);
    protected native void nativeCallOnComplete(long callbackAddr);
    protected native void nativeCallOnError(long callbackAddr, int what, String msg);

    /**
     * Hold native listener addresses; 0 means none is set.
     */
    long mOnPreparedCallbackAddr;
    long mOnCompleteCallbackAddr;
    long mOnErrorCallbackAddr;
}
