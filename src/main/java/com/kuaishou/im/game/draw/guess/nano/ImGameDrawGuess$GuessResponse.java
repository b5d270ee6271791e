package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with a nested user record at field 1 and a 64-bit value at field 2. Null and 0 are not
 * sent.
 */
public final class ImGameDrawGuess$GuessResponse extends MessageNano
{
    private static volatile ImGameDrawGuess$GuessResponse[] _emptyArray;
    public long serverTimeNow;
    public ImGameDrawGuess$UserInfo userInfo;
    
    public ImGameDrawGuess$GuessResponse() {
        this.clear();
    }
    
    public static ImGameDrawGuess$GuessResponse[] emptyArray() {
        if (ImGameDrawGuess$GuessResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameDrawGuess$GuessResponse._emptyArray == null) {
                    ImGameDrawGuess$GuessResponse._emptyArray = new ImGameDrawGuess$GuessResponse[0];
                }
            }
        }
        return ImGameDrawGuess$GuessResponse._emptyArray;
    }
    
    /**
     * Calling this before mergeFrom on a reused instance gives a fresh parse rather than a merge
     * into old values.
     */
    public ImGameDrawGuess$GuessResponse clear() {
        this.userInfo = null;
        this.serverTimeNow = 0L;
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (this.userInfo != null) {
            // Nested size counts the tag, a length varint and the record's own serialized size. It
            // must match writeTo field for field.
            n += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
        }
        int computeInt64Size = n;
        if (this.serverTimeNow != 0L) {
            computeInt64Size = n + CodedOutputByteBufferNano.computeInt64Size(2, this.serverTimeNow);
        }
        return computeInt64Size;
    }
    
    @Override
    public ImGameDrawGuess$GuessResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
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
                case 10: {
                    // Reuses an existing record, so duplicate field-1 entries merge. A record left
                    // from an earlier parse is also merged into unless cleared first.
                    if (this.userInfo == null) {
                        this.userInfo = new ImGameDrawGuess$UserInfo();
                    }
                    codedInputByteBufferNano.readMessage(this.userInfo);
                    continue;
                }
                case 16: {
                    // Tag 16 is field 2 as a varint; the last occurrence wins.
                    this.serverTimeNow = codedInputByteBufferNano.readInt64();
                    continue;
                }
            }
        }
    }
    
    public static ImGameDrawGuess$GuessResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameDrawGuess$GuessResponse().mergeFrom(codedInputByteBufferNano);
    }
    
    public static ImGameDrawGuess$GuessResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$GuessResponse(), array);
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.userInfo != null) {
            codedOutputByteBufferNano.writeMessage(1, this.userInfo);
        }
        if (this.serverTimeNow != 0L) {
            codedOutputByteBufferNano.writeInt64(2, this.serverTimeNow);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
