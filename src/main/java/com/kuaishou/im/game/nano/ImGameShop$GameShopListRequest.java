package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * This message carries only gameId as field 1, and an empty gameId is left out of the encoding
 * entirely.
 */
public final class ImGameShop$GameShopListRequest extends MessageNano {
    private static volatile ImGameShop$GameShopListRequest[] _emptyArray;
    public String gameId;

    /**
     * Returns a shared empty array, created lazily with double-checked locking.
     */
    public static ImGameShop$GameShopListRequest[] emptyArray() {
        if (_emptyArray == null) {
            // Similar to single-check lazy initialization, but it relies on
            // reading and writing an array reference being atomic operations
            // to guarantee correctness
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameShop$GameShopListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameShop$GameShopListRequest() {
        clear();
    }


    public ImGameShop$GameShopListRequest clear() {
        gameId = "";
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
        // gameId must not be null, or this method and computeSerializedSize throw
        // NullPointerException.
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Worked size: gameId "abc" costs one tag byte, one length byte and three data bytes, 5 in
        // all.
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        return size;
    }

    public ImGameShop$GameShopListRequest mergeFrom(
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
                // Tag 10 is field 1 with wire type 2 (length-delimited), and a repeated occurrence
                // replaces the earlier value.
                case 10:
                    this.gameId = input.readString();
                    break;
            }
        }
    }

    public static ImGameShop$GameShopListRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameShop$GameShopListRequest(), data);
    }

    public static ImGameShop$GameShopListRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException {
        return new ImGameShop$GameShopListRequest().mergeFrom(input);
    }
}
