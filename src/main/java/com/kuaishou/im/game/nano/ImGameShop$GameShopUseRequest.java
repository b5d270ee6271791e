package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * gameId (1) and equipId (3) are strings. userProps (2) is a repeated message field written as one
 * tagged entry per element.
 */
public final class ImGameShop$GameShopUseRequest extends MessageNano {
    private static volatile ImGameShop$GameShopUseRequest[] _emptyArray;
    public String gameId;
    public ImGameOp$UserProps[] userProps;
    public String equipId;
    /**
     * Returns a shared empty array, created lazily with double-checked locking.
     */
    public static ImGameShop$GameShopUseRequest[] emptyArray() {
        if (_emptyArray == null) {
            // Similar to single-check lazy initialization, but it relies on
            // reading and writing an array reference being atomic operations
            // to guarantee correctness
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameShop$GameShopUseRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameShop$GameShopUseRequest() {
        clear();
    }


    public ImGameShop$GameShopUseRequest clear() {
        gameId = "";
        // This is a shared zero-length array; merging replaces it with a new array rather than
        // writing into it.
        userProps = ImGameOp$UserProps.emptyArray();
        equipId = "";
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
        // gameId and equipId must be non-null, because both this method and computeSerializedSize
        // call equals on them.
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (this.userProps != null && this.userProps.length > 0) {
            for (int i = 0; i < this.userProps.length; i++) {
                ImGameOp$UserProps element = this.userProps[i];
                // Null elements are skipped here and in computeSerializedSize alike, keeping the
                // size and the bytes in agreement.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (!this.equipId.equals("")) {
            output.writeString(3, this.equipId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (this.userProps != null && this.userProps.length > 0) {
            for (int i = 0; i < this.userProps.length; i++) {
                ImGameOp$UserProps element = this.userProps[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (!this.equipId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.equipId);
        }
        return size;
    }

    public ImGameShop$GameShopUseRequest mergeFrom(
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
                case 10:
                    this.gameId = input.readString();
                    break;
                case 18: {
                    // This counts consecutive tag-18 entries from here on, at least 1. Entries
                    // that reappear after another field form a new run and are appended in turn.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                        input, 18);
                    int i = this.userProps == null ? 0 : this.userProps.length;
                    ImGameOp$UserProps[] newArray =
                        new ImGameOp$UserProps[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.userProps, 0, newArray, 0, i);
                    }
                    // All but the last entry are followed by readTag, consuming the next tag 18 of
                    // the run, and the outer loop reads the tag that ends it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ImGameOp$UserProps();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    newArray[i] = new ImGameOp$UserProps();
                    input.readMessage(newArray[i]);
                    this.userProps = newArray;
                    break;
                }
                case 26:
                    // Tag 26 is field 3 with wire type 2.
                    this.equipId = input.readString();
                    break;
            }
        }
    }

    public static ImGameShop$GameShopUseRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameShop$GameShopUseRequest(), data);
    }

    public static ImGameShop$GameShopUseRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException {
        return new ImGameShop$GameShopUseRequest().mergeFrom(input);
    }
}
