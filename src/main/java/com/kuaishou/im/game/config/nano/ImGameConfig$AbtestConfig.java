package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One key/value pair. A field equal to its default ("" or 0) is not written, so a default value
 * and an absent field read back the same.
 */
public final class ImGameConfig$AbtestConfig extends MessageNano {
    private static volatile ImGameConfig$AbtestConfig[] _emptyArray;
    public String key;
    public int value;

    /**
     * Hands out one shared zero-length array. It is created once under the library lock, and the
     * volatile field makes the double-checked read valid across threads.
     */
    public static ImGameConfig$AbtestConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$AbtestConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$AbtestConfig() {
        clear();
    }

    public ImGameConfig$AbtestConfig clear() {
        this.key = "";
        this.value = 0;
        // -1 marks the cached serialized size as stale so that it is recomputed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // key must not be null here, because equals is called on it. clear() sets it to "".
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (this.value != 0) {
            output.writeInt32(2, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (this.value != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.value);
        }
        return size;
    }

    @Override
    public ImGameConfig$AbtestConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 as length-delimited, and 16 is field 2 as varint. If a field
            // repeats on the wire, the last value wins.
            if (tag == 10) {
                this.key = input.readString();
            } else if (tag == 16) {
                this.value = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$AbtestConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$AbtestConfig(), data);
    }

    public static ImGameConfig$AbtestConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$AbtestConfig().mergeFrom(input);
    }
}
