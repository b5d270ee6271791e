package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * gameShopProps is repeated field 1, and each element is written as its own length-prefixed entry
 * under the same tag.
 */
public final class ImGameShop$GameShopListResponse extends MessageNano {
    private static volatile ImGameShop$GameShopListResponse[] _emptyArray;
    public ImGameShop$GameShopProps[] gameShopProps;

    /**
     * Returns a shared empty array, created lazily with double-checked locking.
     */
    public static ImGameShop$GameShopListResponse[] emptyArray() {
        if (_emptyArray == null) {
            // Similar to single-check lazy initialization, but it relies on
            // reading and writing an array reference being atomic operations
            // to guarantee correctness
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameShop$GameShopListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameShop$GameShopListResponse() {
        clear();
    }


    public ImGameShop$GameShopListResponse clear() {
        // The array starts empty rather than null, though writeTo also tolerates null.
        gameShopProps = ImGameShop$GameShopProps.emptyArray();
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
        if (this.gameShopProps != null && this.gameShopProps.length > 0) {
            for (int i = 0; i < this.gameShopProps.length; i++) {
                ImGameShop$GameShopProps element = this.gameShopProps[i];
                // Null entries are skipped, so the count decoded on the other side can be smaller
                // than the array length.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameShopProps != null && this.gameShopProps.length > 0) {
            for (int i = 0; i < this.gameShopProps.length; i++) {
                ImGameShop$GameShopProps element = this.gameShopProps[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    public ImGameShop$GameShopListResponse mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // This counts the run of consecutive tag-10 entries starting at the current
                    // one, so the value is at least 1.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                        input, 10);
                    // New entries are appended after ones already present. For example, merging 3
                    // entries into an array of 2 gives 5, filled at indices 2 to 4.
                    int i = this.gameShopProps == null ? 0 : this.gameShopProps.length;
                    ImGameShop$GameShopProps[] newArray =
                        new ImGameShop$GameShopProps[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.gameShopProps, 0, newArray, 0, i);
                    }
                    // Each entry but the last is followed by readTag to consume the next tag 10 in
                    // the run. The last is not, because the outer loop reads the tag after the
                    // run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ImGameShop$GameShopProps();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    newArray[i] = new ImGameShop$GameShopProps();
                    input.readMessage(newArray[i]);
                    this.gameShopProps = newArray;
                    break;
                }
            }
        }
    }

    public static ImGameShop$GameShopListResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameShop$GameShopListResponse(), data);
    }

    public static ImGameShop$GameShopListResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException {
        return new ImGameShop$GameShopListResponse().mergeFrom(input);
    }
}
