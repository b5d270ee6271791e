package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with no fields of its own. It overrides neither writeTo nor computeSerializedSize, so it
 * encodes to zero bytes.
 */
public final class ImGameProfile$ProfileGetRequest extends MessageNano {
    private static volatile ImGameProfile$ProfileGetRequest[] _emptyArray;

    public static ImGameProfile$ProfileGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileGetRequest() {
        clear();
    }

    public ImGameProfile$ProfileGetRequest clear() {
        // Only the size cache needs resetting; -1 forces recomputation.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameProfile$ProfileGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Every tag is unknown here and is skipped. Parsing ends at end of input or at an
            // end-group tag.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameProfile$ProfileGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileGetRequest(), data);
    }

    public static ImGameProfile$ProfileGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$ProfileGetRequest().mergeFrom(input);
    }
}
