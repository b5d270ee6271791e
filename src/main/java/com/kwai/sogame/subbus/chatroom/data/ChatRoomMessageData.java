package com.kwai.sogame.subbus.chatroom.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImMessageNotice;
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

    public ChatRoomMessageData(int type, ImMessageNotice.NoticeMessage pb) {
        this.type = type;
        if (pb != null) {
            this.text = pb.msg;
            if (pb.richTextNotice != null) {
                this.richText = new RichTextData(pb.richTextNotice);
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

    @Override
    public byte[] toBytes() {
        ImMessageNotice.NoticeMessage pb = new ImMessageNotice.NoticeMessage();
        pb.msg = text != null ? text : "";
        return MessageNano.toByteArray(pb);
    }
}
