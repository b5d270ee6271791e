package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Empty message: it writes nothing and ignores every field it reads.
 */
public final class ImGameFriend$FriendDeleteResponse extends MessageNano {
    private static volatile ImGameFriend$FriendDeleteResponse[] _emptyArray;

    public static ImGameFriend$FriendDeleteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendDeleteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * The constructor runs clear(), so a new instance starts with no cached size.
     */
    public ImGameFriend$FriendDeleteResponse() {
        clear();
    }

    /**
     * Only the cached size needs resetting, since there are no fields.
     */
    public ImGameFriend$FriendDeleteResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriend$FriendDeleteResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Skips the field. A false return ends parsing and returns this.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$FriendDeleteResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$FriendDeleteResponse(), data);
    }

    public static ImGameFriend$FriendDeleteResponse parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriend$FriendDeleteResponse()).mergeFrom(input);
    }
}
