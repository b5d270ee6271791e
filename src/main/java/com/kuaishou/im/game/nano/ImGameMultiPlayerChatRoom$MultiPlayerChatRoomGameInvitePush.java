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
 * Wire message for a game invite push. Its field numbers are set by the tag cases in mergeFrom and
 * by the writeTo calls, so all three must change together. Field 7 is never written or read here.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInvitePush extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInvitePush[] _emptyArray;
    public int callType;
    public String gameId;
    public String inviteId;
    public String inviteSeq;
    public ImBasic$User inviter;
    public int mediaEngineType;
    public String payload;

    /**
     * Shared zero-length array, created once under the library's lazy-init lock. The volatile
     * field lets the double check see a fully built array.
     */
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInvitePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInvitePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInvitePush() {
        clear();
    }

    /**
     * Resets every field to its default and sets cachedSize to -1 so the next size query
     * recomputes. Strings go back to "", not null, because writeTo calls equals on them and would
     * throw on null.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInvitePush clear() {
        this.gameId = "";
        this.inviter = null;
        this.inviteSeq = "";
        this.callType = 0;
        this.mediaEngineType = 0;
        this.payload = "";
        this.inviteId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Default values (empty string, 0, null) are skipped, so a receiver cannot tell an unset
        // field from one holding its default.
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (this.inviter != null) {
            output.writeMessage(2, this.inviter);
        }
        if (!this.inviteSeq.equals("")) {
            output.writeString(3, this.inviteSeq);
        }
        if (this.callType != 0) {
            output.writeInt32(4, this.callType);
        }
        if (this.mediaEngineType != 0) {
            output.writeInt32(5, this.mediaEngineType);
        }
        if (!this.payload.equals("")) {
            output.writeString(6, this.payload);
        }
        if (!this.inviteId.equals("")) {
            output.writeString(8, this.inviteId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must test exactly the same conditions as writeTo. Otherwise the length prefix an
        // enclosing message writes for this one will not match the bytes.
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
        if (!this.inviteId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(8, this.inviteId);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInvitePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type. So 10 is field 1
            // length-delimited, 32 is field 4 varint, and 66 is field 8 length-delimited. Tag 0
            // means the input is exhausted.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag == 32) {
                                this.callType = input.readInt32();
                            } else if (tag != 40) {
                                if (tag != 50) {
                                    if (tag != 66) {
                                        // Unrecognised fields are skipped. False comes back on an
                                        // end-group tag, which ends parsing.
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            break;
                                        }
                                    } else {
                                        this.inviteId = input.readString();
                                    }
                                } else {
                                    this.payload = input.readString();
                                }
                            } else {
                                this.mediaEngineType = input.readInt32();
                            }
                        } else {
                            this.inviteSeq = input.readString();
                        }
                    } else {
                        // A repeated field 2 merges into the existing inviter rather than
                        // replacing it.
                        if (this.inviter == null) {
                            this.inviter = new ImBasic$User();
                        }
                        input.readMessage(this.inviter);
                    }
                } else {
                    this.gameId = input.readString();
                }
            } else {
                return this;
            }
        }
        return this;
    }

    /**
     * Malformed bytes surface as InvalidProtocolBufferNanoException.
     */
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInvitePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInvitePush(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInvitePush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameInvitePush().mergeFrom(input);
    }
}
