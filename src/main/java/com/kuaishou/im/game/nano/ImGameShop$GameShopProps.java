package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Twelve scalar fields are numbered 1 to 11 and 15. Each is written only when it differs from its
 * default, and booleans only when true.
 */
public final class ImGameShop$GameShopProps extends MessageNano {
    private static volatile ImGameShop$GameShopProps[] _emptyArray;
    public int propsId;
    public String name;
    public int coin;
    public int charm;
    public int index;
    public int count;
    public int propsType;
    public boolean isBought;
    public boolean isInUsed;
    public long expireTime;
    public int typeId;
    public byte[] extra;

    /**
     * Returns a shared empty array, created lazily with double-checked locking.
     */
    public static ImGameShop$GameShopProps[] emptyArray() {
        if (_emptyArray == null) {
            // Similar to single-check lazy initialization, but it relies on
            // reading and writing an array reference being atomic operations
            // to guarantee correctness
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameShop$GameShopProps[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameShop$GameShopProps() {
        clear();
    }


    public ImGameShop$GameShopProps clear() {
        propsId = 0;
        name = "";
        coin = 0;
        charm = 0;
        index = 0;
        count = 0;
        propsType = 0;
        isBought = false;
        isInUsed = false;
        expireTime = 0L;
        typeId = 0;
        // extra starts as a zero-length array. writeTo compares contents with Arrays.equals, so
        // any empty array is skipped, not only this instance.
        extra = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
        // Fields are written in ascending field number, and computeSerializedSize below must test
        // the same conditions in the same way.
        if (propsId != 0) {
            output.writeInt32(1, propsId);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        // Int32 values use plain varints, so a negative coin or charm takes ten bytes; for
        // example, coin = -1 costs 11 bytes with its tag.
        if (this.coin != 0) {
            output.writeInt32(3, this.coin);
        }
        if (this.charm != 0) {
            output.writeInt32(4, this.charm);
        }
        if (this.index != 0) {
            output.writeInt32(5, this.index);
        }
        if (this.count != 0) {
            output.writeInt32(6, this.count);
        }
        if (propsType != 0) {
            output.writeInt32(7, propsType);
        }
        if (isBought != false) {
            output.writeBool(8, isBought);
        }
        if (isInUsed != false) {
            output.writeBool(9, isInUsed);
        }
        if (expireTime != 0L) {
            output.writeInt64(10, expireTime);
        }
        if(typeId != 0) {
            output.writeInt32(11, typeId);
        }
        if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
            // Field 15 still fits a one-byte tag: 15 << 3 | 2 = 122, matching case 122 in
            // mergeFrom.
            output.writeBytes(15, extra);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (propsId != 0) {
            // Worked size: propsId = 300 costs one tag byte plus a two-byte varint, 3 bytes in
            // all.
            size += CodedOutputByteBufferNano
                .computeInt32Size(1, propsId);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (this.coin != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.coin);
        }
        if (this.charm != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.charm);
        }
        if (this.index != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.index);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.count);
        }
        if (propsType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, propsType);
        }
        if (isBought != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, isBought);
        }
        if (isInUsed != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, isInUsed);
        }
        if (expireTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, expireTime);
        }
        if(typeId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, typeId);
        }

        if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(15, extra);
        }
        return size;
    }

    public ImGameShop$GameShopProps mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags are field number << 3 | wire type. For example, 8 is field 1 varint, 18 is
            // field 2 length-delimited and 88 is field 11 varint. Field numbers 12 to 14 have no
            // case and fall to the skip branch.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8:
                    propsId = input.readInt32();
                    break;
                case 18:
                    name = input.readString();
                    break;
                case 24:
                    coin = input.readInt32();
                    break;
                case 32:
                    charm = input.readInt32();
                    break;
                case 40:
                    index = input.readInt32();
                    break;
                case 48:
                    count = input.readInt32();
                    break;
                case 56:
                    propsType = input.readInt32();
                    break;
                case 64:
                    isBought = input.readBool();
                    break;
                case 72:
                    isInUsed = input.readBool();
                    break;
                case 80:
                    expireTime = input.readInt64();
                    break;
                case 88:
                    typeId = input.readInt32();
                    break;
                case 122:
                    // A later tag-122 entry replaces this value rather than appending to it.
                    extra = input.readBytes();
                    break;
            }
        }
    }

    public static ImGameShop$GameShopProps parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameShop$GameShopProps(), data);
    }

    public static ImGameShop$GameShopProps parseFrom(CodedInputByteBufferNano input)
        throws IOException {
        return new ImGameShop$GameShopProps().mergeFrom(input);
    }
}
