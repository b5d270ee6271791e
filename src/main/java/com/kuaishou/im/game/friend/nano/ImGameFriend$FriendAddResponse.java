package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Carries no fields: its encoded form is empty, and any field found on input is skipped and
 * discarded.
 */
public final class ImGameFriend$FriendAddResponse extends MessageNano {
    private static volatile ImGameFriend$FriendAddResponse[] _emptyArray;

    public static ImGameFriend$FriendAddResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendAddResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * The constructor resets through clear(), so cachedSize starts at -1, meaning the size is not
     * yet computed.
     */
    public ImGameFriend$FriendAddResponse() {
        clear();
    }

    public ImGameFriend$FriendAddResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriend$FriendAddResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Skips one unknown field. A false return ends parsing with what was read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$FriendAddResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$FriendAddResponse(), data);
    }

    public static ImGameFriend$FriendAddResponse parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriend$FriendAddResponse()).mergeFrom(input);
    }
}
