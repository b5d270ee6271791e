package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Removes GIFs from the favorites. Each gif is written as a separate field-1 message; an empty
 * list writes nothing.
 */
public final class ImGameConfig$GifFavoritesDeleteRequest extends MessageNano {
    private static volatile ImGameConfig$GifFavoritesDeleteRequest[] _emptyArray;
    public ImGameConfig$GifEmoji[] gif;

    public static ImGameConfig$GifFavoritesDeleteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$GifFavoritesDeleteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$GifFavoritesDeleteRequest() {
        clear();
    }

    public ImGameConfig$GifFavoritesDeleteRequest clear() {
        // Starts from the shared empty array, not null, so a new request writes nothing.
        this.gif = ImGameConfig$GifEmoji.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null elements are skipped. computeSerializedSize skips the same ones, keeping the size
        // equal to the written bytes.
        if (this.gif != null && this.gif.length > 0) {
            for (int i = 0; i < this.gif.length; i++) {
                ImGameConfig$GifEmoji element = this.gif[i];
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
        if (this.gif != null && this.gif.length > 0) {
            for (int i = 0; i < this.gif.length; i++) {
                ImGameConfig$GifEmoji element = this.gif[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameConfig$GifFavoritesDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            int i;
            if (tag == 10) {
                // Counts the back-to-back field-1 entries, then rewinds, so the array is grown
                // once. For example, 0 held plus 3 on the wire gives length 3, filled at indices 0
                // to 2.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                if (this.gif == null) {
                    i = 0;
                } else {
                    i = this.gif.length;
                }
                ImGameConfig$GifEmoji[] newArray = new ImGameConfig$GifEmoji[(arrayLength + i)];
                // Entries already held are kept, so a merge appends.
                if (i != 0) {
                    System.arraycopy(this.gif, 0, newArray, 0, i);
                }
                // Every entry but the last is followed by readTag to consume the next identical
                // tag. The last entry leaves the following tag to the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameConfig$GifEmoji();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameConfig$GifEmoji();
                input.readMessage(newArray[i]);
                this.gif = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$GifFavoritesDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$GifFavoritesDeleteRequest(), data);
    }

    public static ImGameConfig$GifFavoritesDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$GifFavoritesDeleteRequest().mergeFrom(input);
    }
}
