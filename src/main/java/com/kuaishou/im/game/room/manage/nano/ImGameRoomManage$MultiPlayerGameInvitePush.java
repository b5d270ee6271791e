package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Invite push with fields 1 to 8: gameId, inviter, inviteSeq, callType, mediaEngineType, payload,
 * chatRoomId, inviteId. String fields must not be null, since each is compared with equals;
 * inviter may be null and is then omitted.
 */
public final class ImGameRoomManage$MultiPlayerGameInvitePush extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameInvitePush[] _emptyArray;
    public int callType;
    public long chatRoomId;
    public String gameId;
    public String inviteId;
    public String inviteSeq;
    public ImBasic$User inviter;
    public int mediaEngineType;
    public String payload;

    /**
     * Shared zero-length array, created once under the library lock. The volatile field lets the
     * unlocked first check see it complete.
     */
    public static ImGameRoomManage$MultiPlayerGameInvitePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameInvitePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameInvitePush() {
        clear();
    }

    public ImGameRoomManage$MultiPlayerGameInvitePush clear() {
        this.gameId = "";
        this.inviter = null;
        this.inviteSeq = "";
        this.callType = 0;
        this.mediaEngineType = 0;
        this.payload = "";
        this.chatRoomId = 0;
        this.inviteId = "";
        // -1 marks the cached size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        // A null inviter writes nothing, so a reader also sees null.
        if (this.inviter != null) {
            output.writeMessage(2, this.inviter);
        }
        if (!this.inviteSeq.equals("")) {
            output.writeString(3, this.inviteSeq);
        }
        // Zero int32 values are the default and are omitted. Negative values are written as
        // 10-byte varints.
        if (this.callType != 0) {
            output.writeInt32(4, this.callType);
        }
        if (this.mediaEngineType != 0) {
            output.writeInt32(5, this.mediaEngineType);
        }
        if (!this.payload.equals("")) {
            output.writeString(6, this.payload);
        }
        // chatRoomId is written as an int64 varint. A value of 1 costs 1 tag byte plus 1 byte; any
        // negative value takes 10.
        if (this.chatRoomId != 0) {
            output.writeInt64(7, this.chatRoomId);
        }
        if (!this.inviteId.equals("")) {
            output.writeString(8, this.inviteId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each condition here must match writeTo. Otherwise the length prefix written for this
        // message when nested would not match its actual bytes.
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (this.inviter != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.inviter);
        }
        if (!this.inviteSeq.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.inviteSeq);
        }
        if (this.callType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.callType);
        }
        if (this.mediaEngineType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.mediaEngineType);
        }
        if (!this.payload.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.payload);
        }
        if (this.chatRoomId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.chatRoomId);
        }
        if (!this.inviteId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(8, this.inviteId);
        }
        return size;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameInvitePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are field << 3 | wire type. 10, 18, 26, 50 and 66 are fields 1, 2, 3, 6 and 8,
            // length-delimited; 32, 40 and 56 are fields 4, 5 and 7, varint. For example, 66 = (8
            // << 3) | 2.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 32) {
                            if (tag != 40) {
                                if (tag != 50) {
                                    if (tag != 56) {
                                        if (tag != 66) {
                                            // Unknown fields are skipped; false means an end-group
                                            // tag, which ends this message.
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.inviteId = input.readString();
                                        }
                                    } else {
                                        this.chatRoomId = input.readInt64();
                                    }
                                } else {
                                    this.payload = input.readString();
                                }
                            } else {
                                this.mediaEngineType = input.readInt32();
                            }
                        } else {
                            this.callType = input.readInt32();
                        }
                    } else {
                        this.inviteSeq = input.readString();
                    }
                } else {
                    // A repeated field 2 merges into the existing inviter; repeated scalar fields
                    // keep the last value.
                    if (this.inviter == null) {
                        this.inviter = new ImBasic$User();
                    }
                    input.readMessage(this.inviter);
                }
            } else {
                this.gameId = input.readString();
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameInvitePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameInvitePush(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameInvitePush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameRoomManage$MultiPlayerGameInvitePush().mergeFrom(input);
    }
}
