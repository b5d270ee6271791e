package com.kuaishou.protobuf.link.nano.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Payload of a downstream packet: the command, its result code and its data.
 */
public final class DownstreamPayload extends MessageNano {
    private static volatile DownstreamPayload[] _emptyArray;
    public String command;
    public long seqNo;
    public int errorCode;
    public byte[] payloadData;
    public String errorMsg;
    public byte[] errorData;
    public String extraInfo;
    public String subBiz;

    public static DownstreamPayload[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DownstreamPayload[0];
                }
            }
        }
        return _emptyArray;
    }

    public DownstreamPayload() {
        clear();
    }

    public DownstreamPayload clear() {
        this.command = "";
        this.seqNo = 0L;
        this.errorCode = 0;
        this.payloadData = WireFormatNano.EMPTY_BYTES;
        this.errorMsg = "";
        this.errorData = WireFormatNano.EMPTY_BYTES;
        this.extraInfo = "";
        this.subBiz = "";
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
        if (this.errorCode != 0) {
            output.writeInt32(3, this.errorCode);
        }
        if (!java.util.Arrays.equals(this.payloadData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, this.payloadData);
        }
        if (!this.errorMsg.equals("")) {
            output.writeString(5, this.errorMsg);
        }
        if (!java.util.Arrays.equals(this.errorData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(6, this.errorData);
        }
        if (!this.extraInfo.equals("")) {
            output.writeString(7, this.extraInfo);
        }
        if (!this.subBiz.equals("")) {
            output.writeString(8, this.subBiz);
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
        if (this.errorCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.errorCode);
        }
        if (!java.util.Arrays.equals(this.payloadData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, this.payloadData);
        }
        if (!this.errorMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.errorMsg);
        }
        if (!java.util.Arrays.equals(this.errorData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(6, this.errorData);
        }
        if (!this.extraInfo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.extraInfo);
        }
        if (!this.subBiz.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.subBiz);
        }
        return size;
    }

    @Override
    public DownstreamPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    this.errorCode = input.readInt32();
                    break;
                case 34:
                    this.payloadData = input.readBytes();
                    break;
                case 42:
                    this.errorMsg = input.readString();
                    break;
                case 50:
                    this.errorData = input.readBytes();
                    break;
                case 58:
                    this.extraInfo = input.readString();
                    break;
                case 66:
                    this.subBiz = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DownstreamPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DownstreamPayload(), data);
    }

    public static DownstreamPayload parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DownstreamPayload().mergeFrom(input);
    }
}
