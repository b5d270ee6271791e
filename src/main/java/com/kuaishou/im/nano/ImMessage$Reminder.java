package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds originText and a list of RemindBody entries. Parsing appends entries to the list rather
 * than replacing it.
 */
public final class ImMessage$Reminder extends MessageNano {
    private static volatile ImMessage$Reminder[] _emptyArray;
    public String originText;
    public ImMessage$RemindBody[] remindBody;

    public static ImMessage$Reminder[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$Reminder[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$Reminder() {
        clear();
    }

    public ImMessage$Reminder clear() {
        this.originText = "";
        // Uses the shared empty array, so a cleared instance never holds a null list.
        this.remindBody = ImMessage$RemindBody.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.originText.equals("")) {
            output.writeString(1, this.originText);
        }
        if (this.remindBody != null && this.remindBody.length > 0) {
            for (ImMessage$RemindBody element : this.remindBody) {
                // Null entries are neither written nor counted in the size.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.originText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.originText);
        }
        if (this.remindBody != null && this.remindBody.length > 0) {
            for (ImMessage$RemindBody element : this.remindBody) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImMessage$Reminder mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    case 10:
                        this.originText = input.readString();
                        break;
                    case 18:
                        int i;
                        // Tag 18 is field 2, length-delimited. The count covers the run of
                        // consecutive field-2 tags starting at the current one. Entries separated
                        // by other fields arrive as separate runs and are appended in order.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        if (this.remindBody == null) {
                            i = 0;
                        } else {
                            i = this.remindBody.length;
                        }
                        // Example: 1 existing entry and a run of 2 give a 3-slot array. Index 0 is
                        // kept, and indexes 1 and 2 are parsed below.
                        ImMessage$RemindBody[] newArray = new ImMessage$RemindBody[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.remindBody, 0, newArray, 0, i);
                        }
                        while (true) {
                            arrayLength = i;
                            if (arrayLength < newArray.length - 1) {
                                newArray[arrayLength] = new ImMessage$RemindBody();
                                input.readMessage(newArray[arrayLength]);
                                // Reads the tag of the next entry in the run. It is skipped after
                                // the last entry, so the outer loop sees the following field.
                                input.readTag();
                                i = arrayLength + 1;
                            } else {
                                newArray[arrayLength] = new ImMessage$RemindBody();
                                input.readMessage(newArray[arrayLength]);
                                this.remindBody = newArray;
                                break;
                            }
                        }
                        break;
                    default:
                        // Unknown fields are skipped. A false result stops at an end-group tag.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImMessage$Reminder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImMessage$Reminder) MessageNano.mergeFrom(new ImMessage$Reminder(), data);
    }

    public static ImMessage$Reminder parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessage$Reminder().mergeFrom(input);
    }
}
