package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Ready request with gameId (field 1) and roomId (field 2). When both are empty the message is
 * zero bytes.
 */
public final class ImGameFlow$GameReadyRequest extends
        MessageNano {
    private static volatile ImGameFlow$GameReadyRequest[] _emptyArray;
    public String gameId;
    public String roomId;

    public static ImGameFlow$GameReadyRequest[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameReadyRequest[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameReadyRequest(){
        this.clear();
    }
    
    /**
     * Both strings must stay non-null because writeTo calls equals on them. cachedSize -1 marks
     * the size stale.
     */
    public ImGameFlow$GameReadyRequest clear() {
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
        // This must mirror writeTo. For example, "g1" as gameId adds 1 + 1 + 2 = 4 bytes.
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
    public ImGameFlow$GameReadyRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // 10 and 18 are fields 1 and 2. A repeated field keeps its last value.
                case 10: {
                    this.gameId= input.readString();
                    break;
                }
                case 18: {
                    this.roomId= input.readString();
                    break;
                }
                default: {
                    // Other fields are skipped. A false result means an end-group tag ends the
                    // message.
                    if (!WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public static ImGameFlow$GameReadyRequest parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameReadyRequest(),data);
    }
    
    public static ImGameFlow$GameReadyRequest parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameReadyRequest().mergeFrom(input);
    }
}
