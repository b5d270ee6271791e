package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * myBonus is field 2 and myRank is field 3, both varints. rankItem is repeated field 4. Field 1 is
 * unused.
 */
public final class ImGameQuizzes$QuizzesRankResponse extends
        MessageNano {
    private static volatile ImGameQuizzes$QuizzesRankResponse[] _emptyArray;

    /**
     * 我的奖金
     */
    public long myBonus;

    /**
     * 我的排名
     */
    public int myRank;

    /**
     * 排行
     */
    public ImGameQuizzes$QuizzesRankItem[] rankItem;

    public static ImGameQuizzes$QuizzesRankResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesRankResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesRankResponse() {
        clear();
    }

    public ImGameQuizzes$QuizzesRankResponse clear() {
        myBonus = 0L;
        myRank = 0;
        // Defaults to the shared empty array, so a cleared message never holds a null list.
        rankItem = ImGameQuizzes$QuizzesRankItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.myBonus != 0L) {
            output.writeInt64(2, this.myBonus);
        }
        if (this.myRank != 0) {
            output.writeInt32(3, this.myRank);
        }
        if (this.rankItem != null && this.rankItem.length > 0) {
            for (int i = 0; i < this.rankItem.length; i++) {
                ImGameQuizzes$QuizzesRankItem element = this.rankItem[i];
                // Null entries are skipped on write, so they disappear after a round trip and the
                // list comes back shorter.
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.myBonus != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.myBonus);
        }
        if (this.myRank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.myRank);
        }
        if (this.rankItem != null && this.rankItem.length > 0) {
            for (int i = 0; i < this.rankItem.length; i++) {
                ImGameQuizzes$QuizzesRankItem element = this.rankItem[i];
                if (element != null) {
                    // Each entry adds its own tag, length prefix and body, which matches one
                    // writeMessage call per non-null item.
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameQuizzes$QuizzesRankResponse mergeFrom(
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
                case 16: {
                    this.myBonus = input.readInt64();
                    break;
                }
                case 24: {
                    this.myRank = input.readInt32();
                    break;
                }
                case 34: {
                    // Counts how many field 4 tags follow in a row, starting with this one,
                    // without consuming them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // Items are appended to any parsed earlier. For example, 2 existing items and
                    // a run of 3 give an array of 5.
                    int i = this.rankItem == null ? 0 : this.rankItem.length;
                    ImGameQuizzes$QuizzesRankItem[] newArray =
                            new ImGameQuizzes$QuizzesRankItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.rankItem, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ImGameQuizzes$QuizzesRankItem();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the next item in the run, which is known to be 34.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new ImGameQuizzes$QuizzesRankItem();
                    // The last item is read without a following readTag, so the outer loop reads
                    // the next, different tag itself.
                    input.readMessage(newArray[i]);
                    this.rankItem = newArray;
                    break;
                }
            }
        }
    }

    public static ImGameQuizzes$QuizzesRankResponse parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesRankResponse(), data);
    }

    public static ImGameQuizzes$QuizzesRankResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ImGameQuizzes$QuizzesRankResponse().mergeFrom(input);
    }
}
