package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Request answering an invitation. roomId "", accept false and inviter null are the defaults and
 * are never written.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptRequest[] _emptyArray;
    public boolean accept;
    public ImBasic$User inviter;
    public String roomId;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptRequest() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptRequest clear() {
        this.roomId = "";
        this.accept = false;
        this.inviter = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        // False is the default, so only a true answer is sent, and a reader that finds no field 2
        // sees false.
        if (this.accept) {
            output.writeBool(2, this.accept);
        }
        if (this.inviter != null) {
            output.writeMessage(3, this.inviter);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The field checks mirror writeTo, so the computed size matches the written bytes.
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (this.accept) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.accept);
        }
        if (this.inviter != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(3, this.inviter);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptRequest mergeFrom(CodedInputByteBufferNano input) {
        // Reads until tag 0, the end of input. A scalar field seen twice keeps the last value.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10 is field 1 length-delimited, 16 is field 2 varint, and 26 is field 3
            // length-delimited.
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 16) {
                this.accept = input.readBool();
            } else if (tag == 26) {
                // Reusing an existing inviter makes a second field 3 merge into the first.
                if (this.inviter == null) {
                    this.inviter = new ImBasic$User();
                }
                input.readMessage(this.inviter);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteAcceptRequest().mergeFrom(input);
    }
}
