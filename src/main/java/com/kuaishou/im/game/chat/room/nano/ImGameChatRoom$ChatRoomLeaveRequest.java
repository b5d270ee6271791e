package com.kuaishou.im.game.chat.room.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Same wire layout as the get request: only roomId, field 1, as int64.
 */
public final class ImGameChatRoom$ChatRoomLeaveRequest extends
        MessageNano {
    private static volatile ImGameChatRoom$ChatRoomLeaveRequest[]
            _emptyArray;

    /**
     * Zero-length array shared by all callers, created lazily once under the common lock.
     */
    public static ImGameChatRoom$ChatRoomLeaveRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameChatRoom$ChatRoomLeaveRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public long roomId;

    public ImGameChatRoom$ChatRoomLeaveRequest() {
        clear();
    }

    public ImGameChatRoom$ChatRoomLeaveRequest clear() {
        roomId = 0L;
        // Resetting cachedSize to -1 forces the size to be recomputed after fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero roomId is omitted, so parsing yields 0 whether it was zero or absent.
        if (roomId != 0L) {
            output.writeInt64(1, roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, roomId);
        }
        return size;
    }

    @Override
    public ImGameChatRoom$ChatRoomLeaveRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips unrecognised fields; false signals an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8: field 1 with varint wire type. A repeated field 1 keeps the last value
                // read.
                case 8: {
                    roomId = input.readInt64();
                    break;
                }
            }
        }
    }

    public static ImGameChatRoom$ChatRoomLeaveRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameChatRoom$ChatRoomLeaveRequest(), data);
    }

    public static ImGameChatRoom$ChatRoomLeaveRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameChatRoom$ChatRoomLeaveRequest().mergeFrom(input);
    }
}
