package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Pairs a status code (field 1) with an optional new-friend request (field 2). The constants name
 * status codes, but the field is a plain int with no range check, so other values pass through
 * unchanged.
 */
public final class ImGameFriend$FriendRequest extends MessageNano {
    public static final int AlreadyFriend = 3;
    public static final int AlreadyFriend_Dest = 5;
    public static final int AlreadyFriend_Src = 4;
    public static final int MyRequest = 1;
    /**
     * 0 is the default for status, so NewFriend is never written and is what an absent field reads
     * as.
     */
    public static final int NewFriend = 0;
    public static final int RecommendFriend = 6;
    public static final int RecviedRequest = 2;
    private static volatile ImGameFriend$FriendRequest[] _emptyArray;

    public static ImGameFriend$FriendRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$NewFriendRequest request;
    public int status;

    public ImGameFriend$FriendRequest() {
        clear();
    }

    public ImGameFriend$FriendRequest clear() {
        this.status = 0;
        this.request = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero status is omitted. A negative status takes ten bytes as an int32 varint.
        if (this.status != 0) {
            output.writeInt32(1, this.status);
        }
        if (this.request != null) {
            output.writeMessage(2, this.request);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        if (this.request != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.request);
        }
        return size;
    }

    public ImGameFriend$FriendRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is status as a varint. Tag 18 is the length-delimited request, which is read
            // into any request already held.
            if (tag == 8) {
                this.status = input.readInt32();
            } else if (tag != 18) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                if (this.request == null) {
                    this.request = new ImGameFriend$NewFriendRequest();
                }
                input.readMessage(this.request);
            }
        }
    }

    public static ImGameFriend$FriendRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$FriendRequest(), data);
    }

    public static ImGameFriend$FriendRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$FriendRequest().mergeFrom(input);
    }
}
