package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Accept-or-decline reply to a mic invite: roomId is field 1 and accept is field 2.
 */
public final class ImGameMultiPlayerChatRoom$LinkMicAcceptRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$LinkMicAcceptRequest[] _emptyArray;
    public boolean accept;
    public String roomId;

    public static ImGameMultiPlayerChatRoom$LinkMicAcceptRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$LinkMicAcceptRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$LinkMicAcceptRequest() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$LinkMicAcceptRequest clear() {
        this.roomId = "";
        // False is the wire default, so a decline adds no bytes and still reads back as false.
        this.accept = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        boolean accepted = this.accept;
        if (accepted) {
            // Only true is written. Omitting false gives the same decoded result.
            output.writeBool(2, accepted);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        // Mirrors writeTo: a true value costs computeBoolSize(2, true) = 1 tag byte + 1 value byte
        // = 2.
        return this.accept ? size + CodedOutputByteBufferNano.computeBoolSize(2, this.accept) : size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$LinkMicAcceptRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 16) {
                this.accept = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$LinkMicAcceptRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$LinkMicAcceptRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$LinkMicAcceptRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$LinkMicAcceptRequest().mergeFrom(input);
    }
}
