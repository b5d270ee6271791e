package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with no fields of its own. Every field read is skipped, and with nothing to write it
 * serializes to zero bytes.
 */
public final class ImGameQuizzes$QuizzesCommentResponse extends MessageNano {
    private static volatile ImGameQuizzes$QuizzesCommentResponse[] _emptyArray;

    public static ImGameQuizzes$QuizzesCommentResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesCommentResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesCommentResponse() {
        clear();
    }

    public ImGameQuizzes$QuizzesCommentResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameQuizzes$QuizzesCommentResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // readTag returns 0 at end of input, which ends the parse normally.
            if (readTag == 0) {
                return this;
            }
            // parseUnknownField skips any field. False means an end-group tag, which closes this
            // message.
            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static ImGameQuizzes$QuizzesCommentResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesCommentResponse(), data);
    }

    public static ImGameQuizzes$QuizzesCommentResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameQuizzes$QuizzesCommentResponse().mergeFrom(codedInputByteBufferNano);
    }
}
