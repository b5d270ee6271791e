package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * List of AbtestConfig entries. Each entry is written as its own field-1 message; an empty list
 * writes nothing.
 */
public final class ImGameConfig$AbtestConfigGetResponse extends MessageNano {
    private static volatile ImGameConfig$AbtestConfigGetResponse[] _emptyArray;
    public ImGameConfig$AbtestConfig[] abtestConfig;

    public static ImGameConfig$AbtestConfigGetResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$AbtestConfigGetResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$AbtestConfigGetResponse() {
        clear();
    }

    public ImGameConfig$AbtestConfigGetResponse clear() {
        // Starts from the shared empty array, not null, so a new message writes nothing.
        this.abtestConfig = ImGameConfig$AbtestConfig.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null elements are skipped. computeSerializedSize skips the same ones, so the size and
        // the written bytes stay in step.
        if (this.abtestConfig != null && this.abtestConfig.length > 0) {
            for (int i = 0; i < this.abtestConfig.length; i++) {
                ImGameConfig$AbtestConfig element = this.abtestConfig[i];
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
        if (this.abtestConfig != null && this.abtestConfig.length > 0) {
            for (int i = 0; i < this.abtestConfig.length; i++) {
                ImGameConfig$AbtestConfig element = this.abtestConfig[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameConfig$AbtestConfigGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            int i;
            if (tag == 10) {
                // Counts the field-1 entries that follow back to back, then rewinds, so the array
                // grows once per run. For example, 2 held plus 3 on the wire gives length 5,
                // filled at indices 2 to 4.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                if (this.abtestConfig == null) {
                    i = 0;
                } else {
                    i = this.abtestConfig.length;
                }
                ImGameConfig$AbtestConfig[] newArray = new ImGameConfig$AbtestConfig[(arrayLength + i)];
                // Earlier entries are kept, so merging appends rather than replaces.
                if (i != 0) {
                    System.arraycopy(this.abtestConfig, 0, newArray, 0, i);
                }
                // Every entry but the last is followed by readTag, which consumes the next
                // identical tag. The last entry leaves the following tag for the outer loop to
                // read.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameConfig$AbtestConfig();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameConfig$AbtestConfig();
                input.readMessage(newArray[i]);
                this.abtestConfig = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$AbtestConfigGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$AbtestConfigGetResponse(), data);
    }

    public static ImGameConfig$AbtestConfigGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$AbtestConfigGetResponse().mergeFrom(input);
    }
}
