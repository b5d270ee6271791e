package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 获取好友请求列表
 */
public final class ImGameFriend$FriendRequestListRequest extends MessageNano {
    /**
     * Shared zero-length array, created once on first use. The volatile field and the lock make
     * the double-checked creation visible to all threads.
     */
    private static volatile ImGameFriend$FriendRequestListRequest[] _emptyArray;
    public long offset;
    public int pageCount;

    public static ImGameFriend$FriendRequestListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendRequestListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$FriendRequestListRequest() {
        clear();
    }

    /**
     * Restores the defaults. Setting cachedSize to -1 forces the next size query to recompute.
     */
    public ImGameFriend$FriendRequestListRequest clear() {
        this.offset = 0;
        this.pageCount = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero values are not written, so a reader cannot tell a zero offset or page count from a
        // missing one.
        if (this.offset != 0) {
            output.writeInt64(1, this.offset);
        }
        if (this.pageCount != 0) {
            output.writeInt32(2, this.pageCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These checks must match writeTo, or the computed size will differ from the bytes
        // actually written.
        if (this.offset != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.offset);
        }
        if (this.pageCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageCount);
        }
        return size;
    }

    @Override
    public ImGameFriend$FriendRequestListRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left by 3, plus the wire type. 8 is field 1 as a
            // varint and 16 is field 2 as a varint.
            if (tag == 8) {
                this.offset = input.readInt64();
            } else if (tag == 16) {
                this.pageCount = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$FriendRequestListRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$FriendRequestListRequest(), data);
    }

    public static ImGameFriend$FriendRequestListRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriend$FriendRequestListRequest().mergeFrom(input);
    }
}
