/*
 * Receives WhoSpy game pushes and turns each into an event on the event bus, while also holding a
 * simple started/not-started flag. onPacket posts each non-null packet as a WhoSpyPacketTask to a
 * ThreadHandler, and the task calls back into one of the three handle methods. Each handler parses
 * the payload as the matching protobuf push, wraps it in RoomInfo, GameInfo2 or WordInfo, and
 * posts that object.
 */
package com.kwai.sogame.subbus.multigame.whospy;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyUserInfo;
import com.kwai.sogame.subbus.multigame.whospy.model.GameInfo2;
import com.kwai.sogame.subbus.multigame.whospy.model.RoomInfo;
import com.kwai.sogame.subbus.multigame.whospy.model.WordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 谁是卧底管理类
 */
public class WhoSpyManager implements PacketDataHandler {

    /**
     * This field is named logger but is a ThreadHandler used only to run packet tasks.
     */
    private ThreadHandler logger = new ThreadHandler("WhoSpyManager");

    //未开始状态
    public static final int STATE_DEFAULT = 0;

    //已开始状态
    public static final int STATE_START = 1;

    /**
     * The field starts at 0, which equals STATE_DEFAULT, until init or a setter changes it.
     */
    private int state;

    public WhoSpyManager() {
    }
    /**
     * 入口
     * @param packetData
     */
    @Override
    public void onPacket(final PacketData packetData) {
        // Null packets are dropped here, before the log line reads getCommand.
        if (packetData == null){
            return;
        }
        Logger.info("WhoSpyManager", " processPacketData Command = " + packetData.getCommand());
        logger.post(new WhoSpyPacketTask(this,packetData));
    }

    @Override
    public boolean accepts(PacketData packetData) {
        // Returns true only for a non-empty command equal to one of the three push names; anything
        // else, including a null packet, is refused.
        if (packetData != null && !TextUtils.isEmpty(packetData.getCommand())) {
            switch (packetData.getCommand()) {
                case "Push.WhoSpy.Describe":
                case "Push.WhoSpy.Vote":
                case "Push.WhoSpy.Guess":
                    return true;
            }
        }
        return false;
    }

    //描述推送
    final void handleDescribePush(PacketData packetData) {
        // A missing payload ends the call with no event posted.
        if (packetData == null || packetData.getPayload() == null) {
            return;
        }
        ImGameWhoSpy.WhoSpyDescribePush describePush;
        try {
            describePush = ImGameWhoSpy.WhoSpyDescribePush.parseFrom(packetData.getPayload());
            // Players keep the order of the push's userInfo array; an empty array still posts a
            // RoomInfo with an empty list.
            List<WhoSpyUserInfo> players = new ArrayList<>(describePush.userInfo.length);
            for (ImGameWhoSpy.WhoSpyUserInfo userInfo : describePush.userInfo) {
                players.add(new WhoSpyUserInfo(userInfo));
            }
            EventBusUtils.post(new RoomInfo(describePush.roomId, players, describePush.serverTimeNow));
        } catch (InvalidProtocolBufferNanoException e) {
            // A malformed payload is logged and swallowed, so subscribers receive nothing for that
            // push.
            Logger.error(e);
        }
    }

    //投票推送
     final void handleVotePush(PacketData packetData) {
        if (packetData == null || packetData.getPayload() == null) {
            return;
        }
        ImGameWhoSpy.WhoSpyVotePush votePush;
        try {
            votePush = ImGameWhoSpy.WhoSpyVotePush.parseFrom(packetData.getPayload());
            List<WhoSpyUserInfo> players = new ArrayList<>(votePush.userInfo.length);
            for (ImGameWhoSpy.WhoSpyUserInfo userInfo : votePush.userInfo) {
                players.add(new WhoSpyUserInfo(userInfo));
            }
            // Vote pushes carry the same fields as describe pushes but are posted as GameInfo2, so
            // subscribers tell the two apart by event type.
            EventBusUtils.post(new GameInfo2(votePush.roomId, players,
                    votePush.serverTimeNow));
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error(e);
        }
    }

    //猜词推送
     final void handleGuessPush(PacketData packetData) {
        if (packetData == null || packetData.getPayload() == null) {
            return;
        }
        ImGameWhoSpy.WhoSpyGuessPush guessPush;
        try {
            guessPush = ImGameWhoSpy.WhoSpyGuessPush.parseFrom(packetData.getPayload());
            // Guess pushes carry no player list; only the room id, the word and the right flag are
            // forwarded.
            EventBusUtils.post(new WordInfo(guessPush.roomId, guessPush.word, guessPush.right));
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error(e);
        }
    }


    public void init() {
        Logger.info("WhoSpyManager", "init");
        state = STATE_DEFAULT;
    }

    /**
     * Stores any int without a range check. Returns false and changes nothing when the state is
     * already that value, so callers can tell whether it changed.
     */
    public boolean setState(int state) {
        if (this.state == state) {
            return false;
        }
        this.state = state;
        return true;
    }

    public int getState(){
        return state;
    }

    /**
     * Unlike setState, this writes STATE_START unconditionally and does not report whether the
     * state changed.
     */
    public void markStarted(){
        state = STATE_START;
    }
}
