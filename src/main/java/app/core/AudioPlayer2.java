/*
 * Shared base for the app's audio players. It holds the current path, play id and last
 * AudioStatus, a FIFO of AudioTask items, and proximity-sensor routing between speaker and
 * earpiece. Subclasses supply startPlay, stop and the playing queries. Callers either play a file
 * directly, play an attachment (downloading it first when no local copy exists), or queue tasks
 * that playNext pulls from the head. Each session's PlayerListener copies status updates into the
 * shared status and forwards them to the caller's listener. At an end state it either starts the
 * next queued task or resets path, id and sensor state.
 */
package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.kwai.chat.components.myaudio.AudioStatus;
import com.kwai.chat.components.myaudio.AudioStatusListener;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentStatusManager;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

public abstract class AudioPlayer2 {

    /**
     * State 3 is one of the end states that PlayerListener reacts to; getStatus returns a fresh
     * one for any path that is not playing.
     */
    protected AudioStatus status = new AudioStatus(3);
    /**
     * -1 means no sensor reading has been seen since registration or reset.
     */
    protected volatile float lastProximity = -1f;
    protected volatile boolean earpieceMode = false;
    /**
     * Non-null while this player has a listener registered; registerProximity checks it so the
     * listener is not registered twice.
     */
    protected volatile SensorEventListener proximityListener;
    protected String filePath;
    protected long playId;
    /**
     * Guarded by synchronizing on the list itself, not on the player.
     */
    protected LinkedList<AudioTask> queue = new LinkedList<>();

    // 听筒模式/扬声器模式转换
    public void setEarpieceMode(boolean enabled) {
        // XOR makes this a no-op when the mode is unchanged, so applyAudioRoute runs only on a
        // real switch.
        if (earpieceMode ^ enabled) {
            earpieceMode = enabled;
            applyAudioRoute(enabled);
        }
    }

    // 设置听筒模式扬声器距离传感器
    public void registerProximity() {
        Sensor proximity = null;
        SensorManager mySensorManager = (SensorManager) AppContext.getContext()
            .getSystemService(Context.SENSOR_SERVICE);
        if (mySensorManager != null) {
            proximity = mySensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        // Without a proximity sensor nothing is registered and routing stays as it is. An existing
        // listener is kept, not replaced.
        if (proximity != null && proximityListener == null) {
            //值为0时（表示距离很近）开启听筒
            lastProximity = -1f;
            proximityListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (Sensor.TYPE_PROXIMITY == event.sensor.getType()) {
                        final float value = event.values[0];
                        if (Logger.isEnabled()) {
                            Logger.log(getLogTag(), "sensor value[0]: " + value);
                        }
                        // 首次有效值为0 事件过滤
                        if (Float.compare(lastProximity, -1f) == 0 && Float
                            .compare(value, 0f) == 0) {
                            // A first reading of 0 right after registration is only remembered,
                            // not acted on. Example: readings 0, 5, 0 cause no change, then a
                            // speaker call that is a no-op, then a switch to the earpiece.
                            lastProximity = value;
                            return;
                        }
                        // 新旧值不能相同
                        if (Float.compare(lastProximity, value) == 0) {
                            return;
                        }
                        lastProximity = value;
                        // Only an exact 0 counts as near; any other reading selects the speaker.
                        if (Float.compare(value, 0F) == 0) {
                            setEarpieceMode(true);
                        } else {
                            setEarpieceMode(false);
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            mySensorManager
                .registerListener(proximityListener, proximity, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregisterProximity() {
        SensorManager sensorManager = (SensorManager) AppContext.getContext()
            .getSystemService(Context.SENSOR_SERVICE);
        if (proximityListener != null) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(proximityListener);
            }
            proximityListener = null;
        }
        // Routes back to the speaker even when no listener was registered.
        setEarpieceMode(false);
    }

    /**
     * The shared status is returned only for the path being played; any other path gets a new
     * state-3 status.
     */
    public AudioStatus getStatus(String path) {
        if (isPlayingPath(path)) {
            return status;
        } else {
            return new AudioStatus(3);
        }
    }

    protected abstract void startPlay(String filePath, long playId, AudioStatusListener listener,
        boolean autoNext);

    // 设置音频输出通道 Audio route
    protected abstract void applyAudioRoute(boolean earpieceMode);

    public abstract boolean isPlayingPath(String path);

    public abstract boolean isPlayingPath(String path, long playId);

    public abstract boolean isPlaying();

    // 停止播放
    public abstract void stop();

    protected abstract String getLogTag();

    public void enqueue(long playId, String path, String mimeType,
        AudioStatusListener listener, HashMap<String, String> extras, final AudioTask.Callback2 callback) {
        // Only queues the task; nothing starts until playNext or enqueueAndPlay runs.
        AudioTask task = new AudioTask(playId, path, mimeType, listener, extras, callback);
        addToQueue(task);
    }

    public void addToQueue(AudioTask task) {
        if (task != null) {
            synchronized (queue) {
                queue.add(task);
            }
        }
    }

    public void removeFromQueue(long taskId) {
        synchronized (queue) {
            // LinkedList.remove drops the first element equal to this id-only probe, so removal
            // depends on how AudioTask defines equals.
            queue.remove(new AudioTask(taskId));
        }
    }

    public void clearQueue() {
        synchronized (queue) {
            queue.clear();
        }
    }

    public boolean hasQueuedItems() {
        synchronized (queue) {
            return !queue.isEmpty();
        }
    }

    /**
     * Queued variant. An attachment with a cached or existing file is queued and played through
     * enqueueAndPlay at once. Otherwise, if the network is available, it is downloaded and queued
     * when the download completes. While the same URL is still downloading, only a toast is shown,
     * and with no network nothing happens.
     */
    public void playAttachment(final Attachment attachment, final long playId, final AudioStatusListener listener,
            final HashMap<String, String> extras, final AudioTask.Callback2 callback) {
        if (attachment == null) {
            return;
        }

        // A missing local path is filled from the URL cache before the existence check below.
        if (TextUtils.isEmpty(attachment.filePath)) {
            attachment.filePath = AttachmentStatusManager.getInstance()
                    .getCachedUrl(attachment.url);
        }

        if (AttachmentStatusManager.getInstance().isDownloading(attachment.url)) {
            AppUtils.showToast(R.string.wait_for_downloading);
            return;
        }

        if (!TextUtils.isEmpty(attachment.filePath)
                && new File(attachment.filePath).exists()) {
            if (Logger.isEnabled()) {
                Logger.log(getLogTag(), "playList attachment path:" + attachment.filePath);
            }
            enqueueAndPlay(new AudioTask(playId, attachment.filePath,
                    attachment.mimeType, listener, extras, callback));
        } else {
            if (AppUtils.isNetworkAvailable()) {
                FileDownloader.download(attachment.url,
                        AttachmentStatusManager.getAudioFilePath(attachment.url, attachment.mimeType),
                        new FileDownloader.DownloadListener2() {

                            @Override
                            public void onProgress(long downloadSize, long totolSize) {
                                AttachmentStatusManager.getInstance()
                                        .setDownloadProgress(attachment.url, totolSize);
                            }

                            @Override
                            public void onError(Exception e) {
                                // On failure the URL is removed from the downloading set so a
                                // later tap can try again. Unlike the direct variant, no toast is
                                // shown.
                                AttachmentStatusManager.getInstance()
                                        .removeDownloading(attachment.url);
                                if (Logger.isEnabled()) {
                                    Logger.log(getLogTag(),
                                            "playList att download failed. url=" + attachment.url);
                                }
                            }

                            @Override
                            public void onComplete(String url,
                                    String targetFile) {
                                AttachmentStatusManager.getInstance()
                                        .removeDownloading(attachment.url);
                                // The cache entry is set in memory and saved asynchronously, so
                                // the next request finds the file without downloading.
                                AttachmentStatusManager.getInstance().putCachedUrl(url, targetFile);
                                AttachmentStatusManager.getInstance().saveUrlAsync(url, targetFile);
                                attachment.filePath = targetFile;
                                if (Logger.isEnabled()) {
                                    Logger.log(getLogTag(),
                                            "playList att download completed. path=" + targetFile);
                                }
                                enqueueAndPlay(new AudioTask(playId, attachment.filePath,
                                        attachment.mimeType, listener, extras, callback));
                            }
                        });
            }
        }
    }

    /**
     * Direct variant: it plays through startPlay with autoNext false, which in AacPlayer clears
     * the queue.
     */
    public void playAttachment(final Attachment attachment, final long playId, final AudioStatusListener listener) {
        if (attachment == null) {
            return;
        }

        if (TextUtils.isEmpty(attachment.filePath)) {
            attachment.filePath = AttachmentStatusManager.getInstance()
                    .getCachedUrl(attachment.url);
        }

        if (AttachmentStatusManager.getInstance().isDownloading(attachment.url)) {
            AppUtils.showToast(R.string.wait_for_downloading);
            return;
        }

        if (!TextUtils.isEmpty(attachment.filePath)
                && new File(attachment.filePath).exists()) {
            if (Logger.isEnabled()) {
                Logger.log(getLogTag(), "play attachment path:" + attachment.filePath);
            }
            startPlay(attachment.filePath, playId, listener, false);
        } else {
            if (AppUtils.isNetworkAvailable()) {
                FileDownloader.download(attachment.url,
                        AttachmentStatusManager.getAudioFilePath(attachment.url, attachment.mimeType),
                        new FileDownloader.DownloadListener2() {

                            @Override
                            public void onProgress(long downloadSize, long totolSize) {
                                AttachmentStatusManager.getInstance()
                                        .setDownloadProgress(attachment.url, totolSize);
                            }

                            @Override
                            public void onError(Exception e) {
                                AttachmentStatusManager.getInstance()
                                        .removeDownloading(attachment.url);
                                if (Logger.isEnabled()) {
                                    Logger.log(getLogTag(),
                                            "att download failed. url=" + attachment.url);
                                }
                                AppUtils.showToast(R.string.feed_voice_download_failure);
                            }

                            @Override
                            public void onComplete(String url,
                                    String targetFile) {
                                AttachmentStatusManager.getInstance()
                                        .removeDownloading(attachment.url);
                                AttachmentStatusManager.getInstance().putCachedUrl(url, targetFile);
                                AttachmentStatusManager.getInstance().saveUrlAsync(url, targetFile);
                                attachment.filePath = targetFile;
                                if (Logger.isEnabled()) {
                                    Logger.log(getLogTag(),
                                            "att download completed. path=" + targetFile);
                                }
                                // Runs whenever the download finishes, which may be after another
                                // clip has started; in AacPlayer, startPlay stops that clip first.
                                startPlay(targetFile, playId, listener, false);
                            }
                        });
            }
        }
    }

    /**
     * Synchronized on the player, the same monitor that AacPlayer's startPlay and stop use.
     */
    public synchronized void play(String filePath, long playId, AudioStatusListener listener) {
        startPlay(filePath, playId, listener, false);
    }

    public synchronized void playNext() {
        AudioTask task;
        synchronized (queue) {
            //先peek检查，不移除
            task = queue.peek();
            // A head task with a null path is left in place and nothing is played.
            if (task != null && task.path != null) {
                queue.poll();
            }
        }
        if (task != null && task.path != null) {
            // autoNext true keeps the rest of the queue. The task callback fires right after
            // playback is started, not when it ends.
            startPlay(task.path, task.id, task.source, true);
            if (task.callback != null) {
                task.callback.onComplete(task);
            }
        }
    }

    public void enqueueAndPlay(AudioTask task) {
        if (task != null) {
            addToQueue(task);
            // Adds to the tail, then plays the head at once, interrupting the current AAC session.
            // If other tasks were waiting, those play before the new one.
            playNext();
        }
    }

    /**
     * Clears the session fields and falls back to the speaker with the sensor unregistered.
     * PlayerListener calls it when the current session ends and nothing more is taken from the
     * queue.
     */
    protected synchronized void reset() {
        filePath = null;
        playId = 0;
        status = new AudioStatus(3);
        lastProximity = -1f;
        unregisterProximity();
    }

    public class PlayerListener extends AudioStatusListener {

        private AudioStatusListener delegate;
        private boolean autoNext;

        public PlayerListener(AudioStatusListener delegate, boolean autoNext) {
            super(AppContext.getMainHandler());
            this.delegate = delegate;
            this.autoNext = autoNext;
        }

        @Override
        public void onStatusChanged(AudioStatus status) {
            //播放下一条语音时可能已经创建一个Status对象
            if (status.id == playId) {
                // Only updates for the current play id become the shared status; a late update
                // from an earlier session still reaches its own delegate.
                AudioPlayer2.this.status = status;
            }
            if (delegate != null) {
                delegate.onStatusChanged(status);
            }

            // States 0 and 3 end a session; AryaAacPlayer sends them on error and on completion. A
            // direct play has autoNext false, so its end never advances the queue.
            if (status.state == 0
                    || status.state == 3) { //播放结束
                if (autoNext
                        && hasQueuedItems()) {
                    playNext();
                } else {
                    // The id check stops a finished old session from clearing the fields of a
                    // newer one.
                    if (status.id == playId) {
                        reset();
                    }
                }
            }
        }
    }
}
