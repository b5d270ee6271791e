package com.kuaishou.protobuf.link.nano.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Header of a long-link packet: who sends it and how its payload is encoded and encrypted.
 */
public final class PacketHeader extends MessageNano {
    private static volatile PacketHeader[] _emptyArray;
    public int appId;
    public String connectionId;
    public int versionCode;
    public int reserved;
    public int encodingType;
    public int originalPayloadLen;
    public int encryptionMode;
    public ServiceToken tokenInfo;
    public long seqNo;
    public int[] features;
    public int cryptoMode;

    public static PacketHeader[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PacketHeader[0];
                }
            }
        }
        return _emptyArray;
    }

    public PacketHeader() {
        clear();
    }

    public PacketHeader clear() {
        this.appId = 0;
        this.connectionId = "";
        this.versionCode = 0;
        this.reserved = 0;
        this.encodingType = 0;
        this.originalPayloadLen = 0;
        this.encryptionMode = 0;
        this.tokenInfo = null;
        this.seqNo = 0L;
        this.features = WireFormatNano.EMPTY_INT_ARRAY;
        this.cryptoMode = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.appId != 0) {
            output.writeInt32(1, this.appId);
        }
        if (!this.connectionId.equals("")) {
            output.writeString(2, this.connectionId);
        }
        if (this.versionCode != 0) {
            output.writeInt32(3, this.versionCode);
        }
        if (this.reserved != 0) {
            output.writeInt32(4, this.reserved);
        }
        if (this.encodingType != 0) {
            output.writeInt32(5, this.encodingType);
        }
        if (this.originalPayloadLen != 0) {
            output.writeInt32(6, this.originalPayloadLen);
        }
        if (this.encryptionMode != 0) {
            output.writeInt32(7, this.encryptionMode);
        }
        if (this.tokenInfo != null) {
            output.writeMessage(8, this.tokenInfo);
        }
        if (this.seqNo != 0L) {
            output.writeInt64(9, this.seqNo);
        }
        if (this.features != null && this.features.length > 0) {
            for (int i = 0; i < this.features.length; i++) {
                int element = this.features[i];
                output.writeInt32(10, element);
            }
        }
        if (this.cryptoMode != 0) {
            output.writeInt32(11, this.cryptoMode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.appId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.appId);
        }
        if (!this.connectionId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.connectionId);
        }
        if (this.versionCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.versionCode);
        }
        if (this.reserved != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.reserved);
        }
        if (this.encodingType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.encodingType);
        }
        if (this.originalPayloadLen != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.originalPayloadLen);
        }
        if (this.encryptionMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.encryptionMode);
        }
        if (this.tokenInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.tokenInfo);
        }
        if (this.seqNo != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.seqNo);
        }
        if (this.features != null && this.features.length > 0) {
            for (int i = 0; i < this.features.length; i++) {
                int element = this.features[i];
                size += CodedOutputByteBufferNano.computeInt32Size(10, element);
            }
        }
        if (this.cryptoMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.cryptoMode);
        }
        return size;
    }

    @Override
    public PacketHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.appId = input.readInt32();
                    break;
                case 18:
                    this.connectionId = input.readString();
                    break;
                case 24:
                    this.versionCode = input.readInt32();
                    break;
                case 32:
                    this.reserved = input.readInt32();
                    break;
                case 40:
                    this.encodingType = input.readInt32();
                    break;
                case 48:
                    this.originalPayloadLen = input.readInt32();
                    break;
                case 56:
                    this.encryptionMode = input.readInt32();
                    break;
                case 66:
                    if (this.tokenInfo == null) {
                        this.tokenInfo = new ServiceToken();
                    }
                    input.readMessage(this.tokenInfo);
                    break;
                case 72:
                    this.seqNo = input.readInt64();
                    break;
                case 80: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
                    int i = this.features == null ? 0 : this.features.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.features, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readInt32();
                    this.features = newArray;
                    break;
                }
                case 82: {
                    int limit = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition();
                    int arrayLength = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = this.features == null ? 0 : this.features.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.features, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt32();
                    }
                    this.features = newArray;
                    input.popLimit(limit);
                    break;
                }
                case 88:
                    this.cryptoMode = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PacketHeader parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PacketHeader(), data);
    }

    public static PacketHeader parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PacketHeader().mergeFrom(input);
    }
}
