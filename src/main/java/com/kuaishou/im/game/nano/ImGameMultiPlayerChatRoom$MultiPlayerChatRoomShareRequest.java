package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with no fields, so it adds nothing to what the base class writes.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareRequest[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareRequest() {
        clear();
    }

    /**
     * Only the cached size needs resetting, as there are no fields.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareRequest().mergeFrom(input);
    }
}
