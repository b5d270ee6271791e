package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with no fields of its own, so writing it adds nothing.
 */
public final class ImGameMultiPlayerChatRoom$LinkMicKickOutResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$LinkMicKickOutResponse[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$LinkMicKickOutResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$LinkMicKickOutResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$LinkMicKickOutResponse() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$LinkMicKickOutResponse clear() {
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMultiPlayerChatRoom$LinkMicKickOutResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // Every tag is skipped as unknown. Parsing ends at end of input (tag 0) or when
            // skipping returns false.
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Builds a fresh instance and fills it from the given bytes.
     */
    public static ImGameMultiPlayerChatRoom$LinkMicKickOutResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$LinkMicKickOutResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$LinkMicKickOutResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$LinkMicKickOutResponse().mergeFrom(input);
    }
}
