package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Four int32 counters, none of which is written when zero. A message with all zeros therefore
 * encodes to no bytes beyond the base class's.
 */
public final class ImGameDianDian$TriggerCondition extends MessageNano {
    private static volatile ImGameDianDian$TriggerCondition[] _emptyArray;
    public int currentCount;
    public int smallToTrigger;
    public int total;
    public int triggerConditionType;

    public static ImGameDianDian$TriggerCondition[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$TriggerCondition[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$TriggerCondition() {
        clear();
    }

    /**
     * Zeroes every counter and marks the cached size as stale.
     */
    public ImGameDianDian$TriggerCondition clear() {
        this.total = 0;
        this.currentCount = 0;
        this.triggerConditionType = 0;
        this.smallToTrigger = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The write order follows field numbers 1 to 4. Field numbers must stay aligned with
        // computeSerializedSize and the tags read in mergeFrom.
        if (this.total != 0) {
            output.writeInt32(1, this.total);
        }
        if (this.currentCount != 0) {
            output.writeInt32(2, this.currentCount);
        }
        if (this.triggerConditionType != 0) {
            output.writeInt32(3, this.triggerConditionType);
        }
        if (this.smallToTrigger != 0) {
            output.writeInt32(4, this.smallToTrigger);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Worked example: total 5 and every other field 0 gives 2 bytes, 1 for tag 8 and 1 for the
        // value.
        int size = super.computeSerializedSize();
        if (this.total != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.total);
        }
        if (this.currentCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.currentCount);
        }
        if (this.triggerConditionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.triggerConditionType);
        }
        if (this.smallToTrigger != 0) {
            // A negative smallToTrigger would add 11 bytes here, because a negative int32 encodes
            // as a ten-byte varint plus the tag.
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.smallToTrigger);
        }
        return size;
    }

    @Override
    public ImGameDianDian$TriggerCondition mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16, 24 and 32 are fields 1–4 with varint wire type. Repeats keep the last
            // value read.
            if (tag == 8) {
                this.total = input.readInt32();
            } else if (tag == 16) {
                this.currentCount = input.readInt32();
            } else if (tag == 24) {
                this.triggerConditionType = input.readInt32();
            } else if (tag == 32) {
                this.smallToTrigger = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameDianDian$TriggerCondition parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$TriggerCondition(), data);
    }

    public static ImGameDianDian$TriggerCondition parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$TriggerCondition().mergeFrom(input);
    }
}
