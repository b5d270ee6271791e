package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with no fields: it always serializes to zero bytes, and any field found while parsing
 * is skipped.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerGameChatRoomCancelReadyResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerGameChatRoomCancelReadyResponse[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$MultiPlayerGameChatRoomCancelReadyResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerGameChatRoomCancelReadyResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerGameChatRoomCancelReadyResponse() {
        this.clear();
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerGameChatRoomCancelReadyResponse clear() {
        // -1 means the serialized size has not been computed yet, so the next size request
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerGameChatRoomCancelReadyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which is the normal way parsing finishes.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped and discarded; false comes only for an end-group
                    // tag, which closes this message early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
                }
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerGameChatRoomCancelReadyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerGameChatRoomCancelReadyResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerGameChatRoomCancelReadyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerGameChatRoomCancelReadyResponse().mergeFrom(input);
    }
}
