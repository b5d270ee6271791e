package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 与連麦相关的轻量参数
 */
public class LinkMicLightParams {

    /**
     * 是否我的麦克风開啓
     */
    private boolean mMyMicEnable;

    /**
     * 朋友的麦克风是否開啓
     */
    private ConcurrentHashMap<Long, Boolean> mFriendMicEnable = new ConcurrentHashMap<Long, Boolean>(1);

    /**
     * Public and true by default, and reset puts it back to true.
     */
    public boolean mMySpeakerOn = true;// 默认我扬声器开启

    // 以下的参数仅仅用于在進入后台和来电话中时使用

    /**
     * 是否因为进入后台而关闭了麦克风
     */
    private boolean mCloseMicBackground;

    /**
     * 是否因为来电话而关闭了麦克风或者扬声器
     */
    private boolean mCloseMicPhone;

    /**
     * 来电话時，之前是否开着麦克风
     */
    private boolean mCloseMicPhoneMicEnable;

    /**
     * 来电话時，之前是否开着扬声器
     */
    private boolean mCloseMicPhoneSpeakerEnable;

    /**
     * 统计用，双方都开麦的時刻
     */
    private long mLinkMicConnectedStartTime;

    /**
     * 统计用，双方是否都开麦
     */
    private boolean mBothMicOn;

    /**
     * Package-private, so instances are created within this package.
     */
    LinkMicLightParams() {
    }

    //********************************************************************************
    //********************************************************************************
    //***************************设置连麦参数*******
    //********************************************************************************
    //********************************************************************************

    public void setMyMic(boolean micEnable) {
        mMyMicEnable = micEnable;
    }

    public void setFriendMic(long uid, boolean micEnable) {
        mFriendMicEnable.put(uid, micEnable);
    }

    public boolean myMic() {
        return mMyMicEnable;
    }

    public Map<Long, Boolean> getMyFriendMicEnable() {
        return mFriendMicEnable;
    }

    public boolean friendMic(long uid) {
        // A uid that was never set counts as mic off.
        return mFriendMicEnable.get(uid) != null && mFriendMicEnable.get(uid);
    }

    public boolean bothMic() {
        boolean othersMic = false;
        // Stops at the first friend whose mic is off. With no friends, othersMic stays false, so
        // the result is false even when my mic is on. For example, {1:true, 2:false} returns false
        // at uid 2.
        for (long uid : mFriendMicEnable.keySet()) {
            boolean micEnable = mFriendMicEnable.get(uid) != null && mFriendMicEnable.get(uid);
            othersMic = micEnable;
            if (!othersMic) {
                return false;
            }
        }
        return mMyMicEnable && othersMic;
    }

    public boolean hasNoOneOpenMic() {
        boolean othersMic = false;
        for (long uid : mFriendMicEnable.keySet()) {
            boolean micEnable = mFriendMicEnable.get(uid) != null && mFriendMicEnable.get(uid);
            othersMic = micEnable;
            if (!othersMic) {
                break;
            }
        }
        return !mMyMicEnable && !othersMic;
    }

    /**
     * Only the live mic and speaker state goes back to its defaults. The background, phone and
     * statistics fields keep their values.
     */
    public void reset() {
        mMyMicEnable = false;
        mMySpeakerOn = true;
        mFriendMicEnable.clear();
    }

    //********************************************************************************
    //********************************************************************************
    //*******************特殊状态下关闭打开麦克风*************************************
    //********************************************************************************
    //********************************************************************************

    public boolean checkCloseBackground() {
        // A true result means my mic was on and is now flagged as closed because of the
        // background.
        if (mMyMicEnable) {
            mCloseMicBackground = true;
            return true;
        }
        return false;
    }

    public boolean checkRestoreForeground() {
        // Restores only if the mic is still off and the background flag is set. Clearing the flag
        // makes a second call return false.
        if (!mMyMicEnable && mCloseMicBackground) {
            mCloseMicBackground = false;
            return true;
        }
        return false;
    }

    public boolean checkClosePhone() {
        // Saves the mic and speaker state from before the call so restore can reopen each through
        // isOpenMicBeforePhone and isOpenSpeakerBeforePhone. If both were already off, nothing is
        // saved.
        if (mMyMicEnable || mMySpeakerOn) {
            mCloseMicPhone = true;
            mCloseMicPhoneMicEnable = mMyMicEnable;
            mCloseMicPhoneSpeakerEnable = mMySpeakerOn;
            return true;
        }
        return false;
    }

    public boolean checkRestorePhone() {
        // Only mCloseMicPhone is cleared here, and the saved mic and speaker values stay as they
        // were.
        if (mCloseMicPhone && (mCloseMicPhoneMicEnable || mCloseMicPhoneSpeakerEnable)) {
            mCloseMicPhone = false;
            return true;
        }
        return false;
    }

    public boolean isClosingMicOrSpeakerInPhone() {
        return mCloseMicPhone;
    }

    public boolean isOpenMicBeforePhone() {
        return mCloseMicPhoneMicEnable;
    }

    public boolean isOpenSpeakerBeforePhone() {
        return mCloseMicPhoneSpeakerEnable;
    }

    public boolean isMySpeakerOn() {
        return mMySpeakerOn;
    }

    public void setMySpeakerOn(boolean on) {
        mMySpeakerOn = on;
    }

    //********************************************************************************
    //********************************************************************************
    //*******************统计*************************************
    //********************************************************************************
    //********************************************************************************

    public void processLinkMicPeriodStatistic(HashMap<String, String> eventMap) {
        boolean bothMic = bothMic();
        // Acts only when bothMic() changes. If the start was saved at 10,000 ms and the change to
        // false comes at 15,500 ms, it reports a duration of 5,500.
        if (mBothMicOn != bothMic) {
            mBothMicOn = bothMic;
            if (mBothMicOn) {
                // 两个麦克风都打开记录當前時间
                mLinkMicConnectedStartTime = System.currentTimeMillis();
                Statistics.onEvent("GAME_LINK_MIC_SUCCESS", eventMap);
            } else {
                // 统计双方都开麦的时长
                long duration = System.currentTimeMillis() - mLinkMicConnectedStartTime;
                // Durations under one second, or of a day (86,400,000 ms) or more, are dropped.
                // Because of this cap, the int cast below cannot overflow.
                if (duration >= 1000 && duration < 86400000L) {
                    eventMap.put("entrytime", String.valueOf(mLinkMicConnectedStartTime));
                    eventMap.put("duration", String.valueOf(duration));
                    // Reports type 1 when the background flag is still set, and that flag is
                    // cleared only by checkRestoreForeground.
                    eventMap.put("type", mCloseMicBackground ? "1" : "0");
                    Statistics.onEventValue("GAME_LINK_MIC_DURATION", eventMap, (int) duration);
                }
            }
        }
    }

    /**
     * Does the same as setMySpeakerOn.
     */
    public void setMySpeaker(boolean speakerOn) {
        mMySpeakerOn = speakerOn;
    }
}
