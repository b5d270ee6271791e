package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Ready request with roomId (field 1) and payload (field 2). The push carries payload as field 4.
 */
public final class ImGameFlow$LinkMicReadyRequest extends
        MessageNano {
    private static volatile ImGameFlow$LinkMicReadyRequest[] _emptyArray;
    public String roomId;
    public String payload;

    public static ImGameFlow$LinkMicReadyRequest[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$LinkMicReadyRequest[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$LinkMicReadyRequest(){
        this.clear();
    }
    
    /**
     * Both strings must stay non-null because writeTo calls equals on them. cachedSize -1 marks
     * the size stale.
     */
    public ImGameFlow$LinkMicReadyRequest clear() {
        this.roomId= "";
        this.payload= "";
        this.cachedSize= -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (!this.payload.equals("")) {
            output.writeString(2, this.payload);
        }

        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        // This must mirror writeTo condition for condition, or the cached size disagrees with the
        // bytes written.
        int size= super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(1,this.roomId);
        }
        
        if (!this.payload.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(2,this.payload);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$LinkMicReadyRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // 10 and 18 are fields 1 and 2, both strings. A repeated field keeps its last
                // value.
                case 10: {
                    this.roomId= input.readString();
                    break;
                }
                case 18: {
                    this.payload= input.readString();
                    break;
                }
                default: {
                    // Other fields are skipped. A false result signals an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public static ImGameFlow$LinkMicReadyRequest parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$LinkMicReadyRequest(),data);
    }
    
    public static ImGameFlow$LinkMicReadyRequest parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$LinkMicReadyRequest().mergeFrom(input);
    }
}
