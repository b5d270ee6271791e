package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * quizzes is repeated field 1. The other fields are singular fields 2 to 8, each omitted on write
 * when at its default.
 */
public final class ImGameQuizzes$QuizzesMenuResponse extends MessageNano {
    private static volatile ImGameQuizzes$QuizzesMenuResponse[] _emptyArray;
    public boolean canInputInviteCode;
    public String comingSoonQuizzesId;
    public int extraLife;
    public String inviteCode;
    public ImGameQuizzes$QuizzesItem[] quizzes;
    public long serverTimeNow;
    public long showWebCastTime;
    public String webCastRoomUrl;

    public static ImGameQuizzes$QuizzesMenuResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesMenuResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesMenuResponse() {
        clear();
    }

    public ImGameQuizzes$QuizzesMenuResponse clear() {
        // The shared empty array rather than null, so the repeated field starts with zero
        // elements. writeTo and computeSerializedSize still tolerate null.
        this.quizzes = ImGameQuizzes$QuizzesItem.emptyArray();
        this.serverTimeNow = 0;
        this.extraLife = 0;
        this.webCastRoomUrl = "";
        this.comingSoonQuizzesId = "";
        this.inviteCode = "";
        this.showWebCastTime = 0;
        this.canInputInviteCode = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each non-null element is written as its own length-delimited entry with tag 10. Null
        // entries are dropped here, and computeSerializedSize skips them the same way.
        if (this.quizzes != null && this.quizzes.length > 0) {
            for (int i = 0; i < this.quizzes.length; i++) {
                ImGameQuizzes$QuizzesItem element = this.quizzes[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.serverTimeNow != 0) {
            output.writeInt64(2, this.serverTimeNow);
        }
        if (this.extraLife != 0) {
            output.writeInt32(3, this.extraLife);
        }
        if (!this.webCastRoomUrl.equals("")) {
            output.writeString(4, this.webCastRoomUrl);
        }
        if (!this.comingSoonQuizzesId.equals("")) {
            output.writeString(5, this.comingSoonQuizzesId);
        }
        if (!this.inviteCode.equals("")) {
            output.writeString(6, this.inviteCode);
        }
        if (this.showWebCastTime != 0) {
            output.writeInt64(7, this.showWebCastTime);
        }
        if (this.canInputInviteCode) {
            output.writeBool(8, this.canInputInviteCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.quizzes != null && this.quizzes.length > 0) {
            for (int i = 0; i < this.quizzes.length; i++) {
                ImGameQuizzes$QuizzesItem element = this.quizzes[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.serverTimeNow != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.serverTimeNow);
        }
        if (this.extraLife != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.extraLife);
        }
        if (!this.webCastRoomUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.webCastRoomUrl);
        }
        if (!this.comingSoonQuizzesId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.comingSoonQuizzesId);
        }
        if (!this.inviteCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.inviteCode);
        }
        if (this.showWebCastTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.showWebCastTime);
        }
        if (this.canInputInviteCode) {
            return size + CodedOutputByteBufferNano.computeBoolSize(8, this.canInputInviteCode);
        }
        return size;
    }

    @Override
    public ImGameQuizzes$QuizzesMenuResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 as a length-delimited message: (1 << 3) | 2.
                if (tag == 10) {
                    // Counts the consecutive entries carrying tag 10 from here, then rewinds the
                    // input. The current entry is included, so the count is at least 1.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = 0;
                    int existingLength = this.quizzes == null ? 0 : this.quizzes.length;
                    // Merging appends to what is already there. With 2 existing items and 3 new
                    // entries the array holds 5, with the old items at indexes 0 and 1.
                    ImGameQuizzes$QuizzesItem[] newArray = new ImGameQuizzes$QuizzesItem[(arrayLength + existingLength)];
                    if (existingLength != 0) {
                        System.arraycopy(this.quizzes, 0, newArray, 0, existingLength);
                        i = existingLength;
                    }
                    // Every entry but the last is followed by another tag 10, which readTag
                    // consumes here. The tag after the final entry is left for the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImGameQuizzes$QuizzesItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImGameQuizzes$QuizzesItem();
                    input.readMessage(newArray[i]);
                    this.quizzes = newArray;
                } else if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 34) {
                            if (tag != 42) {
                                if (tag != 50) {
                                    if (tag != 56) {
                                        if (tag != 64) {
                                            // Skips unknown fields. A false return ends this
                                            // message.
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.canInputInviteCode = input.readBool();
                                        }
                                    } else {
                                        this.showWebCastTime = input.readInt64();
                                    }
                                } else {
                                    this.inviteCode = input.readString();
                                }
                            } else {
                                this.comingSoonQuizzesId = input.readString();
                            }
                        } else {
                            this.webCastRoomUrl = input.readString();
                        }
                    } else {
                        this.extraLife = input.readInt32();
                    }
                } else {
                    this.serverTimeNow = input.readInt64();
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameQuizzes$QuizzesMenuResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesMenuResponse(), data);
    }

    public static ImGameQuizzes$QuizzesMenuResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameQuizzes$QuizzesMenuResponse().mergeFrom(input);
    }
}
