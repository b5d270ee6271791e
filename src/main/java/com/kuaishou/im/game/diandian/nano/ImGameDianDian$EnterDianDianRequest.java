package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no declared fields. Every incoming tag is skipped, and only what the base class
 * holds gets written back.
 */
public final class ImGameDianDian$EnterDianDianRequest extends MessageNano {
    private static volatile ImGameDianDian$EnterDianDianRequest[] _emptyArray;

    /**
     * All callers share one zero-length array. The volatile field plus the second null check under
     * the lock keep racing first calls from publishing different instances.
     */
    public static ImGameDianDian$EnterDianDianRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$EnterDianDianRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$EnterDianDianRequest() {
        clear();
    }

    public ImGameDianDian$EnterDianDianRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameDianDian$EnterDianDianRequest mergeFrom(CodedInputByteBufferNano input) {
        int tag;
        do {
            tag = input.readTag();
            // readTag returns 0 at end of input, which ends an empty or fully skipped message
            // normally.
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameDianDian$EnterDianDianRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$EnterDianDianRequest(), data);
    }

    public static ImGameDianDian$EnterDianDianRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$EnterDianDianRequest().mergeFrom(input);
    }
}
