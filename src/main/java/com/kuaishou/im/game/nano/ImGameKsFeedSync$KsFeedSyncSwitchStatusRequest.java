package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields. It serializes to zero bytes, and parsing skips anything received.
 */
public final class ImGameKsFeedSync$KsFeedSyncSwitchStatusRequest extends MessageNano {
    private static volatile ImGameKsFeedSync$KsFeedSyncSwitchStatusRequest[] _emptyArray;

    public ImGameKsFeedSync$KsFeedSyncSwitchStatusRequest() {
        clear();
    }

    public static ImGameKsFeedSync$KsFeedSyncSwitchStatusRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KsFeedSyncSwitchStatusRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KsFeedSyncSwitchStatusRequest clear() {
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameKsFeedSync$KsFeedSyncSwitchStatusRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is skipped as unknown. A false return ends parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameKsFeedSync$KsFeedSyncSwitchStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KsFeedSyncSwitchStatusRequest(), data);
    }

    public static ImGameKsFeedSync$KsFeedSyncSwitchStatusRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImGameKsFeedSync$KsFeedSyncSwitchStatusRequest().mergeFrom(input);
    }
}
