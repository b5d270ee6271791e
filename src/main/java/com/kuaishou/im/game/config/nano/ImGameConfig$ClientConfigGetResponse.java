package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * List of ClientConfig entries, each written as a separate field-1 message.
 */
public final class ImGameConfig$ClientConfigGetResponse extends MessageNano {
    private static volatile ImGameConfig$ClientConfigGetResponse[] _emptyArray;
    public ImGameConfig$ClientConfigGetResponse$ClientConfig[] clientConfig;

    public static ImGameConfig$ClientConfigGetResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$ClientConfigGetResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$ClientConfigGetResponse() {
        clear();
    }

    public ImGameConfig$ClientConfigGetResponse clear() {
        // Starts from the shared empty array, not null, so a new response writes nothing.
        this.clientConfig = ImGameConfig$ClientConfigGetResponse$ClientConfig.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null elements are skipped. computeSerializedSize skips the same ones, keeping the size
        // equal to the written bytes.
        if (this.clientConfig != null && this.clientConfig.length > 0) {
            for (int i = 0; i < this.clientConfig.length; i++) {
                ImGameConfig$ClientConfigGetResponse$ClientConfig element = this.clientConfig[i];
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
        if (this.clientConfig != null && this.clientConfig.length > 0) {
            for (int i = 0; i < this.clientConfig.length; i++) {
                ImGameConfig$ClientConfigGetResponse$ClientConfig element = this.clientConfig[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameConfig$ClientConfigGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            int i;
            if (tag == 10) {
                // Counts the back-to-back field-1 entries, then rewinds, so the array is grown
                // once. For example, 3 held plus 2 on the wire gives length 5, filled at indices 3
                // and 4.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                if (this.clientConfig == null) {
                    i = 0;
                } else {
                    i = this.clientConfig.length;
                }
                ImGameConfig$ClientConfigGetResponse$ClientConfig[] newArray = new ImGameConfig$ClientConfigGetResponse$ClientConfig[(arrayLength + i)];
                // Entries already held are kept, so a merge appends.
                if (i != 0) {
                    System.arraycopy(this.clientConfig, 0, newArray, 0, i);
                }
                // Every entry but the last is followed by readTag to consume the next identical
                // tag. The last entry leaves the following tag to the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameConfig$ClientConfigGetResponse$ClientConfig();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameConfig$ClientConfigGetResponse$ClientConfig();
                input.readMessage(newArray[i]);
                this.clientConfig = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$ClientConfigGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$ClientConfigGetResponse(), data);
    }

    public static ImGameConfig$ClientConfigGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$ClientConfigGetResponse().mergeFrom(input);
    }
}
