package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Message with an int type (field 1) and raw bytes data (field 2). A field still at its default is
 * left off the wire and reads back as that default.
 */
public final class ImGameStatus$GameStatusExtension extends MessageNano {
    private static volatile ImGameStatus$GameStatusExtension[] _emptyArray;
    public int type;
    public byte[] data;

    public static ImGameStatus$GameStatusExtension[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStatus$GameStatusExtension[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStatus$GameStatusExtension() {
        clear();
    }

    public ImGameStatus$GameStatusExtension clear() {
        type = 0;
        data = WireFormatNano.EMPTY_BYTES;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        // Arrays.equals compares content, so any zero-length array is skipped, not only the shared
        // constant.
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.data);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.data);
        }
        return size;
    }

    @Override
    public ImGameStatus$GameStatusExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the end of the input or of the enclosing length limit.
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0, varint: 1 << 3 | 0.
                case 8: {
                    this.type = input.readInt32();
                    break;
                }
                // Tag 18 is field 2, length-delimited: 2 << 3 | 2.
                case 18: {
                    this.data = input.readBytes();
                    break;
                }
                default: {
                    // Unknown fields are skipped. A false result means an end-group tag, which
                    // also ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameStatus$GameStatusExtension parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameStatus$GameStatusExtension(), data);
    }

    public static ImGameStatus$GameStatusExtension parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameStatus$GameStatusExtension().mergeFrom(input);
    }
}
