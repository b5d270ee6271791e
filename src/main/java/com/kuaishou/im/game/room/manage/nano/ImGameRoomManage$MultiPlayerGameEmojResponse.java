package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with no fields. It serializes to zero bytes, and parsing skips all input fields.
 */
public final class ImGameRoomManage$MultiPlayerGameEmojResponse extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameEmojResponse[] _emptyArray;

    /**
     * Builds one zero-length array on first use. The volatile double-checked read means callers
     * see it fully built.
     */
    public static ImGameRoomManage$MultiPlayerGameEmojResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameEmojResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameEmojResponse() {
        clear();
    }

    public ImGameRoomManage$MultiPlayerGameEmojResponse clear() {
        // -1 means the serialized size is not cached.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameEmojResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Every tag is unknown here and is skipped. A false result means an end-group tag,
            // which ends parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameEmojResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameEmojResponse(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameEmojResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameRoomManage$MultiPlayerGameEmojResponse().mergeFrom(input);
    }
}
