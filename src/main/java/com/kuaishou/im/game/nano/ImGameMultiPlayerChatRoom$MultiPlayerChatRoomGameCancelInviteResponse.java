package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Cancel-invite response with no fields of its own.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse[] _emptyArray = null;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse[] emptyArray() {
        if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse._emptyArray == null) {
                    ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse._emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse[0];
                }
            }
        }
        return ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse._emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse() {
        super();
        this.clear();
    }

    /**
     * Only the cached size is reset, since there are no fields.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    /**
     * continue jumps to the loop condition, so parseUnknownField skips each nonzero tag. The loop
     * ends at tag 0 or when that call returns false on an end-group tag.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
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
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse(), array);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInviteResponse().mergeFrom(codedInputByteBufferNano);
    }
}
