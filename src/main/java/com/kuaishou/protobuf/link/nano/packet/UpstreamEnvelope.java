package com.kuaishou.protobuf.link.nano.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Payload of an upstream packet: the command, its sequence number and its data.
 */
public final class UpstreamEnvelope extends MessageNano {
    private static volatile UpstreamEnvelope[] _emptyArray;
    public String command;
    public long seqNo;
    public int version;
    public byte[] payloadData;
    public LocaleInfo localeInfo;
    public String biz;

    public static UpstreamEnvelope[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpstreamEnvelope[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpstreamEnvelope() {
        clear();
    }

    public UpstreamEnvelope clear() {
        this.command = "";
        this.seqNo = 0L;
        this.version = 0;
        this.payloadData = WireFormatNano.EMPTY_BYTES;
        this.localeInfo = null;
        this.biz = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.command.equals("")) {
            output.writeString(1, this.command);
        }
        if (this.seqNo != 0L) {
            output.writeInt64(2, this.seqNo);
        }
        if (this.version != 0) {
            output.writeInt32(3, this.version);
        }
        if (!java.util.Arrays.equals(this.payloadData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, this.payloadData);
        }
        if (this.localeInfo != null) {
            output.writeMessage(5, this.localeInfo);
        }
        if (!this.biz.equals("")) {
            output.writeString(6, this.biz);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.command.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.command);
        }
        if (this.seqNo != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.seqNo);
        }
        if (this.version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.version);
        }
        if (!java.util.Arrays.equals(this.payloadData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, this.payloadData);
        }
        if (this.localeInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.localeInfo);
        }
        if (!this.biz.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.biz);
        }
        return size;
    }

    @Override
    public UpstreamEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.command = input.readString();
                    break;
                case 16:
                    this.seqNo = input.readInt64();
                    break;
                case 24:
                    this.version = input.readInt32();
                    break;
                case 34:
                    this.payloadData = input.readBytes();
                    break;
                case 42:
                    if (this.localeInfo == null) {
                        this.localeInfo = new LocaleInfo();
                    }
                    input.readMessage(this.localeInfo);
                    break;
                case 50:
                    this.biz = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UpstreamEnvelope parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpstreamEnvelope(), data);
    }

    public static UpstreamEnvelope parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpstreamEnvelope().mergeFrom(input);
    }
}
