package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Five scalar fields. Each is written only when it differs from its default: 0, "" or false.
 */
public final class ImMessageNotice$RichTextNoticeMessage$RichTextItem extends MessageNano {
    private static volatile ImMessageNotice$RichTextNoticeMessage$RichTextItem[] _emptyArray;
    public int color;
    public int len;
    public String clickAction;
    public int start;
    public boolean underline;

    public static ImMessageNotice$RichTextNoticeMessage$RichTextItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessageNotice$RichTextNoticeMessage$RichTextItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessageNotice$RichTextNoticeMessage$RichTextItem() {
        clear();
    }

    public ImMessageNotice$RichTextNoticeMessage$RichTextItem clear() {
        this.color = 0;
        this.start = 0;
        this.len = 0;
        this.clickAction = "";
        this.underline = false;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A reader sees 0 for an absent field anyway, so omitting zero loses nothing.
        if (this.color != 0) {
            // writeInt32 sign-extends negatives, so any negative value costs 10 bytes plus the
            // tag.
            output.writeInt32(1, this.color);
        }
        if (this.start != 0) {
            output.writeInt32(2, this.start);
        }
        if (this.len != 0) {
            output.writeInt32(3, this.len);
        }
        if (!this.clickAction.equals("")) {
            output.writeString(4, this.clickAction);
        }
        if (this.underline) {
            output.writeBool(5, this.underline);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must mirror writeTo condition for condition. For example, start = 300 needs a 2-byte
        // varint plus 1 tag byte, 3 bytes in all.
        if (this.color != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.color);
        }
        if (this.start != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.start);
        }
        if (this.len != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.len);
        }
        if (!this.clickAction.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.clickAction);
        }
        // False is never counted, matching writeTo, which never writes it.
        if (this.underline) {
            return size + CodedOutputByteBufferNano.computeBoolSize(5, this.underline);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImMessageNotice$RichTextNoticeMessage$RichTextItem mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are field << 3 | wire type. 8, 16, 24 and 40 are varint fields 1, 2, 3 and 5;
            // 34 is length-delimited field 4.
            if (tag == 8) {
                // When a scalar field repeats, the last value read wins.
                this.color = input.readInt32();
            } else if (tag == 16) {
                this.start = input.readInt32();
            } else if (tag == 24) {
                this.len = input.readInt32();
            } else if (tag == 34) {
                this.clickAction = input.readString();
            } else if (tag == 40) {
                this.underline = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImMessageNotice$RichTextNoticeMessage$RichTextItem parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageNotice$RichTextNoticeMessage$RichTextItem(), data);
    }

    public static ImMessageNotice$RichTextNoticeMessage$RichTextItem parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImMessageNotice$RichTextNoticeMessage$RichTextItem().mergeFrom(input);
    }
}
