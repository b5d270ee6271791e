package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Invite push carrying roomId as field 1 and inviterName as field 2. Empty strings are defaults
 * and are never written.
 */
public final class ImGameMultiPlayerChatRoom$LinkicInvitePush extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$LinkicInvitePush[] _emptyArray;
    public String inviterName;
    public String roomId;

    public static ImGameMultiPlayerChatRoom$LinkicInvitePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$LinkicInvitePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$LinkicInvitePush() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$LinkicInvitePush clear() {
        this.roomId = "";
        this.inviterName = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order. Each test here must match the one in
        // computeSerializedSize.
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (!this.inviterName.equals("")) {
            output.writeString(2, this.inviterName);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        // An empty inviterName adds nothing, the same as writeTo skipping it.
        if (this.inviterName.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.inviterName);
    }

    @Override
    public ImGameMultiPlayerChatRoom$LinkicInvitePush mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (n << 3 | 2). A
            // repeated field overwrites, so the last value wins.
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 18) {
                this.inviterName = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$LinkicInvitePush parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$LinkicInvitePush(), data);
    }

    public static ImGameMultiPlayerChatRoom$LinkicInvitePush parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$LinkicInvitePush().mergeFrom(input);
    }
}
