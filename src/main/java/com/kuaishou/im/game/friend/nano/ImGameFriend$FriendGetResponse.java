package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$SyncCookie;

import java.io.IOException;
import java.util.Arrays;

/**
 * Response holding repeated friends (field 1), an optional sync cookie (field 2) and md5 bytes
 * (field 3). These fields give the tags 10, 18 and 26 that mergeFrom reads.
 */
public final class ImGameFriend$FriendGetResponse extends MessageNano {
    private static volatile ImGameFriend$FriendGetResponse[] _emptyArray;

    public static ImGameFriend$FriendGetResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendGetResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$Friend[] friends;
    public byte[] md5;
    public ImBasic$SyncCookie syncCookie;

    public ImGameFriend$FriendGetResponse() {
        clear();
    }

    public ImGameFriend$FriendGetResponse clear() {
        this.friends = ImGameFriend$Friend.emptyArray();
        this.syncCookie = null;
        this.md5 = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots are skipped, so fewer entries than friends.length can be written.
        if (this.friends != null && this.friends.length > 0) {
            for (int i = 0; i < this.friends.length; i++) {
                ImGameFriend$Friend element = this.friends[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.syncCookie != null) {
            output.writeMessage(2, this.syncCookie);
        }
        // A zero-length md5 is the default and is left off the wire; an absent field reads back as
        // empty.
        if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.md5);
        }
        super.writeTo(output);
    }

    /**
     * Must skip exactly what writeTo skips, or a length prefix computed from this size will not
     * match the bytes written.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.friends != null && this.friends.length > 0) {
            for (int i = 0; i < this.friends.length; i++) {
                ImGameFriend$Friend element = this.friends[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.syncCookie != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.syncCookie);
        }
        if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
            return size + CodedOutputByteBufferNano.computeBytesSize(3, this.md5);
        }
        return size;
    }

    public ImGameFriend$FriendGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts the run of consecutive tag-10 entries starting here without consuming
                // them. Example: with 2 friends already held and 3 entries in a row, the new array
                // has 5 slots and slots 2 to 4 are filled.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.friends == null ? 0 : this.friends.length;
                ImGameFriend$Friend[] newArray = new ImGameFriend$Friend[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.friends, 0, newArray, 0, i);
                }
                // readTag after every element but the last consumes the repeated tag. The last
                // element is not followed by readTag, so the outer loop reads the next tag itself.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameFriend$Friend();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameFriend$Friend();
                input.readMessage(newArray[i]);
                // Friends from a later run are appended to those an earlier run left, not swapped
                // in.
                this.friends = newArray;
            } else if (tag == 18) {
                if (this.syncCookie == null) {
                    this.syncCookie = new ImBasic$SyncCookie();
                }
                input.readMessage(this.syncCookie);
            } else if (tag != 26) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.md5 = input.readBytes();
            }
        }
    }

    public static ImGameFriend$FriendGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$FriendGetResponse(), data);
    }

    public static ImGameFriend$FriendGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$FriendGetResponse().mergeFrom(input);
    }
}
