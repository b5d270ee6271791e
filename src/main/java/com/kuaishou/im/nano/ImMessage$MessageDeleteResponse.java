package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * This message has no fields of its own. Every tag read is skipped as unknown, so any body parses
 * to an empty instance.
 */
public final class ImMessage$MessageDeleteResponse extends MessageNano {
    private static volatile ImMessage$MessageDeleteResponse[] _emptyArray;

    public static ImMessage$MessageDeleteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$MessageDeleteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$MessageDeleteResponse() {
        clear();
    }

    /**
     * Only the cached size is reset, since there is nothing else to clear.
     */
    public ImMessage$MessageDeleteResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImMessage$MessageDeleteResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                // A false return means an end-group tag was met, and parsing stops there.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    break;
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImMessage$MessageDeleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessage$MessageDeleteResponse(), data);
    }

    public static ImMessage$MessageDeleteResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImMessage$MessageDeleteResponse().mergeFrom(codedInputByteBufferNano);
    }
}
