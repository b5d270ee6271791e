package com.kuaishou.protobuf.link.nano.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Locale of an upstream packet: the locale name and the platform code.
 */
public final class LocaleInfo extends MessageNano {
    private static volatile LocaleInfo[] _emptyArray;
    public String locale;
    public int platform;

    public static LocaleInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LocaleInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public LocaleInfo() {
        clear();
    }

    public LocaleInfo clear() {
        this.locale = "";
        this.platform = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.locale.equals("")) {
            output.writeString(1, this.locale);
        }
        if (this.platform != 0) {
            output.writeInt32(2, this.platform);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.locale);
        }
        if (this.platform != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.platform);
        }
        return size;
    }

    @Override
    public LocaleInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.locale = input.readString();
                    break;
                case 16:
                    this.platform = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LocaleInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LocaleInfo(), data);
    }

    public static LocaleInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LocaleInfo().mergeFrom(input);
    }
}
