package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Empty reply with no fields. writeTo and computeSerializedSize are inherited unchanged from
 * MessageNano, so the message serializes to zero bytes.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyResponse[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyResponse() {
        clear();
    }

    /**
     * Only the cached size needs resetting here.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Every incoming tag is unknown and skipped. Parsing stops at end of input or at an
            // end-group tag.
            int tag = input.readTag();
            if (tag != 0) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            } else {
                return this;
            }
        }
        return this;
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyResponse().mergeFrom(input);
    }
}
