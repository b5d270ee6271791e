package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Cancel-create response with no fields of its own.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse[] _emptyArray = null;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse[] emptyArray() {
        if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse._emptyArray == null) {
                    ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse._emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse[0];
                }
            }
        }
        return ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse._emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse() {
        super();
        this.clear();
    }

    /**
     * There is nothing to reset except the cached size.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    /**
     * Here continue goes to the loop condition, so parseUnknownField skips each nonzero tag.
     * Parsing stops at tag 0 or when that call reports an end-group tag.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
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
     * Malformed bytes raise InvalidProtocolBufferNanoException rather than yielding a message.
     */
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse(), array);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelCreateResponse().mergeFrom(codedInputByteBufferNano);
    }
}
