package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * This message has no fields. writeTo is inherited and writes zero bytes, and parsing skips every
 * field it meets.
 */
public final class ImGameFlow$GameKeepAliveResponse extends
        MessageNano {
    private static volatile ImGameFlow$GameKeepAliveResponse[] _emptyArray;

    /**
     * Returns a zero-length array shared by all callers, created once under the library lock.
     */
    public static ImGameFlow$GameKeepAliveResponse[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameKeepAliveResponse[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameKeepAliveResponse(){
        this.clear();
    }
    
    public ImGameFlow$GameKeepAliveResponse clear() {
        this.cachedSize= -1;
        return this;
    }
    
    @Override
    public ImGameFlow$GameKeepAliveResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Every tag lands here. False from parseUnknownField means an end-group tag, which
                // ends the message.
                default: {
                    if (!WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public static ImGameFlow$GameKeepAliveResponse parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameKeepAliveResponse(),data);
    }
    
    public static ImGameFlow$GameKeepAliveResponse parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameKeepAliveResponse().mergeFrom(input);
    }
}
