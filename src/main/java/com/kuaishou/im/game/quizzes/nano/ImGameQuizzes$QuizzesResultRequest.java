package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 获取答题结果
 */
public final class ImGameQuizzes$QuizzesResultRequest extends
        MessageNano {
    /**
     * Single field: quizzesId, field 1, length-delimited, which is tag 10 on the wire.
     */
    private static volatile ImGameQuizzes$QuizzesResultRequest[] _emptyArray;

    /**
     * 答题id
     */
    public java.lang.String quizzesId;

    public static ImGameQuizzes$QuizzesResultRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesResultRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesResultRequest() {
        clear();
    }

    public ImGameQuizzes$QuizzesResultRequest clear() {
        // Starts as "" rather than null. writeTo calls equals on it and would throw if it were
        // null.
        quizzesId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // An empty id is not written, so the receiver sees the same thing as a missing id.
        if (!this.quizzesId.equals("")) {
            output.writeString(1, this.quizzesId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.quizzesId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.quizzesId);
        }
        return size;
    }

    @Override
    public ImGameQuizzes$QuizzesResultRequest mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips any field other than 1. Returns early only on an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.quizzesId = input.readString();
                    break;
                }
            }
        }
    }

    public static ImGameQuizzes$QuizzesResultRequest parseFrom(
            byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when data is not a well-formed message.
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesResultRequest(), data);
    }

    public static ImGameQuizzes$QuizzesResultRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ImGameQuizzes$QuizzesResultRequest().mergeFrom(input);
    }
}
