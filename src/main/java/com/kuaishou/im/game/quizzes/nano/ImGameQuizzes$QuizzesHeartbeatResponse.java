package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * HRT_Invalid equals 0, which is the value clear() gives responseType and which writeTo leaves off
 * the wire.
 */
public final class ImGameQuizzes$QuizzesHeartbeatResponse extends MessageNano {
    public static final int Close = 5;
    public static final int Finish = 4;
    public static final int HRT_Invalid = 0;
    public static final int Idle = 3;
    public static final int ShowAnswer = 2;
    public static final int ShowQuestion = 1;
    private static volatile ImGameQuizzes$QuizzesHeartbeatResponse[] _emptyArray;
    public boolean canUseRevivedCard;
    public int currentQuestionIndex;
    public long endShowTime;
    public int getCommentIntervalMs;
    public int heartbeatIntervalMs;
    public long myBonus;
    public int myExtraLifeCount;
    public ImGameQuizzes$QuizzesQuestion question;
    /**
     * A plain int, so any received value is stored as is, including ones matching none of the
     * constants above.
     */
    public int responseType;
    public int roomOnlineCount;
    public long serverTimeNow;
    public long startShowTime;
    public boolean survivor;

    public static ImGameQuizzes$QuizzesHeartbeatResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesHeartbeatResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesHeartbeatResponse() {
        clear();
    }

    /**
     * Resets every field to its protobuf default. These are exactly the values writeTo omits, so a
     * cleared message adds nothing beyond the base contribution.
     */
    public ImGameQuizzes$QuizzesHeartbeatResponse clear() {
        this.serverTimeNow = 0;
        this.survivor = false;
        this.roomOnlineCount = 0;
        this.myExtraLifeCount = 0;
        this.responseType = 0;
        this.canUseRevivedCard = false;
        this.question = null;
        this.startShowTime = 0;
        this.endShowTime = 0;
        this.currentQuestionIndex = 0;
        this.heartbeatIntervalMs = 0;
        this.getCommentIntervalMs = 0;
        this.myBonus = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Each field is written only when it differs from its default, in ascending field-number
     * order. Any change to a condition here must be repeated in computeSerializedSize, which sizes
     * the buffer and any enclosing length prefix.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        long serverTime = this.serverTimeNow;
        if (serverTime != 0) {
            codedOutputByteBufferNano.writeInt64(1, serverTime);
        }
        boolean isSurvivor = this.survivor;
        if (isSurvivor) {
            codedOutputByteBufferNano.writeBool(2, isSurvivor);
        }
        // A negative int32 is sign-extended and takes ten bytes on the wire. computeInt32Size
        // accounts for this.
        int onlineCount = this.roomOnlineCount;
        if (onlineCount != 0) {
            codedOutputByteBufferNano.writeInt32(3, onlineCount);
        }
        int extraLifeCount = this.myExtraLifeCount;
        if (extraLifeCount != 0) {
            codedOutputByteBufferNano.writeInt32(4, extraLifeCount);
        }
        int type = this.responseType;
        if (type != 0) {
            codedOutputByteBufferNano.writeInt32(5, type);
        }
        boolean revivedCardUsable = this.canUseRevivedCard;
        if (revivedCardUsable) {
            codedOutputByteBufferNano.writeBool(6, revivedCardUsable);
        }
        ImGameQuizzes$QuizzesQuestion currentQuestion = this.question;
        // Nested as field 10. Null means absent.
        if (currentQuestion != null) {
            codedOutputByteBufferNano.writeMessage(10, currentQuestion);
        }
        long showStart = this.startShowTime;
        if (showStart != 0) {
            codedOutputByteBufferNano.writeInt64(11, showStart);
        }
        long showEnd = this.endShowTime;
        if (showEnd != 0) {
            codedOutputByteBufferNano.writeInt64(12, showEnd);
        }
        int questionIndex = this.currentQuestionIndex;
        if (questionIndex != 0) {
            codedOutputByteBufferNano.writeInt32(13, questionIndex);
        }
        int heartbeatInterval = this.heartbeatIntervalMs;
        if (heartbeatInterval != 0) {
            codedOutputByteBufferNano.writeInt32(14, heartbeatInterval);
        }
        int commentInterval = this.getCommentIntervalMs;
        if (commentInterval != 0) {
            codedOutputByteBufferNano.writeInt32(15, commentInterval);
        }
        // Field 20 has tag 20 << 3 = 160, which is above 127, so the tag alone takes two varint
        // bytes.
        long bonus = this.myBonus;
        if (bonus != 0) {
            codedOutputByteBufferNano.writeInt64(20, bonus);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        // This sum mirrors writeTo field by field. The base class caches the result in cachedSize,
        // which clear() resets to -1.
        int computeSerializedSize = super.computeSerializedSize();
        long serverTime = this.serverTimeNow;
        if (serverTime != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, serverTime);
        }
        boolean isSurvivor = this.survivor;
        if (isSurvivor) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(2, isSurvivor);
        }
        int onlineCount = this.roomOnlineCount;
        if (onlineCount != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, onlineCount);
        }
        int extraLifeCount = this.myExtraLifeCount;
        if (extraLifeCount != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, extraLifeCount);
        }
        int type = this.responseType;
        if (type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, type);
        }
        boolean revivedCardUsable = this.canUseRevivedCard;
        if (revivedCardUsable) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(6, revivedCardUsable);
        }
        ImGameQuizzes$QuizzesQuestion currentQuestion = this.question;
        if (currentQuestion != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(10, currentQuestion);
        }
        long showStart = this.startShowTime;
        if (showStart != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(11, showStart);
        }
        long showEnd = this.endShowTime;
        if (showEnd != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(12, showEnd);
        }
        int questionIndex = this.currentQuestionIndex;
        if (questionIndex != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(13, questionIndex);
        }
        int heartbeatInterval = this.heartbeatIntervalMs;
        if (heartbeatInterval != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(14, heartbeatInterval);
        }
        int commentInterval = this.getCommentIntervalMs;
        if (commentInterval != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(15, commentInterval);
        }
        long bonus = this.myBonus;
        return bonus != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(20, bonus) : computeSerializedSize;
    }

    @Override
    public ImGameQuizzes$QuizzesHeartbeatResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Each case is field number << 3 | wire type. For example, 8 is field 1 varint, 82 is
            // field 10 length-delimited (10 << 3 | 2), and 160 is field 20 varint. Scalars read
            // twice keep the last value.
            switch (readTag) {
                case 0:
                    return this;
                case 8:
                    this.serverTimeNow = codedInputByteBufferNano.readInt64();
                    break;
                case 16:
                    this.survivor = codedInputByteBufferNano.readBool();
                    break;
                case 24:
                    this.roomOnlineCount = codedInputByteBufferNano.readInt32();
                    break;
                case 32:
                    this.myExtraLifeCount = codedInputByteBufferNano.readInt32();
                    break;
                case 40:
                    this.responseType = codedInputByteBufferNano.readInt32();
                    break;
                case 48:
                    this.canUseRevivedCard = codedInputByteBufferNano.readBool();
                    break;
                // An existing question is reused, so repeated occurrences of field 10 merge into
                // one object.
                case 82:
                    if (this.question == null) {
                        this.question = new ImGameQuizzes$QuizzesQuestion();
                    }
                    codedInputByteBufferNano.readMessage(this.question);
                    break;
                case 88:
                    this.startShowTime = codedInputByteBufferNano.readInt64();
                    break;
                case 96:
                    this.endShowTime = codedInputByteBufferNano.readInt64();
                    break;
                case 104:
                    this.currentQuestionIndex = codedInputByteBufferNano.readInt32();
                    break;
                case 112:
                    this.heartbeatIntervalMs = codedInputByteBufferNano.readInt32();
                    break;
                case 120:
                    this.getCommentIntervalMs = codedInputByteBufferNano.readInt32();
                    break;
                case 160:
                    this.myBonus = codedInputByteBufferNano.readInt64();
                    break;
                default:
                    // Unknown fields are skipped and not kept. Parsing stops only at end of input
                    // or an end-group tag.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static ImGameQuizzes$QuizzesHeartbeatResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesHeartbeatResponse(), data);
    }

    public static ImGameQuizzes$QuizzesHeartbeatResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameQuizzes$QuizzesHeartbeatResponse().mergeFrom(codedInputByteBufferNano);
    }
}
