package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Name and version of one requested client config. Fields at their default ("" or 0) are omitted
 * on write.
 */
public final class ImGameConfig$ClientConfigGetRequest$ClientConfigParam extends MessageNano {
    private static volatile ImGameConfig$ClientConfigGetRequest$ClientConfigParam[] _emptyArray;
    public String name;
    public int version;

    public static ImGameConfig$ClientConfigGetRequest$ClientConfigParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$ClientConfigGetRequest$ClientConfigParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$ClientConfigGetRequest$ClientConfigParam() {
        clear();
    }

    /**
     * -1 marks the cached serialized size as stale.
     */
    public ImGameConfig$ClientConfigGetRequest$ClientConfigParam clear() {
        this.name = "";
        this.version = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // name must not be null, because equals is called on it.
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.version != 0) {
            // version goes out as uint32. A negative int is sent as its unsigned bit pattern, and
            // readUInt32 returns the same int.
            output.writeUInt32(2, this.version);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.version != 0) {
            return size + CodedOutputByteBufferNano.computeUInt32Size(2, this.version);
        }
        return size;
    }

    @Override
    public ImGameConfig$ClientConfigGetRequest$ClientConfigParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 as length-delimited, and 16 is field 2 as varint. A repeated field
            // keeps the last value.
            if (tag == 10) {
                this.name = input.readString();
            } else if (tag == 16) {
                this.version = input.readUInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$ClientConfigGetRequest$ClientConfigParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$ClientConfigGetRequest$ClientConfigParam(), data);
    }

    public static ImGameConfig$ClientConfigGetRequest$ClientConfigParam parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$ClientConfigGetRequest$ClientConfigParam().mergeFrom(input);
    }
}
