package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries a single openId string as field 1.
 */
public final class ImGameFriend$SendInvitationRequest extends MessageNano {
    private static volatile ImGameFriend$SendInvitationRequest[] _emptyArray;
    public String openId;

    public static ImGameFriend$SendInvitationRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$SendInvitationRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$SendInvitationRequest() {
        clear();
    }

    public ImGameFriend$SendInvitationRequest clear() {
        this.openId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty openId is not written and parses back as "", so empty and absent cannot be told
        // apart.
        if (!this.openId.equals("")) {
            output.writeString(1, this.openId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo. For "abc" the size is 1 tag byte + 1 length byte + 3 UTF-8 bytes = 5.
        if (this.openId.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(1, this.openId);
    }

    @Override
    public ImGameFriend$SendInvitationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 (1 << 3) with wire type 2, length-delimited.
            if (tag == 10) {
                this.openId = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$SendInvitationRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriend$SendInvitationRequest(), data);
    }

    public static ImGameFriend$SendInvitationRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriend$SendInvitationRequest().mergeFrom(input);
    }
}
