package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Empty acknowledgement for an invite request. It carries no fields.
 */
public final class ImGameMultiPlayerChatRoom$LinkMicInviteResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$LinkMicInviteResponse[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$LinkMicInviteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$LinkMicInviteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$LinkMicInviteResponse() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$LinkMicInviteResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMultiPlayerChatRoom$LinkMicInviteResponse mergeFrom(CodedInputByteBufferNano input) {
        // Each tag is unknown and is skipped. The loop exits at tag 0 or when an end-group tag
        // makes parseUnknownField return false.
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameMultiPlayerChatRoom$LinkMicInviteResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$LinkMicInviteResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$LinkMicInviteResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$LinkMicInviteResponse().mergeFrom(input);
    }
}
