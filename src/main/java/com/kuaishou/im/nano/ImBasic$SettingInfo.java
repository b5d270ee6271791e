package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Two-field message. timezone uses the zigzag sint32 encoding, unlike the int32 fields elsewhere.
 */
public final class ImBasic$SettingInfo extends MessageNano {
    private static volatile ImBasic$SettingInfo[] _emptyArray;
    public String locale;
    public int timezone;

    public static ImBasic$SettingInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImBasic$SettingInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImBasic$SettingInfo() {
        clear();
    }

    public ImBasic$SettingInfo clear() {
        this.locale = "";
        this.timezone = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.locale.equals("")) {
            output.writeString(1, this.locale);
        }
        if (this.timezone != 0) {
            // Zigzag maps -480 to 959, a two-byte varint. Plain int32 would spend ten bytes on any
            // negative value.
            output.writeSInt32(2, this.timezone);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.locale);
        }
        if (this.timezone != 0) {
            // Must use the sint32 size to match writeSInt32. The int32 size would misstate
            // negative values.
            return size + CodedOutputByteBufferNano.computeSInt32Size(2, this.timezone);
        }
        return size;
    }

    public ImBasic$SettingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.locale = input.readString();
                    break;
                // Tag 16 is field 2, varint (2 << 3 | 0). readSInt32 must pair with writeSInt32,
                // or the sign and magnitude decode wrong.
                case 16:
                    this.timezone = input.readSInt32();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static ImBasic$SettingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImBasic$SettingInfo(), data);
    }

    public static ImBasic$SettingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImBasic$SettingInfo().mergeFrom(input);
    }
}
