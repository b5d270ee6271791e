package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fieldless message. With no writeTo override it writes zero bytes, and any input parses to a
 * default instance.
 */
public final class ImGameProfile$IsUnfreezeAppliableResponse extends MessageNano {
    private static volatile ImGameProfile$IsUnfreezeAppliableResponse[] _emptyArray;

    public static ImGameProfile$IsUnfreezeAppliableResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$IsUnfreezeAppliableResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$IsUnfreezeAppliableResponse() {
        clear();
    }

    /**
     * With no fields, only the cached size is reset.
     */
    public ImGameProfile$IsUnfreezeAppliableResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameProfile$IsUnfreezeAppliableResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads and discards each field. The loop ends at tag 0 or when a skip returns false, so
        // unknown content is lost.
        int tag;
        while ((tag = input.readTag()) != 0
                && WireFormatNano.parseUnknownField(input, tag)) {
        }
        return this;
    }

    public static ImGameProfile$IsUnfreezeAppliableResponse parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$IsUnfreezeAppliableResponse(), input);
    }

    public static ImGameProfile$IsUnfreezeAppliableResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$IsUnfreezeAppliableResponse().mergeFrom(input);
    }
}
