package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Empty reply with no fields, so it serializes to zero bytes and any received fields are skipped.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteResponse[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteResponse() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteResponse clear() {
        // Only cachedSize needs resetting, since there are no fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // Tag 0 is the end of input. parseUnknownField skips a field and returns false on an
            // end-group tag, and either case ends the message.
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomInviteResponse().mergeFrom(input);
    }
}
