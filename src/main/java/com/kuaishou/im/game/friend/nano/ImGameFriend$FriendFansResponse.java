package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Page of fans: field 1 holds repeated users, field 2 the offset for the next request, field 3 a
 * count.
 */
public final class ImGameFriend$FriendFansResponse extends MessageNano
{
    private static volatile ImGameFriend$FriendFansResponse[] _emptyArray;
    public ImBasic$User[] fan;
    public String nextOffset;
    public int totalCount;
    
    public static ImGameFriend$FriendFansResponse[] emptyArray() {
        if (ImGameFriend$FriendFansResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameFriend$FriendFansResponse._emptyArray == null) {
                    ImGameFriend$FriendFansResponse._emptyArray = new ImGameFriend$FriendFansResponse[0];
                }
            }
        }
        return ImGameFriend$FriendFansResponse._emptyArray;
    }
    
    public ImGameFriend$FriendFansResponse() {
        this.clear();
    }
    
    public ImGameFriend$FriendFansResponse clear() {
        this.fan = ImBasic$User.emptyArray();
        this.nextOffset = "";
        this.totalCount = 0;
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Null entries in fan are skipped, so fewer users than fan.length can be written.
        if (this.fan != null && this.fan.length > 0) {
            for (int i = 0; i < this.fan.length; ++i) {
                final ImBasic$User element = this.fan[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (!this.nextOffset.equals("")) {
            output.writeString(2, this.nextOffset);
        }
        // Zero is left out, so a decoded message with no field 3 reads back as 0.
        if (this.totalCount != 0) {
            output.writeInt32(3, this.totalCount);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Same null-skipping rule as writeTo. Counting null entries here would make the size
        // larger than the output.
        if (this.fan != null && this.fan.length > 0) {
            for (int i = 0; i < this.fan.length; ++i) {
                final ImBasic$User element = this.fan[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (!this.nextOffset.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.nextOffset);
        }
        if (this.totalCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.totalCount);
        }
        return size;
    }
    
    @Override
    public ImGameFriend$FriendFansResponse mergeFrom(final CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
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
                // Consecutive field-1 entries are read in one pass. getRepeatedFieldArrayLength
                // counts how many tag-10 entries follow in a row, then returns to where it
                // started. The new users are appended to any already held. Example: with 2 users
                // held and 3 entries in a row, a 5-slot array is built, 2 users are copied and 3
                // are read.
                case 10: {
                    tag = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = 0;
                    if (this.fan == null) {
                        i = 0;
                    }
                    else {
                        i = this.fan.length;
                    }
                    final ImBasic$User[] fan = new ImBasic$User[tag + i];
                    if (i != 0) {
                        System.arraycopy(this.fan, 0, fan, 0, i);
                    }
                    // Every entry but the last is followed by its own tag 10, which is consumed
                    // here. The tag after the last entry is left for the outer loop.
                    while (i < fan.length - 1) {
                        input.readMessage(fan[i] = new ImBasic$User());
                        input.readTag();
                        ++i;
                    }
                    input.readMessage(fan[i] = new ImBasic$User());
                    this.fan = fan;
                    continue;
                }
                case 18: {
                    this.nextOffset = input.readString();
                    continue;
                }
                // Tag 24 is field 3 as a varint (3 << 3 | 0).
                case 24: {
                    this.totalCount = input.readInt32();
                    continue;
                }
            }
        }
    }
    
    public static ImGameFriend$FriendFansResponse parseFrom(final byte[] data) {
        return MessageNano.<ImGameFriend$FriendFansResponse>mergeFrom(new ImGameFriend$FriendFansResponse(), data);
    }
    
    public static ImGameFriend$FriendFansResponse parseFrom(final CodedInputByteBufferNano input) {
        return new ImGameFriend$FriendFansResponse().mergeFrom(input);
    }
}
