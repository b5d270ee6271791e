package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with no fields. Its serialized form is zero bytes, and any input parses to a default
 * instance.
 */
public final class ImGameProfile$KuaishouBindPopRequest extends MessageNano {
    private static volatile ImGameProfile$KuaishouBindPopRequest[] _emptyArray;

    public static ImGameProfile$KuaishouBindPopRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$KuaishouBindPopRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$KuaishouBindPopRequest() {
        clear();
    }

    /**
     * Only the cached size is reset, as the message has no fields.
     */
    public ImGameProfile$KuaishouBindPopRequest clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameProfile$KuaishouBindPopRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each field is skipped and discarded. The loop ends at tag 0 or when a skip returns
        // false.
        int tag;
        while ((tag = input.readTag()) != 0
                && WireFormatNano.parseUnknownField(input, tag)) {
        }
        return this;
    }

    public static ImGameProfile$KuaishouBindPopRequest parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$KuaishouBindPopRequest(), input);
    }

    public static ImGameProfile$KuaishouBindPopRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$KuaishouBindPopRequest().mergeFrom(input);
    }
}
