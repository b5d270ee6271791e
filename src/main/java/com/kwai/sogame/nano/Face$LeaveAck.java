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
public final class Face$LeaveAck extends MessageNano {
    private static volatile Face$LeaveAck[] _emptyArray;
    public int result;

    public static Face$LeaveAck[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Face$LeaveAck[0];
                }
            }
        }
        return _emptyArray;
    }

    public Face$LeaveAck() {
        super();
        this.clear();
    }

    public Face$LeaveAck clear() {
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
        // Example: result 1 costs 2 bytes, tag plus value. A negative result costs 11.
        if (this.result != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }

        return size;
    }

    public Face$LeaveAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1, varint. The last occurrence wins.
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

    public static Face$LeaveAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Face$LeaveAck(), data);
    }

    public static Face$LeaveAck parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new Face$LeaveAck()).mergeFrom(input);
    }
}
