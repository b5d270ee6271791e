package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Request naming a target user as field 1. A null target is omitted, so the request then encodes
 * as zero bytes.
 */
public final class ImGameFriend$FriendIsFansRequest extends MessageNano {
    private static volatile ImGameFriend$FriendIsFansRequest[] _emptyArray;

    /**
     * Shared zero-length array, created once under the common lock; volatile makes the stored
     * reference visible to other threads.
     */
    public static ImGameFriend$FriendIsFansRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendIsFansRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImBasic$User target;

    public ImGameFriend$FriendIsFansRequest() {
        clear();
    }

    public ImGameFriend$FriendIsFansRequest clear() {
        this.target = null;
        // -1 forces the size to be recomputed on next use.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.target != null) {
            output.writeMessage(1, this.target);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.target != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.target);
        }
        return size;
    }

    public ImGameFriend$FriendIsFansRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Only tag 10 (field 1, length-delimited) is read. Other tags are skipped until the
            // input ends or an end-group tag appears.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Repeated target entries are read into the same user object, not a new one.
                if (this.target == null) {
                    this.target = new ImBasic$User();
                }
                input.readMessage(this.target);
            }
        }
    }

    public static ImGameFriend$FriendIsFansRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$FriendIsFansRequest(), data);
    }

    public static ImGameFriend$FriendIsFansRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$FriendIsFansRequest().mergeFrom(input);
    }
}
