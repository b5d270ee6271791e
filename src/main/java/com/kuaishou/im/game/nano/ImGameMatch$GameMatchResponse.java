package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Fieldless reply. Parsing consumes the input and keeps no field values of its own.
 */
public final class ImGameMatch$GameMatchResponse extends
        MessageNano {
    private static volatile ImGameMatch$GameMatchResponse[] _emptyArray;

    public static ImGameMatch$GameMatchResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMatch$GameMatchResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMatch$GameMatchResponse() {
        clear();
    }

    public ImGameMatch$GameMatchResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMatch$GameMatchResponse mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            // Tag 0 means end of input. Unknown fields are skipped until parseUnknownField returns
            // false.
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

    public static ImGameMatch$GameMatchResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMatch$GameMatchResponse(), data);
    }

    public static ImGameMatch$GameMatchResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMatch$GameMatchResponse().mergeFrom(input);
    }
}
