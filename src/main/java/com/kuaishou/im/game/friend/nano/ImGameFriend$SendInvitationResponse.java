package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with no fields of its own. It serializes to zero bytes, so writeTo and
 * computeSerializedSize are inherited as is.
 */
public final class ImGameFriend$SendInvitationResponse extends MessageNano {
    private static volatile ImGameFriend$SendInvitationResponse[] _emptyArray;

    public static ImGameFriend$SendInvitationResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$SendInvitationResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$SendInvitationResponse() {
        clear();
    }

    /**
     * cachedSize -1 forces the size to be recomputed on next use.
     */
    public ImGameFriend$SendInvitationResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriend$SendInvitationResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Every tag is skipped as unknown. The loop ends at end of input (tag 0) or at an
        // end-group tag.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$SendInvitationResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$SendInvitationResponse(), data);
    }

    public static ImGameFriend$SendInvitationResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$SendInvitationResponse().mergeFrom(input);
    }
}
