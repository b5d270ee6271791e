package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire message with five proto3-style fields. A field equal to its default ("" or 0) is left out
 * on write and reads back as that default.
 */
public final class ImGameShop$GameShopBuyRequest extends MessageNano{
    private static volatile ImGameShop$GameShopBuyRequest[] _emptyArray;
    public String gameId;
    public int propsId;
    public int num;
    public String orderId;
    public int buyChannel;

    /**
     * Returns a shared empty array, created lazily with double-checked locking.
     */
    public static ImGameShop$GameShopBuyRequest[] emptyArray() {
        if (_emptyArray == null) {
            // Similar to single-check lazy initialization, but it relies on
            // reading and writing an array reference being atomic operations
            // to guarantee correctness
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameShop$GameShopBuyRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameShop$GameShopBuyRequest() {
        clear();
    }


    public ImGameShop$GameShopBuyRequest clear() {
        gameId = "";
        propsId = 0;
        num = 0;
        orderId = "";
        buyChannel = 0;
        // -1 marks the serialized size as not yet computed, so it is recomputed after fields
        // change.
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
        // gameId and orderId must be non-null here, because calling equals on a null field throws
        // NullPointerException.
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (this.propsId != 0) {
            output.writeInt32(2, this.propsId);
        }
        if (this.num != 0) {
            output.writeInt32(3, this.num);
        }
        if (!this.orderId.equals("")) {
            output.writeString(4, this.orderId);
        }
        if (this.buyChannel != 0) {
            output.writeInt32(5, this.buyChannel);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // This must skip and count exactly the fields writeTo writes, or the length prefix written
        // for this message disagrees with its bytes.
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (this.propsId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.propsId);
        }
        if (this.num != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.num);
        }
        if (!this.orderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.orderId);
        }
        if (this.buyChannel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.buyChannel);
        }
        return size;
    }

    public ImGameShop$GameShopBuyRequest mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left by three plus the wire type. For example,
            // 10 is field 1 length-delimited, 16 is field 2 varint and 40 is field 5 varint. A tag
            // of 0 means the input is exhausted.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped. False comes back on an end-group tag, which ends
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10:
                    // A repeated field number overwrites the earlier value, so the last occurrence
                    // wins.
                    this.gameId = input.readString();
                    break;
                case 16:
                    this.propsId = input.readInt32();
                    break;
                case 24:
                    this.num = input.readInt32();
                    break;
                case 34:
                    this.orderId = input.readString();
                    break;
                case 40:
                    this.buyChannel = input.readInt32();
                    break;
            }
        }
    }

    public static ImGameShop$GameShopBuyRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameShop$GameShopBuyRequest(), data);
    }

    public static ImGameShop$GameShopBuyRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException {
        return new ImGameShop$GameShopBuyRequest().mergeFrom(input);
    }
}
