package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Request holding the user to follow (field 1) and how that user was found (field 2). Either may
 * be null.
 */
public final class ImGameFriend$FriendFollowRequest extends MessageNano
{
    private static volatile ImGameFriend$FriendFollowRequest[] _emptyArray;
    public ImBasic$User target;
    public ImGameFriend$FriendFindWay findWay;
    
    public static ImGameFriend$FriendFollowRequest[] emptyArray() {
        if (ImGameFriend$FriendFollowRequest._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameFriend$FriendFollowRequest._emptyArray == null) {
                    ImGameFriend$FriendFollowRequest._emptyArray = new ImGameFriend$FriendFollowRequest[0];
                }
            }
        }
        return ImGameFriend$FriendFollowRequest._emptyArray;
    }
    
    public ImGameFriend$FriendFollowRequest() {
        this.clear();
    }
    
    public ImGameFriend$FriendFollowRequest clear() {
        this.target = null;
        this.findWay = null;
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order, and each null field is left out.
        if (this.target != null) {
            output.writeMessage(1, this.target);
        }
        if (this.findWay != null) {
            output.writeMessage(2, this.findWay);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        // Uses the same null checks as writeTo. Each nested size includes its own tag and length
        // prefix.
        int size = super.computeSerializedSize();
        if (this.target != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
        }
        if (this.findWay != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.findWay);
        }
        return size;
    }
    
    @Override
    public ImGameFriend$FriendFollowRequest mergeFrom(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited.
                case 10: {
                    // Created only the first time the field is seen. A second occurrence therefore
                    // merges into the first instead of replacing it.
                    if (this.target == null) {
                        this.target = new ImBasic$User();
                    }
                    input.readMessage(this.target);
                    continue;
                }
                case 18: {
                    // Same merge rule as target: an existing findWay is filled in further, not
                    // reset.
                    if (this.findWay == null) {
                        this.findWay = new ImGameFriend$FriendFindWay();
                    }
                    input.readMessage(this.findWay);
                    continue;
                }
            }
        }
    }
    
    public static ImGameFriend$FriendFollowRequest parseFrom(final byte[] data) {
        return MessageNano.<ImGameFriend$FriendFollowRequest>mergeFrom(new ImGameFriend$FriendFollowRequest(), data);
    }
    
    public static ImGameFriend$FriendFollowRequest parseFrom(final CodedInputByteBufferNano input) {
        return new ImGameFriend$FriendFollowRequest().mergeFrom(input);
    }
}
