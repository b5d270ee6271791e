package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Eight singular fields, numbered 1 to 8. Each is written only when it differs from its default
 * ("", 0 or false), so a default and an absent field parse the same.
 */
public final class ImGameQuizzes$QuizzesMeResponse extends MessageNano {
    private static volatile ImGameQuizzes$QuizzesMeResponse[] _emptyArray;
    public boolean bindIDCard;
    public int extraLife;
    public String inviteCode;
    public long myBonus;
    public int myBonusLeft;
    public int myRank;
    public String alipayId;
    public int minCashBonus;

    public static ImGameQuizzes$QuizzesMeResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesMeResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesMeResponse() {
        clear();
    }

    /**
     * Resets every field to the default that writeTo skips. The strings must not be left null,
     * because writeTo and computeSerializedSize call equals on them.
     */
    public ImGameQuizzes$QuizzesMeResponse clear() {
        this.inviteCode = "";
        this.myBonus = 0;
        this.myRank = 0;
        this.extraLife = 0;
        this.myBonusLeft = 0;
        this.bindIDCard = false;
        this.alipayId = "";
        this.minCashBonus = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.inviteCode.equals("")) {
            output.writeString(1, this.inviteCode);
        }
        if (this.myBonus != 0) {
            output.writeInt64(2, this.myBonus);
        }
        if (this.myRank != 0) {
            output.writeInt32(3, this.myRank);
        }
        if (this.extraLife != 0) {
            output.writeInt32(4, this.extraLife);
        }
        if (this.myBonusLeft != 0) {
            output.writeInt32(5, this.myBonusLeft);
        }
        if (this.bindIDCard) {
            output.writeBool(6, this.bindIDCard);
        }
        if (!this.alipayId.equals("")) {
            output.writeString(7, this.alipayId);
        }
        if (this.minCashBonus != 0) {
            output.writeInt32(8, this.minCashBonus);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each condition here must match the one in writeTo. Otherwise the length prefix written
        // for this message disagrees with its actual bytes.
        int size = super.computeSerializedSize();
        if (!this.inviteCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.inviteCode);
        }
        if (this.myBonus != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.myBonus);
        }
        if (this.myRank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.myRank);
        }
        if (this.extraLife != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.extraLife);
        }
        if (this.myBonusLeft != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.myBonusLeft);
        }
        if (this.bindIDCard) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.bindIDCard);
        }
        if (!this.alipayId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.alipayId);
        }
        if (this.minCashBonus != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(8, this.minCashBonus);
        }
        return size;
    }

    @Override
    public ImGameQuizzes$QuizzesMeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are (field << 3) | wire type. For example, 10 is field 1 as a string (type 2),
            // 16 is field 2 as a varint, 58 is field 7 as a string and 64 is field 8 as a varint.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 32) {
                                if (tag != 40) {
                                    if (tag != 48) {
                                        if (tag != 58) {
                                            if (tag != 64) {
                                                // Unknown fields, and known fields arriving with
                                                // another wire type, are skipped without touching
                                                // any member. A false return stops parsing.
                                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                    return this;
                                                }
                                            } else {
                                                this.minCashBonus = input.readInt32();
                                            }
                                        } else {
                                            this.alipayId = input.readString();
                                        }
                                    } else {
                                        this.bindIDCard = input.readBool();
                                    }
                                } else {
                                    this.myBonusLeft = input.readInt32();
                                }
                            } else {
                                this.extraLife = input.readInt32();
                            }
                        } else {
                            this.myRank = input.readInt32();
                        }
                    } else {
                        this.myBonus = input.readInt64();
                    }
                } else {
                    this.inviteCode = input.readString();
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Parses into a fresh instance. Merging into an existing one would overwrite only the fields
     * present in the data and keep the rest.
     */
    public static ImGameQuizzes$QuizzesMeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesMeResponse(), data);
    }

    public static ImGameQuizzes$QuizzesMeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameQuizzes$QuizzesMeResponse().mergeFrom(input);
    }
}
