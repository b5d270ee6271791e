/*
 * Holds one chat message as passed to a game: the sender id, server and client sequence numbers,
 * the message type, the sender's account type, gender, avatar and nickname, and the text. There is
 * no constructor with arguments, so an instance starts with zeros and nulls and is filled one
 * field at a time through the setters. Every field also has a plain getter.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GameMsgSlice {
    /**
     * The sender is a numeric id held as a long, while several other parameter classes here use
     * string ids.
     */
    @SerializedName("sender")
    private long sender;
    @SerializedName("seq")
    private long seq; // 消息序列号
    @SerializedName("clientSeq")
    private long clientSeq; // 消息客户端序列号
    /**
     * msgType, accountType and gender are raw ints, and no allowed values are defined in this
     * class.
     */
    @SerializedName("msgType")
    private int msgType;
    @SerializedName("accountType")
    private int accountType;  // accountType
    @SerializedName("gender")
    private int gender; // 性别
    @SerializedName("icon")
    private String icon;  //  头像
    @SerializedName("name")
    private String name;  //  昵称
    @SerializedName("text")
    private String text;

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
