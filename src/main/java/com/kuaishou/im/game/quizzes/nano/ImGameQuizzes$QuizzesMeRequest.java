package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with a single bool in field 1. A false value is never written, so false and absent read
 * back the same.
 */
public final class ImGameQuizzes$QuizzesMeRequest extends MessageNano {
    private static volatile ImGameQuizzes$QuizzesMeRequest[] _emptyArray;
    public boolean getPayInfo;

    /**
     * Shared zero-length array created once under the library's lazy-init lock. The volatile field
     * and the second null check stop two threads from publishing different instances.
     */
    public static ImGameQuizzes$QuizzesMeRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesMeRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesMeRequest() {
        clear();
    }

    public ImGameQuizzes$QuizzesMeRequest clear() {
        this.getPayInfo = false;
        // -1 marks the serialized size as not yet computed, so it is worked out again after fields
        // change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.getPayInfo) {
            output.writeBool(1, this.getPayInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.getPayInfo) {
            return size + CodedOutputByteBufferNano.computeBoolSize(1, this.getPayInfo);
        }
        return size;
    }

    @Override
    public ImGameQuizzes$QuizzesMeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (field << 3) | wire type. Tag 8 is field 1 as a varint: (1 << 3) | 0.
            // Tag 0 means end of input.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    // Any other tag is skipped. A false return ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.getPayInfo = input.readBool();
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameQuizzes$QuizzesMeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesMeRequest(), data);
    }

    public static ImGameQuizzes$QuizzesMeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameQuizzes$QuizzesMeRequest().mergeFrom(input);
    }
}
