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
 * Uses field numbers 1, 3, 4, 5 and 6. Number 2 is neither read nor written, so a peer that sends
 * it has it skipped as unknown.
 */
public final class ImGameInvite$GameCancelInvitePush extends MessageNano {

    private static volatile ImGameInvite$GameCancelInvitePush[] _emptyArray;

    public String gameId;

    public String roomId;

    public ImBasic$User user;

    public int terminalType;

    public String payload;

    public static ImGameInvite$GameCancelInvitePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameInvite$GameCancelInvitePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameInvite$GameCancelInvitePush() {
        clear();
    }

    public ImGameInvite$GameCancelInvitePush clear() {
        gameId = "";
        roomId = "";
        user = null;
        terminalType = 0;
        payload = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            // roomId is field 3 here: tag 26 = 3*8+2. writeTo, computeSerializedSize and mergeFrom
            // must all agree on that number.
            output.writeString(3, this.roomId);
        }
        if (this.user != null) {
            // The nested user is length-prefixed, so its size counts its own bytes plus the
            // prefix.
            output.writeMessage(4, this.user);
        }
        if (this.terminalType != 0) {
            output.writeInt32(5, this.terminalType);
        }
        if (!this.payload.equals("")) {
            output.writeString(6, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
        }
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.user);
        }
        if (this.terminalType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.terminalType);
        }
        if (!this.payload.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.payload);
        }
        return size;
    }

    @Override
    public ImGameInvite$GameCancelInvitePush mergeFrom(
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
                // 26 = 3*8+2. A field-2 string would hit the default branch instead.
                case 26: {
                    this.roomId = input.readString();
                    break;
                }
                // A repeated user entry merges into the existing object.
                case 34: {
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                    break;
                }
                // 40 = 5*8+0 (terminalType as a varint).
                case 40: {
                    this.terminalType = input.readInt32();
                    break;
                }
                case 50: {
                    this.payload = input.readString();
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

    public static ImGameInvite$GameCancelInvitePush parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameInvite$GameCancelInvitePush(),
                data);
    }

    public static ImGameInvite$GameCancelInvitePush parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ImGameInvite$GameCancelInvitePush().mergeFrom(input);
    }
}
