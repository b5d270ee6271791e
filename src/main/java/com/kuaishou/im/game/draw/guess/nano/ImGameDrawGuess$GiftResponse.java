package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with a nested record at field 1 and a 64-bit integer at field 2. A field holding its
 * default (null or 0) is never written, so a zero sent on purpose reads back the same as one never
 * sent.
 */
public final class ImGameDrawGuess$GiftResponse extends MessageNano
{
    private static volatile ImGameDrawGuess$GiftResponse[] _emptyArray;
    public ImGameDrawGuess$PictureRecord pictureRecord;
    public long serverTimeNow;
    
    public ImGameDrawGuess$GiftResponse() {
        this.clear();
    }
    
    /**
     * Shared zero-length array, built once under the library lock; the volatile field keeps the
     * second check from seeing a half-built value.
     */
    public static ImGameDrawGuess$GiftResponse[] emptyArray() {
        if (ImGameDrawGuess$GiftResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameDrawGuess$GiftResponse._emptyArray == null) {
                    ImGameDrawGuess$GiftResponse._emptyArray = new ImGameDrawGuess$GiftResponse[0];
                }
            }
        }
        return ImGameDrawGuess$GiftResponse._emptyArray;
    }
    
    public ImGameDrawGuess$GiftResponse clear() {
        this.pictureRecord = null;
        this.serverTimeNow = 0L;
        // Minus one marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (this.pictureRecord != null) {
            // Must stay in step with writeTo, since the output buffer is sized from this total.
            n += CodedOutputByteBufferNano.computeMessageSize(1, this.pictureRecord);
        }
        int computeInt64Size = n;
        if (this.serverTimeNow != 0L) {
            // A value near 2^40 needs 6 varint bytes plus 1 tag byte, 7 in all. Any negative value
            // takes 10 bytes plus the tag.
            computeInt64Size = n + CodedOutputByteBufferNano.computeInt64Size(2, this.serverTimeNow);
        }
        return computeInt64Size;
    }
    
    @Override
    public ImGameDrawGuess$GiftResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            switch (tag) {
                default: {
                    // Returns false only on an end-group tag, which ends this message. Any other
                    // unknown field is skipped and not kept.
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                // Tag 10 is field 1, length-delimited. An existing record is reused, so repeated
                // occurrences merge into it.
                case 10: {
                    if (this.pictureRecord == null) {
                        this.pictureRecord = new ImGameDrawGuess$PictureRecord();
                    }
                    codedInputByteBufferNano.readMessage(this.pictureRecord);
                    continue;
                }
                // Tag 16 is field 2 as a varint; a later occurrence overwrites an earlier one.
                case 16: {
                    this.serverTimeNow = codedInputByteBufferNano.readInt64();
                    continue;
                }
            }
        }
    }
    
    public static ImGameDrawGuess$GiftResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameDrawGuess$GiftResponse().mergeFrom(codedInputByteBufferNano);
    }
    
    public static ImGameDrawGuess$GiftResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$GiftResponse(), array);
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.pictureRecord != null) {
            codedOutputByteBufferNano.writeMessage(1, this.pictureRecord);
        }
        if (this.serverTimeNow != 0L) {
            codedOutputByteBufferNano.writeInt64(2, this.serverTimeNow);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
