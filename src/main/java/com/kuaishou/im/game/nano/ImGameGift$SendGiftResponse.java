package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds a repeated Gift list (1) and an int32 power (2). Null array entries and zero power are not
 * written.
 */
public final class ImGameGift$SendGiftResponse extends MessageNano {

    private static volatile ImGameGift$SendGiftResponse[] _emptyArray;
    public ImGameGift$Gift[] gift;
    public int power;

    public static ImGameGift$SendGiftResponse[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameGift$SendGiftResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameGift$SendGiftResponse() {
        clear();
    }

    /**
     * gift starts as the shared empty array rather than null, so a fresh message holds zero gifts.
     */
    public ImGameGift$SendGiftResponse clear() {
        gift = ImGameGift$Gift.emptyArray();
        power = 0;
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        // All gifts are written before power, though a parser accepts the fields in any order.
        if (gift != null && gift.length > 0) {
            for (int i = 0; i < gift.length; i++) {
                ImGameGift$Gift element = gift[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (power != 0) {
            output.writeInt32(2, power);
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
        if (power != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, power);
        }
        return size;
    }

    public ImGameGift$SendGiftResponse mergeFrom(CodedInputByteBufferNano input) {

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
                    // Counts how many consecutive field-1 tags follow. A power field between two
                    // gifts splits them into two runs, and the second run is appended to the
                    // first.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i;
                    if (gift == null) {
                        i = 0;
                    } else {
                        i = gift.length;
                    }
                    // Appends to gifts already held. With 3 held and 2 on the wire, the new array
                    // has 5 slots and slots 3 and 4 are filled here.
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
                // Tag 16 is field 2 as a varint. If it appears twice, the later value wins.
                case 16: {

                    power = input.readInt32();
                    break;
                }
            }
        }
    }

    public static ImGameGift$SendGiftResponse parseFrom(byte[] data) {

        return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift$SendGiftResponse(), data);
    }

    public static ImGameGift$SendGiftResponse parseFrom(CodedInputByteBufferNano input) {

        return new ImGameGift$SendGiftResponse().mergeFrom(input);
    }

}
