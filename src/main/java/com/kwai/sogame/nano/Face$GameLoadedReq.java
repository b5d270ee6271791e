package com.kwai.sogame.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries no fields. It serializes to zero bytes, and parsing only skips whatever arrives.
 */
public final class Face$GameLoadedReq extends MessageNano {
    private static volatile Face$GameLoadedReq[] _emptyArray;

    public static Face$GameLoadedReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Face$GameLoadedReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public Face$GameLoadedReq() {
        super();
        this.clear();
    }

    public Face$GameLoadedReq clear() {
        // Setting -1 forces the size to be recomputed.
        this.cachedSize = -1;
        return this;
    }

    public Face$GameLoadedReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            // Tag 0 marks end of input and false marks an end-group tag. Every other field is
            // skipped and dropped.
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static Face$GameLoadedReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Face$GameLoadedReq(), data);
    }

    public static Face$GameLoadedReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new Face$GameLoadedReq()).mergeFrom(input);
    }
}
