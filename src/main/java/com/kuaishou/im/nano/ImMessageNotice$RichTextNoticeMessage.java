package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImMessageNotice$RichTextNoticeMessage extends MessageNano {
    private static volatile ImMessageNotice$RichTextNoticeMessage[] _emptyArray;
    /**
     * Repeated field 1. clear sets a shared empty array, not null, yet the writers still accept
     * null.
     */
    public ImMessageNotice$RichTextNoticeMessage$RichTextItem[] items;

    public static ImMessageNotice$RichTextNoticeMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessageNotice$RichTextNoticeMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessageNotice$RichTextNoticeMessage() {
        clear();
    }

    public ImMessageNotice$RichTextNoticeMessage clear() {
        this.items = ImMessageNotice$RichTextNoticeMessage$RichTextItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots are skipped, so an array with gaps reads back shorter.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ImMessageNotice$RichTextNoticeMessage$RichTextItem element = this.items[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Skips nulls exactly as writeTo does; counting them would make the cached size wrong.
        if (this.items != null && this.items.length > 0) {
            int i = 0;
            while (true) {
                if (i >= this.items.length) {
                    break;
                }
                ImMessageNotice$RichTextNoticeMessage$RichTextItem element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    i++;
                } else {
                    i++;
                }
            }
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImMessageNotice$RichTextNoticeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts this element plus any directly following entries with the same tag, then
                // rewinds the input, so nothing is consumed yet.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // Existing items are kept and new ones appended. With 2 items already held and 3
                // consecutive entries, the new array has 5 slots and slots 2 to 4 are filled.
                int i = this.items == null ? 0 : this.items.length;
                ImMessageNotice$RichTextNoticeMessage$RichTextItem[] newArray =
                        new ImMessageNotice$RichTextNoticeMessage$RichTextItem[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.items, 0, newArray, 0, i);
                }
                // Every element but the last is followed by a tag 10 known from the count above.
                // readTag consumes it so the next readMessage starts at the payload.
                for (int i2 = i; i2 < newArray.length - 1; i2++) {
                    newArray[i2] = new ImMessageNotice$RichTextNoticeMessage$RichTextItem();
                    input.readMessage(newArray[i2]);
                    input.readTag();
                }
                // The last element leaves the next tag for the outer loop. Entries split apart by
                // other fields arrive in later passes and are appended again.
                newArray[newArray.length - 1] = new ImMessageNotice$RichTextNoticeMessage$RichTextItem();
                input.readMessage(newArray[newArray.length - 1]);
                this.items = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImMessageNotice$RichTextNoticeMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageNotice$RichTextNoticeMessage(), data);
    }

    public static ImMessageNotice$RichTextNoticeMessage parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImMessageNotice$RichTextNoticeMessage().mergeFrom(input);
    }
}
