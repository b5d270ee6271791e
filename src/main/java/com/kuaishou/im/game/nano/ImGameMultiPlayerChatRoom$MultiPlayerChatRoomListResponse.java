package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One page of results: friendList (field 1) and chatRoomList (field 2) are repeated messages, and
 * offset (field 3) is an int64.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListResponse[] _emptyArray;
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoom[] chatRoomList;
    public ImGameMultiPlayerChatRoom$FriendRoom[] friendList;
    public long offset;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListResponse() {
        clear();
    }

    /**
     * The arrays reset to shared empty arrays rather than null, so length can be read directly.
     * writeTo and mergeFrom still accept null.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListResponse clear() {
        this.friendList = ImGameMultiPlayerChatRoom$FriendRoom.emptyArray();
        this.chatRoomList = ImGameMultiPlayerChatRoom$MultiPlayerChatRoom.emptyArray();
        this.offset = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each element is written as its own field-1 entry, in array order. Null entries are
        // skipped, so they disappear on a round trip and the list read back can be shorter.
        ImGameMultiPlayerChatRoom$FriendRoom[] friendRooms = this.friendList;
        if (friendRooms != null && friendRooms.length > 0) {
            int i = 0;
            while (true) {
                ImGameMultiPlayerChatRoom$FriendRoom[] currentFriendRooms = this.friendList;
                if (i >= currentFriendRooms.length) {
                    break;
                }
                ImGameMultiPlayerChatRoom$FriendRoom element = currentFriendRooms[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
                i++;
            }
        }
        // All field 2 entries follow the field 1 entries. The order across different fields does
        // not affect parsing.
        ImGameMultiPlayerChatRoom$MultiPlayerChatRoom[] chatRooms = this.chatRoomList;
        if (chatRooms != null && chatRooms.length > 0) {
            int i2 = 0;
            while (true) {
                ImGameMultiPlayerChatRoom$MultiPlayerChatRoom[] currentChatRooms = this.chatRoomList;
                if (i2 >= currentChatRooms.length) {
                    break;
                }
                ImGameMultiPlayerChatRoom$MultiPlayerChatRoom element2 = currentChatRooms[i2];
                if (element2 != null) {
                    output.writeMessage(2, element2);
                }
                i2++;
            }
        }
        long offset = this.offset;
        if (offset != 0) {
            output.writeInt64(3, offset);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must skip the same null elements and zero offset as writeTo, or the cached size
        // would not match the bytes written.
        ImGameMultiPlayerChatRoom$FriendRoom[] friendRooms = this.friendList;
        if (friendRooms != null && friendRooms.length > 0) {
            int i = 0;
            while (true) {
                ImGameMultiPlayerChatRoom$FriendRoom[] currentFriendRooms = this.friendList;
                if (i >= currentFriendRooms.length) {
                    break;
                }
                ImGameMultiPlayerChatRoom$FriendRoom element = currentFriendRooms[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                i++;
            }
        }
        ImGameMultiPlayerChatRoom$MultiPlayerChatRoom[] chatRooms = this.chatRoomList;
        if (chatRooms != null && chatRooms.length > 0) {
            int i2 = 0;
            while (true) {
                ImGameMultiPlayerChatRoom$MultiPlayerChatRoom[] currentChatRooms = this.chatRoomList;
                if (i2 >= currentChatRooms.length) {
                    break;
                }
                ImGameMultiPlayerChatRoom$MultiPlayerChatRoom element2 = currentChatRooms[i2];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                }
                i2++;
            }
        }
        long offset = this.offset;
        if (offset != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(3, offset);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. Tag 24 is field 3 as
            // a varint.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 24) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.offset = input.readInt64();
                    }
                } else {
                    // getRepeatedFieldArrayLength counts how many tag-18 entries follow in a row,
                    // starting with the one just read, and then rewinds. New messages go after any
                    // entries already present, so merging twice joins the lists.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    ImGameMultiPlayerChatRoom$MultiPlayerChatRoom[] newArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoom[(arrayLength + (this.chatRoomList == null ? 0 : this.chatRoomList.length))];
                    int i = 0;
                    if (this.chatRoomList != null) {
                        System.arraycopy(this.chatRoomList, 0, newArray, 0, this.chatRoomList.length);
                        i = this.chatRoomList.length;
                    }
                    // Between elements, readTag consumes the next tag-18 marker. After the last
                    // element no tag is read, so the outer loop reads the following tag. For
                    // example, three entries in a row on an empty list give arrayLength 3: two
                    // loop passes and one final read.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoom();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoom();
                    input.readMessage(newArray[i]);
                    this.chatRoomList = newArray;
                }
            } else {
                // Same append scheme as field 2, counting consecutive tag-10 entries.
                int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                ImGameMultiPlayerChatRoom$FriendRoom[] newArray2 = new ImGameMultiPlayerChatRoom$FriendRoom[(arrayLength2 + (this.friendList == null ? 0 : this.friendList.length))];
                int i2 = 0;
                if (this.friendList != null) {
                    System.arraycopy(this.friendList, 0, newArray2, 0, this.friendList.length);
                    i2 = this.friendList.length;
                }
                while (i2 < newArray2.length - 1) {
                    newArray2[i2] = new ImGameMultiPlayerChatRoom$FriendRoom();
                    input.readMessage(newArray2[i2]);
                    input.readTag();
                    i2++;
                }
                newArray2[i2] = new ImGameMultiPlayerChatRoom$FriendRoom();
                input.readMessage(newArray2[i2]);
                this.friendList = newArray2;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomListResponse().mergeFrom(input);
    }
}
