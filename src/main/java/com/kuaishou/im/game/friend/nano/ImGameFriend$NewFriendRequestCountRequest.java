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
public final class ImGameFriend$NewFriendRequestCountRequest extends MessageNano {
    private static volatile ImGameFriend$NewFriendRequestCountRequest[] _emptyArray;

    public static ImGameFriend$NewFriendRequestCountRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$NewFriendRequestCountRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$NewFriendRequestCountRequest() {
        clear();
    }

    /**
     * cachedSize -1 forces the size to be recomputed on next use.
     */
    public ImGameFriend$NewFriendRequestCountRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriend$NewFriendRequestCountRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ImGameFriend$NewFriendRequestCountRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$NewFriendRequestCountRequest(), data);
    }

    public static ImGameFriend$NewFriendRequestCountRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$NewFriendRequestCountRequest().mergeFrom(input);
    }
}
