package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 获取好友请求列表的结果
 */
public final class ImGameFriend$FriendRequestListResponse extends MessageNano {
    /**
     * Shared zero-length array, created lazily under the same double-checked lock.
     */
    private static volatile ImGameFriend$FriendRequestListResponse[] _emptyArray;
    public long nextPageOffset;
    /**
     * Set to an empty array by clear(). Null elements are allowed and are skipped on output.
     */
    public ImGameFriend$FriendRequest[] requests;

    public static ImGameFriend$FriendRequestListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendRequestListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$FriendRequestListResponse() {
        clear();
    }

    public ImGameFriend$FriendRequestListResponse clear() {
        this.requests = ImGameFriend$FriendRequest.emptyArray();
        this.nextPageOffset = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries are skipped, so fewer than requests.length elements may be written.
        if (this.requests != null && this.requests.length > 0) {
            for (int i = 0; i < this.requests.length; i++) {
                ImGameFriend$FriendRequest element = this.requests[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.nextPageOffset != 0) {
            output.writeInt64(2, this.nextPageOffset);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Skips the same null entries as writeTo, so the size matches the output.
        if (this.requests != null && this.requests.length > 0) {
            for (int i = 0; i < this.requests.length; i++) {
                ImGameFriend$FriendRequest element = this.requests[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.nextPageOffset != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.nextPageOffset);
        }
        return size;
    }

    @Override
    public ImGameFriend$FriendRequestListResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10 is field 1 with wire type 2 (length-delimited), one tag per request.
            if (tag == 10) {
                // Counts the run of consecutive field-1 tags that starts here, leaving the input
                // position where it was.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // New elements are appended to any already held. For example, 2 held plus 3 read
                // gives an array of 5.
                int i = this.requests == null ? 0 : this.requests.length;
                ImGameFriend$FriendRequest[] newArray = new ImGameFriend$FriendRequest[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.requests, 0, newArray, 0, i);
                }
                // Each element except the last is followed by readTag to consume the next
                // identical tag. The last one leaves the following tag for the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameFriend$FriendRequest();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameFriend$FriendRequest();
                input.readMessage(newArray[i]);
                this.requests = newArray;
            } else if (tag == 16) {
                this.nextPageOffset = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$FriendRequestListResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$FriendRequestListResponse(), data);
    }

    public static ImGameFriend$FriendRequestListResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriend$FriendRequestListResponse().mergeFrom(input);
    }
}
