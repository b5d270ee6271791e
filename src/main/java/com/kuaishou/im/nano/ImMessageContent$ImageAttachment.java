package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Image attachment metadata. Fields 1, 2 and 5 match the audio attachment's layout, and width and
 * height sit in fields 3 and 4.
 */
public final class ImMessageContent$ImageAttachment extends MessageNano {
    private static volatile ImMessageContent$ImageAttachment[] _emptyArray;
    public int height;
    public long lengthInBytes;
    public String mimeType;
    public String url;
    public int width;

    public static ImMessageContent$ImageAttachment[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessageContent$ImageAttachment[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessageContent$ImageAttachment() {
        clear();
    }

    /**
     * Strings go back to "" rather than null, because the write and size paths call equals on
     * them.
     */
    public ImMessageContent$ImageAttachment clear() {
        this.mimeType = "";
        this.url = "";
        this.width = 0;
        this.height = 0;
        this.lengthInBytes = 0;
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
        if (this.width != 0) {
            output.writeInt32(3, this.width);
        }
        if (this.height != 0) {
            output.writeInt32(4, this.height);
        }
        // Int64 allows sizes above 2^31 - 1. A varint holds 7 bits per byte, so 300 takes 2 bytes
        // and 2^31 takes 5.
        if (this.lengthInBytes != 0) {
            output.writeInt64(5, this.lengthInBytes);
        }
        super.writeTo(output);
    }

    /**
     * Must match writeTo field for field. An enclosing message uses this value as the length
     * prefix.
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
        if (this.lengthInBytes != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(5, this.lengthInBytes);
        }
        return size;
    }

    @Override
    public ImMessageContent$ImageAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 10 and 18 are strings in fields 1 and 2. 24 and 32 are int32 varints in fields 3
                // and 4, and 40 is the int64 in field 5.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 32) {
                                if (tag != 40) {
                                    // Unknown fields are skipped and dropped. False means an
                                    // end-group tag, which ends the message.
                                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.lengthInBytes = input.readInt64();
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

    public static ImMessageContent$ImageAttachment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageContent$ImageAttachment(), data);
    }

    public static ImMessageContent$ImageAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessageContent$ImageAttachment().mergeFrom(input);
    }
}
