package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with no fields. There is no writeTo override, so it serializes to zero bytes, and an
 * empty array parses to a default instance.
 */
public final class ImGameProfile$IsUnfreezeAppliableRequest extends MessageNano {
    private static volatile ImGameProfile$IsUnfreezeAppliableRequest[] _emptyArray;

    public static ImGameProfile$IsUnfreezeAppliableRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$IsUnfreezeAppliableRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$IsUnfreezeAppliableRequest() {
        clear();
    }

    /**
     * Only the cached size needs resetting, since there are no fields.
     */
    public ImGameProfile$IsUnfreezeAppliableRequest clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameProfile$IsUnfreezeAppliableRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Skips every field it meets. It stops at end of input (tag 0) or when a skip returns
        // false, and nothing read is kept.
        int tag;
        while ((tag = input.readTag()) != 0
                && WireFormatNano.parseUnknownField(input, tag)) {
        }
        return this;
    }

    public static ImGameProfile$IsUnfreezeAppliableRequest parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$IsUnfreezeAppliableRequest(), input);
    }

    public static ImGameProfile$IsUnfreezeAppliableRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$IsUnfreezeAppliableRequest().mergeFrom(input);
    }
}
