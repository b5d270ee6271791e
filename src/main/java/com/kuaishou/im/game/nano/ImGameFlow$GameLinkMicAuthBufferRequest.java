package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Single string field linkMicId (field 1). An empty value is not written, so a request with an
 * empty linkMicId serializes to zero bytes.
 */
public final class ImGameFlow$GameLinkMicAuthBufferRequest extends
        MessageNano {
    private static volatile ImGameFlow$GameLinkMicAuthBufferRequest[] _emptyArray;
    public String linkMicId;

    public static ImGameFlow$GameLinkMicAuthBufferRequest[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameLinkMicAuthBufferRequest[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameLinkMicAuthBufferRequest(){
        this.clear();
    }
    
    /**
     * linkMicId must stay non-null because writeTo calls equals on it.
     */
    public ImGameFlow$GameLinkMicAuthBufferRequest clear() {
        this.linkMicId= "";
        this.cachedSize= -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)throws IOException {
        if (!this.linkMicId.equals("")) {
            output.writeString(1, this.linkMicId);
        }

        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        // Field 1 costs one tag byte, a length varint and the UTF-8 bytes. For example, "abc"
        // counts 1 + 1 + 3 = 5.
        int size= super.computeSerializedSize();
        if (!this.linkMicId.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(1,this.linkMicId);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$GameLinkMicAuthBufferRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 10 is field 1 length-delimited. If the field appears more than once, the
                // last value is kept.
                case 10: {
                    this.linkMicId= input.readString();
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
    
    public static ImGameFlow$GameLinkMicAuthBufferRequest parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameLinkMicAuthBufferRequest(),data);
    }
    
    public static ImGameFlow$GameLinkMicAuthBufferRequest parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameLinkMicAuthBufferRequest().mergeFrom(input);
    }
}
