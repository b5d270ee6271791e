package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Uses fields 1 to 6 and 8 to 10. Number 7 is not used, so data sent under it is skipped.
 * chatRoomId is the only 64-bit field.
 */
public final class ImGameInvite$GameInvitePush extends MessageNano {

    private static volatile ImGameInvite$GameInvitePush[] _emptyArray;

    public String gameId;

    public ImBasic$User inviter;

    public String inviteSeq;

    public String roomId;

    public int callType;

    public int medieEngineType;

    public String payload;

    public String linkMicId;

    public long chatRoomId;

    public static ImGameInvite$GameInvitePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameInvite$GameInvitePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameInvite$GameInvitePush() {
        clear();
    }

    public ImGameInvite$GameInvitePush clear() {
        gameId = "";
        inviter = null;
        inviteSeq = "";
        roomId = "";
        callType = 0;
        medieEngineType = 0;
        payload = "";
        linkMicId = "";
        // 0L is the default and is never written, so a zero chatRoomId and an absent one read the
        // same.
        chatRoomId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        // Written only when set. A null inviter and an empty one encode differently: the empty one
        // still costs its tag and a zero length.
        if (this.inviter != null) {
            output.writeMessage(2, this.inviter);
        }
        if (!this.inviteSeq.equals("")) {
            output.writeString(3, this.inviteSeq);
        }
        if (!this.roomId.equals("")) {
            output.writeString(4, this.roomId);
        }
        if (this.callType != 0) {
            output.writeInt32(5, this.callType);
        }
        if (this.medieEngineType != 0) {
            output.writeInt32(6, this.medieEngineType);
        }
        if (!this.payload.equals("")) {
            output.writeString(8, this.payload);
        }
        if (!this.linkMicId.equals("")) {
            output.writeString(9, this.linkMicId);
        }
        // Written as an int64 varint. For example, 100 takes one byte, while any negative value
        // takes ten.
        if (this.chatRoomId != 0L) {
            output.writeInt64(10, this.chatRoomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        // The size includes the nested message's length prefix.
        if (this.inviter != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.inviter);
        }
        if (!this.inviteSeq.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.inviteSeq);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.roomId);
        }
        if (this.callType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.callType);
        }
        if (this.medieEngineType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.medieEngineType);
        }
        if (!this.payload.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.payload);
        }
        if (!this.linkMicId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.linkMicId);
        }
        if (this.chatRoomId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, this.chatRoomId);
        }
        return size;
    }

    @Override
    public ImGameInvite$GameInvitePush mergeFrom(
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
                    // A repeated inviter entry merges into the existing object.
                    if (this.inviter == null) {
                        this.inviter = new ImBasic$User();
                    }
                    input.readMessage(this.inviter);
                    break;
                }
                case 26: {
                    this.inviteSeq = input.readString();
                    break;
                }
                case 34: {
                    this.roomId = input.readString();
                    break;
                }
                case 40: {
                    this.callType = input.readInt32();
                    break;
                }
                case 48: {
                    this.medieEngineType = input.readInt32();
                    break;
                }
                // 66 = 8*8+2 (payload, field 8).
                case 66: {
                    this.payload = input.readString();
                    break;
                }
                case 74: {
                    this.linkMicId = input.readString();
                    break;
                }
                // 80 = 10*8+0 (chatRoomId as a varint).
                case 80: {
                    this.chatRoomId = input.readInt64();
                    break;
                }
                default: {
                    // Unknown fields, including number 7, are skipped.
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
    public static ImGameInvite$GameInvitePush parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameInvite$GameInvitePush(),
                data);
    }

    public static ImGameInvite$GameInvitePush parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ImGameInvite$GameInvitePush().mergeFrom(input);
    }
}
