package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

public final class ImGameFriend$FriendAckRequest extends MessageNano {
    /**
     * AGREE equals the int default, so a type of AGREE is never written, and a missing type
     * decodes as AGREE.
     */
    public static final int AGREE = 0;
    public static final int REFRUSE = 1;
    public static final int IGNORE = 2;
    private static volatile ImGameFriend$FriendAckRequest[] _emptyArray;
    /**
     * Any int32 is accepted on input; nothing here limits it to the three constants above.
     */
    public int type;
    public long reqSeq;
    public ImBasic$User friend;

    public static ImGameFriend$FriendAckRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendAckRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$FriendAckRequest() {
        clear();
    }

    public ImGameFriend$FriendAckRequest clear() {
        type = 0;
        reqSeq = 0L;
        friend = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }

        // Zero is skipped. A negative reqSeq takes the full ten-byte varint because it is written
        // as int64.
        if (this.reqSeq != 0L) {
            output.writeInt64(2, this.reqSeq);
        }

        if (this.friend != null) {
            output.writeMessage(3, this.friend);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must test the same fields under the same conditions as writeTo, or the size used for
        // length prefixes will not match the bytes written.
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }

        if (this.reqSeq != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.reqSeq);
        }

        if (this.friend != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.friend);
        }

        return size;
    }

    @Override
    public ImGameFriend$FriendAckRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                // A tag is the field number shifted left three bits plus the wire type: 8 is field
                // 1 varint, 16 is field 2 varint, 26 is field 3 length-delimited.
                case 8:
                    this.type = input.readInt32();
                    break;
                case 16:
                    this.reqSeq = input.readInt64();
                    break;
                case 26:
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

    public static ImGameFriend$FriendAckRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$FriendAckRequest(), data);
    }

    public static ImGameFriend$FriendAckRequest parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriend$FriendAckRequest()).mergeFrom(input);
    }
}
