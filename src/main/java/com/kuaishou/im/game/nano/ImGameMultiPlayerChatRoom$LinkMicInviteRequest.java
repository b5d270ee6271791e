package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Mic invite: roomId is field 1 and the invited user is nested field 2. The layout matches the
 * kick-out request.
 */
public final class ImGameMultiPlayerChatRoom$LinkMicInviteRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$LinkMicInviteRequest[] _emptyArray;
    public String roomId;
    public ImBasic$User target;

    public static ImGameMultiPlayerChatRoom$LinkMicInviteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$LinkMicInviteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$LinkMicInviteRequest() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$LinkMicInviteRequest clear() {
        this.roomId = "";
        // A null target is left out of the output entirely rather than sent as an empty user.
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
        if (!this.roomId.equals("")) {
            // This accumulates instead of returning, so that field 2 can still be added below.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        ImBasic$User user = this.target;
        if (user != null) {
            // The message size covers the tag, a varint length prefix and the user's own
            // serialized size.
            return size + CodedOutputByteBufferNano.computeMessageSize(2, user);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$LinkMicInviteRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 18) {
                // An existing target is reused, so duplicate field-2 entries merge instead of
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

    public static ImGameMultiPlayerChatRoom$LinkMicInviteRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$LinkMicInviteRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$LinkMicInviteRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$LinkMicInviteRequest().mergeFrom(input);
    }
}
