/*
 * Wraps the shared LinkMicManager2 singleton for a one-to-one game voice link. It records the
 * peer's id from an invite request, connects the mic, toggles the local mic, reads link and mic
 * state, plays mp3 clips and reports a volume level. startGameAndConnectMic tears down any current
 * talk on a pool thread and waits on a latch, so the connect step runs only after the old link has
 * stopped or active talks are found. getVolume creates the fader and callback fields lazily, and
 * stopTalk or releaseCallbacks clears them. targetUserId is shared by the connect methods,
 * isTargetMicOpen and that callback.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.config.abtest.AbtestConfigManager;
import com.kwai.sogame.combus.config.abtest.AbtestKeys;
import com.kwai.sogame.subbus.linkmic.data.LinkMicInviteRequest;
import com.kwai.sogame.subbus.linkmic.data.LinkMicSnapshot;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicDataCache;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class GameLinkMicManager {
    private static final String TAG = "GameLinkMicManager";
    /**
     * Holds the lazily created singleton. It is volatile so that the double-checked lock in
     * getInstance publishes a fully built object.
     */
    private static volatile GameLinkMicManager instance;
    /**
     * Local level meter that getVolume creates while the link is not connected. It is null again
     * after stopTalk or releaseCallbacks.
     */
    private AudioLevelMonitor fader;
    /**
     * Mic-status listener that getVolume registers. It starts or stops local capture depending on
     * whether the peer's mic is open.
     */
    private LinkMicCallback callback;
    /**
     * Id of the peer, parsed from the last request with a non-empty target id, and 0 until one is
     * set. Long.parseLong throws NumberFormatException if the id is not numeric.
     */
    private long targetUserId;

    private GameLinkMicManager() {

    }

    /**
     * The outer check skips locking once the instance exists. The inner check, made while holding
     * the lock, stops two threads from both constructing one.
     */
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
     * Stops any current talk, then connects the mic for request. All of this runs on a
     * ThreadPoolManager thread because the latch wait blocks. targetUserId is set on the caller's
     * thread before that work starts. With a null request or an empty target id, the stop still
     * runs and the connect is replaced by a cancel log.
     */
    public void startGameAndConnectMic(LinkMicCallback stopTalkCallback, final LinkMicCallback callback,
                                       final LinkMicInviteRequest request, final boolean autoDisable,
                                       final boolean destroyOnStop, final int mode) {
        if (request != null && !TextUtils.isEmpty(request.getTargetId())) {
            targetUserId = Long.parseLong(request.getTargetId());
        }
        ThreadPoolManager.execute(() -> {
            final CountDownLatch cds = new CountDownLatch(1);
            // await returns only after the latch counts down: by this listener when stopTalkThen
            // reaches stopLinkMic, or directly below when active talks remain.
            stopTalkThen(stopTalkCallback, new LinkMicManager2.LinkMicStateListener() {
                @Override
                public void onFinished() {
                    cds.countDown();
                }
            });
            // If talks are still active, stopTalkThen skips stopLinkMic, so the listener is never
            // handed over and would never fire. Counting down here keeps await from blocking
            // forever. A second countDown on a latch already at zero has no effect.
            if (LinkMicManager2.getInstance().getActiveTalks() != null
                    && LinkMicManager2.getInstance().getActiveTalks().size() != 0) {
                cds.countDown();
            }
            // An interrupt is only logged, and the connect below still goes ahead.
            try {
                cds.await();
            } catch (InterruptedException e) {
                Logger.exception(e);
            }
            if (request != null && !TextUtils.isEmpty(request.getTargetId())) {
                boolean _destroyOnStop = destroyOnStop;
                // destroyOnStop survives only when the linkMicCloseState A/B config is on. For
                // example, true with the config off becomes false, and false never reads the
                // config.
                if (destroyOnStop) {
                    _destroyOnStop = AbtestKeys.isOn(AbtestConfigManager.getInstance().getInt(
                            "linkMicCloseState"));
                }
                LinkMicManager2.getInstance().connectMic(request, callback, autoDisable, _destroyOnStop, mode);
            } else {
                Logger.e(TAG, " startGameAndConnectMic cancel");
            }
        }
        );

    }

    /**
     * Synchronous counterpart of startGameAndConnectMic without the stop step. It parses the
     * target id and gates destroyOnStop on the A/B config in the same way.
     */
    public void connectMic(final LinkMicInviteRequest request, final LinkMicCallback callback,
                           final boolean autoDisable, final boolean destroyOnStop,
                           final int mode) {
        if (request != null && !TextUtils.isEmpty(request.getTargetId())) {
            targetUserId = Long.parseLong(request.getTargetId());
            boolean _destroyOnStop = destroyOnStop;
            if (destroyOnStop) {
                _destroyOnStop = AbtestKeys.isOn(AbtestConfigManager.getInstance().getInt(
                        "linkMicCloseState"));
            }
            LinkMicManager2.getInstance().connectMic(request, callback, autoDisable, _destroyOnStop, mode);
        } else {
            Logger.e(TAG, " startGameAndConnectMic cancel");
        }
    }

    //自己控制开关麦况
    public void openMic() {
        // The enabled flag is stored before the branch, so with linkStatus 0 the invite starts
        // with the mic wanted on. Any other status toggles mic and speaker on the live link.
        LinkMicManager2.getInstance().setMicEnabled(true);
        if (LinkMicManager2.getInstance().linkStatus.getValue() == 0) {
            LinkMicManager2.getInstance().invite();
        } else {
            LinkMicManager2.getInstance().openMicAndSpeaker();
        }
    }

    public void closeMic() {
        // Mirrors openMic: with linkStatus 0 it still calls invite, carrying the disabled flag,
        // and otherwise it turns mic and speaker off.
        LinkMicManager2.getInstance().setMicEnabled(false);
        if (LinkMicManager2.getInstance().linkStatus.getValue() == 0) {
            LinkMicManager2.getInstance().invite();
        } else {
            LinkMicManager2.getInstance().closeMicAndSpeaker();
        }
    }

    //底层维护的目前的开关麦况
    public boolean isMicOpen() {
        return LinkMicManager2.getInstance().getMicState().isMyMicOpen();
    }

    //对方的开关麦况
    public boolean isTargetMicOpen() {
        Logger.info("PSGameUserInfoInternalMgr micStatus targetId is:" + targetUserId);
        // Before any connect has set targetUserId, this looks up id 0.
        return LinkMicManager2.getInstance().getMicState().isMicOpen(targetUserId);
    }

    //获取连麦状态
    public int getMicLinkStatus() {
        return LinkMicManager2.getInstance().linkStatus.getValue();
    }

    //停止语音连麦
    public void stopTalk(LinkMicCallback callback) {
        // Removes both the caller's callback and the one getVolume registered, so the next
        // getVolume call registers a fresh one. Local capture is stopped only if a fader exists,
        // which happens only after getVolume ran while disconnected.
        LinkMicManager2.getInstance().removeCallback(callback);
        if (this.callback != null) {
            LinkMicManager2.getInstance().removeCallback(this.callback);
            this.callback = null;
        }
        if (fader != null) {
            fader.stop();
            LinkMicManager2.getInstance().getLinkMic().stopLocalCapture();
            fader = null;
        }
    }

    //停止所有，关闭麦克风等
    public void stopTalkThen(LinkMicCallback callback, LinkMicManager2.LinkMicStateListener stopListener) {
        // stopListener reaches stopLinkMic only when there are no active talks. With talks
        // remaining it is dropped, which is why startGameAndConnectMic counts its latch down
        // itself in that case.
        stopTalk(callback);
        if (LinkMicManager2.getInstance().getActiveTalks() == null
                || LinkMicManager2.getInstance().getActiveTalks().size() == 0) {
            LinkMicManager2.getInstance().stopLinkMic(stopListener);
        }
    }

    public void stopTalkAndClose(LinkMicCallback callback) {
        stopTalk(callback);
        // Uses the same active-talks guard as stopTalkThen but ends with finishGameAndCloseMic.
        if (LinkMicManager2.getInstance().getActiveTalks() == null
                || LinkMicManager2.getInstance().getActiveTalks().size() == 0) {
            LinkMicManager2.getInstance().finishGameAndCloseMic();
        }
    }

    public void releaseCallbacks() {
        // Like stopTalk, but it removes no caller callback and does not stop local capture. It
        // only drops the getVolume listener and stops the fader.
        if (this.callback != null) {
            LinkMicManager2.getInstance().removeCallback(this.callback);
            this.callback = null;
        }
        if (fader != null) {
            fader.stop();
            fader = null;
        }
    }

    //静麦
    public void muteMic() {

        // Without a connection or a link mic this does nothing.
        if (LinkMicManager2.getInstance().getMicState().isConnected()) {
            AbstractLinkMic linkMic = LinkMicManager2.getInstance().getLinkMic();
            if(linkMic != null){
                linkMic.mute();
            }
        }
    }

    public int getLinkStatus() {
        // Returns -1 when the state is disconnected or there is no link mic; otherwise it returns
        // the link mic's own status code.
        if (LinkMicManager2.getInstance().getMicState().isDisconnected()) {
            return -1;
        }

        AbstractLinkMic linkMic = LinkMicManager2.getInstance().getLinkMic();
        if(linkMic == null){return -1;}
        return linkMic.getLinkStatus();
    }

    public int getLinkStatusSafe() {
        // Stricter than getLinkStatus: any state that is not connected gives -1, including one
        // that is neither connected nor disconnected.
        if (!LinkMicManager2.getInstance().getMicState().isConnected()) {
            return -1;
        }
        return getLinkStatus();
    }

    //播放mp3
    public boolean playMp3WithVolume(String filePath, float volumip) {
        // Returns true only when the clip was handed to playAudio. Checks run in order:
        // connection, then extension, then cache, then load. The extension test is case-sensitive,
        // so ".MP3" returns false, and a null filePath throws.
        if (!LinkMicManager2.getInstance().getMicState().isConnected()) {
            return false;
        }
        if (!filePath.endsWith(".mp3")) {
            return false;
        }
        AbstractLinkMic linkMic = LinkMicManager2.getInstance().getLinkMic();
        LinkMicSnapshot linkMicSnapshot = LinkMicDataCache.get(filePath);
        if (linkMicSnapshot != null) {
            if (LinkMicManager2.getInstance().getMicState().isConnected()) {
                linkMic.playAudio(linkMicSnapshot, volumip);
                return true;
            }
            return false;
        }

        // The result of readInfo feeds load. A null snapshot means loading failed, and false is
        // returned.
        linkMicSnapshot = LinkMicAudioLoader.load(filePath, LinkMicAudioLoader.readInfo(filePath));
        if (linkMicSnapshot != null) {
            // A loaded clip is cached before the connection is checked again, so the next call
            // finds it even if this one does not play.
            LinkMicDataCache.put(linkMicSnapshot);
            if (LinkMicManager2.getInstance().getMicState().isConnected()) {
                linkMic.playAudio(linkMicSnapshot, volumip);
                return true;
            }
        }
        return false;
    }

    public float getVolume() {
        // When connected, the user's link volume is divided by 100; for example, 45 gives 0.45.
        if (LinkMicManager2.getInstance().getMicState().isConnected()) {
            return LinkMicManager2.getInstance().getLinkMic().getVolume(AccountManager2.getInstance().getUserId()) / 100f;
        } else {
            if (fader == null) {
                fader = new AudioLevelMonitor();
            }
            if (callback == null) {
                callback = new LinkMicCallback() {
                    @Override
                    public void onError(int errorCode, String message) {

                    }

                    @Override
                    public void onMicStatus(boolean success, Map<Long, Boolean> statusMap) {
                        // When the peer's mic is reported open, local capture and the fader stop.
                        // On a failed report or a closed peer mic, they start again.
                        if (success && statusMap != null && statusMap.containsKey(targetUserId)
                                && statusMap.get(targetUserId)) {//对方开麦
                            if (fader != null) {
                                fader.stop();
                            }
                            LinkMicManager2.getInstance().getLinkMic().stopLocalCapture();
                        } else {
                            LinkMicManager2.getInstance().getLinkMic().startLocalCapture();
                            if (fader != null) {
                                fader.start();
                            }
                        }
                    }

                    @Override
                    public void onMessage(String roomName) {
                    }
                };
                LinkMicManager2.getInstance().addCallback(callback);
            }
            // The state is read again after the listener is set up. When connected, the fader is
            // stopped and the link volume is returned instead of the meter level.
            if (!LinkMicManager2.getInstance().getMicState().isConnected()) {
                fader.start();
                return fader.getLevel();
            } else {
                fader.stop();
                return LinkMicManager2.getInstance().getLinkMic().getVolume(AccountManager2.getInstance().getUserId()) / 100f;
            }
        }
    }

    public void pauseMic() {
        LinkMicManager2.getInstance().openMic();
    }

    public void resumeMic() {
        LinkMicManager2.getInstance().releaseMic();
    }

}
