/*
 * Receives network packets for three draw-guess push commands, parses each payload as the matching
 * protobuf message on a dedicated handler thread, and posts the parsed result as an event on the
 * event bus. accepts filters by command string. onPacket only queues a PacketDispatchTask, which
 * switches on the same strings and calls back into the handle methods here. A separate state and
 * round id pair tracks game progress: reset sets state 0, activate sets it to 1, and
 * setStateAndRound reports whether anything changed.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.subbus.multigame.drawgame.push.DrawPushInfo;
import com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo;
import com.kwai.sogame.subbus.multigame.drawgame.push.UserInfoPushInfo;

public class DrawGuessManager implements PacketDataHandler {

    private int state;
    long roundId;
    /**
     * Worker thread on which accepted packets are parsed, so protobuf decoding runs off the thread
     * that delivered the packet.
     */
    private ThreadHandler clogicHandler;

    public DrawGuessManager() {
        clogicHandler = new ThreadHandler("DrawGuessManager");
    }

    public void reset(){
        Logger.i("DrawGuessManager","init");

        state = 0;
    }

    public void activate(){
        state = 1;
    }

    /**
     * Returns false and leaves both fields unchanged when both already match. For example, calling
     * it with (1, 42) twice in a row returns true and then false, which lets callers skip a
     * repeated update.
     */
    public boolean setStateAndRound(int state,long roundId){
        if (this.state==state&&this.roundId==roundId){
            return false;
        }
        this.state=state;
        this.roundId=roundId;
        return true;
    }
    public int getState() {
        return state;
    }

    @Override
    public void onPacket(PacketData packetData) {
        if (packetData == null) {
            return;
        }
        Logger.i("DrawGuessManager", " processPacketData Command = " + packetData.getCommand());
        clogicHandler.post(new PacketDispatchTask(this,packetData));
    }

    @Override
    public boolean accepts(PacketData packetData) {
        // Null packets and empty commands are rejected before the switch, because switching on a
        // null string would throw.
        if (packetData != null && !TextUtils.isEmpty(packetData.getCommand())) {
            switch (packetData.getCommand()) {
                case "Push.DrawGuess.Draw":
                case "Push.DrawGuess.Gift":
                case "Push.DrawGuess.UserInfo":
                    return true;
            }
        }
        return false;
    }

    final void handleDrawPush(PacketData packetData) {
        try {
            // A malformed payload raises InvalidProtocolBufferNanoException. That exception is
            // logged, the packet is dropped, and no event is posted; the gift and user-info
            // handlers below follow the same pattern.
            ImGameDrawGuess.DrawPush drawPush = ImGameDrawGuess.DrawPush.parseFrom(packetData.getPayload());
            if (drawPush != null) {
                EventBusUtils.post(new DrawPushInfo(drawPush));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.e("DrawGuessManager", "Push.DrawGuess.Draw parse error ");
        }
    }

    final void handleGiftPush(PacketData packetData) {
        try {
            ImGameDrawGuess.GiftPush giftPush = ImGameDrawGuess.GiftPush.parseFrom(packetData.getPayload());
            if (giftPush != null) {
                EventBusUtils.post(new GiftPushInfo(giftPush));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.e("DrawGuessManager", "Push.DrawGuess.Gift parse error ");
        }
    }

    final void handleUserInfoPush(PacketData packetData) {
        try {
            ImGameDrawGuess.UserInfoPush userInfoPush = ImGameDrawGuess.UserInfoPush.parseFrom(packetData.getPayload());
            if (userInfoPush != null) {
                EventBusUtils.post(new UserInfoPushInfo(userInfoPush));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.e("DrawGuessManager", "Push.DrawGuess.UserInfo parse error ");
        }
    }

}
