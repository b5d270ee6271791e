package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Same wire layout as the guess request: roomId at field 1 and guessWord at field 2. Both strings
 * must stay non-null.
 */
public final class ImGameDrawGuess$PickRequest extends MessageNano
{
    private static volatile ImGameDrawGuess$PickRequest[] _emptyArray;
    public String guessWord;
    public String roomId;
    
    public ImGameDrawGuess$PickRequest() {
        this.clear();
    }
    
    public static ImGameDrawGuess$PickRequest[] emptyArray() {
        if (ImGameDrawGuess$PickRequest._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameDrawGuess$PickRequest._emptyArray == null) {
                    ImGameDrawGuess$PickRequest._emptyArray = new ImGameDrawGuess$PickRequest[0];
                }
            }
        }
        return ImGameDrawGuess$PickRequest._emptyArray;
    }
    
    /**
     * Empty strings are the defaults and also mean "not sent".
     */
    public ImGameDrawGuess$PickRequest clear() {
        this.roomId = "";
        this.guessWord = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        // An empty roomId is omitted entirely, so the reader gets "" and cannot tell whether it
        // was sent empty.
        if (!this.roomId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        int computeStringSize = n;
        // A guessWord of 4 ASCII characters costs 1 + 1 + 4 = 6 bytes.
        if (!this.guessWord.equals("")) {
            computeStringSize = n + CodedOutputByteBufferNano.computeStringSize(2, this.guessWord);
        }
        return computeStringSize;
    }
    
    @Override
    public ImGameDrawGuess$PickRequest mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            switch (tag) {
                default: {
                    // Returns false only on an end-group tag; other unknown fields are skipped and
                    // dropped.
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; the last value
                // wins.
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
    
    public static ImGameDrawGuess$PickRequest parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameDrawGuess$PickRequest().mergeFrom(codedInputByteBufferNano);
    }
    
    public static ImGameDrawGuess$PickRequest parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$PickRequest(), array);
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields are written in ascending number order, covering the same fields as the size
        // computation.
        if (!this.roomId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.roomId);
        }
        if (!this.guessWord.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.guessWord);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
