package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields. It serializes to zero bytes, and parsing only skips incoming fields.
 */
public final class ImGameKsFeedSync$KsFeedSyncSwitchResponse extends MessageNano {
    private static volatile ImGameKsFeedSync$KsFeedSyncSwitchResponse[] _emptyArray;

    public ImGameKsFeedSync$KsFeedSyncSwitchResponse() {
        clear();
    }

    public static ImGameKsFeedSync$KsFeedSyncSwitchResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KsFeedSyncSwitchResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KsFeedSyncSwitchResponse clear() {
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameKsFeedSync$KsFeedSyncSwitchResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Every tag is unknown here and skipped. A false return stops parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameKsFeedSync$KsFeedSyncSwitchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KsFeedSyncSwitchResponse(), data);
    }

    public static ImGameKsFeedSync$KsFeedSyncSwitchResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImGameKsFeedSync$KsFeedSyncSwitchResponse().mergeFrom(input);
    }
}
