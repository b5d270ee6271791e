package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds a repeated Gift list as field 1. Null entries in the array are skipped on write, so the
 * count read back can be smaller than gift.length.
 */
public final class ImGameGift$MyGiftResponse extends MessageNano {

    private static volatile ImGameGift$MyGiftResponse[] _emptyArray;
    public ImGameGift$Gift[] gift;

    public static ImGameGift$MyGiftResponse[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameGift$MyGiftResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameGift$MyGiftResponse() {
        clear();
    }

    /**
     * Starts from the shared empty array rather than null, so a fresh message holds zero gifts.
     */
    public ImGameGift$MyGiftResponse clear() {
        gift = ImGameGift$Gift.emptyArray();
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        if (gift != null && gift.length > 0) {
            for (int i = 0; i < gift.length; i++) {
                ImGameGift$Gift element = gift[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {

        int size = super.computeSerializedSize();
        if (gift != null && gift.length > 0) {
            for (int i = 0; i < gift.length; i++) {
                ImGameGift$Gift element = gift[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    public ImGameGift$MyGiftResponse mergeFrom(CodedInputByteBufferNano input) {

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
                    // Counts how many consecutive field-1 tags follow, so the array is reallocated
                    // once per run rather than once per element.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i;
                    if (gift == null) {
                        i = 0;
                    } else {
                        i = gift.length;
                    }
                    // Appends to gifts already held. With 2 held and 3 on the wire, the new array
                    // has 5 slots and slots 2 to 4 are filled here.
                    ImGameGift$Gift[] newArray = new ImGameGift$Gift[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(gift, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by a readTag that consumes the next
                    // field-1 tag. The last one leaves the following tag for the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ImGameGift$Gift();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ImGameGift$Gift();
                    input.readMessage(newArray[i]);
                    gift = newArray;
                    break;
                }
            }
        }
    }

    public static ImGameGift$MyGiftResponse parseFrom(byte[] data) {

        return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift$MyGiftResponse(), data);
    }

    public static ImGameGift$MyGiftResponse parseFrom(CodedInputByteBufferNano input) {

        return new ImGameGift$MyGiftResponse().mergeFrom(input);
    }

}
