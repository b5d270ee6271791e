package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Pass-through request: gameId is field 1, roomId 2 and payload 4. No field 3 is read or written,
 * and a field-3 record on input is skipped.
 */
public final class ImGameFlow$GamePassThroughRequest extends
        MessageNano {
    private static volatile ImGameFlow$GamePassThroughRequest[] _emptyArray;
    public String gameId;
    public String roomId;
    public String payload;

    public static ImGameFlow$GamePassThroughRequest[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GamePassThroughRequest[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GamePassThroughRequest(){
        this.clear();
    }
    
    /**
     * The strings must stay non-null because writeTo calls equals on them.
     */
    public ImGameFlow$GamePassThroughRequest clear() {
        this.gameId= "";
        this.roomId= "";
        this.payload= "";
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
        // payload goes out as field 4 with tag 34, the same number the push uses.
        if (!this.payload.equals("")) {
            output.writeString(4, this.payload);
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
        
        if (!this.payload.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(4,this.payload);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$GamePassThroughRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
                // Tag 34 is field 4 length-delimited. The last occurrence wins.
                case 34: {
                    this.payload= input.readString();
                    break;
                }
                default: {
                    // Unknown fields, including field 3, are skipped. A false result means an
                    // end-group tag.
                    if (!WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public static ImGameFlow$GamePassThroughRequest parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GamePassThroughRequest(),data);
    }
    
    public static ImGameFlow$GamePassThroughRequest parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GamePassThroughRequest().mergeFrom(input);
    }
}
