/*
 * Singleton BasePlayer that plays AAC files through one AacAudioPlayer at a time. startPlayback
 * ignores a repeat request for the same path and position. Otherwise it stops the current player
 * and the SoundManager sound player, records the new path and position, registers the proximity
 * sensor and starts a new AacAudioPlayer. That player reports through a CompletionListener, which
 * handles queue advance and reset.
 */
package com.kwai.sogame.combus.audio;

import android.content.Context;
import android.media.AudioManager;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.player.PlayObserver;

public class AacPlayer extends BasePlayer {

    private static AacPlayer instance = new AacPlayer();

    public static AacPlayer getInstance() {
        return instance;
    }

    private AacAudioPlayer player;

    private AacPlayer() {
    }


    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public boolean isPlayingPath(String path) {
        return player != null && player.isSameSource(path);
    }

    public boolean isPlayingPosition(String path, long position) {
        return player != null && player.isSameRequest(path, position);
    }


    @Override
    protected void setSpeakerOn(boolean bSpeaker) {
        // updateProximity passes true when the sensor reads near. That turns the speakerphone off
        // and sets MODE_IN_CALL, so output goes to the earpiece; false turns the speakerphone on
        // and restores MODE_NORMAL.
        AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (bSpeaker) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            } else {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }

    @Override
    protected synchronized void startPlayback(String path, long position, PlayObserver observerCallback, boolean bListQueue) {
        // Same source and position already playing: return without restarting.
        if (isPlayingPosition(path, position)) {
            return;
        }

        // A direct (non-queue) request drops anything still waiting in the queue.
        if (!bListQueue) {
            clearQueue();
        }

        if (Logger.isEnabled()) {
            Logger.debug(getTag(), "start play path:" + path);
        }
        stopPlayback();

        SoundManager.getInstance().getSoundPlayer().stop();

        // Set before the new player starts, because CompletionListener compares each state's
        // position with currentPosition.
        this.currentPath = path;
        this.currentPosition = position;

        registerSensor();

        player = new AacAudioPlayer(currentPath, currentPosition, new CompletionListener(observerCallback, bListQueue));
        player.start();
    }

    /**
     * Shares the instance monitor with startPlayback, so a stop cannot interleave with a start.
     */
    public synchronized void stopPlayback() {
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    @Override
    protected String getTag() {
        return "AacPlayer";
    }

}
