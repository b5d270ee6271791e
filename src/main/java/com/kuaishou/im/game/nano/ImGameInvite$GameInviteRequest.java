package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;
import java.util.Arrays;

/**
 * Uses fields 1 to 5 and 7 to 10. Number 6 is not used, and target (field 2) is the only repeated
 * field.
 */
public final class ImGameInvite$GameInviteRequest extends MessageNano {

    /**
     * These are plain ints from 0 to 3, and nothing in this class checks a field against them.
     * FIRST_ROUND equals 0, which is the value every int field is cleared to.
     */
    public static final int FIRST_ROUND = 0;

    public static final int ANOTHER_ROUND = 1;

    public static final int RESULT_PAGE_ANOTHER_ROUND = 2;

    public static final int FREQUENT_GAME_MESSAGE = 3;

    private static volatile ImGameInvite$GameInviteRequest[] _emptyArray;

    public String gameId;

    public ImBasic$User[] target;

    public int callType;

    public String inviteSeq;

    public int mediaEngineType;

    public String payload;

    public int requestFrom;

    public long chatRoomId;

    public byte[] extension;

    public static ImGameInvite$GameInviteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameInvite$GameInviteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameInvite$GameInviteRequest() {
        clear();
    }

    public ImGameInvite$GameInviteRequest clear() {
        gameId = "";
        target = ImBasic$User.emptyArray();
        callType = 0;
        inviteSeq = "";
        mediaEngineType = 0;
        payload = "";
        requestFrom = 0;
        chatRoomId = 0L;
        // Defaults to the shared empty array. A zero-length extension is treated as unset and is
        // not written.
        extension = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        // A null array is tolerated. Null elements are skipped, so [a, null, b] goes out as two
        // entries.
        if (this.target != null && this.target.length > 0) {
            for (int i = 0; i < this.target.length; i++) {
                ImBasic$User element = this.target[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.callType != 0) {
            output.writeInt32(3, this.callType);
        }
        if (!this.inviteSeq.equals("")) {
            output.writeString(4, this.inviteSeq);
        }
        if (this.mediaEngineType != 0) {
            output.writeInt32(5, this.mediaEngineType);
        }
        if (!this.payload.equals("")) {
            output.writeString(7, this.payload);
        }
        if (this.requestFrom != 0) {
            output.writeInt32(8, this.requestFrom);
        }
        if (this.chatRoomId != 0L) {
            output.writeInt64(9, this.chatRoomId);
        }
        // The comparison is by content, so any zero-length array counts as empty.
        if (!Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(10, this.extension);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        // Must skip the same null elements that writeTo skips, or the size will be too large.
        if (this.target != null && this.target.length > 0) {
            for (int i = 0; i < this.target.length; i++) {
                ImBasic$User element = this.target[i];
                if (element != null) {
                    size +=
                            CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.callType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.callType);
        }
        if (!this.inviteSeq.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.inviteSeq);
        }
        if (this.mediaEngineType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.mediaEngineType);
        }
        if (!this.payload.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.payload);
        }
        if (this.requestFrom != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.requestFrom);
        }
        if (this.chatRoomId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.chatRoomId);
        }
        if (!Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(10, this.extension);
        }
        return size;
    }

    @Override
    public ImGameInvite$GameInviteRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.gameId = input.readString();
                    break;
                }
                case 18: {
                    // Counts the field-2 entries that follow back to back, starting with the
                    // current one, then rewinds the input.
                    int arrayLength =
                            WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // New entries are appended to any existing ones. For example, 2 existing users
                    // plus 3 incoming gives an array of 5.
                    int i = this.target == null ? 0 : this.target.length;
                    ImBasic$User[] newArray = new ImBasic$User[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.target, 0, newArray, 0, i);
                    }
                    // Each element is followed by a read of the next tag, which is known to be 18
                    // because the count above covered only consecutive entries.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImBasic$User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }

                    // The last element is read without consuming a tag, so the outer loop reads
                    // whatever tag follows.
                    newArray[i] = new ImBasic$User();

                    input.readMessage(newArray[i]);
                    this.target = newArray;
                    break;
                }
                // 24 = 3*8+0 (callType).
                case 24: {
                    this.callType = input.readInt32();
                    break;
                }
                case 34: {
                    this.inviteSeq = input.readString();
                    break;
                }
                case 40: {
                    this.mediaEngineType = input.readInt32();
                    break;
                }
                // 58 = 7*8+2 (payload, field 7).
                case 58: {
                    this.payload = input.readString();
                    break;
                }
                case 64: {
                    this.requestFrom = input.readInt32();
                    break;
                }
                case 72: {
                    this.chatRoomId = input.readInt64();
                    break;
                }
                // 82 = 10*8+2. The bytes replace any earlier extension rather than appending to
                // it.
                case 82: {
                    this.extension = input.readBytes();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Throws on malformed or truncated bytes.
     */
    public static ImGameInvite$GameInviteRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameInvite$GameInviteRequest(), data);
    }

    public static ImGameInvite$GameInviteRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ImGameInvite$GameInviteRequest().mergeFrom(input);
    }
}
