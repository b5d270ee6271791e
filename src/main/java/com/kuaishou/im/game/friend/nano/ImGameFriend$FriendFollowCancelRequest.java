package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Request naming one target user in field 1.
 */
public final class ImGameFriend$FriendFollowCancelRequest extends MessageNano
{
    private static volatile ImGameFriend$FriendFollowCancelRequest[] _emptyArray;
    public ImBasic$User target;
    
    public static ImGameFriend$FriendFollowCancelRequest[] emptyArray() {
        if (ImGameFriend$FriendFollowCancelRequest._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameFriend$FriendFollowCancelRequest._emptyArray == null) {
                    ImGameFriend$FriendFollowCancelRequest._emptyArray = new ImGameFriend$FriendFollowCancelRequest[0];
                }
            }
        }
        return ImGameFriend$FriendFollowCancelRequest._emptyArray;
    }
    
    public ImGameFriend$FriendFollowCancelRequest() {
        this.clear();
    }
    
    public ImGameFriend$FriendFollowCancelRequest clear() {
        // Null means no target, and writeTo then emits no field 1.
        this.target = null;
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Written as a length-prefixed nested message. computeSerializedSize must use the same
        // null check so the prefix matches.
        if (this.target != null) {
            output.writeMessage(1, this.target);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.target != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
        }
        return size;
    }
    
    @Override
    public ImGameFriend$FriendFollowCancelRequest mergeFrom(final CodedInputByteBufferNano input) {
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
                // A target already present, whether set before mergeFrom or read from an earlier
                // field 1, is merged into rather than replaced. Repeated occurrences therefore
                // combine field by field.
                case 10: {
                    if (this.target == null) {
                        this.target = new ImBasic$User();
                    }
                    input.readMessage(this.target);
                    continue;
                }
            }
        }
    }
    
    public static ImGameFriend$FriendFollowCancelRequest parseFrom(final byte[] data) {
        return MessageNano.<ImGameFriend$FriendFollowCancelRequest>mergeFrom(new ImGameFriend$FriendFollowCancelRequest(), data);
    }
    
    public static ImGameFriend$FriendFollowCancelRequest parseFrom(final CodedInputByteBufferNano input) {
        return new ImGameFriend$FriendFollowCancelRequest().mergeFrom(input);
    }
}
