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
 * Game invitation acceptance push with fields gameId (1), callType (2), payload (3), user (4) and
 * inviteId (5). Zero, "" and null values are left off the wire.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush extends MessageNano
{
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush[] _emptyArray;
    public String gameId;
    public int callType;
    public String payload;
    public ImBasic$User user;
    public String inviteId;
    
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush[] emptyArray() {
        if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush._emptyArray == null) {
                    ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush._emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush[0];
                }
            }
        }
        return ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush._emptyArray;
    }
    
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush() {
        this.clear();
    }
    
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush clear() {
        // String fields start as "" because writeTo and computeSerializedSize call equals on them.
        // Setting one to null makes both throw NullPointerException.
        this.gameId = "";
        this.callType = 0;
        this.payload = "";
        this.user = null;
        this.inviteId = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.gameId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.gameId);
        }
        // A callType of 0 is not sent and reads back as 0. Negative values cost 10 bytes because
        // of sign extension.
        if (this.callType != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.callType);
        }
        if (!this.payload.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.payload);
        }
        if (this.user != null) {
            codedOutputByteBufferNano.writeMessage(4, this.user);
        }
        if (!this.inviteId.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.inviteId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    @Override
    protected int computeSerializedSize() {
        // Must match writeTo condition for condition, or the length prefix written for this
        // message when nested will be wrong.
        int n = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (this.callType != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(2, this.callType);
        }
        if (!this.payload.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(3, this.payload);
        }
        if (this.user != null) {
            n += CodedOutputByteBufferNano.computeMessageSize(4, this.user);
        }
        if (!this.inviteId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(5, this.inviteId);
        }
        return n;
    }
    
    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                break;
            }
            // Tags: 10 is gameId (string), 16 is callType (varint), 26 is payload (string), 34 is
            // user (message) and 42 is inviteId (string).
            if (tag != 10) {
                if (tag != 16) {
                    if (tag != 26) {
                        if (tag != 34) {
                            if (tag != 42) {
                                // Unknown fields are skipped and dropped. A false result means an
                                // end-group tag, which stops parsing.
                                if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                    continue;
                                }
                                break;
                            }
                            else {
                                this.inviteId = codedInputByteBufferNano.readString();
                            }
                        }
                        else {
                            // A repeated field 4 merges into the same user object. Scalar and
                            // string fields take the last value seen.
                            if (this.user == null) {
                                this.user = new ImBasic$User();
                            }
                            codedInputByteBufferNano.readMessage(this.user);
                        }
                    }
                    else {
                        this.payload = codedInputByteBufferNano.readString();
                    }
                }
                else {
                    this.callType = codedInputByteBufferNano.readInt32();
                }
            }
            else {
                this.gameId = codedInputByteBufferNano.readString();
            }
        }
        return this;
    }
    
    /**
     * Malformed or truncated bytes are reported as InvalidProtocolBufferNanoException instead of
     * returning a partly filled object.
     */
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush(), array);
    }
    
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameAcceptInvitePush().mergeFrom(codedInputByteBufferNano);
    }
}
