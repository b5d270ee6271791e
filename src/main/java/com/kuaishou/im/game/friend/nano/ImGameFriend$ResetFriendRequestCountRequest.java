package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with no fields of its own. It serializes to zero bytes, so writeTo and
 * computeSerializedSize are inherited as is.
 */
public final class ImGameFriend$ResetFriendRequestCountRequest extends MessageNano {
    private static volatile ImGameFriend$ResetFriendRequestCountRequest[] _emptyArray;

    public static ImGameFriend$ResetFriendRequestCountRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$ResetFriendRequestCountRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$ResetFriendRequestCountRequest() {
        clear();
    }

    /**
     * cachedSize -1 forces the size to be recomputed on next use.
     */
    public ImGameFriend$ResetFriendRequestCountRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriend$ResetFriendRequestCountRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ImGameFriend$ResetFriendRequestCountRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$ResetFriendRequestCountRequest(), data);
    }

    public static ImGameFriend$ResetFriendRequestCountRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$ResetFriendRequestCountRequest().mergeFrom(input);
    }
}
