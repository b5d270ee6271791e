package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 获取直播地址
 */
public final class ImGameQuizzes$QuizzesWebCastUrlRequest extends
        MessageNano {
    /**
     * Single field: quizzesId, field 1, length-delimited, which is tag 10 on the wire.
     */
    private static volatile ImGameQuizzes$QuizzesWebCastUrlRequest[] _emptyArray;

    /**
     * 答题id
     */
    public java.lang.String quizzesId;

    public static ImGameQuizzes$QuizzesWebCastUrlRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesWebCastUrlRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesWebCastUrlRequest() {
        clear();
    }

    public ImGameQuizzes$QuizzesWebCastUrlRequest clear() {
        // Initialised to "" rather than null. writeTo calls equals on it, so a null here would
        // throw.
        quizzesId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // An empty id is not written, and the receiver cannot tell it from a missing one.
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
    public ImGameQuizzes$QuizzesWebCastUrlRequest mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Anything other than field 1 is skipped. Parsing stops early only on an
                    // end-group tag.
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

    public static ImGameQuizzes$QuizzesWebCastUrlRequest parseFrom(
            byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when data is not a well-formed message.
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesWebCastUrlRequest(), data);
    }

    public static ImGameQuizzes$QuizzesWebCastUrlRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ImGameQuizzes$QuizzesWebCastUrlRequest().mergeFrom(input);
    }
}
