package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Empty reply. It writes nothing of its own, and any incoming fields are skipped.
 */
public final class ImGameOp$GameUserEscapeResponse extends MessageNano {
    private static volatile ImGameOp$GameUserEscapeResponse[] _emptyArray;

    public static ImGameOp$GameUserEscapeResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$GameUserEscapeResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$GameUserEscapeResponse() {
        clear();
    }

    /**
     * Only the cached size needs resetting, to -1.
     */
    public ImGameOp$GameUserEscapeResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameOp$GameUserEscapeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // All tags are unknown here and skipped. An end-group tag ends the parse.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameOp$GameUserEscapeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$GameUserEscapeResponse) MessageNano.mergeFrom(new ImGameOp$GameUserEscapeResponse(), data);
    }

    public static ImGameOp$GameUserEscapeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$GameUserEscapeResponse().mergeFrom(input);
    }
}
