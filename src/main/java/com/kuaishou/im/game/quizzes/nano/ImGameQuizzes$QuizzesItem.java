package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImGameQuizzes$QuizzesItem extends MessageNano {
    private static volatile ImGameQuizzes$QuizzesItem[] _emptyArray;
    public long bonus;
    public String quizzesId;
    public long startTime;

    public static ImGameQuizzes$QuizzesItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesItem() {
        clear();
    }

    /**
     * Both longs default to zero and quizzesId to "", never null. writeTo and
     * computeSerializedSize call equals on quizzesId, so setting it to null makes them throw.
     */
    public ImGameQuizzes$QuizzesItem clear() {
        this.bonus = 0;
        this.startTime = 0;
        this.quizzesId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Zero values are omitted, so a bonus of 0 reads back as 0 whether or not it was sent.
        long itemBonus = this.bonus;
        if (itemBonus != 0) {
            codedOutputByteBufferNano.writeInt64(1, itemBonus);
        }
        long itemStartTime = this.startTime;
        if (itemStartTime != 0) {
            codedOutputByteBufferNano.writeInt64(2, itemStartTime);
        }
        // An empty quizzesId is skipped here and in computeSerializedSize alike.
        if (!this.quizzesId.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.quizzesId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long itemBonus = this.bonus;
        if (itemBonus != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, itemBonus);
        }
        // A startTime of 1,000,000 fits in 20 bits, so it takes 3 varint bytes plus 1 tag byte, 4
        // in total.
        long itemStartTime = this.startTime;
        if (itemStartTime != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, itemStartTime);
        }
        return !this.quizzesId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.quizzesId) : computeSerializedSize;
    }

    @Override
    public ImGameQuizzes$QuizzesItem mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tags 8 and 16 are fields 1 and 2 as varints. Tag 26 is field 3, length-delimited (3
            // << 3 | 2). Unknown tags are skipped, and a repeated field keeps the last value read.
            if (readTag != 8) {
                if (readTag != 16) {
                    if (readTag != 26) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.quizzesId = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.startTime = codedInputByteBufferNano.readInt64();
                }
            } else {
                this.bonus = codedInputByteBufferNano.readInt64();
            }
        }
    }

    public static ImGameQuizzes$QuizzesItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesItem(), data);
    }

    public static ImGameQuizzes$QuizzesItem parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameQuizzes$QuizzesItem().mergeFrom(codedInputByteBufferNano);
    }
}
