package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Paging request with offset as field 1 (int64) and count as field 2 (int32).
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListRequest[] _emptyArray;
    public int count;
    public long offset;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListRequest() {
        clear();
    }

    /**
     * Zero is the default for both fields. cachedSize -1 forces the size to be recomputed.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListRequest clear() {
        this.offset = 0;
        this.count = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending number and zero values are left out, so offset 0 with
        // count 0 serializes to no bytes.
        long offset = this.offset;
        if (offset != 0) {
            output.writeInt64(1, offset);
        }
        int count = this.count;
        if (count != 0) {
            // writeInt32 sign-extends, so a negative count takes ten varint bytes.
            output.writeInt32(2, count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long offset = this.offset;
        // This mirrors writeTo. An offset of 300 costs 1 tag byte plus 2 varint bytes, 3 in all.
        if (offset != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, offset);
        }
        int count = this.count;
        if (count != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, count);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 and tag 16 is field 2, both varints. If a field appears twice,
                // the last value read wins.
                if (tag == 8) {
                    this.offset = input.readInt64();
                } else if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.count = input.readInt32();
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListRequest().mergeFrom(input);
    }
}
