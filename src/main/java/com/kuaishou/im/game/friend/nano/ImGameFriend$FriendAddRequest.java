package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

public final class ImGameFriend$FriendAddRequest extends MessageNano {
    private static volatile ImGameFriend$FriendAddRequest[] _emptyArray;
    public ImBasic$User friend;
    public ImGameFriend$FriendFindWay findWay;
    /**
     * Never null after clear(). writeTo calls equals on it, so setting it to null makes writeTo
     * and computeSerializedSize throw NullPointerException.
     */
    public String leaveMessage;

    public static ImGameFriend$FriendAddRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendAddRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$FriendAddRequest() {
        clear();
    }

    public ImGameFriend$FriendAddRequest clear() {
        friend = null;
        findWay = null;
        leaveMessage = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.friend != null) {
            output.writeMessage(1, this.friend);
        }

        if (this.findWay != null) {
            output.writeMessage(2, this.findWay);
        }

        // An empty message is treated as unset and not written, so it reads back as the empty
        // string.
        if (!this.leaveMessage.equals("")) {
            output.writeString(3, this.leaveMessage);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Counts the same fields under the same conditions as writeTo. The two must change
        // together, or a containing message gets a wrong length prefix.
        int size = super.computeSerializedSize();
        if (this.friend != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.friend);
        }

        if (this.findWay != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.findWay);
        }

        if (!this.leaveMessage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.leaveMessage);
        }

        return size;
    }

    @Override
    public ImGameFriend$FriendAddRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                case 10:
                    if (this.friend == null) {
                        this.friend = new ImBasic$User();
                    }

                    input.readMessage(this.friend);
                    break;
                // Tag 18 is field 2 with the length-delimited wire type. An existing findWay is
                // merged into rather than replaced.
                case 18:
                    if (this.findWay == null) {
                        this.findWay = new ImGameFriend$FriendFindWay();
                    }

                    input.readMessage(this.findWay);
                    break;
                // A repeated field 3 replaces the earlier string, unlike the message fields, which
                // merge.
                case 26:
                    this.leaveMessage = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ImGameFriend$FriendAddRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$FriendAddRequest(), data);
    }

    public static ImGameFriend$FriendAddRequest parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriend$FriendAddRequest()).mergeFrom(input);
    }
}
