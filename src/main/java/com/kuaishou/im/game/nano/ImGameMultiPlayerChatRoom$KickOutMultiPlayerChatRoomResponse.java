package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Kick-out response with no fields. Writing and sizing are left entirely to the base class.
 */
public final class ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomResponse[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomResponse() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomResponse mergeFrom(CodedInputByteBufferNano input) {
        // Every tag read here is unknown and is discarded. The loop ends at tag 0, end of input,
        // or when parseUnknownField reports an end-group tag.
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomResponse().mergeFrom(input);
    }
}
