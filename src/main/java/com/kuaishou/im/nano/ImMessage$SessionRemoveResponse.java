package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A message with no fields of its own, so writeTo and computeSerializedSize come unchanged from
 * MessageNano.
 */
public final class ImMessage$SessionRemoveResponse extends MessageNano {
    private static volatile ImMessage$SessionRemoveResponse[] _emptyArray;

    public static ImMessage$SessionRemoveResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$SessionRemoveResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$SessionRemoveResponse() {
        clear();
    }

    public ImMessage$SessionRemoveResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImMessage$SessionRemoveResponse mergeFrom(CodedInputByteBufferNano input) {
        // Every field is unknown here and is skipped. Parsing ends at tag 0 or when
        // parseUnknownField returns false.
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            if (!WireFormatNano.parseUnknownField(input, readTag)) {
                return this;
            }
        }
    }

    public static ImMessage$SessionRemoveResponse parseFrom(byte[] data) {
        return (ImMessage$SessionRemoveResponse) MessageNano.mergeFrom(new ImMessage$SessionRemoveResponse(), data);
    }

    public static ImMessage$SessionRemoveResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImMessage$SessionRemoveResponse().mergeFrom(input);
    }
}
