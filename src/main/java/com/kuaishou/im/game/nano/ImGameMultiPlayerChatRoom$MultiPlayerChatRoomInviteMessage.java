package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Invitation notice with four optional fields. "" and null are the defaults and are never sent.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteMessage extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteMessage[] _emptyArray;
    public ImBasic$User inviter;
    public ImBasic$User owner;
    public String roomId;
    public String topic;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * The constructor starts from the defaults clear sets, which are exactly the values writeTo
     * omits.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteMessage() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteMessage clear() {
        this.roomId = "";
        this.topic = "";
        this.inviter = null;
        this.owner = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The strings must be non-null because equals is called on them, so use "" for an absent
        // value.
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (!this.topic.equals("")) {
            output.writeString(2, this.topic);
        }
        if (this.inviter != null) {
            output.writeMessage(3, this.inviter);
        }
        if (this.owner != null) {
            output.writeMessage(4, this.owner);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Same field checks as writeTo, so the size matches the written bytes.
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (!this.topic.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.topic);
        }
        if (this.inviter != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.inviter);
        }
        if (this.owner != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(4, this.owner);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteMessage mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10, 18, 26 and 34 are fields 1 to 4, all length-delimited (wire type 2); for example
            // 34 = (4 << 3) | 2.
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 18) {
                this.topic = input.readString();
            } else if (tag == 26) {
                // inviter and owner are reused when present, so repeated entries merge into one
                // object each.
                if (this.inviter == null) {
                    this.inviter = new ImBasic$User();
                }
                input.readMessage(this.inviter);
            } else if (tag == 34) {
                if (this.owner == null) {
                    this.owner = new ImBasic$User();
                }
                input.readMessage(this.owner);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteMessage parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteMessage(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteMessage parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteMessage().mergeFrom(input);
    }
}
