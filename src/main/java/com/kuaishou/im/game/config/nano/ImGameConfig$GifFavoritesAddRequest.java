package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Adds GIFs to the favorites. addPos is HEAD or TAIL, and each gif is written as a separate
 * field-1 message.
 */
public final class ImGameConfig$GifFavoritesAddRequest extends MessageNano {
    public static final int HEAD = 1;
    /**
     * TAIL equals the default 0, so it is never written. An unset addPos reads back as TAIL.
     */
    public static final int TAIL = 0;
    private static volatile ImGameConfig$GifFavoritesAddRequest[] _emptyArray;
    public int addPos;
    public ImGameConfig$GifEmoji[] gif;

    public static ImGameConfig$GifFavoritesAddRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$GifFavoritesAddRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$GifFavoritesAddRequest() {
        clear();
    }

    public ImGameConfig$GifFavoritesAddRequest clear() {
        // Starts from the shared empty array, not null, so a new request writes only non-default
        // fields.
        this.gif = ImGameConfig$GifEmoji.emptyArray();
        this.addPos = 0;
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
        if (this.addPos != 0) {
            output.writeInt32(2, this.addPos);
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
        if (this.addPos != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.addPos);
        }
        return size;
    }

    @Override
    public ImGameConfig$GifFavoritesAddRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                // Tag 0 means the input is exhausted.
                return this;
            }
            int i;
            if (tag == 10) {
                // Counts the back-to-back field-1 entries, then rewinds, so the array is grown
                // once. For example, 2 held plus 2 on the wire gives length 4, filled at indices 2
                // and 3.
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
            } else if (tag == 16) {
                this.addPos = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$GifFavoritesAddRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$GifFavoritesAddRequest(), data);
    }

    public static ImGameConfig$GifFavoritesAddRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$GifFavoritesAddRequest().mergeFrom(input);
    }
}
