package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries no fields. It writes nothing, and parsing an empty array yields a default instance.
 */
public final class ImGameProfile$IsUnlockAppliableRequest extends MessageNano {
    private static volatile ImGameProfile$IsUnlockAppliableRequest[] _emptyArray;

    public static ImGameProfile$IsUnlockAppliableRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$IsUnlockAppliableRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$IsUnlockAppliableRequest() {
        clear();
    }

    /**
     * Resetting the cached size is all there is to clear.
     */
    public ImGameProfile$IsUnlockAppliableRequest clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameProfile$IsUnlockAppliableRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Discards every field until tag 0 or a failed skip. Unknown data is not kept.
        int tag;
        while ((tag = input.readTag()) != 0
                && WireFormatNano.parseUnknownField(input, tag)) {
        }
        return this;
    }

    public static ImGameProfile$IsUnlockAppliableRequest parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$IsUnlockAppliableRequest(), input);
    }

    public static ImGameProfile$IsUnlockAppliableRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$IsUnlockAppliableRequest().mergeFrom(input);
    }
}
