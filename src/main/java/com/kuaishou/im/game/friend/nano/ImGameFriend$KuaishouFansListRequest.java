package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 获取平台粉丝列表的参数
 */
public final class ImGameFriend$KuaishouFansListRequest extends MessageNano {
    /**
     * Shared zero-length array, created lazily under the double-checked lock.
     */
    private static volatile ImGameFriend$KuaishouFansListRequest[] _emptyArray;
    /**
     * This is field 2 on the wire, although it is declared first. offset is field 1.
     */
    public int count;
    public long offset;

    public static ImGameFriend$KuaishouFansListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$KuaishouFansListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$KuaishouFansListRequest() {
        clear();
    }

    /**
     * Restores the defaults and sets cachedSize to -1 so the size is recomputed.
     */
    public ImGameFriend$KuaishouFansListRequest clear() {
        this.offset = 0;
        this.count = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero values are omitted, so a reader cannot tell 0 from absent.
        if (this.offset != 0) {
            output.writeInt64(1, this.offset);
        }
        if (this.count != 0) {
            // A negative count is sign-extended and written as a 10-byte varint.
            output.writeInt32(2, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.offset != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.offset);
        }
        // Must test the same conditions as writeTo to keep the size in step with the output.
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
        }
        return size;
    }

    @Override
    public ImGameFriend$KuaishouFansListRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 is field 1 (offset) and 16 is field 2 (count), both varints.
            if (tag == 8) {
                this.offset = input.readInt64();
            } else if (tag == 16) {
                this.count = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$KuaishouFansListRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$KuaishouFansListRequest(), data);
    }

    public static ImGameFriend$KuaishouFansListRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriend$KuaishouFansListRequest().mergeFrom(input);
    }
}
