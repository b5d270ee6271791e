package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Reply to an invite. Fields left at empty string or zero are not sent, so an empty inviteId
 * cannot be told apart from an absent one.
 */
public final class ImGameRoomManage$MultiPlayerGameInviteResponse extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameInviteResponse[] _emptyArray;
    public int mediaEngineType;
    public String inviteId;
    public String inviteSeq;

    public static ImGameRoomManage$MultiPlayerGameInviteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameInviteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameInviteResponse() {
        clear();
    }

    /**
     * String fields must remain non-null, because writeTo calls equals on them. -1 marks the
     * cached size as not yet computed.
     */
    public ImGameRoomManage$MultiPlayerGameInviteResponse clear() {
        inviteSeq = "";
        mediaEngineType = 0;
        inviteId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Field order and skip conditions must match computeSerializedSize exactly.
        if (!this.inviteSeq.equals("")) {
            output.writeString(1, this.inviteSeq);
        }
        if (this.mediaEngineType != 0) {
            output.writeInt32(2, this.mediaEngineType);
        }
        if (!this.inviteId.equals("")) {
            output.writeString(3, this.inviteId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.inviteSeq.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.inviteSeq);
        }
        if (this.mediaEngineType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaEngineType);
        }
        if (!this.inviteId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.inviteId);
        }
        return size;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameInviteResponse mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // 10, 16 and 26 are fields 1, 2 and 3. 16 is a varint and the others are
            // length-delimited. If a field appears twice, the later value wins.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.inviteSeq = input.readString();
                    break;
                }
                case 16: {
                    this.mediaEngineType = input.readInt32();
                    break;
                }
                case 26: {
                    this.inviteId = input.readString();
                    break;
                }
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameInviteResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameInviteResponse(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameInviteResponse parseFrom(
            CodedInputByteBufferNano input) {
        return new ImGameRoomManage$MultiPlayerGameInviteResponse().mergeFrom(input);
    }
}
