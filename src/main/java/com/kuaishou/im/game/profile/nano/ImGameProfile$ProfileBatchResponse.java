package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response carrying a list of core profile views as repeated field 1.
 */
public final class ImGameProfile$ProfileBatchResponse extends MessageNano {
    /**
     * A single zero-length array is shared by all callers. It is built lazily under the
     * library-wide lock, and the field is volatile so the unlocked first check sees a fully built
     * array.
     */
    private static volatile ImGameProfile$ProfileBatchResponse[] _emptyArray;
    public ImGameProfile$CoreProfileView[] coreProfileView;

    public static ImGameProfile$ProfileBatchResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileBatchResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileBatchResponse() {
        clear();
    }

    public ImGameProfile$ProfileBatchResponse clear() {
        // The cleared state is an empty array, not null, though writeTo and computeSerializedSize
        // also accept null.
        this.coreProfileView = ImGameProfile$CoreProfileView.emptyArray();
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.coreProfileView != null && this.coreProfileView.length > 0) {
            for (int i = 0; i < this.coreProfileView.length; i++) {
                ImGameProfile$CoreProfileView element = this.coreProfileView[i];
                // Null slots are skipped, so after a round trip the array is shorter by the number
                // of null entries.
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
        if (this.coreProfileView != null && this.coreProfileView.length > 0) {
            for (int i = 0; i < this.coreProfileView.length; i++) {
                ImGameProfile$CoreProfileView element = this.coreProfileView[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameProfile$ProfileBatchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). Other tags are
            // skipped, and parseUnknownField returning false on an end-group tag ends this
            // message.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // This counts the run of consecutive tag-10 entries without consuming them, so the
                // array is resized once per run rather than once per element.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.coreProfileView == null ? 0 : this.coreProfileView.length;
                // Parsed entries are appended after those already held. For example, 2 existing
                // plus a run of 3 gives 5 slots, with the new ones at indexes 2 to 4.
                ImGameProfile$CoreProfileView[] newArray = new ImGameProfile$CoreProfileView[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.coreProfileView, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameProfile$CoreProfileView();
                    input.readMessage(newArray[i]);
                    // This consumes the tag between two elements. The tag after the last element
                    // is left for the outer loop to read.
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameProfile$CoreProfileView();
                input.readMessage(newArray[i]);
                this.coreProfileView = newArray;
            }
        }
    }

    public static ImGameProfile$ProfileBatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileBatchResponse(), data);
    }

    public static ImGameProfile$ProfileBatchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$ProfileBatchResponse().mergeFrom(input);
    }
}
