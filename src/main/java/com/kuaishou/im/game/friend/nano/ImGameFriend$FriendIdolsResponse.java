package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$SyncCookie;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;
import java.util.Arrays;

/**
 * Response with an optional sync cookie (field 1), repeated new idols (field 2), repeated deleted
 * idols (field 3) and md5 bytes (field 4). These fix the tags 10, 18, 26 and 34 read in mergeFrom.
 */
public final class ImGameFriend$FriendIdolsResponse extends MessageNano {
    private static volatile ImGameFriend$FriendIdolsResponse[] _emptyArray;

    public static ImGameFriend$FriendIdolsResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$FriendIdolsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImBasic$User[] delIdol;
    public byte[] md5;
    public ImBasic$User[] newIdol;
    public ImBasic$SyncCookie syncCookie;

    public ImGameFriend$FriendIdolsResponse() {
        clear();
    }

    public ImGameFriend$FriendIdolsResponse clear() {
        this.syncCookie = null;
        this.newIdol = ImBasic$User.emptyArray();
        this.delIdol = ImBasic$User.emptyArray();
        this.md5 = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Serves only as the index for the delIdol loop; newIdol uses its own counter.
        int i = 0;
        if (this.syncCookie != null) {
            output.writeMessage(1, this.syncCookie);
        }
        // Null entries are skipped in both lists, and computeSerializedSize must skip the same
        // ones.
        if (this.newIdol != null && this.newIdol.length > 0) {
            for (int j = 0; j < this.newIdol.length; j++) {
                ImBasic$User element = this.newIdol[j];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.delIdol != null && this.delIdol.length > 0) {
            while (i < this.delIdol.length) {
                ImBasic$User element = this.delIdol[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
                i++;
            }
        }
        // An empty md5 is the default and is not written.
        if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, this.md5);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.syncCookie != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.syncCookie);
        }
        if (this.newIdol != null && this.newIdol.length > 0) {
            for (int i = 0; i < this.newIdol.length; i++) {
                ImBasic$User element = this.newIdol[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.delIdol != null && this.delIdol.length > 0) {
            for (int i = 0; i < this.delIdol.length; i++) {
                ImBasic$User element = this.delIdol[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
            return size + CodedOutputByteBufferNano.computeBytesSize(4, this.md5);
        }
        return size;
    }

    public ImGameFriend$FriendIdolsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                if (this.syncCookie == null) {
                    this.syncCookie = new ImBasic$SyncCookie();
                }
                input.readMessage(this.syncCookie);
            } else if (tag == 18) {
                // Counts consecutive tag-18 entries and leaves the read position unchanged.
                // Example: with 1 idol held and 4 entries in a row, there are 5 slots, slots 1 to
                // 4 are filled, and readTag runs three times between them.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = this.newIdol == null ? 0 : this.newIdol.length;
                ImBasic$User[] newArray = new ImBasic$User[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.newIdol, 0, newArray, 0, i);
                }
                // readTag between elements consumes the repeated tag. After the last element the
                // next tag is left for the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImBasic$User();
                input.readMessage(newArray[i]);
                this.newIdol = newArray;
            } else if (tag == 26) {
                // Uses the same run-reading scheme as newIdol, on tag 26. Each list grows on its
                // own and keeps earlier entries.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int i = this.delIdol == null ? 0 : this.delIdol.length;
                ImBasic$User[] newArray = new ImBasic$User[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.delIdol, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImBasic$User();
                input.readMessage(newArray[i]);
                this.delIdol = newArray;
            } else if (tag != 34) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.md5 = input.readBytes();
            }
        }
    }

    public static ImGameFriend$FriendIdolsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$FriendIdolsResponse(), data);
    }

    public static ImGameFriend$FriendIdolsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$FriendIdolsResponse().mergeFrom(input);
    }
}
