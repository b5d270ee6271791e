package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Single-field message with friend as field 1. An unset friend encodes to zero bytes, the same as
 * an empty message.
 */
public final class ImGameFriend$FriendDeleteRequest extends MessageNano {
    private static volatile ImGameFriend$FriendDeleteRequest[] _emptyArray;
    public ImBasic$User friend;

    /**
     * Hands out one shared zero-length array. Double-checked locking on the library lock, with a
     * volatile field, builds it once.
     */
    public static ImGameFriend$FriendDeleteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendDeleteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$FriendDeleteRequest() {
        clear();
    }

    public ImGameFriend$FriendDeleteRequest clear() {
        friend = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.friend != null) {
            output.writeMessage(1, this.friend);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base size and adds field 1 only when writeTo would write it; the two
        // must agree.
        int size = super.computeSerializedSize();
        if (this.friend != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.friend);
        }

        return size;
    }

    @Override
    public ImGameFriend$FriendDeleteRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                case 10:
                    // The nested user is created only on first sight, so mergeFrom on an existing
                    // object merges into its friend.
                    if (this.friend == null) {
                        this.friend = new ImBasic$User();
                    }

                    input.readMessage(this.friend);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ImGameFriend$FriendDeleteRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$FriendDeleteRequest(), data);
    }

    public static ImGameFriend$FriendDeleteRequest parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriend$FriendDeleteRequest()).mergeFrom(input);
    }
}
