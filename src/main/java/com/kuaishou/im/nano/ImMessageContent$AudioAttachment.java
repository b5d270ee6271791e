package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Audio attachment metadata. Empty strings and zero numbers are not written, so they read back as
 * defaults. Field number 4 is not used.
 */
public final class ImMessageContent$AudioAttachment extends MessageNano {
    private static volatile ImMessageContent$AudioAttachment[] _emptyArray;
    public long durationInMS;
    public long lengthInBytes;
    public String mimeType;
    public String url;

    public static ImMessageContent$AudioAttachment[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessageContent$AudioAttachment[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessageContent$AudioAttachment() {
        clear();
    }

    /**
     * Strings are reset to "" rather than null. writeTo and computeSerializedSize call equals on
     * them and would throw on null.
     */
    public ImMessageContent$AudioAttachment clear() {
        this.mimeType = "";
        this.url = "";
        this.durationInMS = 0;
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
        // Int64 is a varint, and a negative value always takes 10 bytes.
        if (this.durationInMS != 0) {
            output.writeInt64(3, this.durationInMS);
        }
        if (this.lengthInBytes != 0) {
            output.writeInt64(5, this.lengthInBytes);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.mimeType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
        }
        if (this.durationInMS != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.durationInMS);
        }
        if (this.lengthInBytes != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(5, this.lengthInBytes);
        }
        return size;
    }

    @Override
    public ImMessageContent$AudioAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // A tag is the field number times 8 plus the wire type. Here 10 and 18 are strings
                // in fields 1 and 2, and 24 and 40 are varints in fields 3 and 5. A field seen
                // twice keeps its later value.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 40) {
                                // Unknown fields are skipped and not kept. False signals an
                                // end-group tag.
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.lengthInBytes = input.readInt64();
                            }
                        } else {
                            this.durationInMS = input.readInt64();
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

    public static ImMessageContent$AudioAttachment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageContent$AudioAttachment(), data);
    }

    public static ImMessageContent$AudioAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessageContent$AudioAttachment().mergeFrom(input);
    }
}
