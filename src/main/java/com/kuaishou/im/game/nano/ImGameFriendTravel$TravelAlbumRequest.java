package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Field numbers are offset 1 (int64), pageCount 2 (int32) and user 3 (message).
 */
public final class ImGameFriendTravel$TravelAlbumRequest extends MessageNano {
    private static volatile ImGameFriendTravel$TravelAlbumRequest[] _emptyArray;
    public long offset;
    public int pageCount;
    public ImBasic$User user;

    public static ImGameFriendTravel$TravelAlbumRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelAlbumRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$TravelAlbumRequest() {
        clear();
    }

    public ImGameFriendTravel$TravelAlbumRequest clear() {
        this.offset = 0;
        this.pageCount = 0;
        this.user = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero and null mean unset and are left out of the output entirely.
        if (this.offset != 0) {
            output.writeInt64(1, this.offset);
        }
        if (this.pageCount != 0) {
            // A negative pageCount is sign-extended to 64 bits and so takes ten bytes as a varint.
            output.writeInt32(2, this.pageCount);
        }
        if (this.user != null) {
            output.writeMessage(3, this.user);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.offset != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.offset);
        }
        if (this.pageCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageCount);
        }
        // Uses the same conditions as writeTo, so the cached size matches what is written.
        if (this.user != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(3, this.user);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$TravelAlbumRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    // 8 = field 1 varint, 16 = field 2 varint, 26 = field 3 length-delimited
                    // (3<<3|2).
                    case 8:
                        this.offset = input.readInt64();
                        break;
                    case 16:
                        this.pageCount = input.readInt32();
                        break;
                    case 26:
                        // Reusing an existing user merges repeated occurrences of field 3 into one
                        // message.
                        if (this.user == null) {
                            this.user = new ImBasic$User();
                        }
                        input.readMessage(this.user);
                        break;
                    default:
                        // false from parseUnknownField means an end-group tag has ended this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelAlbumRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelAlbumRequest(), data);
    }

    public static ImGameFriendTravel$TravelAlbumRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriendTravel$TravelAlbumRequest().mergeFrom(input);
    }
}
