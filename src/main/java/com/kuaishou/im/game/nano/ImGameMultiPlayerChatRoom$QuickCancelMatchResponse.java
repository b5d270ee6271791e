package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Empty response: the inherited writeTo and computeSerializedSize have nothing to add, so it
 * encodes to zero bytes.
 */
public final class ImGameMultiPlayerChatRoom$QuickCancelMatchResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$QuickCancelMatchResponse[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$QuickCancelMatchResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$QuickCancelMatchResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * clear() only resets the cached size because there are no fields to reset.
     */
    public ImGameMultiPlayerChatRoom$QuickCancelMatchResponse() {
        this.clear();
    }

    public ImGameMultiPlayerChatRoom$QuickCancelMatchResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMultiPlayerChatRoom$QuickCancelMatchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Every field is skipped; parsing stops at end of input (tag 0) or at an
                    // end-group tag, where parseUnknownField returns false.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;

                    break;
                }
            }
        }
    }

    /**
     * Zero-length input is valid and yields an empty instance.
     */
    public static ImGameMultiPlayerChatRoom$QuickCancelMatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$QuickCancelMatchResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$QuickCancelMatchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$QuickCancelMatchResponse().mergeFrom(input);
    }
}
