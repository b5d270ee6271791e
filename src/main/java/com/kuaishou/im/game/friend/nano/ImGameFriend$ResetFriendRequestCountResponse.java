package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with no fields of its own. It serializes to zero bytes, so writeTo and
 * computeSerializedSize are inherited as is.
 */
public final class ImGameFriend$ResetFriendRequestCountResponse extends MessageNano {
    private static volatile ImGameFriend$ResetFriendRequestCountResponse[] _emptyArray;

    public static ImGameFriend$ResetFriendRequestCountResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$ResetFriendRequestCountResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$ResetFriendRequestCountResponse() {
        clear();
    }

    /**
     * cachedSize -1 forces the size to be recomputed on next use.
     */
    public ImGameFriend$ResetFriendRequestCountResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriend$ResetFriendRequestCountResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Every tag is skipped as unknown. The loop ends at end of input (tag 0) or at an
        // end-group tag.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$ResetFriendRequestCountResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$ResetFriendRequestCountResponse(), data);
    }

    public static ImGameFriend$ResetFriendRequestCountResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$ResetFriendRequestCountResponse().mergeFrom(input);
    }
}
