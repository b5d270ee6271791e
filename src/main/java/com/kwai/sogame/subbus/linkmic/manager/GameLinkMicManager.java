/*
 * Forwards one-to-one in-game voice linking to the LinkMicStatusInternalMgr singleton, keeping
 * only the current target id and a fallback volume recorder of its own. Callers set a target with
 * startConnectMic, or with switchConnectMic, which first closes the old bridge on a background
 * task and waits on a latch for the end callback before setting the new target. Mic toggles,
 * status getters and effect playback read the shared mic light params, and most effect and engine
 * paths act only when both sides have the mic on. getMicVolume lazily builds a recorder and a
 * status bridge that pass the microphone between local recording and the link engine.
 */
package com.kwai.sogame.subbus.linkmic.manager;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.subbus.linkmic.audiorecorder.SimpleAudio4VolumeRecorder;
import com.kwai.sogame.subbus.linkmic.bridge.ILinkMicStatusBridge;
import com.kwai.sogame.subbus.linkmic.data.EffectSoundModel;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.mgr.EffectSoundCacheInternaleMgr;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLiveSdk;
import com.kwai.sogame.subbus.linkmic.utils.SoundEffectUtils;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 游戏中连麦管理类
 */
public class GameLinkMicManager {

    private static final String TAG = "GameLinkMicManager";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile GameLinkMicManager sInstance;

    public static GameLinkMicManager getInstance() {
        if (sInstance == null) {
            synchronized (GameLinkMicManager.class) {
                // The second null check, made inside the lock, stops two threads that both saw
                // null from each creating an instance.
                if (sInstance == null) {
                    sInstance = new GameLinkMicManager();
                }
            }
        }
        return sInstance;
    }

    private GameLinkMicManager() {
    }

    /**
     * 切换其他用户游戏：先关闭当前连麦，结束后再连接新的目标
     */
    public void switchConnectMic(ILinkMicStatusBridge iLinkMicStatusBridge,
                                     ILinkMicStatusBridge curLinkMicStatusBridge,
                                     LinkMicModel linkMicModel, boolean checkOpenMic, boolean checkMicState, int mediaType) {
        // targetId is stored on the caller's thread before the task runs, so
        // getFriendMicOpenStatus and the volume bridge see the new target at once, even while the
        // old link is still closing.
        targetId = Long.parseLong(linkMicModel.getTargetId());
        // Runs off the caller's thread because latch.await below blocks until onEndMic counts the
        // latch down.
        AsyncTaskManager.exeUrgentTask(() -> {
            CountDownLatch latch = new CountDownLatch(1);
            // The bridge passed first (iLinkMicStatusBridge) is the one removed here; the new
            // bridge curLinkMicStatusBridge is handed to setCurrentGameTarget afterwards.
            close(iLinkMicStatusBridge, new LinkMicStatusInternalMgr.IEndMicSuccCallback() {
                @Override
                public void onEndMic() {
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                MyLog.e(e);
            }
            if (linkMicModel == null || TextUtils.isEmpty(linkMicModel.getTargetId())) {
                MyLog.e(TAG, " startGameAndConnectMic cancel");
                return;
            }
            // When checkMicState is true, the close state comes from the "linkMicCloseState" AB
            // config value via AbTestFlags.isOne; when it is false, aClose is simply false.
            boolean aClose = checkMicState ? AbTestFlags.isOne(ABConfigManager.getInstance().getConfigValue("linkMicCloseState"))
                    : checkMicState;
            LinkMicStatusInternalMgr.getInstance().setCurrentGameTarget(linkMicModel, curLinkMicStatusBridge, checkOpenMic, aClose, mediaType);
        });
    }

    /**
     * Last target id parsed from a LinkMicModel. It stays 0 until a connect call sets it, and
     * getFriendMicOpenStatus and the volume bridge's map lookup read it.
     */
    private long targetId;

    /**
     * 连接麦克风
     */
    public void startConnectMic(LinkMicModel linkMicModel, ILinkMicStatusBridge iLinkMicStatusBridge, boolean checkOpenMic, boolean checkMicState, int mediaType) {
        // A null model or an empty id logs the error and returns before targetId or the internal
        // manager is touched.
        if (linkMicModel == null || TextUtils.isEmpty(linkMicModel.getTargetId())) {
            MyLog.e(TAG, " startGameAndConnectMic cancel");
            return;
        }
        // A non-numeric id throws NumberFormatException here, before any state changes.
        targetId = Long.parseLong(linkMicModel.getTargetId());
        boolean aClose = checkMicState ? AbTestFlags.isOne(ABConfigManager.getInstance().getConfigValue("linkMicCloseState"))
                : checkMicState;
        LinkMicStatusInternalMgr.getInstance().setCurrentGameTarget(linkMicModel, iLinkMicStatusBridge, checkOpenMic, aClose, mediaType);
    }

    /**
     * 打开麦克风，未连麦时先发起邀请
     */
    public void openMic() {
        LinkMicStatusInternalMgr.getInstance().setGlobalLinkMicEnable(true);
        // A status constant of 0 takes the invite path instead of opening mic and speaker. The
        // global enable flag is set before the branch, whichever path is taken.
        if (LinkMicStatusInternalMgr.getInstance().mCurStatus.getStatusConst() == 0) {
            LinkMicStatusInternalMgr.getInstance().inviteMic();
        } else {
            LinkMicStatusInternalMgr.getInstance().openMicAndSpeaker();
        }
    }

    /**
     * 关闭麦克风，未连麦时先发起邀请
     */
    public void closeMic() {
        // Mirrors openMic with the flag false: at status 0 it also calls inviteMic rather than
        // closeMicAndSpeaker.
        LinkMicStatusInternalMgr.getInstance().setGlobalLinkMicEnable(false);
        if (LinkMicStatusInternalMgr.getInstance().mCurStatus.getStatusConst() == 0) {
            LinkMicStatusInternalMgr.getInstance().inviteMic();
        } else {
            LinkMicStatusInternalMgr.getInstance().closeMicAndSpeaker();
        }
    }

    public boolean getMyMicOpenStatus() {
        return LinkMicStatusInternalMgr.getInstance().getMicLightParams().myMic();
    }

    public boolean getFriendMicOpenStatus() {
        MyLog.v("PSGameUserInfoInternalMgr micStatus targetId is:" + targetId);
        // Uses the stored targetId, so the answer follows the last connect call, not the caller's
        // screen.
        return LinkMicStatusInternalMgr.getInstance().getMicLightParams().friendMic(targetId);
    }

    public int getMicLinkStatus() {
        return LinkMicStatusInternalMgr.getInstance().mCurStatus.getStatusConst();
    }

    /**
     * Removes the caller's bridge together with this manager's volume bridge and recorder. Unlike
     * releaseVolumeRecordIfExist, it also asks the engine to take the microphone again after
     * recording stops.
     */
    public void removeLinkMicStatusBridge(ILinkMicStatusBridge linkMicStatusBridge) {
        LinkMicStatusInternalMgr.getInstance().removeLinkStatusBridge(linkMicStatusBridge);
        if (mVolumeGameMicStatusBridge != null) {
            // 移除语音桥接
            LinkMicStatusInternalMgr.getInstance().removeLinkStatusBridge(mVolumeGameMicStatusBridge);
            mVolumeGameMicStatusBridge = null;
        }
        if (mSimpleAudio4VolumeRecorder != null) {
            mSimpleAudio4VolumeRecorder.stopRecord();
            // 停止录音后重新获取麦克风资源
            LinkMicStatusInternalMgr.getInstance().getLinkMicImpl().getMicResource();
            mSimpleAudio4VolumeRecorder = null;
        }
    }

    /**
     * 移除桥接，没有剩余桥接时结束连麦，结束后回调
     */
    public void close(ILinkMicStatusBridge iLinkMicStatusBridge, LinkMicStatusInternalMgr.IEndMicSuccCallback iEndMicSuccCallback) {
        // The bridge is removed before the list is checked, so destroy runs only when this was the
        // last bridge; a null list counts as empty.
        removeLinkMicStatusBridge(iLinkMicStatusBridge);
        if (LinkMicStatusInternalMgr.getInstance().getLinkMicStatusBridgeList() == null ||
                LinkMicStatusInternalMgr.getInstance().getLinkMicStatusBridgeList().size() == 0) {
            // The callback is handed to destroy; switchConnectMic's latch waits for it.
            LinkMicStatusInternalMgr.getInstance().destroy(iEndMicSuccCallback);
        }
    }

    /**
     * 移除桥接，没有剩余桥接时结束连麦
     */
    public void close(ILinkMicStatusBridge iLinkMicStatusBridge) {
        // Same removal and last-bridge rule as the callback overload, ending without notification.
        removeLinkMicStatusBridge(iLinkMicStatusBridge);
        if (LinkMicStatusInternalMgr.getInstance().getLinkMicStatusBridgeList() == null ||
                LinkMicStatusInternalMgr.getInstance().getLinkMicStatusBridgeList().size() == 0) {
            LinkMicStatusInternalMgr.getInstance().destroy();
        }
    }

    /**
     * Created lazily by getMicVolume and set back to null by removeLinkMicStatusBridge or
     * releaseVolumeRecordIfExist.
     */
    SimpleAudio4VolumeRecorder mSimpleAudio4VolumeRecorder;

    /**
     * Registered at most once by getMicVolume, and unregistered by either release method.
     */
    private ILinkMicStatusBridge mVolumeGameMicStatusBridge;


    /**
     * 释放音量录制
     */
    public void releaseVolumeRecordIfExist() {
        // Drops the bridge before stopping the recorder; no getMicResource call follows, unlike
        // removeLinkMicStatusBridge.
        if (mVolumeGameMicStatusBridge != null) {
            // 移除语音桥接
            LinkMicStatusInternalMgr.getInstance().removeLinkStatusBridge(mVolumeGameMicStatusBridge);
            mVolumeGameMicStatusBridge = null;
        }
        if (mSimpleAudio4VolumeRecorder != null) {
            mSimpleAudio4VolumeRecorder.stopRecord();
            mSimpleAudio4VolumeRecorder = null;
        }
    }

    public void pauseAllEffect() {
        // Effects are paused only while both mics are on and an engine exists.
        if (LinkMicStatusInternalMgr.getInstance().getMicLightParams().bothMic()) {
            AbsLiveSdk absLinkMic = LinkMicStatusInternalMgr.getInstance().getLinkMicImpl();
            if (absLinkMic != null) {
                absLinkMic.pauseAllEffect();
            }
        }
    }

    /**
     * 获取当前的连麦引擎
     *
     * @return 引擎类型，-1代表没有
     */
    public int getCurrentLinkMicEngineType() {
        // Returns -1 when no one has opened a mic or no engine exists; otherwise it returns the
        // engine's own type.
        if (LinkMicStatusInternalMgr.getInstance().getMicLightParams().hasNoOneOpenMic()) {
            return -1;
        }
        AbsLiveSdk absLinkMic = LinkMicStatusInternalMgr.getInstance().getLinkMicImpl();
        if (absLinkMic == null) {
            return -1;
        } else {
            return absLinkMic.getType();
        }
    }

    /**
     * 用于当前播放声音的引擎类型
     *
     * @return 引擎类型，-1代表没有
     */
    public int getPlaySoundEffectEngineType() {
        // Stricter than getCurrentLinkMicEngineType: if only my mic is on, that method can return
        // an engine type while this one returns -1.
        if (!LinkMicStatusInternalMgr.getInstance().getMicLightParams().bothMic()) {
            return -1;
        }
        return getCurrentLinkMicEngineType();
    }

    /**
     * 把音效混入连麦音频，可在非UI线程调用
     *
     * @param dir     音效文件路径
     * @param buyRate 混音比例
     * @return 返回true表示成功，false失败
     */
    public boolean playEffectSoundNoUiThread(final String dir, float buyRate) {
        // Both-mic state is checked again before each register, so a change during the file load
        // below is still seen.
        if (!LinkMicStatusInternalMgr.getInstance().getMicLightParams().bothMic()) {
            return false;
        }
        // Only paths ending in ".mp3" are accepted; any other path returns false.
        if (!dir.endsWith(".mp3")) {
            return false;
        }
        AbsLiveSdk absLinkMic = LinkMicStatusInternalMgr.getInstance().getLinkMicImpl();
        // The cache is keyed by the mp3 path. On a miss, a model is built from the mp3 and its wav
        // path and then cached.
        EffectSoundModel effectSoundModel = EffectSoundCacheInternaleMgr.get(dir);
        if (effectSoundModel != null) {
            if (LinkMicStatusInternalMgr.getInstance().getMicLightParams().bothMic()) {
                absLinkMic.registerAudioDataCallback(effectSoundModel, buyRate);
                return true;
            }
        } else {
            effectSoundModel = SoundEffectUtils.getEffectModel(dir, SoundEffectUtils.getWavFilePath(dir));
            if (effectSoundModel != null) {
                // The model is cached before the mic check, so it stays cached even if this call
                // then returns false.
                EffectSoundCacheInternaleMgr.put(effectSoundModel);
                if (LinkMicStatusInternalMgr.getInstance().getMicLightParams().bothMic()) {
                    absLinkMic.registerAudioDataCallback(effectSoundModel, buyRate);
                    return true;
                }
            }
        }
        // Reached when loading failed or both mics were no longer on at register time.
        return false;
    }

    /**
     * @return 麦克风音量
     */
    public float getMicVolume() {
        // The engine's volume is divided by 100, so 45 gives 0.45. The recorder's getVolume in the
        // other branch is returned without scaling.
        if (LinkMicStatusInternalMgr.getInstance().getMicLightParams().bothMic()) {
            float aReturn = (float) LinkMicStatusInternalMgr.getInstance().getLinkMicImpl().getMicVolume(MyAccountManager.getInstance().getUserId());
            return aReturn / 100;
        } else {
            if (mSimpleAudio4VolumeRecorder == null) {
                mSimpleAudio4VolumeRecorder = new SimpleAudio4VolumeRecorder();
            }
            if (mVolumeGameMicStatusBridge == null) {
                // Decides who holds the microphone: micEnabled true with targetId present and true
                // in the map stops local recording and gives the mic to the engine.
                mVolumeGameMicStatusBridge = new ILinkMicStatusBridge() {
                    @Override
                    public void onMicOpenStatusChange(boolean micEnabled, Map<Long, Boolean> micEnableMap) {
                        // 对方开麦时停止本地录音，改由连麦引擎占用麦克风
                        if (micEnabled && micEnableMap != null && micEnableMap.containsKey(targetId) && micEnableMap.get(targetId)) {
                            // 释放录音
                            if (mSimpleAudio4VolumeRecorder != null) {
                                mSimpleAudio4VolumeRecorder.stopRecord();
                            }
                            LinkMicStatusInternalMgr.getInstance().getLinkMicImpl().getMicResource();
                        } else {
                            // Every other change, including micEnabled false or targetId missing
                            // from the map, releases the engine's mic and records locally.
                            LinkMicStatusInternalMgr.getInstance().getLinkMicImpl().releaseMicResource();
                            if (mSimpleAudio4VolumeRecorder != null) {
                                mSimpleAudio4VolumeRecorder.startRecord();
                            }
                        }
                    }

                    @Override
                    public void onJoinRoomSuccess(String code) {

                    }

                    @Override
                    public void onMicInviteError(int errorCode, String errorTxt) {

                    }

                };
                // Stays registered across getMicVolume calls until one of the release methods
                // removes it.
                LinkMicStatusInternalMgr.getInstance().registerLinkStatusBridge(mVolumeGameMicStatusBridge);
            }
            // bothMic is read again after the bridge is set up; if it is now true, the recorder is
            // stopped and the engine volume, divided by 100, is used.
            if (!LinkMicStatusInternalMgr.getInstance().getMicLightParams().bothMic()) {
                // 启动录音
                mSimpleAudio4VolumeRecorder.startRecord();
                // startRecord runs on every poll in this state, before the recorder's volume is
                // read.
                return mSimpleAudio4VolumeRecorder.getVolume();
            } else {
                mSimpleAudio4VolumeRecorder.stopRecord();
                float aReturn = (float) LinkMicStatusInternalMgr.getInstance().getLinkMicImpl().getMicVolume(MyAccountManager.getInstance().getUserId());
                return aReturn / 100;
            }
        }
    }

    public void muteSpeaker() {
        LinkMicStatusInternalMgr.getInstance().closeSpeaker();
    }

    public void cancelMuteSpeaker() {
        LinkMicStatusInternalMgr.getInstance().openSpeaker();
    }

}
