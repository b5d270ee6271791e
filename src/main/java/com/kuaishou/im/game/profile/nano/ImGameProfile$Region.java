package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Three optional strings. An empty string means unset and is never put on the wire.
 */
public final class ImGameProfile$Region extends MessageNano {
    private static volatile ImGameProfile$Region[] _emptyArray;
    public String city;
    public String country;
    public String province;

    public static ImGameProfile$Region[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$Region[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$Region() {
        clear();
    }

    public ImGameProfile$Region clear() {
        this.country = "";
        this.province = "";
        this.city = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings are left out, so a parsed copy reads them back as "" and round-trips
        // unchanged.
        if (!this.country.equals("")) {
            output.writeString(1, this.country);
        }
        if (!this.province.equals("")) {
            output.writeString(2, this.province);
        }
        if (!this.city.equals("")) {
            output.writeString(3, this.city);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly what writeTo emits. Example: country "ab" costs 1 tag byte + 1 length
        // byte + 2 bytes = 4.
        int size = super.computeSerializedSize();
        if (!this.country.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.country);
        }
        if (!this.province.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.province);
        }
        if (!this.city.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.city);
        }
        return size;
    }

    @Override
    public ImGameProfile$Region mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left 3, plus wire type 2 (length-delimited). So
            // 10, 18 and 26 are fields 1, 2 and 3. A repeated field keeps the last value read.
            if (tag == 10) {
                this.country = input.readString();
            } else if (tag == 18) {
                this.province = input.readString();
            } else if (tag != 26) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.city = input.readString();
            }
        }
    }

    public static ImGameProfile$Region parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$Region(), data);
    }

    public static ImGameProfile$Region parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$Region().mergeFrom(input);
    }
}
