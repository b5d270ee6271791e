package com.kwai.sogame.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A single int32 result as field 1. Zero is never written, so zero and absent read back alike.
 */
public final class Face$EndGameAck extends MessageNano {
    private static volatile Face$EndGameAck[] _emptyArray;
    public int result;

    public static Face$EndGameAck[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Face$EndGameAck[0];
                }
            }
        }
        return _emptyArray;
    }

    public Face$EndGameAck() {
        super();
        this.clear();
    }

    public Face$EndGameAck clear() {
        this.result = 0;
        // Setting -1 forces the size to be recomputed after a reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.result != 0) {
            output.writeInt32(1, this.result);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: result 1 costs 2 bytes, one for the tag and one for the value. A negative
        // result costs 11.
        if (this.result != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }

        return size;
    }

    public Face$EndGameAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1, varint. A repeated occurrence overwrites the earlier value.
                case 8:
                    this.result = input.readInt32();
                    break;
                // Other fields are skipped and dropped. An end-group tag stops parsing.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static Face$EndGameAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Face$EndGameAck(), data);
    }

    public static Face$EndGameAck parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new Face$EndGameAck()).mergeFrom(input);
    }
}
