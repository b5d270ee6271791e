package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Describes how a follow target was found. No constants for type are shown here, and each of the
 * six fields is optional.
 */
public final class ImGameFriend$FriendFindWay extends MessageNano
{
    private static volatile ImGameFriend$FriendFindWay[] _emptyArray;
    public int type;
    public String phoneNo;
    public long discussionId;
    public byte[] phoneNoMd5;
    public String phoneBookName;
    public String targetId;
    
    public static ImGameFriend$FriendFindWay[] emptyArray() {
        if (ImGameFriend$FriendFindWay._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameFriend$FriendFindWay._emptyArray == null) {
                    ImGameFriend$FriendFindWay._emptyArray = new ImGameFriend$FriendFindWay[0];
                }
            }
        }
        return ImGameFriend$FriendFindWay._emptyArray;
    }
    
    public ImGameFriend$FriendFindWay() {
        this.clear();
    }
    
    /**
     * Resets every field to its wire default: 0, "" or the shared empty byte array. String and
     * byte fields are never null after this.
     */
    public ImGameFriend$FriendFindWay clear() {
        this.type = 0;
        this.phoneNo = "";
        this.discussionId = 0L;
        this.phoneNoMd5 = WireFormatNano.EMPTY_BYTES;
        this.phoneBookName = "";
        this.targetId = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Fields equal to their default are not written, so after decoding 0, "" and an empty byte
        // array cannot be told apart from absent fields.
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (!this.phoneNo.equals("")) {
            output.writeString(2, this.phoneNo);
        }
        // Written as a varint, so a negative value takes 10 bytes; the same holds for a negative
        // type.
        if (this.discussionId != 0L) {
            output.writeInt64(3, this.discussionId);
        }
        // Compared by content, so any zero-length array is skipped, not only the shared
        // EMPTY_BYTES instance.
        if (!Arrays.equals(this.phoneNoMd5, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, this.phoneNoMd5);
        }
        if (!this.phoneBookName.equals("")) {
            output.writeString(5, this.phoneBookName);
        }
        if (!this.targetId.equals("")) {
            output.writeString(6, this.targetId);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each condition here mirrors one in writeTo. A mismatch would make the cached size wrong
        // for any enclosing message.
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (!this.phoneNo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.phoneNo);
        }
        if (this.discussionId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.discussionId);
        }
        if (!Arrays.equals(this.phoneNoMd5, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, this.phoneNoMd5);
        }
        if (!this.phoneBookName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.phoneBookName);
        }
        if (!this.targetId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.targetId);
        }
        return size;
    }
    
    @Override
    public ImGameFriend$FriendFindWay mergeFrom(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number << 3 | wire type. Tags 8 and 24 are varint fields 1 and 3;
            // tags 18, 34, 42 and 50 are length-delimited fields 2, 4, 5 and 6.
            switch (tag) {
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 8: {
                    this.type = input.readInt32();
                    continue;
                }
                case 18: {
                    this.phoneNo = input.readString();
                    continue;
                }
                case 24: {
                    this.discussionId = input.readInt64();
                    continue;
                }
                case 34: {
                    this.phoneNoMd5 = input.readBytes();
                    continue;
                }
                case 42: {
                    this.phoneBookName = input.readString();
                    continue;
                }
                case 50: {
                    this.targetId = input.readString();
                    continue;
                }
            }
        }
    }
    
    public static ImGameFriend$FriendFindWay parseFrom(final byte[] data) {
        return MessageNano.<ImGameFriend$FriendFindWay>mergeFrom(new ImGameFriend$FriendFindWay(), data);
    }
    
    public static ImGameFriend$FriendFindWay parseFrom(final CodedInputByteBufferNano input) {
        return new ImGameFriend$FriendFindWay().mergeFrom(input);
    }
}
