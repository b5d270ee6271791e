package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire message with one repeated field, number 1, of locale messages. A null element is skipped
 * both when sizing and when writing, so the two checks must stay the same.
 */
public final class ImResponse$ErrorMessage extends MessageNano {
    private static volatile ImResponse$ErrorMessage[] _emptyArray;
    public ImResponse$LocaleMessage[] localeMessages;

    /**
     * Shared zero-length array, created once. The volatile field and the second null check inside
     * the lock keep two threads from publishing different instances.
     */
    public static ImResponse$ErrorMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImResponse$ErrorMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImResponse$ErrorMessage() {
        clear();
    }

    public ImResponse$ErrorMessage clear() {
        this.localeMessages = ImResponse$LocaleMessage.emptyArray();
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.localeMessages != null && this.localeMessages.length > 0) {
            for (int i = 0; i < this.localeMessages.length; i++) {
                ImResponse$LocaleMessage element = this.localeMessages[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.localeMessages == null || this.localeMessages.length <= 0) {
            return size;
        }
        for (int i = 0; i < this.localeMessages.length; i++) {
            ImResponse$LocaleMessage element = this.localeMessages[i];
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
        }
        return size;
    }

    public ImResponse$ErrorMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2).
            if (tag == 10) {
                // Counts this tag and the run of identical tags right after it, so a run of three
                // entries grows the array by three at once.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // Parsed entries are appended to what the field already holds, so merging twice
                // keeps both sets.
                int i = this.localeMessages == null ? 0 : this.localeMessages.length;
                ImResponse$LocaleMessage[] newArray = new ImResponse$LocaleMessage[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.localeMessages, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImResponse$LocaleMessage();
                    input.readMessage(newArray[i]);
                    // Consumes the next tag, already known to be 10 from the count. The last entry
                    // skips this step so the outer loop reads whatever tag follows.
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImResponse$LocaleMessage();
                input.readMessage(newArray[i]);
                this.localeMessages = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImResponse$ErrorMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImResponse$ErrorMessage(), data);
    }

    public static ImResponse$ErrorMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImResponse$ErrorMessage().mergeFrom(input);
    }
}
