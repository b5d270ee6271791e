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
 * Answer to a keep-alive: the server time and the access points to use next.
 */
public final class KeepAliveResponse extends MessageNano {
    private static volatile KeepAliveResponse[] _emptyArray;
    public long serverTimestamp;
    public BasicProto.AccessPointInfo accessPoints;
    public BasicProto.AccessPointInfo optimumAccessPoints;
    public BasicProto.AccessPointInfo backupAccessPoints;
    public BasicProto.AccessPointInfo redirectAccessPoints;

    public static KeepAliveResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new KeepAliveResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public KeepAliveResponse() {
        clear();
    }

    public KeepAliveResponse clear() {
        this.serverTimestamp = 0L;
        this.accessPoints = null;
        this.optimumAccessPoints = null;
        this.backupAccessPoints = null;
        this.redirectAccessPoints = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.serverTimestamp != 0L) {
            output.writeInt64(1, this.serverTimestamp);
        }
        if (this.accessPoints != null) {
            output.writeMessage(2, this.accessPoints);
        }
        if (this.optimumAccessPoints != null) {
            output.writeMessage(3, this.optimumAccessPoints);
        }
        if (this.backupAccessPoints != null) {
            output.writeMessage(4, this.backupAccessPoints);
        }
        if (this.redirectAccessPoints != null) {
            output.writeMessage(5, this.redirectAccessPoints);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.serverTimestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.serverTimestamp);
        }
        if (this.accessPoints != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.accessPoints);
        }
        if (this.optimumAccessPoints != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.optimumAccessPoints);
        }
        if (this.backupAccessPoints != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.backupAccessPoints);
        }
        if (this.redirectAccessPoints != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.redirectAccessPoints);
        }
        return size;
    }

    @Override
    public KeepAliveResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.serverTimestamp = input.readInt64();
                    break;
                case 18:
                    if (this.accessPoints == null) {
                        this.accessPoints = new BasicProto.AccessPointInfo();
                    }
                    input.readMessage(this.accessPoints);
                    break;
                case 26:
                    if (this.optimumAccessPoints == null) {
                        this.optimumAccessPoints = new BasicProto.AccessPointInfo();
                    }
                    input.readMessage(this.optimumAccessPoints);
                    break;
                case 34:
                    if (this.backupAccessPoints == null) {
                        this.backupAccessPoints = new BasicProto.AccessPointInfo();
                    }
                    input.readMessage(this.backupAccessPoints);
                    break;
                case 42:
                    if (this.redirectAccessPoints == null) {
                        this.redirectAccessPoints = new BasicProto.AccessPointInfo();
                    }
                    input.readMessage(this.redirectAccessPoints);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static KeepAliveResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new KeepAliveResponse(), data);
    }

    public static KeepAliveResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new KeepAliveResponse().mergeFrom(input);
    }
}
