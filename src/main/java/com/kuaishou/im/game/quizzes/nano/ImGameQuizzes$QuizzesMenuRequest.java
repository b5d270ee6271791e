package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with no fields. Parsing consumes its input but stores nothing.
 */
public final class ImGameQuizzes$QuizzesMenuRequest extends MessageNano {
    private static volatile ImGameQuizzes$QuizzesMenuRequest[] _emptyArray;

    public static ImGameQuizzes$QuizzesMenuRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesMenuRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesMenuRequest() {
        clear();
    }

    public ImGameQuizzes$QuizzesMenuRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    /**
     * Discards every field until end of input (tag 0), or until parseUnknownField returns false.
     * Any content sent in this message is therefore dropped.
     */
    @Override
    public ImGameQuizzes$QuizzesMenuRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameQuizzes$QuizzesMenuRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesMenuRequest(), data);
    }

    public static ImGameQuizzes$QuizzesMenuRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameQuizzes$QuizzesMenuRequest().mergeFrom(input);
    }
}
