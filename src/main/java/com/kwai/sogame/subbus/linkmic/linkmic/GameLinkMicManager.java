/*
 * Singleton facade over LinkMicManager for in-game voice. startGameAsync releases the previous
 * listener on an urgent worker, waits on a CountDownLatch until the old room is left, then joins
 * with the new model; startGameAndConnectMic joins at once. targetId, stored when a game starts,
 * answers isTargetMicOn. When no link-mic connection exists, getVolume falls back to a local
 * AudioLevelMonitor and registers a GameLinkMicListener; releaseMic and clearCallbacks stop and
 * drop both.
 */
package com.kwai.sogame.subbus.linkmic.linkmic;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.subbus.linkmic.audio.AudioLevelMonitor;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLinkMic;

import java.util.concurrent.CountDownLatch;

public class GameLinkMicManager {

    private volatile static GameLinkMicManager instance;

    public static GameLinkMicManager getInstance() {
        if (instance == null) {
            synchronized (GameLinkMicManager.class) {
                if (instance == null) {
                    instance = new GameLinkMicManager();
                }
            }
        }
        return instance;
    }

    /**
     * Numeric form of the model's target id from the last start; 0 until a start sets it.
     */
    long targetId;
    private GameLinkMicManager() {

    }

    private LinkMicListener linkMicCallback;
    /**
     * Created lazily by getVolume; null again after releaseMic or clearCallbacks.
     */
    AudioLevelMonitor audioMonitor;

    public void startGameAsync(LinkMicListener old, LinkMicListener listener, LinkMicModel model, boolean playVoice, boolean disableFirst, boolean micOn, int mediaEngineMode) {
        // Parsed on the caller thread, before the task. A non-numeric target id throws here; a
        // null model or empty id reaches the check inside the task.
        if (model != null && !TextUtils.isEmpty(model.getTargetId())) {
            targetId = Long.parseLong(model.getTargetId());
        }
        ThreadPools.executeUrgent(() -> {
            // The latch opens when leaveRoom's callback fires, or right away when other listeners
            // remain after release, since leaveRoom is then not called.
            CountDownLatch latch = new CountDownLatch(1);
            releaseMicWithCallback(old, new LatchCallback(this, latch));
            if (LinkMicManager.getInstance().getListeners() != null && LinkMicManager.getInstance().getListeners().size() != 0) {
                latch.countDown();
            }
            try {
                // An interrupt is only logged; the join below still runs.
                latch.await();
            } catch (InterruptedException e) {
                Logger.log(e);
            }
            if (model != null && !TextUtils.isEmpty(model.getTargetId())) {
                // Stays false when disableFirst is false; when true it becomes whether the
                // "linkMicCloseState" config reads as zero in AbTestFlags.
                boolean disableSpeakFirst = disableFirst ? AbTestFlags.isZero(ABConfigManager.getInstance().getConfigValue("linkMicCloseState")) : disableFirst;
                LinkMicManager.getInstance().joinLinkMic(model, listener, playVoice, disableSpeakFirst, micOn, mediaEngineMode);
                return;
            }
            Logger.error("GameLinkMicManager", " startGameAndConnectMic cancel");
        });
    }

    /**
     * 启动游戏和sdk
     *
     * @param model 请参考{@link LinkMicModel}
     */
    public void startGameAndConnectMic(final LinkMicModel model, LinkMicListener listener, boolean playVoice, boolean disableFirst ,
            boolean micOn, int mediaType) {
        // Same join as startGameAsync but on the caller thread, with no release of earlier
        // listeners and no wait for the old room; a non-numeric target id makes parseLong throw.
        if (model == null || TextUtils.isEmpty(model.getTargetId())) {
            Logger.error("GameLinkMicManager", " startGameAndConnectMic cancel");
            return;
        }
        targetId = Long.parseLong(model.getTargetId());
        boolean disableSpeakFirst = disableFirst ? AbTestFlags.isZero(ABConfigManager.getInstance().getConfigValue("linkMicCloseState")) : disableFirst;
        LinkMicManager.getInstance().joinLinkMic(model, listener, playVoice, disableSpeakFirst, micOn, mediaType);
    }

    /**
     * 打开麦克风
     */
    public void openMic() {
        // Auto-mic is recorded before either branch. When LinkMicManager's state code is 0,
        // cancelInvite(4) is called instead of opening the mic.
        LinkMicManager.getInstance().getInitParams().setAutoMic(true);
        if (LinkMicManager.getInstance().state.getStatusCode() == 0) {
            Logger.info("GameLinkMicManager", "openMic inviteMic");
            LinkMicManager.getInstance().cancelInvite(4);
        } else {
            LinkMicManager.getInstance().openMic();
        }
    }

    /**
     * 关闭麦克风
     */
    public void closeMic() {
        // Mirror of openMic: auto-mic off first, then cancelInvite(4) for state code 0, or a
        // direct close otherwise.
        LinkMicManager.getInstance().getInitParams().setAutoMic(false);
        if (LinkMicManager.getInstance().state.getStatusCode() == 0) {
            Logger.info("GameLinkMicManager", "closeMic inviteMic");
            LinkMicManager.getInstance().cancelInvite(4);
        } else {
            LinkMicManager.getInstance().closeMic();
        }
    }

    /**
     * 自己是否开启了麦克风
     */
    public boolean isMicOpen() {
        return LinkMicManager.getInstance().getMicState().isSelfMicOn();
    }

    public boolean isSpeakerOn() {
        return LinkMicManager.getInstance().getMicState().isSpeakerOn();
    }

    /**
     * 目标用户是否打开麦克风
     *
     * @return true:打开, false:关闭
     */
    public boolean isTargetMicOn() {
        // Uses the targetId from the last start call, or 0 if none.
        Logger.log("PSGameUserInfoInternalMgr micStatus targetId is:" + targetId);
        return LinkMicManager.getInstance().getMicState().isMicOn(targetId);
    }

    /**
     * 释放麦克风相关的各种监听回调
     */
    public void releaseMic(LinkMicListener oldLinkMicListener) {
        // Removes the caller's listener and this manager's own; stopping the monitor also
        // unregisters the engine's audio data callback, so getEngine() must be non-null whenever
        // audioMonitor is set.
        LinkMicManager.getInstance().removeListener(oldLinkMicListener);
        if (linkMicCallback != null) {
            LinkMicManager.getInstance().removeListener(linkMicCallback);
            linkMicCallback = null;
        }

        if (audioMonitor != null) {
            audioMonitor.stop();
            LinkMicManager.getInstance().getEngine().unregisterAudioDataCallback();
            audioMonitor = null;
        }
    }

    public void releaseMicWithCallback(LinkMicListener oldLinkMicListener,LinkMicManager.LeaveCallback callback) {
        releaseMic(oldLinkMicListener);
        // leaveRoom, and so the callback, runs only when no listeners remain after the release.
        if (LinkMicManager.getInstance().getListeners() == null || LinkMicManager.getInstance().getListeners().size() == 0) {
            LinkMicManager.getInstance().leaveRoom(callback);
        }
    }

    /**
     * 释放麦克风相关的各种监听回调，没有监听时退出房间
     */
    public void releaseMicAndQuit(LinkMicListener oldLinkMicListener) {
        releaseMic(oldLinkMicListener);
        if (LinkMicManager.getInstance().getListeners() == null || LinkMicManager.getInstance().getListeners().size() == 0) {
            LinkMicManager.getInstance().leaveRoom();
        }
    }

    /**
     * Drops this manager's own listener and monitor only; unlike releaseMic it does not call
     * unregisterAudioDataCallback or remove a caller's listener.
     */
    public void clearCallbacks() {
        if (linkMicCallback != null) {
            LinkMicManager.getInstance().removeListener(linkMicCallback);
            linkMicCallback = null;
        }
        if (audioMonitor != null) {
            audioMonitor.stop();
            audioMonitor = null;
        }
    }

    /**
     * 手动重置sdk
     */
    public void restartSdk() {
        // Restarts the engine by pausing and resuming it, only when connected and an engine
        // exists.
        if (LinkMicManager.getInstance().getMicState().isConnected()) {
            AbsLinkMic micEngine = LinkMicManager.getInstance().getEngine();
            if (micEngine != null) {
                micEngine.onPause();
                micEngine.onResume();
            }
        }
    }

    /**
     * 获取sdk状态
     *
     * @return 无法获取时为-1
     */
    public int getSdkStatus() {
        // -1 while the mic state is leaving or when no engine exists.
        if (LinkMicManager.getInstance().getMicState().isLeaving()) {
            return -1;
        }
        AbsLinkMic micEngine = LinkMicManager.getInstance().getEngine();
        if (micEngine == null) {
            return -1;
        } else {
            return micEngine.getStatus();
        }
    }

    /**
     * 获取sdk状态（监测当前连麦状态）
     *
     * @return 未连接或无法获取时为-1
     */
    public int getSdkStatusChecked() {
        // -1 when not connected; otherwise the same result as getSdkStatus.
        if (!LinkMicManager.getInstance().getMicState().isConnected()) {
            return -1;
        }
        int status = getSdkStatus();
        return status;
    }

    public boolean isCompatible(String phoneModel, float ver) {
        return false;
    }

    /**
     * 获取当前设备的录音音量
     */
    public float getVolume() {
        // When connected: the engine's voice energy for the current user, divided by 100.
        if (LinkMicManager.getInstance().getMicState().isConnected()) {
            return LinkMicManager.getInstance().getEngine().getVoiceEnergy(AccountManager.getInstance().getUserId()) / 100F;
        }
        // Otherwise the local monitor and this manager's listener are created once and reused by
        // later calls.
        if (audioMonitor == null) {
            audioMonitor = new AudioLevelMonitor();
        }

        if (linkMicCallback == null) {
            linkMicCallback = new GameLinkMicListener(this);
            LinkMicManager.getInstance().addListener(linkMicCallback);
        }
        // Connection is read again after the listener is registered. A first call while
        // disconnected returns -0.01, since start() sets -1 before its thread runs; later calls
        // return the measured level, e.g. 0.4 for 40 dB, and repeat start() calls do nothing while
        // the monitor runs.
        if (!LinkMicManager.getInstance().getMicState().isConnected()) {
            audioMonitor.start();
            return audioMonitor.getVolume();
        } else {
            audioMonitor.stop();
            return LinkMicManager.getInstance().getEngine().getVoiceEnergy(AccountManager.getInstance().getUserId()) / 100F;
        }
    }

    /**
     * 获取指定用户录音音量
     *
     * @param userId uid
     */
    public float getVolumeOf(long userId) {
        return LinkMicManager.getInstance().getVolume(userId);
    }

    public void stopVoiceEngine() {
        LinkMicManager.getInstance().stopEngine();
    }

    public void muteMic() {
        LinkMicManager.getInstance().mute(true);
    }

    /**
     * 是否连接sdk（外部使用）
     *
     * @return true:已连接; false:未连接
     */
    public boolean isLinkMicConnected() {
        return LinkMicManager.getInstance().getMicState().isConnected();
    }

    /** Leaves the game's link-mic room. */
    public void stopLinkMic() {
        LinkMicManager.getInstance().leaveRoom();
    }

    /** Drops this manager's listener and local volume monitor. */
    public void release() {
        clearCallbacks();
    }
}
