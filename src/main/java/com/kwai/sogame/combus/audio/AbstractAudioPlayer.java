/*
 * Plays audio attachments for a concrete player subclass, either one at a time or from a queue of
 * PlayListItem entries, and switches between earpiece and speaker output from proximity-sensor
 * readings. The play and playList entry points resolve an Attachment to a local file, downloading
 * it first when needed, then hand it to the abstract play method. MediaPlayerObserverProxy wraps
 * the caller's observer so each status change also updates mCurrentPlayStatus and either starts
 * the next queued item or calls reset. The playback fields are shared between these paths, and the
 * queue is guarded by locking on mPlayList itself.
 */
package com.kwai.sogame.combus.audio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.myaudio.MediaPlayerObserver;
import com.kwai.chat.components.myaudio.PlayerStatus;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.http.file.FileDownloader;
import com.kwai.sogame.combus.utils.BizUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

public abstract class AbstractAudioPlayer {

    /**
     * Subclasses report playback state through these overloads, and getPlayerStatus relies on the
     * single-path form.
     */
    public abstract boolean isPlaying();

    public abstract boolean isPlaying(String localPath);

    public abstract boolean isPlaying(String filePath, long uniqueId);

    protected abstract void setEarphoneStatusImpl(boolean isOpen);

    protected abstract void play(String mCurrentPlayingFilePath, long mCurrentUniqueId,
            MediaPlayerObserver playerOb, boolean fromPlayList);

    public abstract void stop();

    protected abstract String getTAG();

    /**
     * Cleared by reset; the proxy compares incoming status ids against mCurrentUniqueId to decide
     * whether a status belongs to the active clip.
     */
    protected String mCurrentPlayingFilePath;

    protected long mCurrentUniqueId;

    /**
     * Status shown for the active clip; reset and getPlayerStatus build the same PlayerStatus(3)
     * whenever nothing matches.
     */
    protected PlayerStatus mCurrentPlayStatus = new PlayerStatus(3);

    /**
     * A value of -1 means no proximity reading has arrived since registration or reset.
     */
    protected volatile float mLastSensorEventValue = -1;

    /**
     * Non-null exactly while a listener is registered, which stops registerProximitySensor from
     * adding a second one.
     */
    protected volatile SensorEventListener mSensorListener;

    // 当前的扬声器状态-耳机或者手机
    protected volatile boolean mEarPhoneStatusOn = false;

    // 播放列表
    protected LinkedList<PlayListItem> mPlayList = new LinkedList<>();

    public void setEarphoneStatus(boolean isOpen) {
        // The XOR is true only when the requested state differs, so setEarphoneStatusImpl runs
        // only on a real change.
        if (mEarPhoneStatusOn ^ isOpen) {
            mEarPhoneStatusOn = isOpen;
            setEarphoneStatusImpl(isOpen);
        }
    }

    /**
     * 注册距离传感器，贴近时切换到听筒，远离时切换到扬声器
     */
    public void registerProximitySensor() {
        SensorManager sensorManager = (SensorManager) GlobalData.app().getSystemService(Context.SENSOR_SERVICE);
        Sensor proximateSensor = null;
        if (sensorManager != null) {
            proximateSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        // Registration happens only if the device has a proximity sensor and no listener is active
        // yet, so repeated calls are harmless.
        if (null != proximateSensor && mSensorListener == null) {
            mLastSensorEventValue = -1;
            mSensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (Sensor.TYPE_PROXIMITY == event.sensor.getType()) {
                        float value = event.values[0];
                        if (MyLog.enableDebugLog()) {
                            MyLog.d(getTAG(), "sensor value[0]: " + value);
                        }
                        // A first reading of 0 is only recorded and causes no switch. For the
                        // sequence 0, 5, 0, the first 0 is stored, 5 asks for the speaker (false),
                        // and the second 0 switches to the earpiece (true).
                        if (Float.compare(mLastSensorEventValue, -1) == 0 && Float.compare(value, 0) == 0) {
                            mLastSensorEventValue = value;
                            return;
                        }
                        // Repeated identical readings are dropped so the output is not set again
                        // on every event.
                        if (Float.compare(mLastSensorEventValue, value) == 0) {
                            return;
                        }

                        mLastSensorEventValue = value;

                        // Any reading other than exactly 0 counts as far away and selects the
                        // speaker.
                        if (Float.compare(value, 0) == 0) {
                            // 转到耳机状态
                            setEarphoneStatus(true);
                        } else {
                            // 转到扬声器状态
                            setEarphoneStatus(false);
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {}
            };
            sensorManager.registerListener(mSensorListener, proximateSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Also forces speaker output, so the earpiece is never left on once the listener is removed.
     */
    public void unregisterProximitySensor() {
        SensorManager sensorManager = (SensorManager) GlobalData.app().getSystemService(Context.SENSOR_SERVICE);

        if (mSensorListener != null) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(mSensorListener);
            }
            mSensorListener = null;
        }

        setEarphoneStatus(false);
    }

    public boolean hasNextInPlayList() {
        synchronized (mPlayList) {
            return !mPlayList.isEmpty();
        }
    }

    /**
     * Returns the shared status only while localPath is the playing file; otherwise it returns a
     * fresh idle status, so callers never see stale progress for another clip.
     */
    public PlayerStatus getPlayerStatus(final String localPath) {
        PlayerStatus playerStatus;
        if (isPlaying(localPath)) {
            playerStatus = mCurrentPlayStatus;
        } else {
            playerStatus = new PlayerStatus(3);
        }
        return playerStatus;
    }

    public void addToPlayList(long uniqueId, final String localPath, String mimeType, MediaPlayerObserver playerOb,
            HashMap<String, String> extInfo, PlayListItem.PlayStartedCallback callback) {
        addToPlayList(new PlayListItem(uniqueId, localPath, mimeType, playerOb, extInfo, callback));
    }

    public void addToPlayList(PlayListItem item) {
        if (item != null) {
            synchronized (mPlayList) {
                mPlayList.add(item);
            }
        }
    }

    /**
     * LinkedList.remove drops the first entry equal to a key built from uniqueId alone, so the
     * match depends on PlayListItem.equals.
     */
    public void removeFromPlayList(long uniqueId) {
        synchronized (mPlayList) {
            mPlayList.remove(new PlayListItem(uniqueId));
        }
    }

    public void clearPlayList() {
        synchronized (mPlayList) {
            mPlayList.clear();
        }
    }

    /**
     * Same resolution flow as play(Attachment, ...), but the file is queued through
     * playList(PlayListItem). A failed download only logs here and shows no toast.
     */
    public void playList(Attachment attachment, final long uniqueId, final MediaPlayerObserver observer,
            final HashMap<String, String> extInfo, final PlayListItem.PlayStartedCallback callback) {
        if (attachment == null) {
            return;
        }

        // Fills in a missing local path from the attachment manager's in-memory cache before
        // checking whether the file exists.
        if (TextUtils.isEmpty(attachment.filePath)) {
            attachment.filePath = AttachmentManager.getInstance().getAttachmentFilePathFromMem(attachment.url);
        }

        // While this url is already downloading, the call shows a toast and returns instead of
        // starting a second download.
        if (AttachmentManager.getInstance().isDownloading(attachment.url)) {
            // 如果正在下载中，直接返回
            BizUtils.showToastShort(R.string.wait_for_downloading);
            return;
        }

        // 如果文件路径不为null，且文件存在，直接播放
        if (!TextUtils.isEmpty(attachment.filePath) && new File(attachment.filePath).exists()) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(getTAG(), "playList attachment path:" + attachment.filePath);
            }
            playList(new PlayListItem(uniqueId, attachment.filePath, attachment.mimeType, observer, extInfo, callback));
        } else {
            // The download target needs the SD card; if it is unavailable the check shows its own
            // toast and nothing is queued.
            if (!BizUtils.checkSDcardAvailableAndShowToast()) {
                return;
            }
            FileDownloader.downloadFile(attachment.url,
                    AttachmentManager.getAudioFilePath(attachment.url, attachment.mimeType),
                    new FileDownloader.FileDownloadListener() {
                        @Override
                        public void onProgress(long count, long currentSize) {
                            // Records progress so that isDownloading reports this url as busy for
                            // concurrent play requests.
                            AttachmentManager.getInstance().addDownloadingAttachemnt(attachment.url, currentSize);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            AttachmentManager.getInstance().removeDownloadingAttachment(attachment.url);
                            if (MyLog.enableDebugLog()) {
                                MyLog.d(getTAG(), "playList att download failed. url=" + attachment.url);
                            }
                        }

                        @Override
                        public void onCompleted(String url, String path) {
                            // The downloading mark is cleared before the path is saved to the
                            // memory cache and the database, so later requests find the file and
                            // play it directly.
                            AttachmentManager.getInstance().removeDownloadingAttachment(attachment.url);
                            AttachmentManager.getInstance().updateAttachmentFilePathInMem(url, path);
                            AttachmentManager.getInstance().updateAttachmentFilePathInDB(url, path);
                            attachment.filePath = path;
                            if (MyLog.enableDebugLog()) {
                                MyLog.d(getTAG(), "playList att download completed. path=" + path);
                            }
                            playList(new PlayListItem(uniqueId, attachment.filePath, attachment.mimeType, observer,
                                    extInfo, callback));
                        }
                    });
        }
    }

    /**
     * Single-shot version: the file plays with fromPlayList false, so when it finishes the queue
     * is not advanced.
     */
    public void play(Attachment attachment, final long uniqueId, final MediaPlayerObserver observer) {
        if (attachment == null) {
            return;
        }

        if (TextUtils.isEmpty(attachment.filePath)) {
            attachment.filePath = AttachmentManager.getInstance().getAttachmentFilePathFromMem(attachment.url);
        }

        if (AttachmentManager.getInstance().isDownloading(attachment.url)) {
            // 如果正在下载中，直接返回
            BizUtils.showToastShort(R.string.wait_for_downloading);
            return;
        }

        // 如果文件路径不为null，且文件存在，直接播放
        if (!TextUtils.isEmpty(attachment.filePath) && new File(attachment.filePath).exists()) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(getTAG(), "play attachment path:" + attachment.filePath);
            }
            play(attachment.filePath, uniqueId, observer, false);
        } else {
            if (!BizUtils.checkSDcardAvailableAndShowToast()) {
                return;
            }
            FileDownloader.downloadFile(attachment.url,
                    AttachmentManager.getAudioFilePath(attachment.url, attachment.mimeType),
                    new FileDownloader.FileDownloadListener() {
                        @Override
                        public void onProgress(long count, long currentSize) {
                            AttachmentManager.getInstance().addDownloadingAttachemnt(attachment.url, currentSize);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            AttachmentManager.getInstance().removeDownloadingAttachment(attachment.url);
                            if (MyLog.enableDebugLog()) {
                                MyLog.d(getTAG(), "att download failed. url=" + attachment.url);
                            }
                            // Unlike the playlist path, a failed download here tells the user with
                            // a toast.
                            BizUtils.showToastShort(R.string.feed_voice_download_failure);
                        }

                        @Override
                        public void onCompleted(String url, String path) {
                            AttachmentManager.getInstance().removeDownloadingAttachment(attachment.url);
                            AttachmentManager.getInstance().updateAttachmentFilePathInMem(url, path);
                            AttachmentManager.getInstance().updateAttachmentFilePathInDB(url, path);
                            attachment.filePath = path;
                            if (MyLog.enableDebugLog()) {
                                MyLog.d(getTAG(), "att download completed. path=" + path);
                            }
                            play(path, uniqueId, observer, false);
                        }
                    });
        }
    }

    /**
     * 单条播放调用方法
     */
    synchronized public void playSingle(String filePath, long uniqueId, MediaPlayerObserver playerOb) {
        play(filePath, uniqueId, playerOb, false);
    }

    /**
     * 播放列表调用方法
     */
    synchronized public void playNextInPlayList() {
        PlayListItem peek;
        synchronized (mPlayList) {
            peek = mPlayList.peek();
            // An empty queue makes this a no-op; a head item without a local path is left in place
            // and not played.
            if (peek == null || peek.localPath == null) {
                return;
            }
            mPlayList.poll();
        }

        PlayListItem item = peek;

        play(item.localPath, item.uniqueId, item.observer, true);
        // The started callback fires only after play has been called for the item.
        if (item.callback != null) {
            item.callback.onPlayStarted(item);
        }
    }

    /**
     * Appends the item and then plays the queue head, which is not always this item. With queue
     * [A], calling playList(B) gives [A, B] and plays A.
     */
    public void playList(PlayListItem item) {
        if (item != null) {
            addToPlayList(item);
            playNextInPlayList();
        }
    }

    /**
     * Returns to idle: clears the current clip, restores the default status, and unregisters the
     * sensor, which also switches output back to the speaker.
     */
    protected synchronized void reset() {
        mCurrentPlayingFilePath = null;
        mCurrentUniqueId = 0;
        mCurrentPlayStatus = new PlayerStatus(3);
        mLastSensorEventValue = -1;

        unregisterProximitySensor();
    }

    /**
     * Passes the global UI handler to the base observer and keeps the caller's observer and the
     * origin of the clip.
     */
    public class MediaPlayerObserverProxy extends MediaPlayerObserver {

        private MediaPlayerObserver playerOb;
        private boolean fromPlayList;

        public MediaPlayerObserverProxy(MediaPlayerObserver observer, boolean fromList) {
            super(GlobalData.getGlobalUIHandler());
            playerOb = observer;
            fromPlayList = fromList;
        }

        @Override
        public void playerStatusChanged(PlayerStatus status) {
            // Only statuses for the active clip replace mCurrentPlayStatus; the caller's observer
            // still gets every status.
            if (status.uniqueId == mCurrentUniqueId) {
                mCurrentPlayStatus = status;
            }
            if (playerOb != null) {
                playerOb.playerStatusChanged(status);
            }
            // Types 0 and 3 end a clip. A queued clip moves on to the next item while any remain;
            // otherwise the player resets, but only if the status belongs to the active clip, so a
            // late event from an old clip does not clear newer playback.
            if (status.type == 0 || status.type == 3) {
                if (fromPlayList && hasNextInPlayList()) {
                    playNextInPlayList();
                } else {
                    if (status.uniqueId == mCurrentUniqueId) {
                        reset();
                    }
                }
            }
        }

    }

}
