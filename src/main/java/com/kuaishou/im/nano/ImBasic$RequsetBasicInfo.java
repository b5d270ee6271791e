package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Ten-field message. Tags follow field << 3 | wire type: 8 is field 1 varint, and 82 is field 10
 * length-delimited (10 << 3 | 2).
 */
public final class ImBasic$RequsetBasicInfo extends MessageNano {
    private static volatile ImBasic$RequsetBasicInfo[] _emptyArray;
    public ImBasic$AppInfo appInfo;
    public String appVersion;
    public String channel;
    public String clientIp;
    public int clientPort;
    public int clientType;
    public String deviceId;
    public ImBasic$DeviceInfo deviceInfo;
    public ImBasic$EnvInfo envInfo;
    public String location;

    public static ImBasic$RequsetBasicInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImBasic$RequsetBasicInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImBasic$RequsetBasicInfo() {
        clear();
    }

    /**
     * String fields are reset to "", never null. writeTo and computeSerializedSize call equals on
     * them, so a null string there throws NullPointerException.
     */
    public ImBasic$RequsetBasicInfo clear() {
        this.clientType = 0;
        this.deviceId = "";
        this.clientIp = "";
        this.appVersion = "";
        this.channel = "";
        this.appInfo = null;
        this.deviceInfo = null;
        this.envInfo = null;
        this.clientPort = 0;
        this.location = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // int32 is written as a sign-extended varint, so a negative value costs ten bytes. Zero is
        // not written.
        if (this.clientType != 0) {
            output.writeInt32(1, this.clientType);
        }
        // An empty string counts as absent and reads back the same as unset.
        if (!this.deviceId.equals("")) {
            output.writeString(2, this.deviceId);
        }
        if (!this.clientIp.equals("")) {
            output.writeString(3, this.clientIp);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(4, this.appVersion);
        }
        if (!this.channel.equals("")) {
            output.writeString(5, this.channel);
        }
        if (this.appInfo != null) {
            output.writeMessage(6, this.appInfo);
        }
        if (this.deviceInfo != null) {
            output.writeMessage(7, this.deviceInfo);
        }
        if (this.envInfo != null) {
            output.writeMessage(8, this.envInfo);
        }
        if (this.clientPort != 0) {
            output.writeInt32(9, this.clientPort);
        }
        if (!this.location.equals("")) {
            output.writeString(10, this.location);
        }
        super.writeTo(output);
    }

    /**
     * Must add exactly the bytes that writeTo emits. Adding a field to only one of them breaks the
     * length prefix of any enclosing message.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientType);
        }
        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.deviceId);
        }
        if (!this.clientIp.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.clientIp);
        }
        if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.appVersion);
        }
        if (!this.channel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.channel);
        }
        if (this.appInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.appInfo);
        }
        if (this.deviceInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.deviceInfo);
        }
        if (this.envInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.envInfo);
        }
        if (this.clientPort != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.clientPort);
        }
        if (this.location.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(10, this.location);
    }

    public ImBasic$RequsetBasicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // For scalar and string fields, the last value on the wire wins.
                    this.clientType = input.readInt32();
                    break;
                case 18:
                    this.deviceId = input.readString();
                    break;
                case 26:
                    this.clientIp = input.readString();
                    break;
                case 34:
                    this.appVersion = input.readString();
                    break;
                case 42:
                    this.channel = input.readString();
                    break;
                case 50:
                    // Message fields 6, 7 and 8 merge into existing instances when they are
                    // repeated on the wire.
                    if (this.appInfo == null) {
                        this.appInfo = new ImBasic$AppInfo();
                    }
                    input.readMessage(this.appInfo);
                    break;
                case 58:
                    if (this.deviceInfo == null) {
                        this.deviceInfo = new ImBasic$DeviceInfo();
                    }
                    input.readMessage(this.deviceInfo);
                    break;
                case 66:
                    if (this.envInfo == null) {
                        this.envInfo = new ImBasic$EnvInfo();
                    }
                    input.readMessage(this.envInfo);
                    break;
                case 72:
                    this.clientPort = input.readInt32();
                    break;
                case 82:
                    this.location = input.readString();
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

    public static ImBasic$RequsetBasicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImBasic$RequsetBasicInfo(), data);
    }

    public static ImBasic$RequsetBasicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImBasic$RequsetBasicInfo().mergeFrom(input);
    }
}
