package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Kick-out request: the room id as field 1 and the target user as nested field 2. Fields are
 * written in field-number order.
 */
public final class ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomRequest[] _emptyArray;
    public String roomId;
    public ImBasic$User target;

    public static ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomRequest() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomRequest clear() {
        this.roomId = "";
        // The target starts as null, so an unset user adds no bytes and the parser can tell that
        // it is missing.
        this.target = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        ImBasic$User user = this.target;
        if (user != null) {
            output.writeMessage(2, user);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This adds to the running size rather than returning early, so that field 2 is still
        // counted. For roomId "r1": 1 + 1 + 2 = 4 bytes.
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        ImBasic$User user = this.target;
        if (user != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, user);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 18) {
                // Reusing an existing target lets repeated field-2 entries merge into one user
                // message.
                if (this.target == null) {
                    this.target = new ImBasic$User();
                }
                input.readMessage(this.target);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$KickOutMultiPlayerChatRoomRequest().mergeFrom(input);
    }
}
