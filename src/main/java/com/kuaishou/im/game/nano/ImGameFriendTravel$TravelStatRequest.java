package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Has no fields. writeTo is not overridden, so it serializes to zero bytes, and parsing skips
 * whatever fields arrive.
 */
public final class ImGameFriendTravel$TravelStatRequest extends MessageNano {
    private static volatile ImGameFriendTravel$TravelStatRequest[] _emptyArray;

    public static ImGameFriendTravel$TravelStatRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelStatRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$TravelStatRequest() {
        clear();
    }

    public ImGameFriendTravel$TravelStatRequest clear() {
        // Only resets the cached size; there is no field state to clear.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriendTravel$TravelStatRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Every nonzero tag is unknown here. Parsing stops at the end of input or at an
                // end-group tag.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelStatRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelStatRequest(), data);
    }

    public static ImGameFriendTravel$TravelStatRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriendTravel$TravelStatRequest().mergeFrom(input);
    }
}
