package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire form of a paged session request: cursor is field 1, count is field 2 and categoryId is
 * field 3.
 */
public final class ImMessage$SessionPageListRequest extends MessageNano {
    private static volatile ImMessage$SessionPageListRequest[] _emptyArray;
    public int categoryId;
    public int count;
    public String cursor;

    public static ImMessage$SessionPageListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$SessionPageListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$SessionPageListRequest() {
        clear();
    }

    public ImMessage$SessionPageListRequest clear() {
        // cursor must stay non-null because writeTo and computeSerializedSize call equals on it.
        // An empty cursor is not written, so it reads back as "".
        this.cursor = "";
        this.count = 0;
        this.categoryId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.cursor.equals("")) {
            output.writeString(1, this.cursor);
        }
        int pageCount = this.count;
        if (pageCount != 0) {
            output.writeInt32(2, pageCount);
        }
        int category = this.categoryId;
        if (category != 0) {
            output.writeInt32(3, category);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Same condition as writeTo. A 3-character ASCII cursor costs 5 bytes: one tag byte, one
        // length byte and the three characters.
        if (!this.cursor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.cursor);
        }
        int pageCount = this.count;
        if (pageCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, pageCount);
        }
        int category = this.categoryId;
        return category != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(3, category) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImMessage$SessionPageListRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            // 10 is field 1 as a length-delimited string, and 16 and 24 are fields 2 and 3 as
            // varints. Parsing stops at tag 0 or when an unknown field cannot be skipped.
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 10) {
                if (readTag == 16) {
                    this.count = input.readInt32();
                } else if (readTag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, readTag)) {
                        return this;
                    }
                } else {
                    this.categoryId = input.readInt32();
                }
            } else {
                this.cursor = input.readString();
            }
        }
    }

    public static ImMessage$SessionPageListRequest parseFrom(byte[] data) {
        return (ImMessage$SessionPageListRequest) MessageNano.mergeFrom(new ImMessage$SessionPageListRequest(), data);
    }

    public static ImMessage$SessionPageListRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImMessage$SessionPageListRequest().mergeFrom(input);
    }
}
