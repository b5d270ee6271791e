package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response carrying the matched room's details in field 1; a null roomDetail means the field was
 * absent.
 */
public final class ImGameMultiPlayerChatRoom$QuickMatchResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$QuickMatchResponse[] _emptyArray;
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail roomDetail;

    public static ImGameMultiPlayerChatRoom$QuickMatchResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$QuickMatchResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$QuickMatchResponse() {
        this.clear();
    }

    public ImGameMultiPlayerChatRoom$QuickMatchResponse clear() {
        this.roomDetail = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Only null is left out; an empty non-null roomDetail is still written as a tag byte and a
        // zero length, two bytes.
        if (this.roomDetail != null) {
            output.writeMessage(1, this.roomDetail);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomDetail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.roomDetail);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$QuickMatchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing roomDetail is merged into, not replaced, so parsing into a
                    // reused instance combines old and new contents unless clear() runs first.
                    if (this.roomDetail == null) {
                        this.roomDetail = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail();
                    }
                    // readMessage limits the nested parse to its length prefix, so the nested
                    // message cannot consume bytes beyond its own.
                    input.readMessage(this.roomDetail);
                    break;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
                }
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$QuickMatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$QuickMatchResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$QuickMatchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$QuickMatchResponse().mergeFrom(input);
    }
}
