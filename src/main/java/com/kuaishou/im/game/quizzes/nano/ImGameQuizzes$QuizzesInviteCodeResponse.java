package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImGameQuizzes$QuizzesInviteCodeResponse extends MessageNano {
    private static volatile ImGameQuizzes$QuizzesInviteCodeResponse[] _emptyArray;
    /**
     * False is the default and is left off the wire, so false and absent read the same.
     */
    public boolean canUseInviteCode;
    /**
     * Stored as int32. Zero is not written, and a negative count would take ten bytes on the wire.
     */
    public int extraLife;

    public static ImGameQuizzes$QuizzesInviteCodeResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesInviteCodeResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesInviteCodeResponse() {
        clear();
    }

    public ImGameQuizzes$QuizzesInviteCodeResponse clear() {
        this.extraLife = 0;
        this.canUseInviteCode = false;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields go out in field-number order: extraLife as field 1, canUseInviteCode as field 2. The
     * conditions must match computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int extraLives = this.extraLife;
        if (extraLives != 0) {
            codedOutputByteBufferNano.writeInt32(1, extraLives);
        }
        boolean inviteCodeUsable = this.canUseInviteCode;
        if (inviteCodeUsable) {
            codedOutputByteBufferNano.writeBool(2, inviteCodeUsable);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int extraLives = this.extraLife;
        if (extraLives != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, extraLives);
        }
        boolean inviteCodeUsable = this.canUseInviteCode;
        // A true bool adds two bytes: one for tag 16 and one for the value.
        return inviteCodeUsable ? computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(2, inviteCodeUsable) : computeSerializedSize;
    }

    @Override
    public ImGameQuizzes$QuizzesInviteCodeResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 8 is field 1 varint (1 << 3 | 0) and 16 is field 2 varint (2 << 3 | 0). Any
            // other tag is skipped, and repeats keep the last value.
            if (readTag != 8) {
                if (readTag != 16) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.canUseInviteCode = codedInputByteBufferNano.readBool();
                }
            } else {
                this.extraLife = codedInputByteBufferNano.readInt32();
            }
        }
    }

    public static ImGameQuizzes$QuizzesInviteCodeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesInviteCodeResponse(), data);
    }

    public static ImGameQuizzes$QuizzesInviteCodeResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameQuizzes$QuizzesInviteCodeResponse().mergeFrom(codedInputByteBufferNano);
    }
}
