package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Like the delete request, but the user travels as target in field 1.
 */
public final class ImGameFriend$FriendFansDeleteRequest extends MessageNano {
    private static volatile ImGameFriend$FriendFansDeleteRequest[] _emptyArray;
    // 被删除好友
    public ImBasic$User target;

    public static ImGameFriend$FriendFansDeleteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendFansDeleteRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFriend$FriendFansDeleteRequest() {
        clear();
    }

    /**
     * Resets target to absent and marks the size uncomputed, so the instance can be reused for
     * another parse.
     */
    public ImGameFriend$FriendFansDeleteRequest clear() {
        target = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null target writes nothing, so the encoded message is empty.
        if (this.target != null) {
            output.writeMessage(1, this.target);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo. A change to one must be made in the other, or length prefixes break.
        int size = super.computeSerializedSize();
        if (this.target != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
        }

        return size;
    }

    @Override
    public ImGameFriend$FriendFansDeleteRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                // Tag 10 is field 1, length-delimited. A second occurrence merges into the
                // existing target.
                case 10:
                    if (this.target == null) {
                        this.target = new ImBasic$User();
                    }

                    input.readMessage(this.target);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ImGameFriend$FriendFansDeleteRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$FriendFansDeleteRequest(), data);
    }

    public static ImGameFriend$FriendFansDeleteRequest parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriend$FriendFansDeleteRequest()).mergeFrom(input);
    }
}
