package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImGameQuizzes$QuizzesInviteCodeRequest extends MessageNano {
    private static volatile ImGameQuizzes$QuizzesInviteCodeRequest[] _emptyArray;
    /**
     * Empty string is the default and is never sent, so the receiver cannot tell an empty code
     * from an absent one.
     */
    public String inviteCode;

    public static ImGameQuizzes$QuizzesInviteCodeRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesInviteCodeRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesInviteCodeRequest() {
        clear();
    }

    public ImGameQuizzes$QuizzesInviteCodeRequest clear() {
        this.inviteCode = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // This uses the same emptiness test as computeSerializedSize. The two must agree, or the
        // serialized length is wrong.
        if (!this.inviteCode.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.inviteCode);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        return !this.inviteCode.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.inviteCode) : computeSerializedSize;
    }

    @Override
    public ImGameQuizzes$QuizzesInviteCodeRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // A zero tag marks the end of input and ends the parse with the fields read so far.
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited (1 << 3 | 2). A second occurrence replaces the
            // first.
            if (readTag != 10) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.inviteCode = codedInputByteBufferNano.readString();
            }
        }
    }

    public static ImGameQuizzes$QuizzesInviteCodeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesInviteCodeRequest(), data);
    }

    public static ImGameQuizzes$QuizzesInviteCodeRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameQuizzes$QuizzesInviteCodeRequest().mergeFrom(codedInputByteBufferNano);
    }
}
