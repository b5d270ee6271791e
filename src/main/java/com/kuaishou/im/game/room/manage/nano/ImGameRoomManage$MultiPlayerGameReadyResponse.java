package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Empty message: nothing is written, and parsing skips every field until the input ends.
 */
public final class ImGameRoomManage$MultiPlayerGameReadyResponse extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameReadyResponse[] _emptyArray;

    public static ImGameRoomManage$MultiPlayerGameReadyResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameReadyResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameReadyResponse() {
        clear();
    }

    /**
     * The cached size is the only state to reset; -1 means not yet computed.
     */
    public ImGameRoomManage$MultiPlayerGameReadyResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameReadyResponse mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Parsing stops at an end-group tag rather than skipping further.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameReadyResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameReadyResponse(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameReadyResponse parseFrom(
            CodedInputByteBufferNano input) {
        return new ImGameRoomManage$MultiPlayerGameReadyResponse().mergeFrom(input);
    }
}
