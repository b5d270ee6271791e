/*
 * Process-wide singleton holding two separate MyMediaPlayerImpl instances, a common player and a
 * feed player, so feed playback and other playback each keep their own player.
 */
package com.kwai.sogame.combus.audio;

/**
 * Media播放器单例，持有通用播放器和Feed播放器
 */
public class MyMediaPlayer {

    private static volatile MyMediaPlayer sInstance;

    private MyMediaPlayerImpl mCommonPlayer = new MyMediaPlayerImpl();
    private MyMediaPlayerImpl mFeedPlayer = new MyMediaPlayerImpl();

    private MyMediaPlayer() {
    }

    /**
     * Double-checked locking on a volatile field creates the instance once, and the lock is taken
     * only while the field is still null.
     */
    public static MyMediaPlayer getInstance() {
        if (sInstance == null) {
            synchronized (MyMediaPlayer.class) {
                if (sInstance == null) {
                    sInstance = new MyMediaPlayer();
                }
            }
        }
        return sInstance;
    }

    public MyMediaPlayerImpl getFeedPlayer() {
        return mFeedPlayer;
    }

    public MyMediaPlayerImpl getCommonPlayer() {
        return mCommonPlayer;
    }
}
