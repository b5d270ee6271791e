package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Three-field message. Tags 8, 18 and 24 are fields 1, 2 and 3, with wire types varint,
 * length-delimited and varint.
 */
public final class ImBasic$SdkOption extends MessageNano {
    private static volatile ImBasic$SdkOption[] _emptyArray;
    public int lz4CompressionThresholdBytes;
    public int reportIntervalSeconds;
    public String reportSecurity;

    public static ImBasic$SdkOption[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImBasic$SdkOption[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImBasic$SdkOption() {
        clear();
    }

    /**
     * Zero and "" are the absent values. reportSecurity must stay non-null because writeTo calls
     * equals on it.
     */
    public ImBasic$SdkOption clear() {
        this.reportIntervalSeconds = 0;
        this.reportSecurity = "";
        this.lz4CompressionThresholdBytes = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.reportIntervalSeconds != 0) {
            output.writeInt32(1, this.reportIntervalSeconds);
        }
        if (!this.reportSecurity.equals("")) {
            output.writeString(2, this.reportSecurity);
        }
        // 0 is never written, so a threshold of 0 cannot be told apart from an unset one. A reader
        // gets 0 either way.
        if (this.lz4CompressionThresholdBytes != 0) {
            output.writeInt32(3, this.lz4CompressionThresholdBytes);
        }
        super.writeTo(output);
    }

    /**
     * Must mirror writeTo. The early return adds field 3's size only when writeTo would emit it.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.reportIntervalSeconds != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.reportIntervalSeconds);
        }
        if (!this.reportSecurity.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.reportSecurity);
        }
        if (this.lz4CompressionThresholdBytes != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.lz4CompressionThresholdBytes);
        }
        return size;
    }

    public ImBasic$SdkOption mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.reportIntervalSeconds = input.readInt32();
                    break;
                case 18:
                    this.reportSecurity = input.readString();
                    break;
                case 24:
                    this.lz4CompressionThresholdBytes = input.readInt32();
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

    public static ImBasic$SdkOption parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImBasic$SdkOption(), data);
    }

    public static ImBasic$SdkOption parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImBasic$SdkOption().mergeFrom(input);
    }
}
