/*
 * Forwards multi-player game voice rooms to LinkMicStatusInternalMgr. Mic toggles hand the real
 * open or close as a Runnable to checkNeedReconnectWhenMultiGame. endMic destroys the link; its
 * end callback posts MultiGameRoomQuitEvent and resets the target type to 0. playSound mixes
 * cached or freshly loaded mp3 effects into the engine at the music volume ratio, saving the
 * playing-music state once between endMic calls.
 */
package com.kwai.sogame.subbus.linkmic.manager;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.combus.SoundVolumeManager;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.subbus.linkmic.data.EffectSoundModel;
import com.kwai.sogame.subbus.linkmic.event.MultiGameRoomQuitEvent;
import com.kwai.sogame.subbus.linkmic.mgr.EffectSoundCacheInternaleMgr;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLiveSdk;
import com.kwai.sogame.subbus.linkmic.utils.SoundEffectUtils;

/**
 * 多人游戏连麦管理类
 */
public class MultiGameLinkMicManager {

    private static final String TAG = "MultiGameLinkMicManager";

    private static volatile MultiGameLinkMicManager sInstance;

    public static MultiGameLinkMicManager getInstance() {
        if (sInstance == null) {
            synchronized (MultiGameLinkMicManager.class) {
                if (sInstance == null) {
                    sInstance = new MultiGameLinkMicManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Set to true by the first playSound and cleared by endMic, so each session saves the
     * playing-music state once.
     */
    private boolean mHasCheckPlayingMusic = false;

    private MultiGameLinkMicManager() {
    }

    /**
     * 打开麦克风
     */
    public void openMic() {
        // Whether and when the open actually runs is left to checkNeedReconnectWhenMultiGame.
        LinkMicStatusInternalMgr.getInstance().checkNeedReconnectWhenMultiGame(new Runnable() {
            @Override
            public void run() {
                LinkMicStatusInternalMgr.getInstance().openMic();
            }
        });
    }

    /**
     * 关闭麦克风
     */
    public void closeMic() {
        LinkMicStatusInternalMgr.getInstance().checkNeedReconnectWhenMultiGame(new Runnable() {
            @Override
            public void run() {
                LinkMicStatusInternalMgr.getInstance().closeMic();
            }
        });
    }

    /**
     * 设置 当前用户id和其他人Id
     */
    public void setTarget(String curTarget, String otherTarget, int mediaType) {
        LinkMicStatusInternalMgr.getInstance().setCurrentMultiGameTarget(curTarget, otherTarget, mediaType);
    }

    public boolean getMicOpenStatus(long target) {
        // My own id reads my mic flag; any other id is looked up among friends.
        if (MyAccountManager.getInstance().isMe(target)) {
            return LinkMicStatusInternalMgr.getInstance().getMicLightParams().myMic();
        } else {
            return LinkMicStatusInternalMgr.getInstance().getMicLightParams().friendMic(target);
        }
    }

    /**
     * 结束联机
     */
    public void endMic() {
        // The room-quit event is posted first, and then the target type is reset to 0, once the
        // link has ended.
        LinkMicStatusInternalMgr.getInstance().destroy(new LinkMicStatusInternalMgr.IEndMicSuccCallback() {
            @Override
            public void onEndMic() {
                EventBusProxy.post(new MultiGameRoomQuitEvent());
                LinkMicStatusInternalMgr.getInstance().setLinkMicTargetType(0);
            }
        });
        // Cleared right away rather than in the callback, so a playSound made before the link ends
        // saves the state again.
        mHasCheckPlayingMusic = false;
    }

    /**
     * 把音效混入连麦音频
     *
     * @param dir 音效文件路径
     * @return 返回true表示成功，false失败
     */
    public boolean playSound(String dir) {
        // The state is saved before the extension check, so even a rejected non-mp3 call sets the
        // flag.
        if (!mHasCheckPlayingMusic) {
            mHasCheckPlayingMusic = true;
            SoundVolumeManager.savePlayingMusicState();
        }
        if (!dir.endsWith(".mp3")) {
            return false;
        }
        AbsLiveSdk absLinkMic = LinkMicStatusInternalMgr.getInstance().getLinkMicImpl();
        EffectSoundModel effectSoundModel = EffectSoundCacheInternaleMgr.get(dir);
        if (effectSoundModel != null) {
            // There is no both-mic check here, unlike the one-to-one game manager; the mix ratio
            // comes from the music volume.
            absLinkMic.registerAudioDataCallback(effectSoundModel, SoundVolumeManager.getMusicVolumeRatio());
            return true;
        } else {
            effectSoundModel = SoundEffectUtils.getEffectModel(dir, SoundEffectUtils.getWavFilePath(dir));
            if (effectSoundModel != null) {
                EffectSoundCacheInternaleMgr.put(effectSoundModel);
                absLinkMic.registerAudioDataCallback(effectSoundModel, SoundVolumeManager.getMusicVolumeRatio());
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前的连麦引擎
     *
     * @return 引擎类型，-1代表没有
     */
    public int getCurrentLinkMicEngineType() {
        // Returns -1 for a null status or a missing engine; it does not require any mic to be
        // open.
        if (LinkMicStatusInternalMgr.getInstance().mCurStatus == null) {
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
     * Returns exactly what getCurrentLinkMicEngineType returns.
     */
    public int getPlaySoundMediaEngine() {
        return getCurrentLinkMicEngineType();
    }

}
