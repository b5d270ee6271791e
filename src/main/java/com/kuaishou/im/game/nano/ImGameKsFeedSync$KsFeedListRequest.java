package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields. It serializes to zero bytes, and parsing only skips whatever fields
 * arrive.
 */
public final class ImGameKsFeedSync$KsFeedListRequest extends MessageNano {
    private static volatile ImGameKsFeedSync$KsFeedListRequest[] _emptyArray;

    public ImGameKsFeedSync$KsFeedListRequest() {
        clear();
    }

    public static ImGameKsFeedSync$KsFeedListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KsFeedListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KsFeedListRequest clear() {
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameKsFeedSync$KsFeedListRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Every tag is unknown here, so each field is skipped. A false return stops parsing
            // early.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameKsFeedSync$KsFeedListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KsFeedListRequest(), data);
    }

    public static ImGameKsFeedSync$KsFeedListRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImGameKsFeedSync$KsFeedListRequest().mergeFrom(input);
    }
}
