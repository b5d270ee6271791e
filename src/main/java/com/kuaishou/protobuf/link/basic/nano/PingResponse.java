package com.kuaishou.protobuf.link.basic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.link.nano.BasicProto;

import java.io.IOException;

/**
 * Answer to a ping or handshake: the server time and the client address the server saw.
 */
public final class PingResponse extends MessageNano {
    private static volatile PingResponse[] _emptyArray;
    public long serverTimestamp;
    public int clientIp;

    public static PingResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PingResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public PingResponse() {
        clear();
    }

    public PingResponse clear() {
        this.serverTimestamp = 0L;
        this.clientIp = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.serverTimestamp != 0L) {
            output.writeInt64(1, this.serverTimestamp);
        }
        if (this.clientIp != 0) {
            output.writeInt32(2, this.clientIp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.serverTimestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.serverTimestamp);
        }
        if (this.clientIp != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.clientIp);
        }
        return size;
    }

    @Override
    public PingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.serverTimestamp = input.readInt64();
                    break;
                case 16:
                    this.clientIp = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PingResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PingResponse(), data);
    }

    public static PingResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PingResponse().mergeFrom(input);
    }
}
