package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

/**
 * Wire layout: rank is field 1 varint, user is field 2 embedded message, bonus is field 3 varint.
 */
public final class ImGameQuizzes$QuizzesRankItem extends
        MessageNano {
    private static volatile ImGameQuizzes$QuizzesRankItem[] _emptyArray;

    /**
     * 排名
     */
    public int rank;

    /**
     * user基本信息
     */
    public ImBasic$User user;

    /**
     * 奖金
     */
    public long bonus;

    public static ImGameQuizzes$QuizzesRankItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesRankItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesRankItem() {
        clear();
    }

    public ImGameQuizzes$QuizzesRankItem clear() {
        rank = 0;
        // A null user means absent, and both writeTo and computeSerializedSize then omit field 2.
        user = null;
        bonus = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.rank != 0) {
            // A negative rank is still written, as a ten-byte varint, because int32 values are
            // sign-extended to 64 bits.
            output.writeInt32(1, this.rank);
        }
        if (this.user != null) {
            output.writeMessage(2, this.user);
        }
        if (this.bonus != 0L) {
            output.writeInt64(3, this.bonus);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.rank);
        }
        if (this.user != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, this.user);
        }
        if (this.bonus != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.bonus);
        }
        return size;
    }

    @Override
    public ImGameQuizzes$QuizzesRankItem mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 8 is field 1 varint (1 << 3 | 0). 18 is field 2 length-delimited. 24 is field 3
                // varint.
                case 8: {
                    this.rank = input.readInt32();
                    break;
                }
                case 18: {
                    // A repeated field 2 merges into the existing user instead of replacing it.
                    // Later scalar values simply overwrite earlier ones.
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                    break;
                }
                case 24: {
                    this.bonus = input.readInt64();
                    break;
                }
            }
        }
    }

    public static ImGameQuizzes$QuizzesRankItem parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when data is not a well-formed message.
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesRankItem(), data);
    }

    public static ImGameQuizzes$QuizzesRankItem parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ImGameQuizzes$QuizzesRankItem().mergeFrom(input);
    }
}
