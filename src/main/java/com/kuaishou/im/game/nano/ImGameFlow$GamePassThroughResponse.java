package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * This message has no fields. It serializes to zero bytes, and every field on input is skipped.
 */
public final class ImGameFlow$GamePassThroughResponse extends
        MessageNano {
    private static volatile ImGameFlow$GamePassThroughResponse[] _emptyArray;

    /**
     * Returns a zero-length array shared by all callers, created once under the library lock.
     */
    public static ImGameFlow$GamePassThroughResponse[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GamePassThroughResponse[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GamePassThroughResponse(){
        this.clear();
    }
    
    public ImGameFlow$GamePassThroughResponse clear() {
        this.cachedSize= -1;
        return this;
    }
    
    @Override
    public ImGameFlow$GamePassThroughResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                default: {
                    // False from parseUnknownField means an end-group tag, which ends parsing of
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public static ImGameFlow$GamePassThroughResponse parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GamePassThroughResponse(),data);
    }
    
    public static ImGameFlow$GamePassThroughResponse parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GamePassThroughResponse().mergeFrom(input);
    }
}
