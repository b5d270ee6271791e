package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * This message has no fields. It writes zero bytes, and parsing skips everything up to end of
 * input or an end-group tag.
 */
public final class ImGameFlow$GameLeaveResponse extends
        MessageNano {
    private static volatile ImGameFlow$GameLeaveResponse[] _emptyArray;

    /**
     * Returns a zero-length array shared by all callers, created once under the library lock.
     */
    public static ImGameFlow$GameLeaveResponse[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameLeaveResponse[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameLeaveResponse(){
        this.clear();
    }
    
    /**
     * Only marks the cached size stale, since there are no fields to reset.
     */
    public ImGameFlow$GameLeaveResponse clear() {
        this.cachedSize= -1;
        return this;
    }
    
    @Override
    public ImGameFlow$GameLeaveResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                default: {
                    if (!WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public static ImGameFlow$GameLeaveResponse parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameLeaveResponse(),data);
    }
    
    public static ImGameFlow$GameLeaveResponse parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameLeaveResponse().mergeFrom(input);
    }
}
