package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImMessageNotice$RichTextNoticeMessage;

import java.io.IOException;

/**
 * Chat room message: msgType (field 1, int32), text (field 2, string) and an optional richText
 * submessage (field 3).
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomMsg extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomMsg[] _emptyArray;
    public int msgType;
    public ImMessageNotice$RichTextNoticeMessage richText;
    public String text;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomMsg() {
        clear();
    }

    /**
     * A null richText means absent. The other fields reset to defaults that writeTo leaves out.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomMsg clear() {
        this.msgType = 0;
        this.text = "";
        this.richText = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int msgType = this.msgType;
        if (msgType != 0) {
            output.writeInt32(1, msgType);
        }
        // Empty text is not written and reads back as empty.
        if (!this.text.equals("")) {
            output.writeString(2, this.text);
        }
        ImMessageNotice$RichTextNoticeMessage richTextMessage = this.richText;
        // A non-null richText is written even when all its own fields hold defaults, so an empty
        // submessage still reads back as present.
        if (richTextMessage != null) {
            output.writeMessage(3, richTextMessage);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int msgType = this.msgType;
        if (msgType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, msgType);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        }
        ImMessageNotice$RichTextNoticeMessage richTextMessage = this.richText;
        if (richTextMessage != null) {
            // This mirrors writeTo. The submessage size includes its length prefix and tag.
            return size + CodedOutputByteBufferNano.computeMessageSize(3, richTextMessage);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 as a varint. Tag 18 is field 2 and tag 26 is field 3, both
                // length-delimited.
                if (tag == 8) {
                    this.msgType = input.readInt32();
                } else if (tag == 18) {
                    this.text = input.readString();
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // A repeated field 3 merges into the existing submessage instead of replacing
                    // it. The scalar fields just keep the last value read.
                    if (this.richText == null) {
                        this.richText = new ImMessageNotice$RichTextNoticeMessage();
                    }
                    input.readMessage(this.richText);
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomMsg(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomMsg().mergeFrom(input);
    }
}
