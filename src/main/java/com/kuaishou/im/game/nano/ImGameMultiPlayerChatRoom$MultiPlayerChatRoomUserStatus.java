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
 * Wire message for one member's state in a multiplayer chat room; field numbers run 1 to 4 and do
 * not follow the order of the declarations here.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus[] _emptyArray;
    public boolean openLinkMic;
    public int userInGameStatus;
    public ImBasic$User user;
    public int linkMicStatus;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus() {
        this.clear();
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus clear() {
        this.user = null;
        this.linkMicStatus = 0;
        this.userInGameStatus = 0;
        this.openLinkMic = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields at their default (null, 0, false) are not written, so a receiver cannot tell a
        // zero status from an absent one.
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        if (this.linkMicStatus != 0) {
            // A negative value is encoded as ten varint bytes, so -1 costs one tag byte plus ten,
            // eleven in total.
            output.writeInt32(2, this.linkMicStatus);
        }
        if (this.userInGameStatus != 0) {
            output.writeInt32(3, this.userInGameStatus);
        }
        if (this.openLinkMic != false) {
            output.writeBool(4, this.openLinkMic);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These checks must match writeTo exactly, or the length prefix an enclosing message
        // writes for this one will not match the bytes that follow.
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        if (this.linkMicStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.linkMicStatus);
        }
        if (this.userInGameStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.userInGameStatus);
        }
        if (this.openLinkMic != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.openLinkMic);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); an existing user is merged into
                // rather than replaced, so a repeated field 1 accumulates.
                case 10:
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                    break;
                case 16:
                    this.linkMicStatus = input.readInt32();
                    break;
                case 24:
                    this.userInGameStatus = input.readInt32();
                    break;
                case 32:
                    this.openLinkMic = input.readBool();
                    break;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
                }
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus().mergeFrom(input);
    }
}
