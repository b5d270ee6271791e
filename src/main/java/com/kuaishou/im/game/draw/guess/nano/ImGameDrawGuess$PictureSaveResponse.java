package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with no fields. writeTo and computeSerializedSize are inherited, so it serializes to
 * zero bytes.
 */
public final class ImGameDrawGuess$PictureSaveResponse extends MessageNano {
    private static volatile ImGameDrawGuess$PictureSaveResponse[] _emptyArray;

    public static ImGameDrawGuess$PictureSaveResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$PictureSaveResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$PictureSaveResponse() {
        clear();
    }

    public ImGameDrawGuess$PictureSaveResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameDrawGuess$PictureSaveResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Every field read is skipped and discarded. Reading stops at end of input (tag 0) or at
        // an end-group tag.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameDrawGuess$PictureSaveResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$PictureSaveResponse(), data);
    }

    public static ImGameDrawGuess$PictureSaveResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$PictureSaveResponse().mergeFrom(input);
    }
}
