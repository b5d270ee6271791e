package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Has no fields: it serializes to zero bytes, and every field on input is skipped and not kept.
 */
public final class ImGameFriend$FriendAckResponse extends MessageNano {
    private static volatile ImGameFriend$FriendAckResponse[] _emptyArray;

    public static ImGameFriend$FriendAckResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendAckResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$FriendAckResponse() {
        clear();
    }

    public ImGameFriend$FriendAckResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriend$FriendAckResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // A false return stops parsing early and returns what has been read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$FriendAckResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$FriendAckResponse(), data);
    }

    public static ImGameFriend$FriendAckResponse parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriend$FriendAckResponse()).mergeFrom(input);
    }
}
