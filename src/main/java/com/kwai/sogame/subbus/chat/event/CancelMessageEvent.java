/*
 * Carries a list of cancelled-message data. The constructor replaces the initial empty list with
 * its argument, so a null argument leaves the field null.
 */
package com.kwai.sogame.subbus.chat.event;

import com.kwai.sogame.subbus.chat.data.CancelMessageData;

import java.util.ArrayList;
import java.util.List;

public class CancelMessageEvent {
    public List<CancelMessageData> cancelMsgList = new ArrayList<>();

    public CancelMessageEvent(List<CancelMessageData> cancelMsgList) {
        this.cancelMsgList = cancelMsgList;
    }
}
