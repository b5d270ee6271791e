package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Only a room id at field 1. It must be non-null, since the size and write methods call equals on
 * it.
 */
public final class ImGameDrawGuess$PickWordsRequest extends MessageNano
{
    private static volatile ImGameDrawGuess$PickWordsRequest[] _emptyArray;
    public String roomId;
    
    public ImGameDrawGuess$PickWordsRequest() {
        this.clear();
    }
    
    public static ImGameDrawGuess$PickWordsRequest[] emptyArray() {
        if (ImGameDrawGuess$PickWordsRequest._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameDrawGuess$PickWordsRequest._emptyArray == null) {
                    ImGameDrawGuess$PickWordsRequest._emptyArray = new ImGameDrawGuess$PickWordsRequest[0];
                }
            }
        }
        return ImGameDrawGuess$PickWordsRequest._emptyArray;
    }
    
    public ImGameDrawGuess$PickWordsRequest clear() {
        this.roomId = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            // A 10-character ASCII id costs 1 tag + 1 length + 10 = 12 bytes. A length of 128
            // bytes or more needs a 2-byte length varint.
            n += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        return n;
    }
    
    @Override
    public ImGameDrawGuess$PickWordsRequest mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            switch (tag) {
                default: {
                    // Returns false only on an end-group tag; other unknown fields are skipped,
                    // not kept.
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                // Tag 10 is field 1, length-delimited; repeats keep the last string.
                case 10: {
                    this.roomId = codedInputByteBufferNano.readString();
                    continue;
                }
            }
        }
    }
    
    public static ImGameDrawGuess$PickWordsRequest parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameDrawGuess$PickWordsRequest().mergeFrom(codedInputByteBufferNano);
    }
    
    public static ImGameDrawGuess$PickWordsRequest parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$PickWordsRequest(), array);
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // An empty id writes nothing, leaving an empty payload that matches the zero size computed
        // above.
        if (!this.roomId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.roomId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
