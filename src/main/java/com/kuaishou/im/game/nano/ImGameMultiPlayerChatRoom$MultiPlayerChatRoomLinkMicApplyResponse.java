package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with no fields of its own, so it adds nothing to what the base class writes.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyResponse[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyResponse() {
        clear();
    }

    /**
     * Only the cached size needs resetting, as there are no fields.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    /**
     * Any well-formed input parses to the same empty instance state.
     */
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyResponse().mergeFrom(input);
    }
}
