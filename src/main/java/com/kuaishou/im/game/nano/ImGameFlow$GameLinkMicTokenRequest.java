package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * This message has no fields. It serializes to zero bytes, and parsing skips any field present.
 */
public final class ImGameFlow$GameLinkMicTokenRequest extends
        MessageNano {
    private static volatile ImGameFlow$GameLinkMicTokenRequest[] _emptyArray;

    /**
     * Returns a zero-length array shared by all callers, created once under the library lock.
     */
    public static ImGameFlow$GameLinkMicTokenRequest[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameLinkMicTokenRequest[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameLinkMicTokenRequest(){
        this.clear();
    }
    
    public ImGameFlow$GameLinkMicTokenRequest clear() {
        this.cachedSize= -1;
        return this;
    }
    
    @Override
    public ImGameFlow$GameLinkMicTokenRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                default: {
                    // Skipped fields are dropped, not kept. False from parseUnknownField signals
                    // an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public static ImGameFlow$GameLinkMicTokenRequest parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameLinkMicTokenRequest(),data);
    }
    
    public static ImGameFlow$GameLinkMicTokenRequest parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameLinkMicTokenRequest().mergeFrom(input);
    }
}
