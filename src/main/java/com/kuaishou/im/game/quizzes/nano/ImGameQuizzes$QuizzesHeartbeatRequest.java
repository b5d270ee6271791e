package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImGameQuizzes$QuizzesHeartbeatRequest extends MessageNano {
    private static volatile ImGameQuizzes$QuizzesHeartbeatRequest[] _emptyArray;
    /**
     * Never null after clear(). The empty string is the default and is not sent.
     */
    public String quizzesId;

    public static ImGameQuizzes$QuizzesHeartbeatRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesHeartbeatRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesHeartbeatRequest() {
        clear();
    }

    public ImGameQuizzes$QuizzesHeartbeatRequest clear() {
        this.quizzesId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // An empty quizzesId is skipped here and in computeSerializedSize alike. The receiver then
        // reads the default, so empty and unset cannot be told apart.
        if (!this.quizzesId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.quizzesId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        return !this.quizzesId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.quizzesId) : computeSerializedSize;
    }

    /**
     * mergeFrom does not clear first, so fields absent from the input keep their current values.
     */
    @Override
    public ImGameQuizzes$QuizzesHeartbeatRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited (1 << 3 | 2). A repeated field 1 overwrites, so
            // the last value wins.
            if (readTag != 10) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.quizzesId = codedInputByteBufferNano.readString();
            }
        }
    }

    public static ImGameQuizzes$QuizzesHeartbeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesHeartbeatRequest(), data);
    }

    public static ImGameQuizzes$QuizzesHeartbeatRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameQuizzes$QuizzesHeartbeatRequest().mergeFrom(codedInputByteBufferNano);
    }
}
