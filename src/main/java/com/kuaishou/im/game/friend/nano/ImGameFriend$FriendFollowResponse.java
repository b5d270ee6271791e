package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Result of a follow request: finalRelation carries FOLLOW or FRIEND.
 */
public final class ImGameFriend$FriendFollowResponse extends MessageNano
{
    private static volatile ImGameFriend$FriendFollowResponse[] _emptyArray;
    /**
     * FOLLOW equals the int default, so it is never written. A response without field 1 decodes as
     * FOLLOW.
     */
    public static final int FOLLOW = 0;
    public static final int FRIEND = 1;
    public int finalRelation;
    
    public static ImGameFriend$FriendFollowResponse[] emptyArray() {
        if (ImGameFriend$FriendFollowResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameFriend$FriendFollowResponse._emptyArray == null) {
                    ImGameFriend$FriendFollowResponse._emptyArray = new ImGameFriend$FriendFollowResponse[0];
                }
            }
        }
        return ImGameFriend$FriendFollowResponse._emptyArray;
    }
    
    public ImGameFriend$FriendFollowResponse() {
        this.clear();
    }
    
    public ImGameFriend$FriendFollowResponse clear() {
        // Any int read from the wire is stored unchanged, so readers should not assume only 0 or
        // 1.
        this.finalRelation = 0;
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.finalRelation != 0) {
            output.writeInt32(1, this.finalRelation);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.finalRelation != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.finalRelation);
        }
        return size;
    }
    
    @Override
    public ImGameFriend$FriendFollowResponse mergeFrom(final CodedInputByteBufferNano input) {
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
                // Tag 8 is field 1 as a varint (1 << 3 | 0).
                case 8: {
                    this.finalRelation = input.readInt32();
                    continue;
                }
            }
        }
    }
    
    public static ImGameFriend$FriendFollowResponse parseFrom(final byte[] data) {
        return MessageNano.<ImGameFriend$FriendFollowResponse>mergeFrom(new ImGameFriend$FriendFollowResponse(), data);
    }
    
    public static ImGameFriend$FriendFollowResponse parseFrom(final CodedInputByteBufferNano input) {
        return new ImGameFriend$FriendFollowResponse().mergeFrom(input);
    }
}
