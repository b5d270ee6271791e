package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Five fields, with roomId as field 1. Empty strings, zeros and false are left off the wire.
 */
public final class ImGameInvite$GameInviteResponse extends MessageNano {

    private static volatile ImGameInvite$GameInviteResponse[] _emptyArray;

    public String roomId;

    public String inviteSeq;

    public String linkMicId;

    public boolean reuseExistingRoom;

    public int mediaEngineType;

    public static ImGameInvite$GameInviteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameInvite$GameInviteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameInvite$GameInviteResponse() {
        clear();
    }

    public ImGameInvite$GameInviteResponse clear() {
        roomId = "";
        inviteSeq = "";
        linkMicId = "";
        // false is the default and is never written.
        reuseExistingRoom = false;
        mediaEngineType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (!this.inviteSeq.equals("")) {
            output.writeString(2, this.inviteSeq);
        }
        if (!this.linkMicId.equals("")) {
            output.writeString(3, this.linkMicId);
        }
        // Only true is written, so false and absent read the same on the other side.
        if (this.reuseExistingRoom) {
            output.writeBool(4, this.reuseExistingRoom);
        }
        if (this.mediaEngineType != 0) {
            output.writeInt32(5, this.mediaEngineType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (!this.inviteSeq.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.inviteSeq);
        }
        if (!this.linkMicId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.linkMicId);
        }
        // A true bool costs 2 bytes: one for the tag and one for the value.
        if (this.reuseExistingRoom) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.reuseExistingRoom);
        }
        if (this.mediaEngineType != 0) {
            size +=
                    CodedOutputByteBufferNano.computeInt32Size(5, this.mediaEngineType);
        }
        return size;
    }

    @Override
    public ImGameInvite$GameInviteResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.roomId = input.readString();
                    break;
                }
                case 18: {
                    this.inviteSeq = input.readString();
                    break;
                }
                case 26: {
                    this.linkMicId = input.readString();
                    break;
                }
                // 32 = 4*8+0. Any nonzero varint reads as true.
                case 32: {
                    this.reuseExistingRoom = input.readBool();
                    break;
                }
                // 40 = 5*8+0 (mediaEngineType).
                case 40: {
                    this.mediaEngineType = input.readInt32();
                    break;
                }
                default: {
                    // Unknown fields are skipped. An end-group tag ends the message.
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
    public static ImGameInvite$GameInviteResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameInvite$GameInviteResponse(),
                data);
    }

    public static ImGameInvite$GameInviteResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ImGameInvite$GameInviteResponse().mergeFrom(input);
    }
}
