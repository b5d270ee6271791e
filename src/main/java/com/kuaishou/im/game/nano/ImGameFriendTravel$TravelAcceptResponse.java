package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields. All tags are skipped, and parsing stops at end of input or at an
 * end-group tag.
 */
public final class ImGameFriendTravel$TravelAcceptResponse extends MessageNano {
    private static volatile ImGameFriendTravel$TravelAcceptResponse[] _emptyArray;

    /**
     * Lazily builds one shared zero-length array. The double null check under the lock, with a
     * volatile field, keeps all callers on the same instance.
     */
    public static ImGameFriendTravel$TravelAcceptResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelAcceptResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$TravelAcceptResponse() {
        clear();
    }

    public ImGameFriendTravel$TravelAcceptResponse clear() {
        // -1 forces the size to be recomputed the next time it is needed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriendTravel$TravelAcceptResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImGameFriendTravel$TravelAcceptResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelAcceptResponse(), data);
    }

    public static ImGameFriendTravel$TravelAcceptResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriendTravel$TravelAcceptResponse().mergeFrom(input);
    }
}
