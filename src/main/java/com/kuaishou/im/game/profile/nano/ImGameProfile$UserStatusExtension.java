package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Carries an int type and a byte payload. This class does not interpret data; it only carries the
 * bytes.
 */
public final class ImGameProfile$UserStatusExtension extends MessageNano {
    private static volatile ImGameProfile$UserStatusExtension[] _emptyArray;
    public byte[] data;
    public int type;

    public static ImGameProfile$UserStatusExtension[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$UserStatusExtension[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$UserStatusExtension() {
        clear();
    }

    public ImGameProfile$UserStatusExtension clear() {
        this.type = 0;
        // Defaults to the shared empty array, which is the value writeTo treats as unset.
        this.data = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int typeValue = this.type;
        if (typeValue != 0) {
            output.writeInt32(1, typeValue);
        }
        // Arrays.equals compares contents, so any zero-length array is skipped, not only
        // EMPTY_BYTES itself.
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.data);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int typeValue = this.type;
        if (typeValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, typeValue);
        }
        // Example: 3 bytes of data add 1 tag byte + 1 length byte + 3 = 5.
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            return size + CodedOutputByteBufferNano.computeBytesSize(2, this.data);
        }
        return size;
    }

    @Override
    public ImGameProfile$UserStatusExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 is field 1 as a varint, and 18 is field 2 length-delimited.
            if (tag == 8) {
                this.type = input.readInt32();
            } else if (tag != 18) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Replaces the earlier bytes rather than appending when field 2 appears more than
                // once.
                this.data = input.readBytes();
            }
        }
    }

    public static ImGameProfile$UserStatusExtension parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$UserStatusExtension(), data);
    }

    public static ImGameProfile$UserStatusExtension parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$UserStatusExtension().mergeFrom(input);
    }
}
