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
public final class ImGameKsFeedSync$KuaishouSyncToastRequest extends MessageNano {
    private static volatile ImGameKsFeedSync$KuaishouSyncToastRequest[] _emptyArray;

    public static ImGameKsFeedSync$KuaishouSyncToastRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KuaishouSyncToastRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KuaishouSyncToastRequest() {
        clear();
    }

    public ImGameKsFeedSync$KuaishouSyncToastRequest clear() {
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameKsFeedSync$KuaishouSyncToastRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Every tag is unknown here and is skipped. A false return stops parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameKsFeedSync$KuaishouSyncToastRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KuaishouSyncToastRequest(), data);
    }

    public static ImGameKsFeedSync$KuaishouSyncToastRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImGameKsFeedSync$KuaishouSyncToastRequest().mergeFrom(input);
    }
}
