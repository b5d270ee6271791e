package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries a single int32 count as field 1.
 */
public final class ImGameFriend$NewFriendRequestCountResponse extends MessageNano {
    private static volatile ImGameFriend$NewFriendRequestCountResponse[] _emptyArray;
    public int count;

    public static ImGameFriend$NewFriendRequestCountResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$NewFriendRequestCountResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$NewFriendRequestCountResponse() {
        clear();
    }

    public ImGameFriend$NewFriendRequestCountResponse clear() {
        this.count = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A count of 0 is not written, so zero and absent are indistinguishable on the wire; both
        // parse back as 0.
        if (this.count != 0) {
            output.writeInt32(1, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For count 5 this is 1 tag byte + 1 varint byte = 2. A negative count is sign-extended to
        // a 10-byte varint, giving 11.
        if (this.count != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.count);
        }
        return size;
    }

    @Override
    public ImGameFriend$NewFriendRequestCountResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 (1 << 3) with wire type 0, a varint.
            if (tag == 8) {
                this.count = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$NewFriendRequestCountResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$NewFriendRequestCountResponse(), data);
    }

    public static ImGameFriend$NewFriendRequestCountResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$NewFriendRequestCountResponse().mergeFrom(input);
    }
}
