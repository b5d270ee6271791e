package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * GIF attachment with size, thumbnail and text. Fields equal to their defaults are left out on
 * write and come back as defaults on read. A width of 0 therefore cannot be told apart from a
 * missing width.
 */
public final class ImMessageContent$GifAttachment extends MessageNano {
    private static volatile ImMessageContent$GifAttachment[] _emptyArray;
    public int height;
    public String mimeType;
    public String text;
    public String thumbaUrl;
    public String url;
    public int width;

    public static ImMessageContent$GifAttachment[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessageContent$GifAttachment[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessageContent$GifAttachment() {
        clear();
    }

    /**
     * Every string must stay non-null, because the write path calls equals on each one.
     */
    public ImMessageContent$GifAttachment clear() {
        this.mimeType = "";
        this.url = "";
        this.width = 0;
        this.height = 0;
        this.thumbaUrl = "";
        this.text = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.mimeType.equals("")) {
            output.writeString(1, this.mimeType);
        }
        if (!this.url.equals("")) {
            output.writeString(2, this.url);
        }
        // A negative int32 is sign-extended to 64 bits and takes 10 bytes. A width of 300 takes 2
        // bytes plus the tag byte.
        if (this.width != 0) {
            output.writeInt32(3, this.width);
        }
        if (this.height != 0) {
            output.writeInt32(4, this.height);
        }
        if (!this.thumbaUrl.equals("")) {
            output.writeString(5, this.thumbaUrl);
        }
        if (!this.text.equals("")) {
            output.writeString(6, this.text);
        }
        super.writeTo(output);
    }

    /**
     * Uses the same fields and conditions as writeTo, and the two must stay in step.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.mimeType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
        }
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.width);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.height);
        }
        if (!this.thumbaUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.thumbaUrl);
        }
        if (!this.text.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(6, this.text);
        }
        return size;
    }

    @Override
    public ImMessageContent$GifAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag = field << 3 | wire type. 10, 18, 42 and 50 are strings in fields 1, 2, 5
                // and 6. 24 and 32 are varints in fields 3 and 4. The last occurrence of a field
                // wins.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 32) {
                                if (tag != 42) {
                                    if (tag != 50) {
                                        // Unknown fields are skipped without being stored. False
                                        // is returned on an end-group tag, which stops parsing.
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        this.text = input.readString();
                                    }
                                } else {
                                    this.thumbaUrl = input.readString();
                                }
                            } else {
                                this.height = input.readInt32();
                            }
                        } else {
                            this.width = input.readInt32();
                        }
                    } else {
                        this.url = input.readString();
                    }
                } else {
                    this.mimeType = input.readString();
                }
            } else {
                return this;
            }
        }
    }

    public static ImMessageContent$GifAttachment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageContent$GifAttachment(), data);
    }

    public static ImMessageContent$GifAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessageContent$GifAttachment().mergeFrom(input);
    }
}
