/*
 * Singleton that tracks the chat room's voice state and passes mic, speaker and sound-effect
 * commands on to LinkMicStatusInternalMgr. For new Arya media engines it runs a three-state
 * machine: not in room, pulling the room's voice stream through its own KsLiveStreamPlayer, or on
 * mic through the internal manager. Other engines hand the target straight to the internal
 * manager. setTarget is the main entry and decides the state from the room, engine and stream
 * list. onLinkMicStatusChanged moves between pull and mic, and destroy tears down. Volume reads
 * and speak-change detection use whichever source the current state makes active.
 */
package com.kwai.sogame.subbus.linkmic.manager;

import android.os.Looper;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.subbus.game.data.MediaEngine;
import com.kwai.sogame.subbus.linkmic.LinkMicLogLevelControl;
import com.kwai.sogame.subbus.linkmic.bridge.ILinkMicStatusBridge;
import com.kwai.sogame.subbus.linkmic.data.EffectSoundModel;
import com.kwai.sogame.subbus.linkmic.event.MultiGameRoomQuitEvent;
import com.kwai.sogame.subbus.linkmic.mgr.EffectSoundCacheInternaleMgr;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLiveSdk;
import com.kwai.sogame.subbus.linkmic.mgr.stream.KsLiveStreamPlayer;
import com.kwai.sogame.subbus.linkmic.mgr.stream.KsLiveStreamUtils;
import com.kwai.sogame.subbus.linkmic.utils.SoundEffectUtils;

/**
 * 聊天室连麦状态管理
 */
public class ChatRoomLinkMicManager {
    private static final String TAG = "ChatRoomLinkMicManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile ChatRoomLinkMicManager sInstance;

    private ChatRoomLinkMicManager() {
        // Looper.prepare throws on a thread that already has a Looper, hence the check; the thread
        // that first calls getInstance is the one that gets prepared.
        if (Looper.myLooper() == null) {
            // 当前线程没有Looper时创建一个
            Looper.prepare();
        }
        streamPlayer = new KsLiveStreamPlayer();
    }

    public static ChatRoomLinkMicManager getInstance() {
        if (sInstance == null) {
            synchronized (ChatRoomLinkMicManager.class) {
                if (sInstance == null) {
                    sInstance = new ChatRoomLinkMicManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Status codes for the Arya-only state machine; curStatus changes only inside changeStatus.
     */
    private static final int STATUS_NOT_IN_ROOM = 0;
    private static final int STATUS_PULL_STREAM = 1;
    private static final int STATUS_ON_MIC = 2;
    private int curStatus = STATUS_NOT_IN_ROOM;

    private KsLiveStreamPlayer streamPlayer;
    /**
     * Stream list from the last setTarget that reset the target; it is compared with streamEquals
     * to detect a change, and startPullVoiceStream plays it.
     */
    private String[] currentStreamUrls;
    private ILinkMicStatusBridge linkMicStatusBridge = null;
    /**
     * Starts as empty rather than null so the equals check in setTarget works on the first call;
     * destroy(true) resets it to empty so the next setTarget always re-applies.
     */
    private String currentChatRoomId = "";
    // 当前是否开麦
    boolean currentOpenMic;
    private int currentMediaEngine;
    private String currentLinkmicId;

    /**
     * chatRoomId must be non-null because equals is called on it. A full reset happens only when
     * room id, engine or stream list differs, so a new linkmicId alone is ignored. Example: same
     * room, engine and URLs, local mic closed and remote isOpenMic true takes the else branch and
     * calls openMic.
     */
    public void setTarget(String chatRoomId, String linkmicId, ILinkMicStatusBridge linkMicStatusBridgeTemp,
                          int mediaEngine, boolean hasMicIn, boolean isOpenMic, String[] streamUrls) {
        if (!chatRoomId.equals(currentChatRoomId) || mediaEngine != currentMediaEngine || !KsLiveStreamUtils.streamEquals(currentStreamUrls, streamUrls)) {
            linkMicStatusBridge = linkMicStatusBridgeTemp;
            this.currentChatRoomId = chatRoomId;
            this.currentMediaEngine = mediaEngine;
            this.currentOpenMic = isOpenMic;
            this.currentLinkmicId = linkmicId;
            this.currentStreamUrls = streamUrls;
            // Arya: hasMicIn selects on mic, otherwise a non-empty stream list selects pull
            // stream; with neither, curStatus is left as it is.
            if (MediaEngine.isNewArya(mediaEngine)) {
                if (LogLevelControlManager.enableDebugLog(LinkMicLogLevelControl.getName())) {
                    StringBuilder builder = new StringBuilder();
                    if (this.currentStreamUrls != null && currentStreamUrls.length > 0) {
                        for (String url : this.currentStreamUrls) {
                            builder.append(url);
                            builder.append('\n');
                        }
                    }
                    MyLog.d(TAG, "Arya setTarget current open mic = " + currentOpenMic + "\n streamUrls = " + builder.toString() + "linkmicId = " + currentLinkmicId);
                }
                if (hasMicIn) {
                    // changeStatus ignores a move to the same status, so when already on mic the
                    // new target is sent directly. The speaker flag is true while no mic light
                    // params exist, otherwise the current speaker state.
                    if (curStatus == STATUS_ON_MIC) {
                        LinkMicStatusInternalMgr.getInstance().setCurrentChatRoomTarget(currentChatRoomId, linkMicStatusBridge, currentLinkmicId, currentMediaEngine, currentOpenMic, LinkMicStatusInternalMgr.getInstance().getMicLightParams() == null || LinkMicStatusInternalMgr.getInstance().isSpeakerOn());
                        if (currentOpenMic) {
                            LinkMicStatusInternalMgr.getInstance().setBroadcastVolumeEnable(true);
                        }
                    } else {
                        changeStatus(STATUS_ON_MIC);
                    }
                } else if (currentStreamUrls != null && currentStreamUrls.length > 0) {
                    // Likewise when already pulling: the player is stopped and restarted so it
                    // plays the new URLs.
                    if (curStatus == STATUS_PULL_STREAM) {
                        stopPullVoiceStream();
                        startPullVoiceStream();
                    } else {
                        changeStatus(STATUS_PULL_STREAM);
                    }
                }
            } else {
                // Non-Arya engines skip the state machine, so curStatus keeps its value.
                LinkMicStatusInternalMgr.getInstance().setCurrentChatRoomTarget(chatRoomId, linkMicStatusBridgeTemp, linkmicId, mediaEngine, isOpenMic, LinkMicStatusInternalMgr.getInstance().getMicLightParams() == null ? true : LinkMicStatusInternalMgr.getInstance().isSpeakerOn());
            }
            // Seeds lastSpeak from the current volume so the next calcSpeakStatus reports only a
            // real change from here.
            lastSpeak = getVolume(MyAccountManager.getInstance().getUserId()) > 0;
        } else if (isOpenMic != this.currentOpenMic) {
            if (LogLevelControlManager.enableDebugLog(LinkMicLogLevelControl.getName())) {
                MyLog.d(TAG, "local speaker do not corresponed with remote ---- local = " + currentOpenMic + "  remote = " + isOpenMic);
            }
            // While the internal manager reports it is closing the mic or speaker, the remote
            // state is not pushed back onto it.
            if (!LinkMicStatusInternalMgr.getInstance().isClosingMicOrSpeakerInPhone()) {
                if (isOpenMic) {
                    openMic();
                } else {
                    closeMic();
                }
            }
        }
        // Runs after both branches. The reset branch above has already stored the new bridge, so
        // registration here mostly happens on calls that keep the same room, engine and streams
        // but bring a different non-null bridge.
        if (linkMicStatusBridgeTemp != null && !linkMicStatusBridgeTemp.equals(linkMicStatusBridge)) {
            linkMicStatusBridge = linkMicStatusBridgeTemp;
            LinkMicStatusInternalMgr.getInstance().registerLinkStatusBridge(linkMicStatusBridgeTemp);
        }
    }

    /**
     * Only Arya engines react; for others this call does nothing.
     */
    public void onLinkMicStatusChanged(boolean isOnMic) {
        if (MediaEngine.isNewArya(currentMediaEngine)) {
            if (LogLevelControlManager.enableDebugLog(LinkMicLogLevelControl.getName())) {
                MyLog.d(TAG, "Arya onLinkMicStatusChanged isOnline = " + isOnMic);
            }
            if (isOnMic) {
                changeStatus(STATUS_ON_MIC);
            } else {
                changeStatus(STATUS_PULL_STREAM);
            }
        }
    }

    public void openMic() {
        // currentOpenMic changes only when the runnable passed here is run, not when openMic
        // returns.
        LinkMicStatusInternalMgr.getInstance().checkNeedReconnectWhenMultiGame(new Runnable() {
            @Override
            public void run() {
                currentOpenMic = true;
                LinkMicStatusInternalMgr.getInstance().setBroadcastVolumeEnable(true);
                LinkMicStatusInternalMgr.getInstance().openMic();
            }
        });
    }

    public void closeMic() {
        LinkMicStatusInternalMgr.getInstance().checkNeedReconnectWhenMultiGame(new Runnable() {
            @Override
            public void run() {
                currentOpenMic = false;
                LinkMicStatusInternalMgr.getInstance().setBroadcastVolumeEnable(false);
                LinkMicStatusInternalMgr.getInstance().closeMic();
            }
        });
    }

    /**
     * Unlike closeMic, it skips the multi-game reconnect check and leaves currentOpenMic
     * unchanged.
     */
    public void closeMicWithoutCheck() {
        LinkMicStatusInternalMgr.getInstance().setBroadcastVolumeEnable(false);
        LinkMicStatusInternalMgr.getInstance().closeMic();
    }

    public void muteSpeaker() {
        LinkMicStatusInternalMgr.getInstance().closeSpeaker();
    }

    public void cancelMuteSpeaker() {
        LinkMicStatusInternalMgr.getInstance().openSpeaker();
    }

    /**
     * 获取特定用户麦克风开启状态
     *
     * @param userId
     */
    public boolean getMicOpenStatus(long userId) {
        // isMe selects the local mic flag; any other id is looked up with friendMic.
        if (MyAccountManager.getInstance().isMe(userId)) {
            return LinkMicStatusInternalMgr.getInstance().getMicLightParams().myMic();
        } else {
            return LinkMicStatusInternalMgr.getInstance().getMicLightParams().friendMic(userId);
        }
    }

    public float getVolume(long userId) {
        // While an Arya room is only pulling the stream, levels come from the stream player; in
        // every other case they come from the internal manager.
        if (MediaEngine.isNewArya(currentMediaEngine) && curStatus == STATUS_PULL_STREAM) {
            return streamPlayer.getVolume(userId);
        } else {
            return LinkMicStatusInternalMgr.getInstance().getVolume(userId);
        }
    }

    /**
     * Return codes of calcSpeakStatus.
     */
    private static final int SPEAK_STATUS_NO_CHANGE = 0;
    private static final int SPEAK_STATUS_CHANGE_TO_SPEAK = 1;
    private static final int SPEAK_STATUS_CHANGE_TO_SILENCE = 2;
    private boolean lastSpeak;

    /**
     * Edge detection on the local user's volume. Example: lastSpeak false and volume 0.3 returns 1
     * and sets lastSpeak; another call at 0.3 returns 0; a call at 0 then returns 2 and clears it.
     */
    public int calcSpeakStatus() {
        boolean currentSpeak = getVolume(MyAccountManager.getInstance().getUserId()) > 0;
        if (currentSpeak) {
            if (lastSpeak) {
                return SPEAK_STATUS_NO_CHANGE;
            } else {
                lastSpeak = true;
                return SPEAK_STATUS_CHANGE_TO_SPEAK;
            }
        } else {
            if (!lastSpeak) {
                return SPEAK_STATUS_NO_CHANGE;
            } else {
                lastSpeak = false;
                return SPEAK_STATUS_CHANGE_TO_SILENCE;
            }
        }
    }

    public boolean playSound(String filePath) {
        // The music playing state is saved once per session, even if this sound is later rejected;
        // destroy clears the flag.
        if (!hasCheckPlaying) {
            hasCheckPlaying = true;
            SoundVolumeManager.savePlayingMusicState();
        }

        // 扬声器未开启时直接返回false
        if (!LinkMicStatusInternalMgr.getInstance().isSpeakerOn()) {
            return false;
        }
        // Only paths ending in .mp3 are accepted.
        if (!filePath.endsWith(".mp3")) {
            return false;
        }
        AbsLiveSdk linkMic = LinkMicStatusInternalMgr.getInstance().getLinkMicImpl();
        EffectSoundModel model = EffectSoundCacheInternaleMgr.get(filePath);
        if (model != null) {
            // The speaker is checked again right before the callback is registered; true means the
            // sound was handed to the engine.
            if (LinkMicStatusInternalMgr.getInstance().isSpeakerOn()) {
                linkMic.registerAudioDataCallback(model, SoundVolumeManager.getMusicVolumeRatio());
                return true;
            }
            return false;
        } else {
            // On a cache miss the model is built from the mp3 and its wav path.
            model = SoundEffectUtils.getEffectModel(filePath, SoundEffectUtils.getWavFilePath(filePath));
            if (model != null) {
                // The model is cached even when the speaker is off, so the next call for this path
                // hits the cache.
                EffectSoundCacheInternaleMgr.put(model);
                if (LinkMicStatusInternalMgr.getInstance().isSpeakerOn()) {
                    linkMic.registerAudioDataCallback(model, SoundVolumeManager.getMusicVolumeRatio());
                    return true;
                }
            }
            return false;
        }
    }

    private boolean hasCheckPlaying;

    /**
     * Always drops the bridge and resets the music-state flag. quitRoom also leaves the room and
     * clears room id, mic flag and engine, so the next setTarget sees a change.
     */
    public void destroy(final boolean quitRoom) {
        MyLog.d(TAG, "destroy with closeMic = " + quitRoom);
        LinkMicStatusInternalMgr.getInstance().removeLinkStatusBridge(linkMicStatusBridge);
        linkMicStatusBridge = null;
        if (quitRoom) {
            // The engine must be checked before currentMediaEngine is reset to 0 below.
            if (MediaEngine.isNewArya(currentMediaEngine)) {
                if (LogLevelControlManager.enableDebugLog(LinkMicLogLevelControl.getName())) {
                    MyLog.d(TAG, "Arya QuitRoom!");
                }
                changeStatus(STATUS_NOT_IN_ROOM);
            } else {
                destroyMic(true);
            }
            currentChatRoomId = "";
            currentOpenMic = false;
            currentMediaEngine = 0;
        }
        hasCheckPlaying = false;
    }

    private void destroyMic(final boolean quitRoom) {
        // Only on a room quit, after the mic has ended, is the quit event posted and the target
        // type reset to 0; moving from mic to pull stream passes false and skips both.
        LinkMicStatusInternalMgr.getInstance().destroy(new LinkMicStatusInternalMgr.IEndMicSuccCallback() {
            @Override
            public void onEndMic() {
                if (quitRoom) {
                    EventBusProxy.post(new MultiGameRoomQuitEvent());
                    LinkMicStatusInternalMgr.getInstance().setLinkMicTargetType(0);
                }
            }
        });
    }

    public int getCurrentLinkMicEngineType() {
        AbsLiveSdk linkMic = LinkMicStatusInternalMgr.getInstance().getLinkMicImpl();
        // -1 when no engine implementation exists.
        if (linkMic == null) {
            return -1;
        }
        return linkMic.getType();
    }

    public int getPlaySoundLinkMicEngineType() {
        // -1 when the speaker is off, so callers can treat it as no playback engine.
        if (!LinkMicStatusInternalMgr.getInstance().isSpeakerOn()) {
            return -1;
        }
        return getCurrentLinkMicEngineType();
    }

    private void startPullVoiceStream() {
        if (LogLevelControlManager.enableDebugLog(LinkMicLogLevelControl.getName())) {
            MyLog.d(TAG, "startPullVoiceStream");
        }
        // Plays currentStreamUrls, so setTarget must store the list before a status change starts
        // the stream.
        streamPlayer.play(currentStreamUrls);
    }

    private void stopPullVoiceStream() {
        if (LogLevelControlManager.enableDebugLog(LinkMicLogLevelControl.getName())) {
            MyLog.d(TAG, "stopPullVoiceStream");
        }
        streamPlayer.stop();
    }

    /**
     * Moving to the current status does nothing. The old status is read for teardown, and
     * curStatus is assigned only after the side effects. Example: on mic to pull stream disables
     * broadcast volume, ends the mic without a quit event, then starts the stream; moving from not
     * in room to pull stream only starts the stream.
     */
    private void changeStatus(int newStatus) {
        if (newStatus != curStatus) {
            if (LogLevelControlManager.enableDebugLog(LinkMicLogLevelControl.getName())) {
                MyLog.d(TAG, "chatroom linkmic status change from " + curStatus + " to " + newStatus);
            }
            switch (newStatus) {
                case STATUS_NOT_IN_ROOM:
                    if (curStatus == STATUS_PULL_STREAM) {
                        stopPullVoiceStream();
                    } else if (curStatus == STATUS_ON_MIC) {
                        LinkMicStatusInternalMgr.getInstance().setBroadcastVolumeEnable(false);
                        destroyMic(true);
                    }
                    break;
                case STATUS_PULL_STREAM:
                    if (curStatus == STATUS_ON_MIC) {
                        LinkMicStatusInternalMgr.getInstance().setBroadcastVolumeEnable(false);
                        destroyMic(false);
                    }
                    startPullVoiceStream();
                    break;
                case STATUS_ON_MIC:
                    if (curStatus == STATUS_PULL_STREAM) {
                        stopPullVoiceStream();
                    }
                    // Entering on mic re-sends the stored room, bridge, linkmic id, engine and mic
                    // flag; broadcast volume is enabled only when the mic is open.
                    LinkMicStatusInternalMgr.getInstance().setCurrentChatRoomTarget(currentChatRoomId, linkMicStatusBridge, currentLinkmicId, currentMediaEngine, currentOpenMic, LinkMicStatusInternalMgr.getInstance().getMicLightParams() == null || LinkMicStatusInternalMgr.getInstance().isSpeakerOn());
                    if (currentOpenMic) {
                        LinkMicStatusInternalMgr.getInstance().setBroadcastVolumeEnable(true);
                    }
                    break;
            }
            curStatus = newStatus;
        }
    }
}
