package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with one repeated string field, field 1. A null or empty array writes nothing, so an
 * empty response serializes to zero bytes.
 */
public final class ImGameDrawGuess$PickWordsResponse extends MessageNano {
    private static volatile ImGameDrawGuess$PickWordsResponse[] _emptyArray;
    public String[] guessWord;

    /**
     * Returns one shared zero-length array, built at most once under the library's lazy-init lock.
     * The volatile field lets the unlocked first check see a fully built array.
     */
    public static ImGameDrawGuess$PickWordsResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$PickWordsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$PickWordsResponse() {
        clear();
    }

    public ImGameDrawGuess$PickWordsResponse clear() {
        // Starts from the shared empty array, not null. A negative cachedSize makes the next size
        // query recompute.
        this.guessWord = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.guessWord != null && this.guessWord.length > 0) {
            for (int i = 0; i < this.guessWord.length; i++) {
                String element = this.guessWord[i];
                // Null entries are skipped here and in computeSerializedSize, so both agree on the
                // byte count.
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.guessWord == null || this.guessWord.length <= 0) {
            return computeSerializedSize;
        }
        int dataSize = 0;
        int dataCount = 0;
        for (int i = 0; i < this.guessWord.length; i++) {
            String element = this.guessWord[i];
            if (element != null) {
                dataCount++;
                dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
        }
        // Each entry costs one tag byte (tag value 10), a length prefix and its UTF-8 bytes. For
        // example, {"cat","dog"} gives 2 + 4 + 4 = 10.
        return computeSerializedSize + dataSize + (dataCount * 1);
    }

    @Override
    public ImGameDrawGuess$PickWordsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts this entry and the field-1 entries directly after it, then rewinds, so
                // the array grows once per run. The count is at least 1.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = 0;
                if (this.guessWord == null) {
                    i = 0;
                } else {
                    i = this.guessWord.length;
                }
                // Appends rather than replaces: 2 existing words and a run of 3 give a 5-slot
                // array with the old words first.
                String[] newArray = new String[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.guessWord, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = input.readString();
                    // Consumes the next entry's tag. The last entry is read after the loop, so the
                    // tag that follows the run is left for the outer readTag.
                    input.readTag();
                    i++;
                }
                newArray[i] = input.readString();
                this.guessWord = newArray;
            }
        }
    }

    public static ImGameDrawGuess$PickWordsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$PickWordsResponse(), data);
    }

    public static ImGameDrawGuess$PickWordsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$PickWordsResponse().mergeFrom(input);
    }
}
