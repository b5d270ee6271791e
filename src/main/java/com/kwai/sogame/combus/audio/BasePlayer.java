/*
 * Abstract base for the audio players. It holds the current path and position, the last PlayState,
 * a FIFO queue of AudioRequest and the proximity sensor state. Direct calls (play, playAttachment)
 * reach startPlayback with bListQueue false. Queue calls (playItem, playAttachmentWithCallbacks)
 * enqueue and then call playNext, which passes true. An attachment without a local file is
 * downloaded first, and its download callback re-enters one of these paths. CompletionListener
 * wraps the caller's observer: on an end status it plays the next queued item in list mode, or
 * otherwise resets state and unregisters the sensor.
 */
package com.kwai.sogame.combus.audio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.player.PlayObserver;
import com.kwai.chat.components.player.PlayState;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.net.upload.FileDownloader;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

public abstract class BasePlayer {
    protected String currentPath;
    protected long currentPosition;
    /**
     * Starts as, and is reset to, PlayState(3); status 3 is also one of the two codes
     * CompletionListener treats as an end.
     */
    protected PlayState playState;

    protected volatile SensorEventListener sensorListener;
    /**
     * -1 means no reading yet. ProximitySensorListener reads and writes it from sensor callbacks,
     * which is why it is volatile.
     */
    protected volatile float lastSensorValue = -1f;
    protected volatile boolean proximityNear = false;
    /**
     * Guarded by its own monitor, not by the player's synchronized methods.
     */
    protected LinkedList<AudioRequest> pendingItems;

    protected abstract void setSpeakerOn(boolean bSpeaker);

    public abstract boolean isPlayingPath(String filePath);

    protected abstract String getTag();

    public void updateProximity(boolean near) {
        // Only a real change calls setSpeakerOn, so repeated reports do not reset the audio mode.
        if (proximityNear != near) {
            proximityNear = near;
            setSpeakerOn(near);
        }
    }

    @SuppressWarnings("deprecation")
    public void registerSensor() {
        Context applicationContext = AppContext.getContext();
        SensorManager sensorManager = (SensorManager) applicationContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = null;
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        // A non-null listener means one is already registered, so repeated calls register it at
        // most once. Clearing lastSensorValue makes the next reading count as the first.
        if (sensor != null && sensorListener == null) {
            lastSensorValue = -1f;
            sensorListener = new ProximitySensorListener(this);
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregisterSensor() {
        Context applicationContext = AppContext.getContext();
        SensorManager sensorManager = (SensorManager) applicationContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorListener != null) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
            sensorListener = null;
        }
        // Always forces far, which calls setSpeakerOn(false) only if the state was near.
        updateProximity(false);
    }

    public PlayState getStateFor(final String filePath) {
        // Any other path gets a fresh PlayState(3) rather than the current player's state.
        if (isPlayingPath(filePath)) {
            return playState;
        } else {
            return new PlayState(3);
        }
    }

    public BasePlayer() {
        this.playState = new PlayState(3);
        this.pendingItems = new LinkedList<AudioRequest>();
    }

    public void enqueue(AudioRequest req) {
        if (req != null) {
            synchronized (pendingItems) {
                pendingItems.add(req);
            }
        }
    }

    public void clearQueue() {
        synchronized (pendingItems) {
            pendingItems.clear();
        }
    }

    public boolean hasQueued() {
        synchronized (pendingItems) {
            return !pendingItems.isEmpty();
        }
    }

    public void playAttachmentWithCallbacks(final Attachment attachment,
                                            final long attId,
                                            final PlayObserver observerCallback,
                                            final HashMap<String, String> extra,
                                            final AudioRequest.AudioRequestCallback callback) {
        if (attachment != null) {
            // Falls back to the cached url-to-path mapping when the attachment has no local path.
            if (TextUtils.isEmpty(attachment.filePath)) {
                attachment.filePath = AttachmentManager.getInstance().getExtra(attachment.url);
            }
            // While the same url is downloading, only a toast is shown and nothing is queued.
            if (AttachmentManager.getInstance().isDownloading(attachment.url)) {
                AppUtils.showToast(R.string.wait_for_downloading);
            } else if (!TextUtils.isEmpty(attachment.filePath) && new File(attachment.filePath).exists()) {
                if (Logger.isEnabled()) {
                    Logger.debug(getTag(), "playList attachment path:" + attachment.filePath);
                }
                playItem(new AudioRequest(attId, attachment.filePath, attachment.mimeType,
                        observerCallback, extra, callback));
            } else {
                // With no network and no local file nothing happens, and no callback is invoked.
                if (AppUtils.isNetworkAvailable()) {
                    FileDownloader.download(attachment.url, AttachmentManager.buildCachePath(attachment.url, attachment.mimeType),
                            new PlaylistDownloadCallback(this, attachment, attId, observerCallback, extra, callback));
                }
            }
        }
    }

    public void playAttachment(final Attachment attachment,
                               final long attId,
                               final PlayObserver observerCallback) {

        if (attachment != null) {
            if (TextUtils.isEmpty(attachment.filePath)) {
                attachment.filePath = AttachmentManager.getInstance().getExtra(attachment.url);
            }
            if (AttachmentManager.getInstance().isDownloading(attachment.url)) {
                AppUtils.showToast(R.string.wait_for_downloading);
            } else if (!TextUtils.isEmpty(attachment.filePath) && new File(attachment.filePath).exists()) {
                if (Logger.isEnabled()) {
                    Logger.debug(getTag(), "play attachment path:" + attachment.filePath);
                }
                startPlayback(attachment.filePath, attId, observerCallback, false);
            } else {
                if (AppUtils.isNetworkAvailable()) {
                    FileDownloader.download(attachment.url,
                            AttachmentManager.buildCachePath(attachment.url, attachment.mimeType),
                            new AttachmentDownloadCallback(this, attachment, attId, observerCallback));
                }
            }
        }
    }

    public synchronized void play(String filePath, long attId,
                                  PlayObserver observerCallback) {
        startPlayback(filePath, attId, observerCallback, false);
    }


    public synchronized void playNext() {
        AudioRequest next_item = null;
        synchronized (pendingItems) {
            // Peeks before polling. An item with a null path stays at the head, so playNext
            // returns without playing until clearQueue runs.
            next_item = pendingItems.peek();
            if ((next_item == null) || (next_item.path == null)) {
                return;
            }
            pendingItems.poll();
        }
        // bListQueue true keeps the rest of the queue and lets CompletionListener advance to it.
        startPlayback(next_item.path, next_item.id, next_item.observer, true);

        if (next_item.callback != null) {
            // The request callback runs after startPlayback returns, on the same thread.
            next_item.callback.onResult(next_item);
        }
    }

    public void playItem(AudioRequest item) {
        if (item != null) {
            enqueue(item);
            // Plays the queue head, which is not always this item. With [A] queued, playItem(B)
            // leaves [A, B] and starts A.
            playNext();
        }
    }

    protected synchronized void reset() {
        currentPath = null;
        currentPosition = 0;
        playState = new PlayState(3);
        lastSensorValue = -1f;
        // Unregistering also forces proximity back to far.
        unregisterSensor();
    }

    protected abstract void startPlayback(String filePath, long attId,
                                          PlayObserver observer, boolean bListQueue);

    public class CompletionListener extends PlayObserver {
        private PlayObserver listener;
        private boolean bListQueue;

        public CompletionListener(PlayObserver listener, boolean bListQueue) {
            super();
            this.listener = listener;
            this.bListQueue = bListQueue;
        }

        @Override
        public void onStateChanged(PlayState state) {
            // Only states for the current position update playState, so a late report from a
            // replaced player does not overwrite it.
            if (state.position == currentPosition) {
                playState = state;
            }

            if (listener != null) {
                listener.onStateChanged(state);
            }

            // Status 0 or 3 is treated as the end of the current item.
            if ((state.status == 0) || (state.status == 3)) {
                if (bListQueue && hasQueued()) {
                    playNext();
                } else if (state.position == currentPosition) {
                    reset();
                }
            }
        }
    }
}
