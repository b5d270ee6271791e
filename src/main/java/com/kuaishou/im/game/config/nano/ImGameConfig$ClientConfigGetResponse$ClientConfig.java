package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One client config returned by the server: name, version and a string payload in data. Fields at
 * their default ("" or 0) are omitted on write.
 */
public final class ImGameConfig$ClientConfigGetResponse$ClientConfig extends MessageNano {
    private static volatile ImGameConfig$ClientConfigGetResponse$ClientConfig[] _emptyArray;
    public String data;
    public String name;
    public int version;

    public static ImGameConfig$ClientConfigGetResponse$ClientConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$ClientConfigGetResponse$ClientConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$ClientConfigGetResponse$ClientConfig() {
        clear();
    }

    /**
     * -1 marks the cached serialized size as stale.
     */
    public ImGameConfig$ClientConfigGetResponse$ClientConfig clear() {
        this.name = "";
        this.version = 0;
        this.data = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // name and data must not be null, because equals is called on them.
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.version != 0) {
            // version goes out as uint32. A negative int round-trips through readUInt32 unchanged.
            output.writeUInt32(2, this.version);
        }
        if (!this.data.equals("")) {
            output.writeString(3, this.data);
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
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.version);
        }
        // This size check must match the write condition for data, or the written bytes and the
        // size differ.
        if (this.data.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.data);
    }

    @Override
    public ImGameConfig$ClientConfigGetResponse$ClientConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            // Tags 10, 16 and 26 are fields 1, 2 and 3. A repeated field keeps the last value.
            if (tag == 10) {
                this.name = input.readString();
            } else if (tag == 16) {
                this.version = input.readUInt32();
            } else if (tag == 26) {
                this.data = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$ClientConfigGetResponse$ClientConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$ClientConfigGetResponse$ClientConfig(), data);
    }

    public static ImGameConfig$ClientConfigGetResponse$ClientConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$ClientConfigGetResponse$ClientConfig().mergeFrom(input);
    }
}
