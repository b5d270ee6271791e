package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * An empty message with no writeTo of its own. It produces only the base class output.
 */
public final class ImGameInvite$GameInviteCancelResponse extends MessageNano {

    private static volatile ImGameInvite$GameInviteCancelResponse[] _emptyArray;

    public static ImGameInvite$GameInviteCancelResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameInvite$GameInviteCancelResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameInvite$GameInviteCancelResponse() {
        clear();
    }

    public ImGameInvite$GameInviteCancelResponse clear() {
        // Only the cached size needs resetting.
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameInvite$GameInviteCancelResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // All fields are skipped until tag 0 or an end-group tag.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Throws on malformed bytes even though nothing is kept.
     */
    public static ImGameInvite$GameInviteCancelResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameInvite$GameInviteCancelResponse(),
                data);
    }

    public static ImGameInvite$GameInviteCancelResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ImGameInvite$GameInviteCancelResponse().mergeFrom(input);
    }
}
