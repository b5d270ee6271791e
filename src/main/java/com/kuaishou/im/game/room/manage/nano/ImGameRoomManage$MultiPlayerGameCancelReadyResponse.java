package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with no fields, so it serializes to zero bytes and parsing only skips incoming fields.
 */
public final class ImGameRoomManage$MultiPlayerGameCancelReadyResponse extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameCancelReadyResponse[] _emptyArray;

    /**
     * Lazily creates one shared zero-length array. The volatile double-checked read lets callers
     * see it fully set.
     */
    public static ImGameRoomManage$MultiPlayerGameCancelReadyResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameCancelReadyResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameCancelReadyResponse() {
        clear();
    }

    public ImGameRoomManage$MultiPlayerGameCancelReadyResponse clear() {
        // -1 means the size has not been computed yet.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameCancelReadyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each field is unknown here and skipped. A false result means an end-group tag, which
            // ends the message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameCancelReadyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameCancelReadyResponse(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameCancelReadyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameRoomManage$MultiPlayerGameCancelReadyResponse().mergeFrom(input);
    }
}
