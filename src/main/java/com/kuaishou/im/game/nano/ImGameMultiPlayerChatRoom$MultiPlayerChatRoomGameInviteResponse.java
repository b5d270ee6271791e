package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply to an invite request, holding the sequence, the engine type and the invite id. Its field
 * numbers must stay in step across writeTo, computeSerializedSize and mergeFrom.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteResponse[] _emptyArray;
    public String inviteId;
    public String inviteSeq;
    public int mediaEngineType;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteResponse() {
        clear();
    }

    /**
     * Strings reset to "" rather than null, since writeTo calls equals on them. cachedSize -1
     * forces the size to be recomputed.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteResponse clear() {
        this.inviteSeq = "";
        this.mediaEngineType = 0;
        this.inviteId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings and a zero engine type are omitted, so they read back as defaults.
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
        // Mirrors the conditions in writeTo. A mismatch corrupts the length prefix of any
        // enclosing message.
        int size = super.computeSerializedSize();
        if (!this.inviteSeq.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.inviteSeq);
        }
        if (this.mediaEngineType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaEngineType);
        }
        if (!this.inviteId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.inviteId);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 10 is field 1 string, 16 is field 2 varint, 26 is field 3 string. 0 marks end of
            // input.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }
                        } else {
                            this.inviteId = input.readString();
                        }
                    } else {
                        this.mediaEngineType = input.readInt32();
                    }
                } else {
                    this.inviteSeq = input.readString();
                }
            } else {
                return this;
            }
        }
        return this;
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInviteResponse().mergeFrom(input);
    }
}
