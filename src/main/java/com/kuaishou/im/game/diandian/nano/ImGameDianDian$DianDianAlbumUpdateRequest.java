package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request holding repeated string field 1. An empty array means no pictures and writes nothing.
 */
public final class ImGameDianDian$DianDianAlbumUpdateRequest extends MessageNano {
    private static volatile ImGameDianDian$DianDianAlbumUpdateRequest[] _emptyArray;
    public String[] pictures;

    public static ImGameDianDian$DianDianAlbumUpdateRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$DianDianAlbumUpdateRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$DianDianAlbumUpdateRequest() {
        clear();
    }

    public ImGameDianDian$DianDianAlbumUpdateRequest clear() {
        // Starts from the shared empty array rather than null, so merging can append without a
        // separate null case.
        this.pictures = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        String[] strArr = this.pictures;
        if (strArr != null && strArr.length > 0) {
            int i = 0;
            while (true) {
                String[] strArr2 = this.pictures;
                if (i >= strArr2.length) {
                    break;
                }
                String element = strArr2[i];
                // Null elements are skipped here and in the size count, so both stay in agreement.
                if (element != null) {
                    output.writeString(1, element);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        String[] strArr = this.pictures;
        if (strArr != null && strArr.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            int i = 0;
            while (true) {
                String[] strArr2 = this.pictures;
                if (i >= strArr2.length) {
                    break;
                }
                String element = strArr2[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
                i++;
            }
            // Each element costs its length-prefixed string plus a one-byte tag, since tag 10 fits
            // in one byte. Example: "ab" and "c" give (1+2)+(1+1) data bytes plus 2 tag bytes, 7
            // in all.
            return size + dataSize + (1 * dataCount);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImGameDianDian$DianDianAlbumUpdateRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts this entry and the tag-10 entries that directly follow, so it is at least
                // 1. A later, non-adjacent run of tag 10 appends again through the copy below.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                String[] strArr = this.pictures;
                int i2 = strArr == null ? 0 : strArr.length;
                String[] newArray = new String[i2 + arrayLength];
                if (i2 != 0) {
                    System.arraycopy(strArr, 0, newArray, 0, i2);
                }
                // Every element but the last is followed by its repeated tag, which is consumed
                // here. The tag after the last element is left for the outer loop's readTag.
                while (i2 < newArray.length - 1) {
                    newArray[i2] = input.readString();
                    input.readTag();
                    i2++;
                }
                newArray[i2] = input.readString();
                this.pictures = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameDianDian$DianDianAlbumUpdateRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$DianDianAlbumUpdateRequest(), data);
    }

    public static ImGameDianDian$DianDianAlbumUpdateRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$DianDianAlbumUpdateRequest().mergeFrom(input);
    }
}
