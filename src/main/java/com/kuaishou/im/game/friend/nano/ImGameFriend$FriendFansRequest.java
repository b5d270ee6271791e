package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request carrying a single string offset as field 1.
 */
public final class ImGameFriend$FriendFansRequest extends MessageNano
{
    private static volatile ImGameFriend$FriendFansRequest[] _emptyArray;
    /**
     * Never null after clear(). writeTo and computeSerializedSize call equals on it, so assigning
     * null makes them throw.
     */
    public String offset;
    
    public static ImGameFriend$FriendFansRequest[] emptyArray() {
        if (ImGameFriend$FriendFansRequest._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameFriend$FriendFansRequest._emptyArray == null) {
                    ImGameFriend$FriendFansRequest._emptyArray = new ImGameFriend$FriendFansRequest[0];
                }
            }
        }
        return ImGameFriend$FriendFansRequest._emptyArray;
    }
    
    public ImGameFriend$FriendFansRequest() {
        this.clear();
    }
    
    public ImGameFriend$FriendFansRequest clear() {
        this.offset = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // An empty offset is omitted, so a receiver sees "" and an absent field the same way.
        if (!this.offset.equals("")) {
            output.writeString(1, this.offset);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must keep the same condition as writeTo, or the cached size disagrees with the bytes
        // actually written.
        if (!this.offset.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.offset);
        }
        return size;
    }
    
    @Override
    public ImGameFriend$FriendFansRequest mergeFrom(final CodedInputByteBufferNano input) {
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
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A later occurrence replaces an
                // earlier value.
                case 10: {
                    this.offset = input.readString();
                    continue;
                }
            }
        }
    }
    
    public static ImGameFriend$FriendFansRequest parseFrom(final byte[] data) {
        return MessageNano.<ImGameFriend$FriendFansRequest>mergeFrom(new ImGameFriend$FriendFansRequest(), data);
    }
    
    public static ImGameFriend$FriendFansRequest parseFrom(final CodedInputByteBufferNano input) {
        return new ImGameFriend$FriendFansRequest().mergeFrom(input);
    }
}
