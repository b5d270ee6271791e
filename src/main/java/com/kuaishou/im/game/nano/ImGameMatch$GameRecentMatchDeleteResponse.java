package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Reply with no fields. Base-class writing and sizing apply.
 */
public final class ImGameMatch$GameRecentMatchDeleteResponse extends
        MessageNano {
    private static volatile ImGameMatch$GameRecentMatchDeleteResponse[] _emptyArray;

    /**
     * Shared zero-length array, built lazily once under the library lock.
     */
    public static ImGameMatch$GameRecentMatchDeleteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMatch$GameRecentMatchDeleteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMatch$GameRecentMatchDeleteResponse() {
        clear();
    }

    public ImGameMatch$GameRecentMatchDeleteResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMatch$GameRecentMatchDeleteResponse mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            // Reads until tag 0, skipping every field, or stops early when parseUnknownField
            // returns false.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameMatch$GameRecentMatchDeleteResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMatch$GameRecentMatchDeleteResponse(), data);
    }

    public static ImGameMatch$GameRecentMatchDeleteResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMatch$GameRecentMatchDeleteResponse().mergeFrom(input);
    }
}
