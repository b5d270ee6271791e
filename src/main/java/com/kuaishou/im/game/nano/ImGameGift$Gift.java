package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with two int32 fields: giftId is field 1 and count is field 2. Zero values are never
 * written, so a zero field and an absent one read back the same.
 */
public final class ImGameGift$Gift extends MessageNano {

    private static volatile ImGameGift$Gift[] _emptyArray;
    public int giftId;
    public int count;

    /**
     * Returns one shared zero-length array, built lazily under the library lock. The volatile
     * field lets the unlocked first check see a fully built array.
     */
    public static ImGameGift$Gift[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameGift$Gift[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameGift$Gift() {
        clear();
    }

    public ImGameGift$Gift clear() {
        giftId = 0;
        count = 0;
        // -1 marks the serialized size as not yet computed, so it is recounted on next use.
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        if (giftId != 0) {
            output.writeInt32(1, giftId);
        }
        if (count != 0) {
            output.writeInt32(2, count);
        }
        super.writeTo(output);
    }

    /**
     * Must count exactly the fields writeTo emits, under the same zero checks. A negative int32 is
     * sign-extended and costs ten bytes.
     */
    protected int computeSerializedSize() {

        int size = super.computeSerializedSize();
        if (giftId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, giftId);
        }
        if (count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, count);
        }
        return size;
    }

    public ImGameGift$Gift mergeFrom(CodedInputByteBufferNano input) {

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0: {
                    return this;
                }
                default: {

                    // Unknown tags are skipped. parseUnknownField returns false on an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag )) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint (1 << 3 | 0), and tag 16 is field 2. If a field
                // appears twice, the later value wins.
                case 8: {

                    giftId = input.readInt32();
                    break;
                }
                case 16: {

                    count = input.readInt32();
                    break;
                }
            }
        }
    }

    public static ImGameGift$Gift parseFrom(byte[] data) {

        return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift$Gift(), data);
    }

    public static ImGameGift$Gift parseFrom(CodedInputByteBufferNano input) {

        return new ImGameGift$Gift().mergeFrom(input);
    }

}
