package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Register reply message. Tag 18 is field 2, length-delimited (2 << 3 | 2), and tag 24 is field 3,
 * varint (3 << 3 | 0).
 */
public final class ImBasic$RegisterResponse extends MessageNano {
    private static volatile ImBasic$RegisterResponse[] _emptyArray;
    public ImBasic$AccessPointsConfig accessPointsConfig;
    public long instanceId;
    public ImBasic$SdkOption sdkOption;
    public byte[] sessKey;

    public static ImBasic$RegisterResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImBasic$RegisterResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImBasic$RegisterResponse() {
        clear();
    }

    public ImBasic$RegisterResponse clear() {
        this.accessPointsConfig = null;
        // An empty array is the absent value, so a zero-length key is never written and reads back
        // the same as unset.
        this.sessKey = WireFormatNano.EMPTY_BYTES;
        this.instanceId = 0;
        this.sdkOption = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accessPointsConfig != null) {
            output.writeMessage(1, this.accessPointsConfig);
        }
        if (!Arrays.equals(this.sessKey, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.sessKey);
        }
        // int64 varint encoding: a negative id costs ten bytes, and 0 is not written at all.
        if (this.instanceId != 0) {
            output.writeInt64(3, this.instanceId);
        }
        if (this.sdkOption != null) {
            output.writeMessage(4, this.sdkOption);
        }
        super.writeTo(output);
    }

    /**
     * Must mirror writeTo field for field. The early return on field 4 only adds the last field's
     * size.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accessPointsConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.accessPointsConfig);
        }
        if (!Arrays.equals(this.sessKey, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.sessKey);
        }
        if (this.instanceId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.instanceId);
        }
        if (this.sdkOption != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(4, this.sdkOption);
        }
        return size;
    }

    public ImBasic$RegisterResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated field 1 merges into the existing config instead of replacing it.
                    if (this.accessPointsConfig == null) {
                        this.accessPointsConfig = new ImBasic$AccessPointsConfig();
                    }
                    input.readMessage(this.accessPointsConfig);
                    break;
                case 18:
                    this.sessKey = input.readBytes();
                    break;
                case 24:
                    this.instanceId = input.readInt64();
                    break;
                case 34:
                    if (this.sdkOption == null) {
                        this.sdkOption = new ImBasic$SdkOption();
                    }
                    input.readMessage(this.sdkOption);
                    break;
                default:
                    // Unknown fields are skipped. A false result (an end-group tag) ends parsing.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static ImBasic$RegisterResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImBasic$RegisterResponse(), data);
    }

    public static ImBasic$RegisterResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImBasic$RegisterResponse().mergeFrom(input);
    }
}
