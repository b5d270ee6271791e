package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$SyncCookie;

import java.io.IOException;

/**
 * Favorites list plus an optional syncCookie. Each gif is written as field 1, and the cookie as
 * field 2 only when it is non-null.
 */
public final class ImGameConfig$GifFavoritesResponse extends MessageNano {
    private static volatile ImGameConfig$GifFavoritesResponse[] _emptyArray;
    public ImGameConfig$GifEmoji[] gif;
    public ImBasic$SyncCookie syncCookie;

    public static ImGameConfig$GifFavoritesResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$GifFavoritesResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$GifFavoritesResponse() {
        clear();
    }

    public ImGameConfig$GifFavoritesResponse clear() {
        // gif starts as the shared empty array and syncCookie as null, so a new response writes
        // nothing.
        this.gif = ImGameConfig$GifEmoji.emptyArray();
        this.syncCookie = null;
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
        if (this.syncCookie != null) {
            output.writeMessage(2, this.syncCookie);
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
        if (this.syncCookie != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.syncCookie);
        }
        return size;
    }

    @Override
    public ImGameConfig$GifFavoritesResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            int i;
            if (tag == 10) {
                // Counts the back-to-back field-1 entries, then rewinds, so the array is grown
                // once. For example, 2 held plus 3 on the wire gives length 5, filled at indices 2
                // to 4.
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
            } else if (tag == 18) {
                // Tag 18 is field 2. A cookie already present is merged into rather than replaced.
                if (this.syncCookie == null) {
                    this.syncCookie = new ImBasic$SyncCookie();
                }
                input.readMessage(this.syncCookie);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$GifFavoritesResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$GifFavoritesResponse(), data);
    }

    public static ImGameConfig$GifFavoritesResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$GifFavoritesResponse().mergeFrom(input);
    }
}
