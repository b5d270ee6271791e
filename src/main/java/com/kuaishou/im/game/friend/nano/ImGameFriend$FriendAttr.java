package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 好友关系属性
 */
public final class ImGameFriend$FriendAttr extends MessageNano {
    private static volatile ImGameFriend$FriendAttr[] _emptyArray;

    /**
     * Field 1. Null means absent, and nothing is written for it.
     */
    public ImGameFriend$FriendFindWay findWay;

    public static ImGameFriend$FriendAttr[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendAttr[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$FriendAttr() {
        clear();
    }

    /**
     * A cachedSize of -1 marks the serialized size as not yet computed, so the next size request
     * recomputes it.
     */
    public ImGameFriend$FriendAttr clear() {
        this.findWay = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.findWay != null) {
            output.writeMessage(1, this.findWay);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.findWay != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.findWay);
        }

        return size;
    }

    @Override
    public ImGameFriend$FriendAttr mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                // Tag 10 is field 1 with the length-delimited wire type. A second occurrence
                // merges into the findWay already read instead of replacing it.
                case 10:
                    if (this.findWay == null) {
                        this.findWay = new ImGameFriend$FriendFindWay();
                    }

                    input.readMessage(this.findWay);
                    break;
                default:
                    // Unknown fields are skipped and not kept, so they are lost when this message
                    // is written again.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ImGameFriend$FriendAttr parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$FriendAttr(), data);
    }

    public static ImGameFriend$FriendAttr parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriend$FriendAttr()).mergeFrom(input);
    }
}
