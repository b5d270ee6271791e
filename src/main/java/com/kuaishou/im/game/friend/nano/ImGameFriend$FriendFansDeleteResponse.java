package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with no declared fields. Every field read from the wire is skipped, so it returns
 * nothing to the caller.
 */
public final class ImGameFriend$FriendFansDeleteResponse extends MessageNano
{
    private static volatile ImGameFriend$FriendFansDeleteResponse[] _emptyArray;
    
    /**
     * Returns one shared zero-length array, created once under the library's lazy-init lock. The
     * volatile field lets the second null check see a fully built array.
     */
    public static ImGameFriend$FriendFansDeleteResponse[] emptyArray() {
        if (ImGameFriend$FriendFansDeleteResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameFriend$FriendFansDeleteResponse._emptyArray == null) {
                    ImGameFriend$FriendFansDeleteResponse._emptyArray = new ImGameFriend$FriendFansDeleteResponse[0];
                }
            }
        }
        return ImGameFriend$FriendFansDeleteResponse._emptyArray;
    }
    
    public ImGameFriend$FriendFansDeleteResponse() {
        this.clear();
    }
    
    public ImGameFriend$FriendFansDeleteResponse clear() {
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public ImGameFriend$FriendFansDeleteResponse mergeFrom(final CodedInputByteBufferNano input) {
        int tag = 0;
        // Reads tags until end of input (tag 0), or until parseUnknownField reports a tag that
        // ends an enclosing group.
        do {
            tag = input.readTag();
            if (tag == 0) {
                break;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }
    
    public static ImGameFriend$FriendFansDeleteResponse parseFrom(final byte[] data) {
        return MessageNano.<ImGameFriend$FriendFansDeleteResponse>mergeFrom(new ImGameFriend$FriendFansDeleteResponse(), data);
    }
    
    public static ImGameFriend$FriendFansDeleteResponse parseFrom(final CodedInputByteBufferNano input) {
        return new ImGameFriend$FriendFansDeleteResponse().mergeFrom(input);
    }
}
