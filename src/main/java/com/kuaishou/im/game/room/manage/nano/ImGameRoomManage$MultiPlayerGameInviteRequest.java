package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

/**
 * Nano protobuf message with proto3-style defaults. A field equal to its default (empty string,
 * zero or empty array) is never written, and it reads back as that default.
 */
public final class ImGameRoomManage$MultiPlayerGameInviteRequest extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameInviteRequest[] _emptyArray;
    public long chatRoomId;
    public int callType;
    public String payload;
    public String gameId;
    public int mediaEngineType;
    public ImBasic$User[] target;
    public String inviteSeq;

    /**
     * Shared zero-length array, created once under the library lock. The volatile field and the
     * second null check keep two threads from publishing different instances.
     */
    public static ImGameRoomManage$MultiPlayerGameInviteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameInviteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameInviteRequest() {
        clear();
    }

    /**
     * Resets every field to its default and sets the cached size to -1, meaning not yet computed.
     * String fields must stay non-null, because writeTo and computeSerializedSize call equals on
     * them.
     */
    public ImGameRoomManage$MultiPlayerGameInviteRequest clear() {
        gameId = "";
        target = ImBasic$User.emptyArray();
        callType = 0;
        inviteSeq = "";
        mediaEngineType = 0;
        payload = "";
        chatRoomId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        // Null entries in target are skipped here and in computeSerializedSize. Both methods must
        // keep identical conditions, or the bytes written will not match the computed size.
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
        if (this.chatRoomId != 0L) {
            output.writeInt64(8, this.chatRoomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, gameId "abc" costs 5 bytes: one tag byte, one length byte and three data
        // bytes.
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (this.target != null && this.target.length > 0) {
            for (int i = 0; i < this.target.length; i++) {
                ImBasic$User element = this.target[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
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
        if (this.chatRoomId != 0L) {
            // A negative chatRoomId still takes ten varint bytes plus one tag byte.
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.chatRoomId);
        }
        return size;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameInviteRequest mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number shifted left three bits, ORed with the wire type. So 18 is
            // field 2 length-delimited and 64 is field 8 varint. Field 6 has no case, so it is
            // skipped as unknown.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // False means an end-group tag was read, and parsing stops there.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.gameId = input.readString();
                    break;
                }
                case 18: {
                    // Counts the run of consecutive tag-18 entries without consuming them. New
                    // users are appended after any already present rather than replacing them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.target == null ? 0 : this.target.length;
                    ImBasic$User[] newArray = new ImBasic$User[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.target, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ImBasic$User();
                        input.readMessage(newArray[i]);
                        // Consumes the tag 18 that starts the next element of the run.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    this.target = newArray;
                    break;
                }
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
                case 58: {
                    this.payload = input.readString();
                    break;
                }
                case 64: {
                    this.chatRoomId = input.readInt64();
                    break;
                }
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameInviteRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameInviteRequest(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameInviteRequest parseFrom(
            CodedInputByteBufferNano input) {
        return new ImGameRoomManage$MultiPlayerGameInviteRequest().mergeFrom(input);
    }
}
