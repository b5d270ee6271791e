package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * List of tip strings, repeated field 1.
 */
public final class ImGameMatch$GameMatchingTipsResponse extends
        MessageNano {
    private static volatile ImGameMatch$GameMatchingTipsResponse[] _emptyArray;

    public String[] tips;

    public static ImGameMatch$GameMatchingTipsResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMatch$GameMatchingTipsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMatch$GameMatchingTipsResponse() {
        clear();
    }

    public ImGameMatch$GameMatchingTipsResponse clear() {
        // Shared empty array rather than null. A parse appends to whatever is held here.
        tips = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.tips != null && this.tips.length > 0) {
            for (int i = 0; i < this.tips.length; i++) {
                String element = this.tips[i];
                // Null tips are skipped both here and in the size, so the two stay in step.
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.tips != null && this.tips.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.tips.length; i++) {
                String element = this.tips[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // Field 1's tag fits in one byte, so each written string adds one byte. For {"ab",
            // null, "c"}: data 3 + 2 = 5, tags 2, total 7.
            size += 1 * dataCount;
        }
        return size;
    }

    @Override
    public ImGameMatch$GameMatchingTipsResponse mergeFrom(
            CodedInputByteBufferNano input) {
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
                case 10: {
                    // Looks ahead for the run of tag-10 entries to size the array once. Tips
                    // already present are kept in front.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.tips == null ? 0 : this.tips.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.tips, 0, newArray, 0, i);
                    }
                    // Each read but the last also consumes the next tag of the run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readString();
                    this.tips = newArray;
                    break;
                }
            }
        }
    }

    public static ImGameMatch$GameMatchingTipsResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMatch$GameMatchingTipsResponse(), data);
    }

    public static ImGameMatch$GameMatchingTipsResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMatch$GameMatchingTipsResponse().mergeFrom(input);
    }
}
