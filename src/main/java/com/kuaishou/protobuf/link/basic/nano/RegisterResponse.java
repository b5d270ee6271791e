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
 * Answer to a register: the session key, the instance id, the link settings and the access points.
 */
public final class RegisterResponse extends MessageNano {
    private static volatile RegisterResponse[] _emptyArray;
    public byte[] sessionKey;
    public long instanceId;
    public BasicProto.LinkConfig linkConfig;
    public BasicProto.AccessPointInfo accessPoints;
    public BasicProto.AccessPointInfo optimumAccessPoints;
    public BasicProto.AccessPointInfo backupAccessPoints;
    public BasicProto.AccessPointInfo redirectAccessPoints;

    public static RegisterResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RegisterResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public RegisterResponse() {
        clear();
    }

    public RegisterResponse clear() {
        this.sessionKey = WireFormatNano.EMPTY_BYTES;
        this.instanceId = 0L;
        this.linkConfig = null;
        this.accessPoints = null;
        this.optimumAccessPoints = null;
        this.backupAccessPoints = null;
        this.redirectAccessPoints = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!java.util.Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, this.sessionKey);
        }
        if (this.instanceId != 0L) {
            output.writeInt64(2, this.instanceId);
        }
        if (this.linkConfig != null) {
            output.writeMessage(3, this.linkConfig);
        }
        if (this.accessPoints != null) {
            output.writeMessage(4, this.accessPoints);
        }
        if (this.optimumAccessPoints != null) {
            output.writeMessage(5, this.optimumAccessPoints);
        }
        if (this.backupAccessPoints != null) {
            output.writeMessage(6, this.backupAccessPoints);
        }
        if (this.redirectAccessPoints != null) {
            output.writeMessage(7, this.redirectAccessPoints);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!java.util.Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.sessionKey);
        }
        if (this.instanceId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.instanceId);
        }
        if (this.linkConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.linkConfig);
        }
        if (this.accessPoints != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.accessPoints);
        }
        if (this.optimumAccessPoints != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.optimumAccessPoints);
        }
        if (this.backupAccessPoints != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.backupAccessPoints);
        }
        if (this.redirectAccessPoints != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.redirectAccessPoints);
        }
        return size;
    }

    @Override
    public RegisterResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.sessionKey = input.readBytes();
                    break;
                case 16:
                    this.instanceId = input.readInt64();
                    break;
                case 26:
                    if (this.linkConfig == null) {
                        this.linkConfig = new BasicProto.LinkConfig();
                    }
                    input.readMessage(this.linkConfig);
                    break;
                case 34:
                    if (this.accessPoints == null) {
                        this.accessPoints = new BasicProto.AccessPointInfo();
                    }
                    input.readMessage(this.accessPoints);
                    break;
                case 42:
                    if (this.optimumAccessPoints == null) {
                        this.optimumAccessPoints = new BasicProto.AccessPointInfo();
                    }
                    input.readMessage(this.optimumAccessPoints);
                    break;
                case 50:
                    if (this.backupAccessPoints == null) {
                        this.backupAccessPoints = new BasicProto.AccessPointInfo();
                    }
                    input.readMessage(this.backupAccessPoints);
                    break;
                case 58:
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

    public static RegisterResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RegisterResponse(), data);
    }

    public static RegisterResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RegisterResponse().mergeFrom(input);
    }
}
