package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Carries no fields. Parsing accepts any well-formed input and discards every field it finds.
 */
public final class ImGameRoomManage$MultiPlayerGameMatchResponse extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameMatchResponse[] _emptyArray;

    public static ImGameRoomManage$MultiPlayerGameMatchResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameMatchResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameMatchResponse() {
        clear();
    }

    /**
     * The cached size is the only state to reset; -1 means not yet computed.
     */
    public ImGameRoomManage$MultiPlayerGameMatchResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameMatchResponse mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // False means an end-group tag was reached, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameMatchResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameMatchResponse(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameMatchResponse parseFrom(
            CodedInputByteBufferNano input) {
        return new ImGameRoomManage$MultiPlayerGameMatchResponse().mergeFrom(input);
    }
}
