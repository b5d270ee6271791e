package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 用户的亲密度信息
 */
public final class ImGameInteraction$UserAffinityInfo extends
        MessageNano {
    private static volatile ImGameInteraction$UserAffinityInfo[] _emptyArray;

    /**
     * Shared zero-length array, created once under the library lock and published through the
     * volatile field.
     */
    public static ImGameInteraction$UserAffinityInfo[] emptyArray() {
        if (_emptyArray
                == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray
                        == null) {
                    _emptyArray
                            = new ImGameInteraction$UserAffinityInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    // 当前的亲密度
    public float currentScore;
    // 当前的亲密度阶段
    public int currentStage;
    // 自己发出的消息累计
    public float accumulateMessageScoreUser;
    // 对方发出累计
    public float accumulateMessageScorePeer;
    // 最近一次互动时间
    public int recentUpdateAt;
    // 亲密度的版本
    public int version;

    public ImGameInteraction$UserAffinityInfo() {
        clear();
    }

    /**
     * Resets all six fields to zero, which also means none of them is written until set; minus one
     * marks the cached size stale.
     */
    public ImGameInteraction$UserAffinityInfo clear() {
        currentScore = 0F;
        currentStage = 0;
        accumulateMessageScoreUser = 0F;
        accumulateMessageScorePeer = 0F;
        recentUpdateAt = 0;
        version = 0;
        cachedSize
                = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Comparing raw bits rather than values means negative zero and NaN are still written;
        // only positive zero is treated as unset and omitted.
        if (Float
                .floatToIntBits(currentScore)
                != Float.floatToIntBits(0F)) {
            output.writeFloat(1, currentScore);
        }
        if (currentStage
                != 0) {
            output.writeInt32(2, currentStage);
        }
        if (Float
                .floatToIntBits(accumulateMessageScoreUser)
                != Float.floatToIntBits(0F)) {
            output.writeFloat(3, accumulateMessageScoreUser);
        }
        if (Float
                .floatToIntBits(accumulateMessageScorePeer)
                != Float.floatToIntBits(0F)) {
            output.writeFloat(4, accumulateMessageScorePeer);
        }
        if (recentUpdateAt
                != 0) {
            output.writeInt32(5, recentUpdateAt);
        }
        if (version
                != 0) {
            output.writeInt32(6, version);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each float costs 5 bytes: one tag byte and four fixed bytes. With all six fields set and
        // each int between 1 and 127, the total is 3 × 5 + 3 × 2 = 21 bytes; a negative int costs
        // 11.
        if (Float
                .floatToIntBits(currentScore)
                != Float.floatToIntBits(0F)) {
            size
                    += CodedOutputByteBufferNano
                    .computeFloatSize(1, currentScore);
        }
        if (currentStage
                != 0) {
            size
                    += CodedOutputByteBufferNano
                    .computeInt32Size(2, currentStage);
        }
        if (Float
                .floatToIntBits(accumulateMessageScoreUser)
                != Float.floatToIntBits(0F)) {
            size
                    += CodedOutputByteBufferNano
                    .computeFloatSize(3, accumulateMessageScoreUser);
        }
        if (Float
                .floatToIntBits(accumulateMessageScorePeer)
                != Float.floatToIntBits(0F)) {
            size
                    += CodedOutputByteBufferNano
                    .computeFloatSize(4, accumulateMessageScorePeer);
        }
        if (recentUpdateAt
                != 0) {
            size
                    += CodedOutputByteBufferNano
                    .computeInt32Size(5, recentUpdateAt);
        }
        if (version
                != 0) {
            size
                    += CodedOutputByteBufferNano
                    .computeInt32Size(6, version);
        }
        return size;
    }

    @Override
    public ImGameInteraction$UserAffinityInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Floats arrive with wire type 5 (fixed 32-bit): 13, 29 and 37 are fields 1, 3 and 4. Tags
        // 16, 40 and 48 are varint fields 2, 5 and 6.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 13: {
                    currentScore = input.readFloat();
                    break;
                }
                case 16: {
                    currentStage = input.readInt32();
                    break;
                }
                case 29: {
                    accumulateMessageScoreUser = input.readFloat();
                    break;
                }
                case 37: {
                    accumulateMessageScorePeer = input.readFloat();
                    break;
                }
                case 40: {
                    recentUpdateAt = input.readInt32();
                    break;
                }
                case 48: {
                    version = input.readInt32();
                    break;
                }
                default: {
                    // Any field this class does not know is skipped, so senders can add fields;
                    // false means an end-group tag, which ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static ImGameInteraction$UserAffinityInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new ImGameInteraction$UserAffinityInfo(), data);
    }

    public static ImGameInteraction$UserAffinityInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameInteraction$UserAffinityInfo().mergeFrom(input);
    }
}
