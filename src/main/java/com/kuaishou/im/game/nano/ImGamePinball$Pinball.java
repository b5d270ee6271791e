package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Four int32 fields, numbered 1 diameter, 2 hp, 3 count and 4 score. They are written in field
 * order.
 */
public final class ImGamePinball$Pinball extends MessageNano {
    private static volatile ImGamePinball$Pinball[] _emptyArray;
    public int count;
    public int diameter;
    public int hp;
    public int score;

    public static ImGamePinball$Pinball[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGamePinball$Pinball[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGamePinball$Pinball() {
        clear();
    }

    /**
     * Every field resets to 0, which is also the unset value, so a cleared Pinball serializes to
     * zero bytes.
     */
    public ImGamePinball$Pinball clear() {
        this.diameter = 0;
        this.hp = 0;
        this.count = 0;
        this.score = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int diameterValue = this.diameter;
        // Zero is skipped. A negative int32 is written as a 10-byte varint, and computeInt32Size
        // accounts for this in the matching size code.
        if (diameterValue != 0) {
            codedOutputByteBufferNano.writeInt32(1, diameterValue);
        }
        int hpValue = this.hp;
        if (hpValue != 0) {
            codedOutputByteBufferNano.writeInt32(2, hpValue);
        }
        int countValue = this.count;
        if (countValue != 0) {
            codedOutputByteBufferNano.writeInt32(3, countValue);
        }
        int scoreValue = this.score;
        if (scoreValue != 0) {
            codedOutputByteBufferNano.writeInt32(4, scoreValue);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int diameterValue = this.diameter;
        if (diameterValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, diameterValue);
        }
        int hpValue = this.hp;
        if (hpValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, hpValue);
        }
        int countValue = this.count;
        if (countValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, countValue);
        }
        int scoreValue = this.score;
        // Example: with only diameter = 5, the size is 1 tag byte plus 1 value byte, 2 in total. A
        // value of 128 or more needs at least 2 value bytes.
        return scoreValue != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(4, scoreValue) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImGamePinball$Pinball mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tags are field number shifted left 3 bits with wire type 0 (varint): 8, 16, 24 and
            // 32. If a field repeats, the last value wins.
            if (readTag != 8) {
                if (readTag != 16) {
                    if (readTag != 24) {
                        if (readTag != 32) {
                            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                return this;
                            }
                        } else {
                            this.score = codedInputByteBufferNano.readInt32();
                        }
                    } else {
                        this.count = codedInputByteBufferNano.readInt32();
                    }
                } else {
                    this.hp = codedInputByteBufferNano.readInt32();
                }
            } else {
                this.diameter = codedInputByteBufferNano.readInt32();
            }
        }
    }

    public static ImGamePinball$Pinball parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGamePinball$Pinball(), data);
    }

    public static ImGamePinball$Pinball parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGamePinball$Pinball().mergeFrom(codedInputByteBufferNano);
    }
}
