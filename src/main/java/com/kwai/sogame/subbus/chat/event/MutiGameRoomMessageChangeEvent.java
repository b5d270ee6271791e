/*
 * Pairs a string target with a list of multi game room messages. The public fields and the getters
 * return the same references, so a change made through either is seen by every holder of the
 * event.
 */
package com.kwai.sogame.subbus.chat.event;

import com.kwai.sogame.subbus.chat.data.MultiGameRoomMessage;

import java.util.List;

/**
 * 组队房间消息改变
 *
 *
 */
public class MutiGameRoomMessageChangeEvent {
    public String target;
    public List<MultiGameRoomMessage> guessMessageDataObjList;

    public MutiGameRoomMessageChangeEvent(String target, List<MultiGameRoomMessage> guessMessageDataObjList) {
        this.target = target;
        this.guessMessageDataObjList = guessMessageDataObjList;
    }

    public String getTarget() {
        return target;
    }

    public List<MultiGameRoomMessage> getGuessMessageDataObjList() {
        return guessMessageDataObjList;
    }
}
