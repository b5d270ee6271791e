package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * option is repeated field 3. id, question and rightAnswerId are strings in fields 1, 2 and 4, and
 * playerCount is an int32 in field 5.
 */
public final class ImGameQuizzes$QuizzesQuestion extends MessageNano {
    private static volatile ImGameQuizzes$QuizzesQuestion[] _emptyArray;
    public String id;
    public ImGameQuizzes$QuizzesQuestionOption[] option;
    public int playerCount;
    public String question;
    public String rightAnswerId;

    public static ImGameQuizzes$QuizzesQuestion[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesQuestion[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesQuestion() {
        clear();
    }

    public ImGameQuizzes$QuizzesQuestion clear() {
        this.id = "";
        this.question = "";
        // Starts as an empty shared array, not null, so a parse that finds no options leaves zero
        // elements.
        this.option = ImGameQuizzes$QuizzesQuestionOption.emptyArray();
        this.rightAnswerId = "";
        this.playerCount = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }
        if (!this.question.equals("")) {
            output.writeString(2, this.question);
        }
        // Null entries are skipped, matching computeSerializedSize, so the written length and the
        // bytes agree.
        if (this.option != null && this.option.length > 0) {
            for (int i = 0; i < this.option.length; i++) {
                ImGameQuizzes$QuizzesQuestionOption element = this.option[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (!this.rightAnswerId.equals("")) {
            output.writeString(4, this.rightAnswerId);
        }
        if (this.playerCount != 0) {
            output.writeInt32(5, this.playerCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }
        if (!this.question.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.question);
        }
        if (this.option != null && this.option.length > 0) {
            for (int i = 0; i < this.option.length; i++) {
                ImGameQuizzes$QuizzesQuestionOption element = this.option[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (!this.rightAnswerId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.rightAnswerId);
        }
        if (this.playerCount != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(5, this.playerCount);
        }
        return size;
    }

    @Override
    public ImGameQuizzes$QuizzesQuestion mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags 10, 18 and 34 are strings (wire type 2) in fields 1, 2 and 4. Tag 26 is a
                // field 3 message and tag 40 is a field 5 varint.
                if (tag == 10) {
                    this.id = input.readString();
                } else if (tag == 18) {
                    this.question = input.readString();
                } else if (tag == 26) {
                    // Only the consecutive run of tag 26 is counted before the input rewinds.
                    // Options split into two separate runs are appended run after run: 2 then 1
                    // gives 3.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = 0;
                    int existingLength = this.option == null ? 0 : this.option.length;
                    ImGameQuizzes$QuizzesQuestionOption[] newArray = new ImGameQuizzes$QuizzesQuestionOption[(arrayLength + existingLength)];
                    if (existingLength != 0) {
                        System.arraycopy(this.option, 0, newArray, 0, existingLength);
                        i = existingLength;
                    }
                    // Reads each option and consumes the tag 26 that precedes the next one. The
                    // final option is read below without taking the following tag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImGameQuizzes$QuizzesQuestionOption();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImGameQuizzes$QuizzesQuestionOption();
                    input.readMessage(newArray[i]);
                    this.option = newArray;
                } else if (tag == 34) {
                    this.rightAnswerId = input.readString();
                } else if (tag != 40) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.playerCount = input.readInt32();
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameQuizzes$QuizzesQuestion parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesQuestion(), data);
    }

    public static ImGameQuizzes$QuizzesQuestion parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameQuizzes$QuizzesQuestion().mergeFrom(input);
    }
}
