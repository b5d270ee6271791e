package com.kwai.sogame.subbus.liveanswer.data;

/**
 * One barrage line of a live quiz room: who sent it and what it says.
 */
public class BarrageMessage {

    private String senderName;

    private String text;

    public BarrageMessage(String senderName, String text) {
        this.senderName = senderName;
        this.text = text;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getText() {
        return text;
    }
}
