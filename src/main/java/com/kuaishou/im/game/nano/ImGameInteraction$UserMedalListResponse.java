package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply listing medals; element order is kept as read and as written.
 */
public final class ImGameInteraction$UserMedalListResponse extends
        MessageNano {
    private static volatile ImGameInteraction$UserMedalListResponse[] _emptyArray;

    public static ImGameInteraction$UserMedalListResponse[] emptyArray() {
        if (_emptyArray
                == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray
                        == null) {
                    _emptyArray
                            = new ImGameInteraction$UserMedalListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameInteraction$UserMedal[]
            medals;

    public ImGameInteraction$UserMedalListResponse() {
        clear();
    }

    /**
     * The default is the shared empty array, not null; it is only ever replaced, never filled.
     */
    public ImGameInteraction$UserMedalListResponse clear() {
        medals = ImGameInteraction$UserMedal
                .emptyArray();
        cachedSize
                = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (medals
                != null
                && medals.length > 0) {
            for (int i = 0; i < medals.length; i++) {
                ImGameInteraction$UserMedal element
                        = medals[i];
                // Null elements are dropped on write; the size loop below applies the same check
                // so length prefixes agree.
                if (element
                        != null) {
                    output.writeMessage(
                            1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (medals
                != null
                && medals.length > 0) {
            for (int i = 0; i < medals.length; i++) {
                ImGameInteraction$UserMedal element
                        = medals[i];
                if (element
                        != null) {
                    size
                            += CodedOutputByteBufferNano
                            .computeMessageSize(
                                    1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameInteraction$UserMedalListResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Number of consecutive field-1 entries starting at the current one, found by
                    // looking ahead; it is at least one.
                    int arrayLength
                            = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Merging appends: with 4 medals present and a run of 2, the new array has 6
                    // slots and reading starts at index 4.
                    int i = medals == null ? 0 : medals.length;
                    ImGameInteraction$UserMedal[] newArray
                            = new ImGameInteraction$UserMedal[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(medals, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1;
                         i++) {
                        newArray[i] = new ImGameInteraction$UserMedal();
                        input.readMessage(newArray[i]);
                        // Reads the tag of the next entry in the run; the last entry skips this so
                        // its following tag is left for the outer loop.
                        input.readTag();
                    }
                    newArray[i] = new ImGameInteraction$UserMedal();
                    input.readMessage(newArray[i]);
                    medals = newArray;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        // False means an end-group tag, ending this message.
                        return this;
                    }
                }
            }
        }
    }

    public static ImGameInteraction$UserMedalListResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new ImGameInteraction$UserMedalListResponse(), data);
    }

    public static ImGameInteraction$UserMedalListResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameInteraction$UserMedalListResponse().mergeFrom(input);
    }
}
