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
 * Wire form of one friend request. user and findWay are nested messages and stay null when absent.
 */
public final class ImGameFriend$NewFriendRequest extends MessageNano {
    private static volatile ImGameFriend$NewFriendRequest[] _emptyArray;
    public ImGameFriend$FriendFindWay findWay;
    public String leaveMessage;
    public long seqId;
    public String thirdPartyNickname;
    public ImBasic$User user;

    public static ImGameFriend$NewFriendRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$NewFriendRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$NewFriendRequest() {
        clear();
    }

    public ImGameFriend$NewFriendRequest clear() {
        this.seqId = 0;
        // Nested messages default to null rather than an empty instance, which is why every writer
        // and size check tests for null.
        this.user = null;
        this.findWay = null;
        this.leaveMessage = "";
        this.thirdPartyNickname = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.seqId != 0) {
            output.writeInt64(1, this.seqId);
        }
        // A null nested message is omitted. A non-null but empty one is still written, as a
        // zero-length field.
        if (this.user != null) {
            output.writeMessage(2, this.user);
        }
        if (this.findWay != null) {
            output.writeMessage(3, this.findWay);
        }
        if (!this.leaveMessage.equals("")) {
            output.writeString(4, this.leaveMessage);
        }
        if (!this.thirdPartyNickname.equals("")) {
            output.writeString(5, this.thirdPartyNickname);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seqId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.seqId);
        }
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
        }
        if (this.findWay != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.findWay);
        }
        if (!this.leaveMessage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.leaveMessage);
        }
        // Same conditions as writeTo. An empty nickname adds no bytes.
        if (this.thirdPartyNickname.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(5, this.thirdPartyNickname);
    }

    @Override
    public ImGameFriend$NewFriendRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. Tags 18, 26, 34 and 42 are fields 2–5
            // length-delimited; for example, 5*8+2 = 42.
            if (tag == 8) {
                this.seqId = input.readInt64();
            } else if (tag == 18) {
                // A repeated field-2 entry merges into the existing user instead of replacing it,
                // following protobuf's rule for embedded messages.
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }
                input.readMessage(this.user);
            } else if (tag == 26) {
                if (this.findWay == null) {
                    this.findWay = new ImGameFriend$FriendFindWay();
                }
                input.readMessage(this.findWay);
            } else if (tag == 34) {
                this.leaveMessage = input.readString();
            } else if (tag == 42) {
                this.thirdPartyNickname = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$NewFriendRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$NewFriendRequest(), data);
    }

    public static ImGameFriend$NewFriendRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$NewFriendRequest().mergeFrom(input);
    }
}
