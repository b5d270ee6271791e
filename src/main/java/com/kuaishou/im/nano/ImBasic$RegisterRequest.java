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
 * Register request message. Each mergeFrom tag is (field number << 3) | wire type, so writeTo,
 * computeSerializedSize and mergeFrom must agree on field numbers and wire types. For example,
 * field 9, length-delimited, is 9 << 3 | 2 = 74.
 */
public final class ImBasic$RegisterRequest extends MessageNano {
    public static final int kAppInBackground = 2;
    public static final int kAppInForeground = 1;
    public static final int kInvalid = 0;
    /**
     * The offline and invalid values equal the int default of 0. A request holding them writes no
     * field 4 or 5 and reads back the same as an unset request.
     */
    public static final int kPresenceOffline = 0;
    public static final int kPresenceOnline = 1;
    private static volatile ImBasic$RegisterRequest[] _emptyArray;
    public int appActiveStatus;
    public byte[] appCustomStatus;
    public ImBasic$AppInfo appInfo;
    public ImBasic$DeviceInfo deviceInfo;
    public ImBasic$EnvInfo envInfo;
    public long instanceId;
    public int presenceStatus;
    public ImBasic$PushServiceToken pushServiceToken;
    public ImBasic$PushServiceToken[] pushServiceTokenList;

    /**
     * Double-checked lazy init. The volatile field makes the array visible to other threads once
     * it is assigned, and every caller shares the one zero-length array.
     */
    public static ImBasic$RegisterRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImBasic$RegisterRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImBasic$RegisterRequest() {
        clear();
    }

    /**
     * Sets each field to the value that writeTo treats as absent. A cachedSize of -1 marks the
     * serialized size as not yet computed.
     */
    public ImBasic$RegisterRequest clear() {
        this.appInfo = null;
        this.deviceInfo = null;
        this.envInfo = null;
        this.presenceStatus = 0;
        this.appActiveStatus = 0;
        this.appCustomStatus = WireFormatNano.EMPTY_BYTES;
        this.pushServiceToken = null;
        this.instanceId = 0;
        this.pushServiceTokenList = ImBasic$PushServiceToken.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.appInfo != null) {
            output.writeMessage(1, this.appInfo);
        }
        if (this.deviceInfo != null) {
            output.writeMessage(2, this.deviceInfo);
        }
        if (this.envInfo != null) {
            output.writeMessage(3, this.envInfo);
        }
        if (this.presenceStatus != 0) {
            output.writeInt32(4, this.presenceStatus);
        }
        if (this.appActiveStatus != 0) {
            output.writeInt32(5, this.appActiveStatus);
        }
        // A zero-length array counts as absent and is not written.
        if (!Arrays.equals(this.appCustomStatus, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(6, this.appCustomStatus);
        }
        if (this.pushServiceToken != null) {
            output.writeMessage(7, this.pushServiceToken);
        }
        if (this.instanceId != 0) {
            // int64 is written as a varint, so a negative id costs ten bytes. Zero is not written.
            output.writeInt64(8, this.instanceId);
        }
        // Null entries are skipped here and in computeSerializedSize, so a list containing nulls
        // writes fewer tokens than its length.
        if (this.pushServiceTokenList != null && this.pushServiceTokenList.length > 0) {
            for (int i = 0; i < this.pushServiceTokenList.length; i++) {
                ImBasic$PushServiceToken element = this.pushServiceTokenList[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        super.writeTo(output);
    }

    /**
     * Must add exactly the bytes that writeTo emits, field for field. A mismatch corrupts the
     * length prefix when this message is nested in another.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.appInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.appInfo);
        }
        if (this.deviceInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.deviceInfo);
        }
        if (this.envInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.envInfo);
        }
        if (this.presenceStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.presenceStatus);
        }
        if (this.appActiveStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.appActiveStatus);
        }
        if (!Arrays.equals(this.appCustomStatus, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(6, this.appCustomStatus);
        }
        if (this.pushServiceToken != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.pushServiceToken);
        }
        if (this.instanceId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.instanceId);
        }
        if (this.pushServiceTokenList == null || this.pushServiceTokenList.length <= 0) {
            return size;
        }
        int i = 0;
        while (i < this.pushServiceTokenList.length) {
            ImBasic$PushServiceToken element = this.pushServiceTokenList[i];
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, element);
            }
            i++;
        }
        return size;
    }

    public ImBasic$RegisterRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, or at the end of the enclosing message's
            // limit.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // When a message field appears more than once, later occurrences merge into
                    // the existing instance instead of replacing it.
                    if (this.appInfo == null) {
                        this.appInfo = new ImBasic$AppInfo();
                    }
                    input.readMessage(this.appInfo);
                    break;
                case 18:
                    if (this.deviceInfo == null) {
                        this.deviceInfo = new ImBasic$DeviceInfo();
                    }
                    input.readMessage(this.deviceInfo);
                    break;
                case 26:
                    if (this.envInfo == null) {
                        this.envInfo = new ImBasic$EnvInfo();
                    }
                    input.readMessage(this.envInfo);
                    break;
                // For scalar fields, the last value on the wire wins.
                case 32:
                    this.presenceStatus = input.readInt32();
                    break;
                case 40:
                    this.appActiveStatus = input.readInt32();
                    break;
                case 50:
                    this.appCustomStatus = input.readBytes();
                    break;
                case 58:
                    if (this.pushServiceToken == null) {
                        this.pushServiceToken = new ImBasic$PushServiceToken();
                    }
                    input.readMessage(this.pushServiceToken);
                    break;
                case 64:
                    this.instanceId = input.readInt64();
                    break;
                case 74:
                    // Counts the run of consecutive tag-74 entries, including the current one,
                    // without consuming them. Tokens already held are kept and the new ones are
                    // appended: holding 2 with 3 on the wire gives an array of 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i = this.pushServiceTokenList == null ? 0 : this.pushServiceTokenList.length;
                    ImBasic$PushServiceToken[] newArray = new ImBasic$PushServiceToken[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.pushServiceTokenList, 0, newArray, 0, i);
                    }
                    // After each token except the last, the next tag is read, which is known to be
                    // 74. The tag after the last token is left for the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImBasic$PushServiceToken();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImBasic$PushServiceToken();
                    input.readMessage(newArray[i]);
                    this.pushServiceTokenList = newArray;
                    break;
                default:
                    // Unknown fields are skipped. A false result (an end-group tag) stops parsing.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a partial
     * message.
     */
    public static ImBasic$RegisterRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImBasic$RegisterRequest(), data);
    }

    public static ImBasic$RegisterRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImBasic$RegisterRequest().mergeFrom(input);
    }
}
