package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Accept-invite response with no fields. Parsing only consumes and discards the input.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse[] _emptyArray = null;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse[] emptyArray() {
        if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse._emptyArray == null) {
                    ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse._emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse[0];
                }
            }
        }
        return ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse._emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse() {
        super();
        this.clear();
    }

    /**
     * There are no fields, so only the cached size is reset.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    /**
     * In a do-while, continue jumps to the loop condition, so parseUnknownField skips every
     * nonzero tag. Parsing ends at tag 0 or when that call returns false on an end-group tag.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        int tag;
        do {
            tag = codedInputByteBufferNano.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    continue;
                }
            }
        } while (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag));
        return this;
    }

    /**
     * Bytes that are not well-formed protobuf raise InvalidProtocolBufferNanoException.
     */
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse(), array);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInviteResponse().mergeFrom(codedInputByteBufferNano);
    }
}
