package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with no fields. It serializes to zero bytes apart from anything the base class writes.
 */
public final class ImGameFriendTravel$PhotoDeleteResponse extends MessageNano {
    private static volatile ImGameFriendTravel$PhotoDeleteResponse[] _emptyArray;

    public static ImGameFriendTravel$PhotoDeleteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$PhotoDeleteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$PhotoDeleteResponse() {
        clear();
    }

    /**
     * Only resets cachedSize, since there are no fields to clear.
     */
    public ImGameFriendTravel$PhotoDeleteResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriendTravel$PhotoDeleteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Every tag is unknown here. Each one is skipped until input ends (tag 0) or the skip
            // helper returns false, and either case stops parsing.
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$PhotoDeleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$PhotoDeleteResponse(), data);
    }

    public static ImGameFriendTravel$PhotoDeleteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$PhotoDeleteResponse().mergeFrom(input);
    }
}
