package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Leave push: gameId is field 1, roomId 2, user 3 (message), terminalType 4 (int32) and payload 5.
 * Empty strings, 0 and null are not written.
 */
public final class ImGameFlow$GameLeavePush extends
        MessageNano {
    private static volatile ImGameFlow$GameLeavePush[] _emptyArray;
    public String gameId;
    public String roomId;
    public ImBasic$User user;
    public int terminalType;
    public String payload;

    public static ImGameFlow$GameLeavePush[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameLeavePush[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameLeavePush(){
        this.clear();
    }
    
    /**
     * Resets every field. The strings must stay non-null because writeTo calls equals on them.
     * cachedSize -1 forces a fresh size computation.
     */
    public ImGameFlow$GameLeavePush clear() {
        this.gameId= "";
        this.roomId= "";
        this.user= null;
        this.terminalType= 0;
        this.payload= "";
        this.cachedSize= -1;
        return this;
    }
    
    /**
     * The conditions and order here must match computeSerializedSize. Otherwise toByteArray and
     * any enclosing length prefix disagree with the bytes written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(2, this.roomId);
        }
        if (this.user != null) {
            output.writeMessage(3, this.user);
        }
        if (this.terminalType != 0) {
            output.writeInt32(4, this.terminalType);
        }
        if (!this.payload.equals("")) {
            output.writeString(5, this.payload);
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
        
        if (this.user != null) {
            size+= CodedOutputByteBufferNano.computeMessageSize(3,this.user);
        }
        
        if (this.terminalType != 0) {
            size+= CodedOutputByteBufferNano.computeInt32Size(4,this.terminalType);
        }
        
        if (!this.payload.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(5,this.payload);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$GameLeavePush mergeFrom(CodedInputByteBufferNano input)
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
                // A second user record merges into the existing object rather than replacing it.
                case 26: {
                    if (this.user== null) {
                        this.user= new ImBasic$User();
                    }
                    input.readMessage(this.user);
                    break;
                }
                // 32 is field 4 as a varint. Here terminalType is field 4, while in the leave
                // request it is field 3.
                case 32: {
                    this.terminalType= input.readInt32();
                    break;
                }
                case 42: {
                    this.payload= input.readString();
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
    
    public static ImGameFlow$GameLeavePush parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameLeavePush(),data);
    }
    
    public static ImGameFlow$GameLeavePush parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameLeavePush().mergeFrom(input);
    }
}
