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
 * Pass-through push. Here user is field 1, followed by gameId 2, roomId 3 and payload 4. In the
 * request, gameId is field 1 instead.
 */
public final class ImGameFlow$GamePassThroughPush extends
        MessageNano {
    private static volatile ImGameFlow$GamePassThroughPush[] _emptyArray;
    public ImBasic$User user;
    public String gameId;
    public String roomId;
    public String payload;

    public static ImGameFlow$GamePassThroughPush[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GamePassThroughPush[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GamePassThroughPush(){
        this.clear();
    }
    
    /**
     * user starts null and is not written until set. The strings must stay non-null for writeTo.
     */
    public ImGameFlow$GamePassThroughPush clear() {
        this.user= null;
        this.gameId= "";
        this.roomId= "";
        this.payload= "";
        this.cachedSize= -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)throws IOException {
        // Written first because its field number is 1. Output order follows field numbers.
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        if (!this.gameId.equals("")) {
            output.writeString(2, this.gameId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(3, this.roomId);
        }
        if (!this.payload.equals("")) {
            output.writeString(4, this.payload);
        }

        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size= super.computeSerializedSize();
        if (this.user != null) {
            size+= CodedOutputByteBufferNano.computeMessageSize(1,this.user);
        }
        
        if (!this.gameId.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(2,this.gameId);
        }
        
        if (!this.roomId.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(3,this.roomId);
        }
        
        if (!this.payload.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(4,this.payload);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$GamePassThroughPush mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 10 is the user message. A second occurrence merges into the existing user
                // rather than replacing it.
                case 10: {
                    if (this.user== null) {
                        this.user= new ImBasic$User();
                    }
                    input.readMessage(this.user);
                    break;
                }
                // 18, 26 and 34 are fields 2, 3 and 4, all strings. A repeated one keeps its last
                // value.
                case 18: {
                    this.gameId= input.readString();
                    break;
                }
                case 26: {
                    this.roomId= input.readString();
                    break;
                }
                case 34: {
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
    
    public static ImGameFlow$GamePassThroughPush parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GamePassThroughPush(),data);
    }
    
    public static ImGameFlow$GamePassThroughPush parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GamePassThroughPush().mergeFrom(input);
    }
}
