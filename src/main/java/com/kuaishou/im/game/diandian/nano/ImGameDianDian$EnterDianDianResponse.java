package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Fieldless message. Parsing only consumes and discards tags, so any payload the sender adds is
 * tolerated.
 */
public final class ImGameDianDian$EnterDianDianResponse extends MessageNano {
    private static volatile ImGameDianDian$EnterDianDianResponse[] _emptyArray;

    /**
     * Lazily creates a single shared empty array. Double-checked locking on a volatile field makes
     * all threads see the same one.
     */
    public static ImGameDianDian$EnterDianDianResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$EnterDianDianResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$EnterDianDianResponse() {
        clear();
    }

    public ImGameDianDian$EnterDianDianResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameDianDian$EnterDianDianResponse mergeFrom(CodedInputByteBufferNano input) {
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameDianDian$EnterDianDianResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$EnterDianDianResponse(), data);
    }

    public static ImGameDianDian$EnterDianDianResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$EnterDianDianResponse().mergeFrom(input);
    }
}
