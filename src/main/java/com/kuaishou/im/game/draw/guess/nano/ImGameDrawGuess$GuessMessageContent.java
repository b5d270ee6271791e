package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Single boolean at field 1. False is never written, so an explicit false and a missing field look
 * the same to the reader.
 */
public final class ImGameDrawGuess$GuessMessageContent extends MessageNano
{
    private static volatile ImGameDrawGuess$GuessMessageContent[] _emptyArray;
    public boolean result;
    
    public ImGameDrawGuess$GuessMessageContent() {
        this.clear();
    }
    
    public static ImGameDrawGuess$GuessMessageContent[] emptyArray() {
        if (ImGameDrawGuess$GuessMessageContent._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameDrawGuess$GuessMessageContent._emptyArray == null) {
                    ImGameDrawGuess$GuessMessageContent._emptyArray = new ImGameDrawGuess$GuessMessageContent[0];
                }
            }
        }
        return ImGameDrawGuess$GuessMessageContent._emptyArray;
    }
    
    public ImGameDrawGuess$GuessMessageContent clear() {
        this.result = false;
        // Marks the cached size stale so it is recomputed on the next query.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (this.result) {
            // A true value costs 2 bytes: one tag byte and one value byte.
            n += CodedOutputByteBufferNano.computeBoolSize(1, this.result);
        }
        return n;
    }
    
    @Override
    public ImGameDrawGuess$GuessMessageContent mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            switch (tag) {
                default: {
                    // Returns false only on an end-group tag. Any other unknown field is skipped
                    // and discarded.
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                // Tag 8 is field 1 as a varint. A field 1 sent with another wire type does not
                // match here; it falls to default and is skipped.
                case 8: {
                    this.result = codedInputByteBufferNano.readBool();
                    continue;
                }
            }
        }
    }
    
    public static ImGameDrawGuess$GuessMessageContent parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameDrawGuess$GuessMessageContent().mergeFrom(codedInputByteBufferNano);
    }
    
    public static ImGameDrawGuess$GuessMessageContent parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$GuessMessageContent(), array);
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.result) {
            codedOutputByteBufferNano.writeBool(1, this.result);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
