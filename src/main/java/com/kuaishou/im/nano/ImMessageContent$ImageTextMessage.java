package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A titled card with an image and an action link. Fields at their defaults (empty strings, 0,
 * +0.0f) are not written.
 */
public final class ImMessageContent$ImageTextMessage extends MessageNano {
    private static volatile ImMessageContent$ImageTextMessage[] _emptyArray;
    public String actionUrl;
    public float aspectRatio;
    public String description;
    public String imageUrl;
    public String title;
    public int width;

    public static ImMessageContent$ImageTextMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessageContent$ImageTextMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessageContent$ImageTextMessage() {
        clear();
    }

    /**
     * All strings become "" so the write path can call equals on them without a null check.
     */
    public ImMessageContent$ImageTextMessage clear() {
        this.title = "";
        this.description = "";
        this.imageUrl = "";
        this.actionUrl = "";
        this.width = 0;
        this.aspectRatio = 0.0f;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.description.equals("")) {
            output.writeString(2, this.description);
        }
        if (!this.imageUrl.equals("")) {
            output.writeString(3, this.imageUrl);
        }
        if (!this.actionUrl.equals("")) {
            output.writeString(4, this.actionUrl);
        }
        if (this.width != 0) {
            output.writeInt32(5, this.width);
        }
        // Compared by bit pattern, so only +0.0f is omitted, while -0.0f and NaN are written. The
        // float uses wire type 5: one tag byte plus 4 fixed bytes.
        if (Float.floatToIntBits(this.aspectRatio) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(6, this.aspectRatio);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
        }
        if (!this.imageUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.imageUrl);
        }
        if (!this.actionUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.actionUrl);
        }
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.width);
        }
        // Must mirror the condition in writeTo exactly, or the computed size disagrees with the
        // bytes written.
        if (Float.floatToIntBits(this.aspectRatio) != Float.floatToIntBits(0.0f)) {
            return size + CodedOutputByteBufferNano.computeFloatSize(6, this.aspectRatio);
        }
        return size;
    }

    @Override
    public ImMessageContent$ImageTextMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags 10, 18, 26 and 34 are strings in fields 1 to 4. 40 is the width varint in
                // field 5. 53 is field 6 with the fixed 32-bit wire type (6 * 8 + 5).
                if (tag == 10) {
                    this.title = input.readString();
                } else if (tag == 18) {
                    this.description = input.readString();
                } else if (tag == 26) {
                    this.imageUrl = input.readString();
                } else if (tag == 34) {
                    this.actionUrl = input.readString();
                } else if (tag == 40) {
                    this.width = input.readInt32();
                } else if (tag != 53) {
                    // Skips anything else. False is returned on an end-group tag, which ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.aspectRatio = input.readFloat();
                }
            } else {
                return this;
            }
        }
    }

    public static ImMessageContent$ImageTextMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageContent$ImageTextMessage(), data);
    }

    public static ImMessageContent$ImageTextMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessageContent$ImageTextMessage().mergeFrom(input);
    }
}
