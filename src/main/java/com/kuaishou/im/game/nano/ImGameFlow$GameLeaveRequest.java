package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Leave request: gameId is field 1, roomId 2, terminalType 3 (int32) and payload 4. Default values
 * are left off the wire.
 */
public final class ImGameFlow$GameLeaveRequest extends
        MessageNano {
    private static volatile ImGameFlow$GameLeaveRequest[] _emptyArray;
    public String gameId;
    public String roomId;
    public int terminalType;
    public String payload;

    public static ImGameFlow$GameLeaveRequest[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameLeaveRequest[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameLeaveRequest(){
        this.clear();
    }
    
    /**
     * Reset. The strings must stay non-null because writeTo calls equals on them. cachedSize -1
     * marks the size stale.
     */
    public ImGameFlow$GameLeaveRequest clear() {
        this.gameId= "";
        this.roomId= "";
        this.terminalType= 0;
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
        // A negative terminalType is written as a 10-byte varint, so -1 takes 11 bytes with the
        // tag.
        if (this.terminalType != 0) {
            output.writeInt32(3, this.terminalType);
        }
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
        
        if (this.terminalType != 0) {
            size+= CodedOutputByteBufferNano.computeInt32Size(3,this.terminalType);
        }
        
        if (!this.payload.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(4,this.payload);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$GameLeaveRequest mergeFrom(CodedInputByteBufferNano input)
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
                // 24 is field 3 as a varint, and 34 is field 4 length-delimited. The leave push
                // numbers these same fields 4 and 5.
                case 24: {
                    this.terminalType= input.readInt32();
                    break;
                }
                case 34: {
                    this.payload= input.readString();
                    break;
                }
                default: {
                    // Other fields are skipped. A false result marks an end-group tag and ends the
                    // message.
                    if (!WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public static ImGameFlow$GameLeaveRequest parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameLeaveRequest(),data);
    }
    
    public static ImGameFlow$GameLeaveRequest parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameLeaveRequest().mergeFrom(input);
    }
}
