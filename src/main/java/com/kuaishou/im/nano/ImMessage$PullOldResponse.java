package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with messages and serverTime. Parsing appends to messages rather than replacing them.
 */
public final class ImMessage$PullOldResponse extends MessageNano {
    private static volatile ImMessage$PullOldResponse[] _emptyArray;
    public ImMessage$Message[] messages;
    public long serverTime;

    public static ImMessage$PullOldResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$PullOldResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$PullOldResponse() {
        clear();
    }

    public ImMessage$PullOldResponse clear() {
        // Starts from the shared empty array, so a cleared instance has a non-null list.
        this.messages = ImMessage$Message.emptyArray();
        this.serverTime = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.messages != null && this.messages.length > 0) {
            for (ImMessage$Message element : this.messages) {
                // Null entries are skipped in both writing and sizing, so they disappear after a
                // round trip.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.serverTime != 0) {
            output.writeInt64(2, this.serverTime);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.messages != null && this.messages.length > 0) {
            for (ImMessage$Message element : this.messages) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        // A serverTime of 0 is not written and reads back as 0.
        if (this.serverTime != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.serverTime);
        }
        return size;
    }

    @Override
    public ImMessage$PullOldResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    case 10:
                        int i;
                        // Counts the run of consecutive field-1 entries, starting with the one
                        // whose tag was just read, so the array grows only once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        if (this.messages == null) {
                            i = 0;
                        } else {
                            i = this.messages.length;
                        }
                        // Existing entries are kept at the front, so a second merge concatenates.
                        // Example: 2 existing messages and a run of 3 give a 5-slot array, and
                        // slots 2 to 4 are filled here.
                        ImMessage$Message[] newArray = new ImMessage$Message[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.messages, 0, newArray, 0, i);
                        }
                        while (true) {
                            arrayLength = i;
                            if (arrayLength < newArray.length - 1) {
                                newArray[arrayLength] = new ImMessage$Message();
                                input.readMessage(newArray[arrayLength]);
                                // Consumes the tag of the next entry in the run. The last entry
                                // skips this, so the outer loop reads whatever field follows.
                                input.readTag();
                                i = arrayLength + 1;
                            } else {
                                newArray[arrayLength] = new ImMessage$Message();
                                input.readMessage(newArray[arrayLength]);
                                this.messages = newArray;
                                break;
                            }
                        }
                        break;
                    case 16:
                        this.serverTime = input.readInt64();
                        break;
                    default:
                        // Unknown tags are skipped. A false result means an end-group tag, which
                        // ends parsing.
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

    public static ImMessage$PullOldResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImMessage$PullOldResponse) MessageNano.mergeFrom(new ImMessage$PullOldResponse(), data);
    }

    public static ImMessage$PullOldResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessage$PullOldResponse().mergeFrom(input);
    }
}
