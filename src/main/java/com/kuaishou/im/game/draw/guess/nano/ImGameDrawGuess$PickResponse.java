package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Has no fields of its own. Size and write come from the base class, so it encodes to zero bytes.
 */
public final class ImGameDrawGuess$PickResponse extends MessageNano
{
    private static volatile ImGameDrawGuess$PickResponse[] _emptyArray;
    
    public ImGameDrawGuess$PickResponse() {
        this.clear();
    }
    
    public static ImGameDrawGuess$PickResponse[] emptyArray() {
        if (ImGameDrawGuess$PickResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameDrawGuess$PickResponse._emptyArray == null) {
                    ImGameDrawGuess$PickResponse._emptyArray = new ImGameDrawGuess$PickResponse[0];
                }
            }
        }
        return ImGameDrawGuess$PickResponse._emptyArray;
    }
    
    public ImGameDrawGuess$PickResponse clear() {
        this.cachedSize = -1;
        return this;
    }
    
    /**
     * Every field in the input is skipped and discarded. Reading stops at end of input (tag 0) or
     * at an end-group tag.
     */
    @Override
    public ImGameDrawGuess$PickResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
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
            }
        }
    }
    
    public static ImGameDrawGuess$PickResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameDrawGuess$PickResponse().mergeFrom(codedInputByteBufferNano);
    }
    
    /**
     * An empty array parses to an empty instance.
     */
    public static ImGameDrawGuess$PickResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$PickResponse(), array);
    }
}
