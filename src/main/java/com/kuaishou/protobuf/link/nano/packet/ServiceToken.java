package com.kuaishou.protobuf.link.nano.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Service token carried in the packet header of signed packets.
 */
public final class ServiceToken extends MessageNano {
    private static volatile ServiceToken[] _emptyArray;
    public int type;
    public byte[] token;

    public static ServiceToken[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ServiceToken[0];
                }
            }
        }
        return _emptyArray;
    }

    public ServiceToken() {
        clear();
    }

    public ServiceToken clear() {
        this.type = 0;
        this.token = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (!java.util.Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.token);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (!java.util.Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.token);
        }
        return size;
    }

    @Override
    public ServiceToken mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 18:
                    this.token = input.readBytes();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ServiceToken parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ServiceToken(), data);
    }

    public static ServiceToken parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ServiceToken().mergeFrom(input);
    }
}
