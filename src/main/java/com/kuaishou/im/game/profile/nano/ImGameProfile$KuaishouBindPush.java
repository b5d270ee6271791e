package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields; an instance always serializes to zero bytes.
 */
public final class ImGameProfile$KuaishouBindPush extends MessageNano {
    private static volatile ImGameProfile$KuaishouBindPush[] _emptyArray;

    /**
     * Returns one shared zero-length array, created once under the library lock. The volatile
     * field lets the unlocked first check see the finished array.
     */
    public static ImGameProfile$KuaishouBindPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$KuaishouBindPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$KuaishouBindPush() {
        clear();
    }

    public ImGameProfile$KuaishouBindPush clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameProfile$KuaishouBindPush mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // Every tag is unknown here, so input is skipped until its end (tag 0) or until the
            // skipper returns false.
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameProfile$KuaishouBindPush parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameProfile$KuaishouBindPush(), data);
    }

    public static ImGameProfile$KuaishouBindPush parseFrom(CodedInputByteBufferNano input) {
        return new ImGameProfile$KuaishouBindPush().mergeFrom(input);
    }
}
