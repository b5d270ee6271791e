package com.kuaishou.im.game.chat.room.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImGameChatRoom$ChatRoomGetRequest extends
        MessageNano {
    private static volatile ImGameChatRoom$ChatRoomGetRequest[]
            _emptyArray;

    /**
     * One shared zero-length array; volatile plus the lock ensure a single instance is published
     * to all threads.
     */
    public static ImGameChatRoom$ChatRoomGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameChatRoom$ChatRoomGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public long roomId;

    public ImGameChatRoom$ChatRoomGetRequest() {
        clear();
    }

    public ImGameChatRoom$ChatRoomGetRequest clear() {
        roomId = 0L;
        // -1 marks the cached size stale so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is never written, so a zero roomId and an absent one read back alike.
        if (roomId != 0L) {
            output.writeInt64(1, roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0L) {
            // Same condition as writeTo. Example: roomId 300 takes 1 tag byte plus 2 varint bytes;
            // any negative takes 11.
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, roomId);
        }
        return size;
    }

    @Override
    public ImGameChatRoom$ChatRoomGetRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped, not stored, so re-serialising drops them.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 shifted left 3 with varint wire type 0.
                case 8: {
                    roomId = input.readInt64();
                    break;
                }
            }
        }
    }

    public static ImGameChatRoom$ChatRoomGetRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameChatRoom$ChatRoomGetRequest(), data);
    }

    public static ImGameChatRoom$ChatRoomGetRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameChatRoom$ChatRoomGetRequest().mergeFrom(input);
    }
}
