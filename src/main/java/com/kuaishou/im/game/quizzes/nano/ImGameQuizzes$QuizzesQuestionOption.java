package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 选项
 */
public final class ImGameQuizzes$QuizzesQuestionOption extends
        MessageNano {
    /**
     * Shared zero-length array returned by emptyArray(), so repeated fields of this type can
     * default to it without a new allocation each time.
     */
    private static volatile ImGameQuizzes$QuizzesQuestionOption[] _emptyArray;

    /**
     * 选项id
     */
    public java.lang.String id;

    /**
     * 描述
     */
    public java.lang.String description;

    /**
     * 该选项的选择次数
     */
    public int chooseCount;

    public static ImGameQuizzes$QuizzesQuestionOption[] emptyArray() {
        // Double-checked locking. The field is volatile, so a thread that sees it non-null also
        // sees the finished array.
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesQuestionOption[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesQuestionOption() {
        clear();
    }

    public ImGameQuizzes$QuizzesQuestionOption clear() {
        id = "";
        description = "";
        chooseCount = 0;
        // -1 marks the serialized size as not yet computed, so it is worked out again on the next
        // request.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Empty strings and a zero count are left off the wire and read back as the same defaults,
        // so they round-trip unchanged.
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }
        if (!this.description.equals("")) {
            output.writeString(2, this.description);
        }
        if (this.chooseCount != 0) {
            output.writeInt32(3, this.chooseCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must skip exactly the fields writeTo skips, or the reported size will not match the
        // bytes written.
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
        }
        if (this.chooseCount != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.chooseCount);
        }
        return size;
    }

    @Override
    public ImGameQuizzes$QuizzesQuestionOption mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag is field number shifted left three bits plus wire type: 10 is field 1
            // length-delimited, 18 is field 2 length-delimited, 24 is field 3 varint.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped. False means an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.id = input.readString();
                    break;
                }
                case 18: {
                    this.description = input.readString();
                    break;
                }
                case 24: {
                    this.chooseCount = input.readInt32();
                    break;
                }
            }
        }
    }

    public static ImGameQuizzes$QuizzesQuestionOption parseFrom(
            byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesQuestionOption(), data);
    }

    public static ImGameQuizzes$QuizzesQuestionOption parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ImGameQuizzes$QuizzesQuestionOption().mergeFrom(input);
    }
}
