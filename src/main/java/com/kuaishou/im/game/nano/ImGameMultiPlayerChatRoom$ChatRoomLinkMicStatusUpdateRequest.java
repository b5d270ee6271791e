package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Two fields, roomId and openLinkMic. Only true is written, so false and an absent flag read the
 * same.
 */
public final class ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateRequest[] _emptyArray;
    public boolean openLinkMic;
    public String roomId;

    public static ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateRequest() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateRequest clear() {
        this.roomId = "";
        this.openLinkMic = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (this.openLinkMic) {
            output.writeBool(2, this.openLinkMic);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        // True costs 2 bytes: tag 16 plus a one-byte value.
        if (this.openLinkMic) {
            return size + CodedOutputByteBufferNano.computeBoolSize(2, this.openLinkMic);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 16) {
                this.openLinkMic = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes. Parsing stops at the end of
     * the array.
     */
    public static ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateRequest().mergeFrom(input);
    }
}
