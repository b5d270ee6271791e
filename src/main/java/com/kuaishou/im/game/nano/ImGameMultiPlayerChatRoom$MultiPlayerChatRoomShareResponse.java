package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with no fields of its own. Any data the sender includes is read past and dropped.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareResponse[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareResponse() {
        clear();
    }

    /**
     * Resetting the cached size is the whole reset, since nothing else is stored.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomShareResponse().mergeFrom(input);
    }
}
