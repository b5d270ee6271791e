package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Keep-alive message with two string fields, gameId (field 1) and roomId (field 2). An empty
 * string counts as absent and is never written, so a reader cannot tell it from unset.
 */
public final class ImGameFlow$GameKeepAliveRequest extends
        MessageNano {
    private static volatile ImGameFlow$GameKeepAliveRequest[] _emptyArray;
    public String gameId;
    public String roomId;

    /**
     * Returns one zero-length array that all callers share. The volatile field and the second
     * check under the library lock make sure it is created at most once.
     */
    public static ImGameFlow$GameKeepAliveRequest[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameKeepAliveRequest[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameKeepAliveRequest(){
        this.clear();
    }
    
    /**
     * Resets to defaults. Both strings must stay non-null because writeTo calls equals on them.
     * Setting cachedSize to -1 forces the next size query to recompute.
     */
    public ImGameFlow$GameKeepAliveRequest clear() {
        this.gameId= "";
        this.roomId= "";
        this.cachedSize= -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(2, this.roomId);
        }

        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size= super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(1,this.gameId);
        }
        
        if (!this.roomId.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(2,this.roomId);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$GameKeepAliveRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // A tag is the field number shifted left 3, or'd with the wire type: 10 is field 1
        // length-delimited and 18 is field 2. Tag 0 means end of input.
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 10: {
                    this.gameId= input.readString();
                    break;
                }
                case 18: {
                    this.roomId= input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped and dropped. A false result means an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public static ImGameFlow$GameKeepAliveRequest parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameKeepAliveRequest(),data);
    }
    
    public static ImGameFlow$GameKeepAliveRequest parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameKeepAliveRequest().mergeFrom(input);
    }
}
