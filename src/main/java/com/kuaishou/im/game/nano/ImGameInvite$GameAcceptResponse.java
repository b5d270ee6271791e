package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries no fields and has no writeTo of its own. It serializes only what the base class writes.
 */
public final class ImGameInvite$GameAcceptResponse extends MessageNano {

    private static volatile ImGameInvite$GameAcceptResponse[] _emptyArray;

    public static ImGameInvite$GameAcceptResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameInvite$GameAcceptResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameInvite$GameAcceptResponse() {
        clear();
    }

    public ImGameInvite$GameAcceptResponse clear() {
        // No fields to reset, only the cached size.
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameInvite$GameAcceptResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Every tag except 0 is skipped. The loop ends only at end of input or on an end-group
        // tag.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Throws if the bytes are malformed, even though no field is kept.
     */
    public static ImGameInvite$GameAcceptResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameInvite$GameAcceptResponse(),
                data);
    }

    public static ImGameInvite$GameAcceptResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ImGameInvite$GameAcceptResponse().mergeFrom(input);
    }
}
