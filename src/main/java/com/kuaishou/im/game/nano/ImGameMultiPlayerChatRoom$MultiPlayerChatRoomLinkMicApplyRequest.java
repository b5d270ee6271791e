package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request carrying a single string field, roomId, as field 1.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyRequest[] _emptyArray;
    public String roomId;

    /**
     * Returns one shared zero-length array, built once under the library's lazy-init lock. The
     * volatile field lets the unlocked first check see a fully built array.
     */
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyRequest() {
        clear();
    }

    /**
     * cachedSize -1 marks the serialized size as not yet computed, so it is worked out again on
     * next use.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyRequest clear() {
        this.roomId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The empty string is the default and is not written, so a reader leaves roomId empty when
        // field 1 is absent.
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must skip exactly what writeTo skips. For "abc" it counts 1 tag byte, 1 length byte
        // and 3 bytes, 5 in all.
        if (this.roomId.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 with the length-delimited wire type. Parsing stops on tag 0
                // (end of input) or when parseUnknownField returns false for an end-group tag.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.roomId = input.readString();
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomLinkMicApplyRequest().mergeFrom(input);
    }
}
