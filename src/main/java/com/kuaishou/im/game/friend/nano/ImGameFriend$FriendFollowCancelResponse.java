package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with no declared fields. All incoming fields are skipped and nothing is kept.
 */
public final class ImGameFriend$FriendFollowCancelResponse extends MessageNano
{
    private static volatile ImGameFriend$FriendFollowCancelResponse[] _emptyArray;
    
    /**
     * One shared zero-length array, built lazily under the library lock and published through the
     * volatile field.
     */
    public static ImGameFriend$FriendFollowCancelResponse[] emptyArray() {
        if (ImGameFriend$FriendFollowCancelResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameFriend$FriendFollowCancelResponse._emptyArray == null) {
                    ImGameFriend$FriendFollowCancelResponse._emptyArray = new ImGameFriend$FriendFollowCancelResponse[0];
                }
            }
        }
        return ImGameFriend$FriendFollowCancelResponse._emptyArray;
    }
    
    public ImGameFriend$FriendFollowCancelResponse() {
        this.clear();
    }
    
    public ImGameFriend$FriendFollowCancelResponse clear() {
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public ImGameFriend$FriendFollowCancelResponse mergeFrom(final CodedInputByteBufferNano input) {
        int tag = 0;
        // Stops at end of input (tag 0) or when parseUnknownField returns false at a group end.
        do {
            tag = input.readTag();
            if (tag == 0) {
                break;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }
    
    public static ImGameFriend$FriendFollowCancelResponse parseFrom(final byte[] data) {
        return MessageNano.<ImGameFriend$FriendFollowCancelResponse>mergeFrom(new ImGameFriend$FriendFollowCancelResponse(), data);
    }
    
    public static ImGameFriend$FriendFollowCancelResponse parseFrom(final CodedInputByteBufferNano input) {
        return new ImGameFriend$FriendFollowCancelResponse().mergeFrom(input);
    }
}
