package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields. Every tag read is skipped, so parsing only walks the input to its end or
 * to an end-group tag.
 */
public final class ImGameFriendTravel$TerminateTravelResponse extends MessageNano {
    private static volatile ImGameFriendTravel$TerminateTravelResponse[] _emptyArray;

    /**
     * Returns one shared zero-length array, built lazily under the library lock. The volatile
     * field and the second null check keep two threads from publishing different instances.
     */
    public static ImGameFriendTravel$TerminateTravelResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TerminateTravelResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$TerminateTravelResponse() {
        clear();
    }

    public ImGameFriendTravel$TerminateTravelResponse clear() {
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriendTravel$TerminateTravelResponse mergeFrom(CodedInputByteBufferNano input) {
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

    public static ImGameFriendTravel$TerminateTravelResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TerminateTravelResponse(), data);
    }

    public static ImGameFriendTravel$TerminateTravelResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriendTravel$TerminateTravelResponse().mergeFrom(input);
    }
}
