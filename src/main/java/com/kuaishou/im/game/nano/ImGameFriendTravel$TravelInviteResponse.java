package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields. writeTo is not overridden, so it writes nothing of its own, and parsing
 * skips every field.
 */
public final class ImGameFriendTravel$TravelInviteResponse extends MessageNano {
    private static volatile ImGameFriendTravel$TravelInviteResponse[] _emptyArray;

    public static ImGameFriendTravel$TravelInviteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelInviteResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFriendTravel$TravelInviteResponse() {
        this.clear();
    }

    public ImGameFriendTravel$TravelInviteResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriendTravel$TravelInviteResponse mergeFrom(CodedInputByteBufferNano input) {
        int tag;
        // Each tag is skipped by parseUnknownField. The loop ends at end of input (tag 0) or when
        // that call returns false.
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while(WireFormatNano.parseUnknownField(input, tag));

        return this;
    }

    public static ImGameFriendTravel$TravelInviteResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelInviteResponse(), data);
    }

    public static ImGameFriendTravel$TravelInviteResponse parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriendTravel$TravelInviteResponse()).mergeFrom(input);
    }
}
