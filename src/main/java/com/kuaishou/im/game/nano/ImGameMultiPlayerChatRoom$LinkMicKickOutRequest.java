package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Request to remove a user from linked mic in a room: room id as field 1 and the target user as
 * field 2. Fields at their default (empty string, null) are left off the wire.
 */
public final class ImGameMultiPlayerChatRoom$LinkMicKickOutRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$LinkMicKickOutRequest[] _emptyArray;
    public String roomId;
    public ImBasic$User target;

    /**
     * Shared zero-length array, built once under the library's lazy-init lock. The field is
     * volatile so the unlocked first check sees a fully built array.
     */
    public static ImGameMultiPlayerChatRoom$LinkMicKickOutRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$LinkMicKickOutRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$LinkMicKickOutRequest() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$LinkMicKickOutRequest clear() {
        this.roomId = "";
        this.target = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty roomId and null target are defaults and are not written. computeSerializedSize
        // applies the same tests, so the size and the written bytes agree.
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (this.target != null) {
            output.writeMessage(2, this.target);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (this.target != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.target);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$LinkMicKickOutRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); tag 18 is field 2, also
            // length-delimited.
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 18) {
                // A second target on the wire merges into the user already held instead of
                // replacing it.
                if (this.target == null) {
                    this.target = new ImBasic$User();
                }
                input.readMessage(this.target);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$LinkMicKickOutRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$LinkMicKickOutRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$LinkMicKickOutRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$LinkMicKickOutRequest().mergeFrom(input);
    }
}
