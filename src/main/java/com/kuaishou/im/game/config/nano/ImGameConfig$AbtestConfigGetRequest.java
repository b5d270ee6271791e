package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with no fields of its own, so it adds no bytes when serialized.
 */
public final class ImGameConfig$AbtestConfigGetRequest extends MessageNano {
    private static volatile ImGameConfig$AbtestConfigGetRequest[] _emptyArray;

    public static ImGameConfig$AbtestConfigGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$AbtestConfigGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$AbtestConfigGetRequest() {
        clear();
    }

    /**
     * -1 marks the cached serialized size as stale.
     */
    public ImGameConfig$AbtestConfigGetRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameConfig$AbtestConfigGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        // Every field is skipped as unknown. The loop ends at end of input (tag 0) or when
        // parseUnknownField returns false on an end-group tag.
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameConfig$AbtestConfigGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$AbtestConfigGetRequest(), data);
    }

    public static ImGameConfig$AbtestConfigGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$AbtestConfigGetRequest().mergeFrom(input);
    }
}
