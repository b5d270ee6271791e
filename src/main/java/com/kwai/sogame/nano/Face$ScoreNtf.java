package com.kwai.sogame.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Repeated int32 scores as field 1. They are written unpacked with one tag per value, but parsing
 * accepts both packed and unpacked input.
 */
public final class Face$ScoreNtf extends MessageNano {
    private static volatile Face$ScoreNtf[] _emptyArray;
    public int[] scores;

    public static Face$ScoreNtf[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Face$ScoreNtf[0];
                }
            }
        }
        return _emptyArray;
    }

    public Face$ScoreNtf() {
        super();
        this.clear();
    }

    public Face$ScoreNtf clear() {
        // The default is a shared empty array, not null.
        this.scores = WireFormatNano.EMPTY_INT_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null or empty array writes nothing, so both parse back as an empty array.
        if (this.scores != null && this.scores.length > 0) {
            for(int i = 0; i < this.scores.length; ++i) {
                output.writeInt32(1, this.scores[i]);
            }
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.scores != null && this.scores.length > 0) {
            int dataSize = 0;

            for(int i = 0; i < this.scores.length; ++i) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.scores[i]);
            }

            // Every element carries its own one-byte tag for field 1. Example: scores {1, 300}
            // gives 1 + 2 data bytes plus 2 tag bytes, 5 in all.
            size = size + dataSize + 1 * this.scores.length;
        }

        return size;
    }

    public Face$ScoreNtf mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // packed encoding: count the values first, then read them
                    int length = input.readRawVarint32();
                    // The limit stops the counting loop at the end of the packed block. popLimit
                    // restores the outer limit once the values are read.
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();

                    while(input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        ++arrayLength;
                    }

                    // Rewind so the values just counted are read a second time into the sized
                    // array.
                    input.rewindToPosition(startPos);
                    // New values are appended after any scores already merged, never replacing
                    // them.
                    int i = this.scores == null ? 0 : this.scores.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.scores, 0, newArray, 0, i);
                    }

                    for(; i < newArray.length; ++i) {
                        newArray[i] = input.readInt32();
                    }

                    this.scores = newArray;
                    input.popLimit(limit);
                    break;
                case 8:
                    // Counts this run of consecutive tag-8 values and rewinds, so the array is
                    // sized once.
                    int repeatedLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int index = this.scores == null ? 0 : this.scores.length;
                    int[] repeatedArray = new int[index + repeatedLength];
                    if (index != 0) {
                        System.arraycopy(this.scores, 0, repeatedArray, 0, index);
                    }

                    // Every value but the last is followed by consuming the next tag of the run.
                    // The last is read alone, leaving the tag after the run for the switch.
                    while(index < repeatedArray.length - 1) {
                        repeatedArray[index] = input.readInt32();
                        input.readTag();
                        ++index;
                    }

                    repeatedArray[index] = input.readInt32();
                    this.scores = repeatedArray;
                    break;
                default:
                    // Other fields are skipped and dropped. An end-group tag stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static Face$ScoreNtf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Face$ScoreNtf(), data);
    }

    public static Face$ScoreNtf parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new Face$ScoreNtf()).mergeFrom(input);
    }
}
