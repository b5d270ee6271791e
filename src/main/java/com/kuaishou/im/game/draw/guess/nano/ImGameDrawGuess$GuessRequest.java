package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * roomId is field 1 and guessWord is field 2, whatever their declaration order. Neither may be
 * null, because the size and write methods call equals on them.
 */
public final class ImGameDrawGuess$GuessRequest extends MessageNano
{
    private static volatile ImGameDrawGuess$GuessRequest[] _emptyArray;
    public String guessWord;
    public String roomId;
    
    public ImGameDrawGuess$GuessRequest() {
        this.clear();
    }
    
    public static ImGameDrawGuess$GuessRequest[] emptyArray() {
        if (ImGameDrawGuess$GuessRequest._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameDrawGuess$GuessRequest._emptyArray == null) {
                    ImGameDrawGuess$GuessRequest._emptyArray = new ImGameDrawGuess$GuessRequest[0];
                }
            }
        }
        return ImGameDrawGuess$GuessRequest._emptyArray;
    }
    
    /**
     * Empty strings are both the defaults and the unsent state; the constructor relies on this.
     */
    public ImGameDrawGuess$GuessRequest clear() {
        this.roomId = "";
        this.guessWord = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            // Size is tag, then length varint, then UTF-8 bytes: "abc" gives 1 + 1 + 3 = 5. A
            // non-ASCII character takes two to four bytes.
            n += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        int computeStringSize = n;
        if (!this.guessWord.equals("")) {
            computeStringSize = n + CodedOutputByteBufferNano.computeStringSize(2, this.guessWord);
        }
        return computeStringSize;
    }
    
    @Override
    public ImGameDrawGuess$GuessRequest mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            switch (tag) {
                default: {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; repeats keep the
                // last value.
                case 10: {
                    this.roomId = codedInputByteBufferNano.readString();
                    continue;
                }
                case 18: {
                    this.guessWord = codedInputByteBufferNano.readString();
                    continue;
                }
            }
        }
    }
    
    public static ImGameDrawGuess$GuessRequest parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameDrawGuess$GuessRequest().mergeFrom(codedInputByteBufferNano);
    }
    
    /**
     * Reads the whole array. Parse errors surface as InvalidProtocolBufferNanoException.
     */
    public static ImGameDrawGuess$GuessRequest parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$GuessRequest(), array);
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.roomId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.roomId);
        }
        if (!this.guessWord.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.guessWord);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
