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
 * Push for a cancelled invite. It carries gameId, user, terminalType, payload and inviteId as
 * fields 1 to 5. user is a nested message and may be null, which means absent.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush[] _emptyArray = null;
    public String gameId;
    public ImBasic$User user;
    public int terminalType;
    public String payload;
    public String inviteId;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush[] emptyArray() {
        if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush._emptyArray == null) {
                    ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush._emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush[0];
                }
            }
        }
        return ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush._emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush() {
        super();
        this.clear();
    }

    /**
     * user is reset to null, meaning absent. The string fields must stay non-null because writeTo
     * and computeSerializedSize call equals on them.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush clear() {
        this.gameId = "";
        this.user = null;
        this.terminalType = 0;
        this.payload = "";
        this.inviteId = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * A null user is left out. A non-null user is written length-prefixed even when all of its own
     * fields are defaults.
     */
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.gameId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.gameId);
        }
        if (this.user != null) {
            codedOutputByteBufferNano.writeMessage(2, this.user);
        }
        if (this.terminalType != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.terminalType);
        }
        if (!this.payload.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.payload);
        }
        if (!this.inviteId.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.inviteId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Example: a user whose own encoding is 6 bytes adds 1 tag byte, 1 length byte and 6, 8 in
     * all.
     */
    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (this.user != null) {
            n += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
        }
        if (this.terminalType != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(3, this.terminalType);
        }
        if (!this.payload.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(4, this.payload);
        }
        if (!this.inviteId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(5, this.inviteId);
        }
        return n;
    }

    /**
     * Tags 10, 34 and 42 are string fields 1, 4 and 5. 18 is the nested user, field 2. 24 is
     * terminalType, field 3, as a varint.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    this.gameId = codedInputByteBufferNano.readString();
                    continue;
                }
                // An existing user is reused and merged into, not replaced. Two user entries on
                // the wire combine field by field, and a user set before parsing is changed in
                // place.
                case 18: {
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    codedInputByteBufferNano.readMessage(this.user);
                    continue;
                }
                case 24: {
                    this.terminalType = codedInputByteBufferNano.readInt32();
                    continue;
                }
                case 34: {
                    this.payload = codedInputByteBufferNano.readString();
                    continue;
                }
                case 42: {
                    this.inviteId = codedInputByteBufferNano.readString();
                    continue;
                }
                // Unknown fields are skipped. An end-group tag ends this message.
                default: {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush(), array);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameCancelInvitePush().mergeFrom(codedInputByteBufferNano);
    }
}
