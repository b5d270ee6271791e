package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with no fields; parsing accepts and discards any fields in the input.
 */
public final class ImGameProfile$KuaishouBindRefuseResponse extends MessageNano {
    private static volatile ImGameProfile$KuaishouBindRefuseResponse[] _emptyArray;

    /**
     * The second null check inside the lock keeps two racing threads from each creating an array.
     */
    public static ImGameProfile$KuaishouBindRefuseResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$KuaishouBindRefuseResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$KuaishouBindRefuseResponse() {
        clear();
    }

    /**
     * Resets the cached size to -1 so a stale size is not reused.
     */
    public ImGameProfile$KuaishouBindRefuseResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameProfile$KuaishouBindRefuseResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // Tag 0 marks end of input.
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameProfile$KuaishouBindRefuseResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameProfile$KuaishouBindRefuseResponse(), data);
    }

    public static ImGameProfile$KuaishouBindRefuseResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameProfile$KuaishouBindRefuseResponse().mergeFrom(input);
    }
}
