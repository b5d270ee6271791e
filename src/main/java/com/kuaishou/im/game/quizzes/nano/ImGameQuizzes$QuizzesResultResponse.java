package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ImGameQuizzes$QuizzesResultResponse extends
        MessageNano {
    /**
     * Fields 1 to 4 are varints. winners is repeated field 5 holding embedded users.
     */
    private static volatile ImGameQuizzes$QuizzesResultResponse[] _emptyArray;

    /**
     * 获胜用户数量
     */
    public int winnerCount;

    /**
     * 使用复活的获胜用户数量
     */
    public int winnerWithRevivalCount;

    /**
     * 奖励总额
     */
    public long sumBonus;

    /**
     * 人均奖金
     */
    public long avgBonus;

    /**
     * 获胜用户列表
     */
    public com.kuaishou.im.nano.ImBasic$User[] winners;

    public static ImGameQuizzes$QuizzesResultResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesResultResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesResultResponse() {
        clear();
    }

    public ImGameQuizzes$QuizzesResultResponse clear() {
        winnerCount = 0;
        winnerWithRevivalCount = 0;
        sumBonus = 0L;
        avgBonus = 0L;
        // Shared empty array rather than null, so a cleared message always has a list to iterate.
        winners = com.kuaishou.im.nano.ImBasic$User.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.winnerCount != 0) {
            output.writeInt32(1, this.winnerCount);
        }
        if (this.winnerWithRevivalCount != 0) {
            output.writeInt32(2, this.winnerWithRevivalCount);
        }
        if (this.sumBonus != 0L) {
            // sumBonus and avgBonus are int64 and carry no relation to each other here. Neither is
            // computed from winners or winnerCount.
            output.writeInt64(3, this.sumBonus);
        }
        if (this.avgBonus != 0L) {
            output.writeInt64(4, this.avgBonus);
        }
        if (this.winners != null && this.winners.length > 0) {
            for (int i = 0; i < this.winners.length; i++) {
                com.kuaishou.im.nano.ImBasic$User element = this.winners[i];
                // Null entries are not written, so after a round trip the list can be shorter and
                // no longer match winnerCount.
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.winnerCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.winnerCount);
        }
        if (this.winnerWithRevivalCount != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.winnerWithRevivalCount);
        }
        if (this.sumBonus != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.sumBonus);
        }
        if (this.avgBonus != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.avgBonus);
        }
        if (this.winners != null && this.winners.length > 0) {
            for (int i = 0; i < this.winners.length; i++) {
                com.kuaishou.im.nano.ImBasic$User element = this.winners[i];
                if (element != null) {
                    // Must mirror writeTo's null check, or the computed size will exceed the bytes
                    // actually written.
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameQuizzes$QuizzesResultResponse mergeFrom(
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
                // 8, 16, 24 and 32 are fields 1 to 4 as varints. 42 is field 5 length-delimited (5
                // << 3 | 2).
                case 8: {
                    this.winnerCount = input.readInt32();
                    break;
                }
                case 16: {
                    this.winnerWithRevivalCount = input.readInt32();
                    break;
                }
                case 24: {
                    this.sumBonus = input.readInt64();
                    break;
                }
                case 32: {
                    this.avgBonus = input.readInt64();
                    break;
                }
                case 42: {
                    // Counts the consecutive field 5 tags ahead, this one included, leaving the
                    // input position unchanged.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    // Merges by appending. For example, 1 existing winner plus a run of 4 on the
                    // wire gives 5.
                    int i = this.winners == null ? 0 : this.winners.length;
                    com.kuaishou.im.nano.ImBasic$User[] newArray =
                            new com.kuaishou.im.nano.ImBasic$User[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.winners, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.kuaishou.im.nano.ImBasic$User();
                        input.readMessage(newArray[i]);
                        // Reads the tag of the next winner in the run, already known to be 42.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new com.kuaishou.im.nano.ImBasic$User();
                    // The final winner is read without readTag, leaving the following tag for the
                    // outer loop.
                    input.readMessage(newArray[i]);
                    this.winners = newArray;
                    break;
                }
            }
        }
    }

    public static ImGameQuizzes$QuizzesResultResponse parseFrom(
            byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesResultResponse(), data);
    }

    public static ImGameQuizzes$QuizzesResultResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ImGameQuizzes$QuizzesResultResponse().mergeFrom(input);
    }
}
