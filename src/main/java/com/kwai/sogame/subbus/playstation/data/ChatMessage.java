/*
 * Holds one chat message: its text and integer type, the sender's id, name, icon, gender and
 * account type, and two sequence numbers, seq and clientSeq. Each field maps to the JSON key in
 * its annotation and has a plain getter and setter pair. No method checks or links the values, so
 * callers fill in whatever combination they need and the rest stay at 0 or null.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ChatMessage {

    @SerializedName("accountType")
    private int accountType;

    @SerializedName("clientSeq")
    private long clientSeq;

    @SerializedName("icon")
    private String icon;

    /**
     * Kept apart from clientSeq; both are plain longs that read 0 until a setter or Gson assigns
     * them.
     */
    @SerializedName("seq")
    private long seq;

    @SerializedName("sender")
    private long sender;

    /**
     * text, name and icon stay null until set, and Gson leaves null fields out of its output by
     * default.
     */
    @SerializedName("text")
    private String text;

    @SerializedName("name")
    private String name;

    @SerializedName("gender")
    private int gender;

    @SerializedName("msgType")
    private int msgType;

    public void setSender(long sender) {
        this.sender = sender;
    }

    public long getSender() {
        return sender;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getSeq() {
        return seq;
    }

    public void setClientSeq(long clientSeq) {
        this.clientSeq = clientSeq;
    }

    public long getClientSeq() {
        return clientSeq;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
