/*
 * Carries one chat-room message body (a type, plain text and an optional rich notice) and converts
 * it from and to the nano protobuf message. toByte serializes that protobuf form to bytes.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.subbus.chat.data.IMessageContentData;
import com.kwai.sogame.subbus.chat.data.RichNoticeData;

public class MultiPlayerChatRoomMsg implements IMessageContentData {
    private int msgType;
    private String text;
    private RichNoticeData richNoticeData;

    public MultiPlayerChatRoomMsg(int msgType, String text) {
        this.msgType = msgType;
        this.text = text;
    }

    /**
     * A null proto leaves msgType 0 and text null. Rich notice data is built only when the proto
     * carries rich text.
     */
    public MultiPlayerChatRoomMsg(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg multiPlayerChatRoomMsg) {
        if (multiPlayerChatRoomMsg != null) {
            this.msgType = multiPlayerChatRoomMsg.msgType;
            this.text = multiPlayerChatRoomMsg.text;
            if (multiPlayerChatRoomMsg.richText != null) {
                richNoticeData = new RichNoticeData(multiPlayerChatRoomMsg.richText);
            }
        }
    }

    public int getMsgType() {
        return msgType;
    }

    public String getText() {
        return text;
    }

    public void setRichNoticeData(RichNoticeData richNoticeData) {
        this.richNoticeData = richNoticeData;
    }

    public RichNoticeData getRichNoticeData() {
        return richNoticeData;
    }

    /**
     * Builds a fresh proto on each call. richText stays unset when there is no rich notice, so
     * such a message converts back with richNoticeData null.
     */
    public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg toChatRoomMessage() {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg result = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg();
        result.msgType = msgType;
        result.text = text;
        if (richNoticeData != null) {
            result.richText = richNoticeData.toRichTextNoticeMsg();
        }
        return result;
    }

    @Override
    public byte[] toByte() {
        return MessageNano.toByteArray(this.toChatRoomMessage());
    }

}
