package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * This message carries no fields. writeTo and computeSerializedSize are inherited, and every
 * incoming field is skipped as unknown.
 */
public final class ImGameShop$GameShopBuyResponse extends MessageNano {
    private static volatile ImGameShop$GameShopBuyResponse[] _emptyArray;

    /**
     * Returns a shared empty array, created lazily with double-checked locking.
     */
    public static ImGameShop$GameShopBuyResponse[] emptyArray() {
        if (_emptyArray == null) {
            // Similar to single-check lazy initialization, but it relies on
            // reading and writing an array reference being atomic operations
            // to guarantee correctness
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameShop$GameShopBuyResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameShop$GameShopBuyResponse() {
        clear();
    }


    public ImGameShop$GameShopBuyResponse clear() {
        // Only the size cache needs resetting because there are no fields; -1 forces it to be
        // recomputed.
        cachedSize = -1;
        return this;
    }

    public ImGameShop$GameShopBuyResponse mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skipping keeps parsing aligned on any field a sender includes, and false
                    // stops at an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameShop$GameShopBuyResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameShop$GameShopBuyResponse(), data);
    }

    public static ImGameShop$GameShopBuyResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException {
        return new ImGameShop$GameShopBuyResponse().mergeFrom(input);
    }
}
