package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request carrying a list of ClientConfigParam entries, each written as a separate field-1
 * message.
 */
public final class ImGameConfig$ClientConfigGetRequest extends MessageNano {
    private static volatile ImGameConfig$ClientConfigGetRequest[] _emptyArray;
    public ImGameConfig$ClientConfigGetRequest$ClientConfigParam[] clientConfigParam;

    public static ImGameConfig$ClientConfigGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$ClientConfigGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$ClientConfigGetRequest() {
        clear();
    }

    public ImGameConfig$ClientConfigGetRequest clear() {
        // Starts from the shared empty array, not null, so a new request writes nothing.
        this.clientConfigParam = ImGameConfig$ClientConfigGetRequest$ClientConfigParam.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null elements are skipped. computeSerializedSize skips the same ones, keeping the size
        // equal to the written bytes.
        if (this.clientConfigParam != null && this.clientConfigParam.length > 0) {
            for (int i = 0; i < this.clientConfigParam.length; i++) {
                ImGameConfig$ClientConfigGetRequest$ClientConfigParam element = this.clientConfigParam[i];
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
        if (this.clientConfigParam != null && this.clientConfigParam.length > 0) {
            for (int i = 0; i < this.clientConfigParam.length; i++) {
                ImGameConfig$ClientConfigGetRequest$ClientConfigParam element = this.clientConfigParam[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameConfig$ClientConfigGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            int i;
            if (tag == 10) {
                // Counts the back-to-back field-1 entries, then rewinds, so the array is grown
                // once. For example, 1 held plus 4 on the wire gives length 5, filled at indices 1
                // to 4.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                if (this.clientConfigParam == null) {
                    i = 0;
                } else {
                    i = this.clientConfigParam.length;
                }
                ImGameConfig$ClientConfigGetRequest$ClientConfigParam[] newArray = new ImGameConfig$ClientConfigGetRequest$ClientConfigParam[(arrayLength + i)];
                // Entries already held are kept, so a merge appends.
                if (i != 0) {
                    System.arraycopy(this.clientConfigParam, 0, newArray, 0, i);
                }
                // Every entry but the last is followed by readTag to consume the next identical
                // tag. The last entry leaves the following tag to the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameConfig$ClientConfigGetRequest$ClientConfigParam();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameConfig$ClientConfigGetRequest$ClientConfigParam();
                input.readMessage(newArray[i]);
                this.clientConfigParam = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$ClientConfigGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$ClientConfigGetRequest(), data);
    }

    public static ImGameConfig$ClientConfigGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$ClientConfigGetRequest().mergeFrom(input);
    }
}
