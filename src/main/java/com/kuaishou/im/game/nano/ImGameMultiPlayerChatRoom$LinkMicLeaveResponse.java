package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with no fields of its own, so writing it adds nothing.
 */
public final class ImGameMultiPlayerChatRoom$LinkMicLeaveResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$LinkMicLeaveResponse[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$LinkMicLeaveResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$LinkMicLeaveResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$LinkMicLeaveResponse() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$LinkMicLeaveResponse clear() {
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMultiPlayerChatRoom$LinkMicLeaveResponse mergeFrom(CodedInputByteBufferNano input) {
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
    public static ImGameMultiPlayerChatRoom$LinkMicLeaveResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$LinkMicLeaveResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$LinkMicLeaveResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$LinkMicLeaveResponse().mergeFrom(input);
    }
}
