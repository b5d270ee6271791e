package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Single string field authBuffer (field 1). It is read with readString, so its bytes are decoded
 * as UTF-8.
 */
public final class ImGameFlow$GameLinkMicAuthBufferResponse extends
        MessageNano {
    private static volatile ImGameFlow$GameLinkMicAuthBufferResponse[] _emptyArray;
    public String authBuffer;

    public static ImGameFlow$GameLinkMicAuthBufferResponse[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameLinkMicAuthBufferResponse[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameLinkMicAuthBufferResponse(){
        this.clear();
    }
    
    /**
     * authBuffer must remain non-null because writeTo calls equals on it.
     */
    public ImGameFlow$GameLinkMicAuthBufferResponse clear() {
        this.authBuffer= "";
        this.cachedSize= -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)throws IOException {
        if (!this.authBuffer.equals("")) {
            output.writeString(1, this.authBuffer);
        }

        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        // This must use the same condition as writeTo, because the cached size becomes the length
        // prefix when the message is nested.
        int size= super.computeSerializedSize();
        if (!this.authBuffer.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(1,this.authBuffer);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$GameLinkMicAuthBufferResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Field 1 length-delimited. If it appears twice, the later value replaces the
                // earlier one.
                case 10: {
                    this.authBuffer= input.readString();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public static ImGameFlow$GameLinkMicAuthBufferResponse parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameLinkMicAuthBufferResponse(),data);
    }
    
    public static ImGameFlow$GameLinkMicAuthBufferResponse parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameLinkMicAuthBufferResponse().mergeFrom(input);
    }
}
