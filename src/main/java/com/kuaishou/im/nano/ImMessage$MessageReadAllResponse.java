package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Single-field response. readAllTimestamp travels as int64 field 1, and 0 is never written, so an
 * absent value and 0 read back the same.
 */
public final class ImMessage$MessageReadAllResponse extends MessageNano {
    private static volatile ImMessage$MessageReadAllResponse[] _emptyArray;
    public long readAllTimestamp;

    public static ImMessage$MessageReadAllResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$MessageReadAllResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$MessageReadAllResponse() {
        clear();
    }

    public ImMessage$MessageReadAllResponse clear() {
        this.readAllTimestamp = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // The varint size grows with the value: 1 byte for 0-127, 2 for 128-16383, and 10 for any
        // negative number.
        if (this.readAllTimestamp != 0) {
            codedOutputByteBufferNano.writeInt64(1, this.readAllTimestamp);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.readAllTimestamp != 0) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(1, this.readAllTimestamp);
        }
        return computeSerializedSize;
    }

    @Override
    public ImMessage$MessageReadAllResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                // Tag 8 = 1 << 3 | 0. Other tags are skipped, and a false return from
                // parseUnknownField ends the loop.
                if (readTag != 8) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        break;
                    }
                } else {
                    this.readAllTimestamp = codedInputByteBufferNano.readInt64();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImMessage$MessageReadAllResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessage$MessageReadAllResponse(), data);
    }

    public static ImMessage$MessageReadAllResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImMessage$MessageReadAllResponse().mergeFrom(codedInputByteBufferNano);
    }
}
