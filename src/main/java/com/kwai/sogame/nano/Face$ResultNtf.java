package com.kwai.sogame.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A single int32 win as field 1. Zero is never written, so zero and absent read back alike.
 */
public final class Face$ResultNtf extends MessageNano {
    private static volatile Face$ResultNtf[] _emptyArray;
    public int win;

    public static Face$ResultNtf[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Face$ResultNtf[0];
                }
            }
        }
        return _emptyArray;
    }

    public Face$ResultNtf() {
        super();
        this.clear();
    }

    public Face$ResultNtf clear() {
        this.win = 0;
        // Setting -1 forces the size to be recomputed after a reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.win != 0) {
            output.writeInt32(1, this.win);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: win 1 costs 2 bytes, tag plus value. A negative value costs 11.
        if (this.win != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.win);
        }

        return size;
    }

    public Face$ResultNtf mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1, varint. The last occurrence wins.
                case 8:
                    this.win = input.readInt32();
                    break;
                // Other fields are skipped and dropped. An end-group tag stops parsing.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static Face$ResultNtf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Face$ResultNtf(), data);
    }

    public static Face$ResultNtf parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new Face$ResultNtf()).mergeFrom(input);
    }
}
