package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply carrying only the room detail. A null roomDetail writes nothing, so an empty message
 * parses back with roomDetail null.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptResponse[] _emptyArray;
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail roomDetail;

    /**
     * Same lazy shared empty array as the other messages. The outer check avoids taking the lock
     * once the array exists.
     */
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptResponse() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptResponse clear() {
        this.roomDetail = null;
        // Reset so the next size query recomputes instead of reusing a stale cached size.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomDetail != null) {
            output.writeMessage(1, this.roomDetail);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomDetail != null) {
            // The size is the tag byte plus the length varint plus the nested size, matching what
            // writeMessage emits.
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.roomDetail);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10 is field 1 with wire type 2: (1 << 3) | 2.
            if (tag == 10) {
                // Merging into an existing roomDetail means two field 1 entries combine rather
                // than the second replacing the first.
                if (this.roomDetail == null) {
                    this.roomDetail = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail();
                }
                input.readMessage(this.roomDetail);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptResponse().mergeFrom(input);
    }
}
