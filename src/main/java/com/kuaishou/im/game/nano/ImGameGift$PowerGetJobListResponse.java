package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds a repeated GiftJob list as field 1. Null entries are skipped on write, so fewer jobs than
 * giftGetJob.length may be read back.
 */
public final class ImGameGift$PowerGetJobListResponse extends MessageNano {

    private static volatile ImGameGift$PowerGetJobListResponse[] _emptyArray;
    public ImGameGift$GiftJob[] giftGetJob;

    public static ImGameGift$PowerGetJobListResponse[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameGift$PowerGetJobListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameGift$PowerGetJobListResponse() {
        clear();
    }

    /**
     * Starts from the shared empty array rather than null, so a fresh message holds zero jobs.
     */
    public ImGameGift$PowerGetJobListResponse clear() {
        giftGetJob = ImGameGift$GiftJob.emptyArray();
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        if (giftGetJob != null && giftGetJob.length > 0) {
            for (int i = 0; i < giftGetJob.length; i++) {
                ImGameGift$GiftJob element = giftGetJob[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {

        int size = super.computeSerializedSize();
        if (giftGetJob != null && giftGetJob.length > 0) {
            for (int i = 0; i < giftGetJob.length; i++) {
                ImGameGift$GiftJob element = giftGetJob[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    public ImGameGift$PowerGetJobListResponse mergeFrom(CodedInputByteBufferNano input) {

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {

                    if (!WireFormatNano.parseUnknownField(input, tag )) {
                        return this;
                    }
                    break;
                }
                case 10: {

                    int arrayLength;
                    // Counts how many consecutive field-1 tags follow, so one allocation covers
                    // the whole run.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i;
                    if (giftGetJob == null) {
                        i = 0;
                    } else {
                        i = giftGetJob.length;
                    }
                    // Appends to jobs already held. With 1 held and 4 on the wire, the new array
                    // has 5 slots and slots 1 to 4 are filled here.
                    ImGameGift$GiftJob[] newArray = new ImGameGift$GiftJob[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(giftGetJob, 0, newArray, 0, i);
                    }
                    // Each element but the last is followed by a readTag that consumes the next
                    // field-1 tag. The last one leaves the following tag for the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ImGameGift$GiftJob();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ImGameGift$GiftJob();
                    input.readMessage(newArray[i]);
                    giftGetJob = newArray;
                    break;
                }
            }
        }
    }

    public static ImGameGift$PowerGetJobListResponse parseFrom(byte[] data) {

        return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift$PowerGetJobListResponse(), data);
    }

    public static ImGameGift$PowerGetJobListResponse parseFrom(CodedInputByteBufferNano input) {

        return new ImGameGift$PowerGetJobListResponse().mergeFrom(input);
    }

}
