package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Single-field request. sessionCategoryId is sent as field 1, and a value of 0 is not sent at all,
 * so it reads back as 0 either way.
 */
public final class ImMessage$MessageReadAllRequest extends MessageNano {
    private static volatile ImMessage$MessageReadAllRequest[] _emptyArray;
    public int sessionCategoryId;

    public static ImMessage$MessageReadAllRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$MessageReadAllRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$MessageReadAllRequest() {
        clear();
    }

    public ImMessage$MessageReadAllRequest clear() {
        this.sessionCategoryId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Zero is the default and is omitted. Negative int32 values still take 10 bytes as
        // varints.
        if (this.sessionCategoryId != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.sessionCategoryId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.sessionCategoryId != 0) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.sessionCategoryId);
        }
        return computeSerializedSize;
    }

    @Override
    public ImMessage$MessageReadAllRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). Any other tag is
                // skipped as unknown, and a false return from parseUnknownField ends the loop.
                if (readTag != 8) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        break;
                    }
                } else {
                    this.sessionCategoryId = codedInputByteBufferNano.readInt32();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImMessage$MessageReadAllRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessage$MessageReadAllRequest(), data);
    }

    public static ImMessage$MessageReadAllRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImMessage$MessageReadAllRequest().mergeFrom(codedInputByteBufferNano);
    }
}
