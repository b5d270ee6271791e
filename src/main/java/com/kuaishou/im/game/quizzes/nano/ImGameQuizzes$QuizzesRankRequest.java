package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 获取排行榜
 */
public final class ImGameQuizzes$QuizzesRankRequest extends
        MessageNano {
    /**
     * Only fields 2 and 3 are defined, and number 1 is unused. A field 1 arriving on the wire goes
     * through the unknown-field path and is dropped.
     */
    private static volatile ImGameQuizzes$QuizzesRankRequest[] _emptyArray;

    /**
     * 偏移量
     */
    public int offset;

    /**
     * 返回数量
     */
    public int limit;

    public static ImGameQuizzes$QuizzesRankRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesRankRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesRankRequest() {
        clear();
    }

    public ImGameQuizzes$QuizzesRankRequest clear() {
        // A zero offset or limit cannot be told apart from an unset one, because writeTo omits
        // zero values.
        offset = 0;
        limit = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Write order follows field number and must stay in step with computeSerializedSize.
        if (this.offset != 0) {
            output.writeInt32(2, this.offset);
        }
        if (this.limit != 0) {
            output.writeInt32(3, this.limit);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.offset != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.offset);
        }
        if (this.limit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.limit);
        }
        return size;
    }

    @Override
    public ImGameQuizzes$QuizzesRankRequest mergeFrom(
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
                // 16 is field 2 varint (2 << 3 | 0). 24 is field 3 varint.
                case 16: {
                    this.offset = input.readInt32();
                    break;
                }
                case 24: {
                    this.limit = input.readInt32();
                    break;
                }
            }
        }
    }

    public static ImGameQuizzes$QuizzesRankRequest parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesRankRequest(), data);
    }

    public static ImGameQuizzes$QuizzesRankRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ImGameQuizzes$QuizzesRankRequest().mergeFrom(input);
    }
}
