package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The attachment list, written as repeated field 1.
 */
public final class ImMessageContent$Attachments extends MessageNano {
    private static volatile ImMessageContent$Attachments[] _emptyArray;
    public ImMessageContent$Attachment[] attachments;

    public static ImMessageContent$Attachments[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessageContent$Attachments[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessageContent$Attachments() {
        clear();
    }

    /**
     * Resets to the shared empty array, not null. writeTo and mergeFrom also accept null.
     */
    public ImMessageContent$Attachments clear() {
        this.attachments = ImMessageContent$Attachment.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries are skipped, so fewer entries than attachments.length can be written.
        if (this.attachments != null && this.attachments.length > 0) {
            for (ImMessageContent$Attachment element : this.attachments) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.attachments != null && this.attachments.length > 0) {
            for (ImMessageContent$Attachment element : this.attachments) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImMessageContent$Attachments mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Counts the run of consecutive tag-10 entries without consuming them. Entries
                    // are appended: with 2 existing entries and 3 on the wire, the new array holds
                    // 5, and the first 2 are copied.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.attachments == null ? 0 : this.attachments.length;
                    ImMessageContent$Attachment[] newArray = new ImMessageContent$Attachment[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.attachments, 0, newArray, 0, i);
                    }
                    // The tag between entries, already known to be 10, is consumed here. The tag
                    // after the last entry is left for the outer readTag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImMessageContent$Attachment();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImMessageContent$Attachment();
                    input.readMessage(newArray[i]);
                    this.attachments = newArray;
                }
            } else {
                return this;
            }
        }
    }

    public static ImMessageContent$Attachments parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageContent$Attachments(), data);
    }

    public static ImMessageContent$Attachments parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessageContent$Attachments().mergeFrom(input);
    }
}
