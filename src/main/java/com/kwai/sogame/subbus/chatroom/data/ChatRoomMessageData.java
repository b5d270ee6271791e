package com.kwai.sogame.subbus.chatroom.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.subbus.chat.data.MessageContent;
import com.kwai.sogame.subbus.chat.data.RichTextData;

/**
 * The content of a chat room system message (message type 18): a local type (see
 * ChatRoomMsgTypeEnum), its text and optional rich text marks on that text.
 */
public class ChatRoomMessageData implements MessageContent {

    private int type;
    private String text;
    private RichTextData richText;

    public ChatRoomMessageData(int type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * A chat room message of content type 18 as the server sends it.
     */
    public ChatRoomMessageData(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg pb) {
        if (pb != null) {
            this.type = pb.msgType;
            this.text = pb.text;
            if (pb.richText != null) {
                this.richText = new RichTextData(pb.richText);
            }
        }
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public RichTextData getRichText() {
        return richText;
    }

    /**
     * Encodes the message as the server's chat room message.
     */
    @Override
    public byte[] toBytes() {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg pb = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg();
        pb.msgType = type;
        pb.text = text != null ? text : "";
        if (richText != null) {
            pb.richText = richText.toProtoMessage();
        }
        return MessageNano.toByteArray(pb);
    }
}
