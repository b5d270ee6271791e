package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Empty message. It serializes to zero bytes because writeTo is not overridden.
 */
public final class ImGameProfile$IsUnlockAppliableResponse extends MessageNano {
    private static volatile ImGameProfile$IsUnlockAppliableResponse[] _emptyArray;

    public static ImGameProfile$IsUnlockAppliableResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$IsUnlockAppliableResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$IsUnlockAppliableResponse() {
        clear();
    }

    /**
     * No fields, so clearing only resets the cached size.
     */
    public ImGameProfile$IsUnlockAppliableResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameProfile$IsUnlockAppliableResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Skips each field read and keeps none. It stops at tag 0 or when a skip returns false.
        int tag;
        while ((tag = input.readTag()) != 0
                && WireFormatNano.parseUnknownField(input, tag)) {
        }
        return this;
    }

    public static ImGameProfile$IsUnlockAppliableResponse parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$IsUnlockAppliableResponse(), input);
    }

    public static ImGameProfile$IsUnlockAppliableResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$IsUnlockAppliableResponse().mergeFrom(input);
    }
}
