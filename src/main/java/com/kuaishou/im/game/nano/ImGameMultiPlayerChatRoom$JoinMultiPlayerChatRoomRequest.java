package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Join request with a single string field, the room id. An empty roomId is not written, so a
 * cleared message has no field bytes of its own.
 */
public final class ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomRequest[] _emptyArray;
    public String roomId;

    /**
     * One zero-length array is shared by all callers. It is built lazily under the library-wide
     * lock, and volatile lets threads that skip the lock see the finished array.
     */
    public static ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomRequest() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomRequest clear() {
        this.roomId = "";
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // reusing an old value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must test the same condition as writeTo, or the reported size will not match the
        // bytes written. For roomId "abc": 1 tag byte + 1 length byte + 3 = 5.
        if (!this.roomId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2. If the field appears
            // twice, the later string replaces the earlier.
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$JoinMultiPlayerChatRoomRequest().mergeFrom(input);
    }
}
