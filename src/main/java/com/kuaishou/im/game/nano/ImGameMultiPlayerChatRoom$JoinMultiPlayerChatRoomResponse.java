package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Join response carrying the room detail as nested field 1. Null means absent, and nothing is
 * written for it.
 */
public final class ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomResponse[] _emptyArray;
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail chatRoomDetail;

    public static ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomResponse() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomResponse clear() {
        // Null rather than an empty instance, so writeTo and computeSerializedSize can leave field
        // 1 out entirely.
        this.chatRoomDetail = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Read into a local so the null check and the write use the same reference.
        ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail detail = this.chatRoomDetail;
        if (detail != null) {
            output.writeMessage(1, detail);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail detail = this.chatRoomDetail;
        if (detail != null) {
            // The nested size adds the tag byte and a varint length prefix to the detail's own
            // size. The condition must match writeTo exactly.
            return size + CodedOutputByteBufferNano.computeMessageSize(1, detail);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted, so parsing ends normally.
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // An existing detail is reused rather than replaced. If field 1 arrives more than
                // once, each occurrence is merged into the same object.
                if (this.chatRoomDetail == null) {
                    this.chatRoomDetail = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail();
                }
                input.readMessage(this.chatRoomDetail);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomResponse().mergeFrom(input);
    }
}
