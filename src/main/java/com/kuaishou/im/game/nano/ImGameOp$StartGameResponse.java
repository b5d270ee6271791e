package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Empty reply. It has no fields, writes zero bytes, and skips every field it reads.
 */
public final class ImGameOp$StartGameResponse extends MessageNano {
    private static volatile ImGameOp$StartGameResponse[] _emptyArray;

    public static ImGameOp$StartGameResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$StartGameResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$StartGameResponse() {
        clear();
    }

    /**
     * Nothing to reset but the cached size.
     */
    public ImGameOp$StartGameResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameOp$StartGameResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Every tag is skipped as unknown. The loop ends at end of input or at an end-group
            // tag.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameOp$StartGameResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$StartGameResponse) MessageNano.mergeFrom(new ImGameOp$StartGameResponse(), data);
    }

    public static ImGameOp$StartGameResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$StartGameResponse().mergeFrom(input);
    }
}
