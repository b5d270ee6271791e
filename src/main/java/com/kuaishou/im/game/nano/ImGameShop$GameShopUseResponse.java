package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * No fields are declared, so encoding is whatever the inherited writeTo produces and parsing skips
 * all fields.
 */
public final class ImGameShop$GameShopUseResponse extends MessageNano {
    private static volatile ImGameShop$GameShopUseResponse[] _emptyArray;

    /**
     * Returns a shared empty array, created lazily with double-checked locking.
     */
    public static ImGameShop$GameShopUseResponse[] emptyArray() {
        if (_emptyArray == null) {
            // Similar to single-check lazy initialization, but it relies on
            // reading and writing an array reference being atomic operations
            // to guarantee correctness
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameShop$GameShopUseResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameShop$GameShopUseResponse() {
        clear();
    }


    public ImGameShop$GameShopUseResponse clear() {
        // -1 marks the size cache as stale so getSerializedSize recomputes it.
        cachedSize = -1;
        return this;
    }

    public ImGameShop$GameShopUseResponse mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped so bytes from a sender with more fields still
                    // parse, and false ends at an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameShop$GameShopUseResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameShop$GameShopUseResponse(), data);
    }

    public static ImGameShop$GameShopUseResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException {
        return new ImGameShop$GameShopUseResponse().mergeFrom(input);
    }
}
