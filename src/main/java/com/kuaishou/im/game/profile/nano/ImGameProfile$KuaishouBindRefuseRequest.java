package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request with no fields; it always serializes to zero bytes, and parsing drops whatever it finds.
 */
public final class ImGameProfile$KuaishouBindRefuseRequest extends MessageNano {
    private static volatile ImGameProfile$KuaishouBindRefuseRequest[] _emptyArray;

    public static ImGameProfile$KuaishouBindRefuseRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$KuaishouBindRefuseRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$KuaishouBindRefuseRequest() {
        clear();
    }

    /**
     * -1 marks the serialized size as not yet computed, so the next size query recomputes it.
     */
    public ImGameProfile$KuaishouBindRefuseRequest clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameProfile$KuaishouBindRefuseRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // Any field is skipped; parsing stops at end of input or when the skipper returns
            // false.
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameProfile$KuaishouBindRefuseRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameProfile$KuaishouBindRefuseRequest(), data);
    }

    public static ImGameProfile$KuaishouBindRefuseRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameProfile$KuaishouBindRefuseRequest().mergeFrom(input);
    }
}
