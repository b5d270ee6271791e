package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with no fields. It serializes to zero bytes, and parsing only skips whatever fields
 * arrive.
 */
public final class ImGameRoomManage$MultiPlayerGameCancelMatchResponse extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameCancelMatchResponse[] _emptyArray;

    /**
     * One shared zero-length array, built once under the library lock. The volatile field lets the
     * unlocked first check see it fully set.
     */
    public static ImGameRoomManage$MultiPlayerGameCancelMatchResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameCancelMatchResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameCancelMatchResponse() {
        clear();
    }

    public ImGameRoomManage$MultiPlayerGameCancelMatchResponse clear() {
        // -1 means the serialized size has not been computed yet.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameCancelMatchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Every field is unknown to this message and is skipped. A false result means an
            // end-group tag, which ends parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameCancelMatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameCancelMatchResponse(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameCancelMatchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameRoomManage$MultiPlayerGameCancelMatchResponse().mergeFrom(input);
    }
}
