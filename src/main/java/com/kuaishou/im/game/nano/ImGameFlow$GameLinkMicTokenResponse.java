package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Single string field token (field 1). An empty token is not written, so a reader sees it as
 * unset.
 */
public final class ImGameFlow$GameLinkMicTokenResponse extends
        MessageNano {
    private static volatile ImGameFlow$GameLinkMicTokenResponse[] _emptyArray;
    public String token;

    public static ImGameFlow$GameLinkMicTokenResponse[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameLinkMicTokenResponse[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameLinkMicTokenResponse(){
        this.clear();
    }
    
    /**
     * token must stay non-null because writeTo calls equals on it. cachedSize -1 forces
     * recomputation.
     */
    public ImGameFlow$GameLinkMicTokenResponse clear() {
        this.token= "";
        this.cachedSize= -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }

        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size= super.computeSerializedSize();
        if (!this.token.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(1,this.token);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$GameLinkMicTokenResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 10 is field 1 length-delimited. A repeated record overwrites the earlier
                // token.
                case 10: {
                    this.token= input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped. A false result means an end-group tag closes the
                    // message.
                    if (!WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public static ImGameFlow$GameLinkMicTokenResponse parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameLinkMicTokenResponse(),data);
    }
    
    public static ImGameFlow$GameLinkMicTokenResponse parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameLinkMicTokenResponse().mergeFrom(input);
    }
}
