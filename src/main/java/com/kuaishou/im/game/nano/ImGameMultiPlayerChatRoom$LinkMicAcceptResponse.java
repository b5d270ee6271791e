package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Empty acknowledgement for an accept request. It has no fields, so there is no writeTo or size
 * override.
 */
public final class ImGameMultiPlayerChatRoom$LinkMicAcceptResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$LinkMicAcceptResponse[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$LinkMicAcceptResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$LinkMicAcceptResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$LinkMicAcceptResponse() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$LinkMicAcceptResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMultiPlayerChatRoom$LinkMicAcceptResponse mergeFrom(CodedInputByteBufferNano input) {
        // All incoming fields are unknown and are skipped. Parsing returns at tag 0 or at an
        // end-group tag.
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameMultiPlayerChatRoom$LinkMicAcceptResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$LinkMicAcceptResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$LinkMicAcceptResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$LinkMicAcceptResponse().mergeFrom(input);
    }
}
