package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Declares no fields, so every field in the input is skipped and none is kept.
 */
public final class ImGameProfile$ProfileUpdateResponse extends MessageNano {
    private static volatile ImGameProfile$ProfileUpdateResponse[] _emptyArray;

    /**
     * Returns one shared zero-length array. The volatile field and the re-check under the lock
     * ensure only one array is published, even with concurrent first calls.
     */
    public static ImGameProfile$ProfileUpdateResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileUpdateResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileUpdateResponse() {
        clear();
    }

    public ImGameProfile$ProfileUpdateResponse clear() {
        // -1 marks the cached size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameProfile$ProfileUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // parseUnknownField returns false at an end-group tag, which ends this message; any
            // other field is skipped over.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameProfile$ProfileUpdateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileUpdateResponse(), data);
    }

    public static ImGameProfile$ProfileUpdateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$ProfileUpdateResponse().mergeFrom(input);
    }
}
