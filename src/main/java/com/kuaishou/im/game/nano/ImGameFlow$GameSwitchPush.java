package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Switch push with gameId (field 1) and roomId (field 2). Empty strings are not written.
 */
public final class ImGameFlow$GameSwitchPush extends
        MessageNano {
    private static volatile ImGameFlow$GameSwitchPush[] _emptyArray;
    public String gameId;
    public String roomId;

    public static ImGameFlow$GameSwitchPush[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameSwitchPush[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameSwitchPush(){
        this.clear();
    }
    
    /**
     * Both strings must stay non-null because writeTo calls equals on them. cachedSize -1 forces
     * recomputation.
     */
    public ImGameFlow$GameSwitchPush clear() {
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
        // This must mirror writeTo, because the result is cached and used as the length prefix
        // when the message is nested.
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
    public ImGameFlow$GameSwitchPush mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // 10 and 18 are fields 1 and 2, both length-delimited. The last occurrence wins.
                case 10: {
                    this.gameId= input.readString();
                    break;
                }
                case 18: {
                    this.roomId= input.readString();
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
    
    public static ImGameFlow$GameSwitchPush parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameSwitchPush(),data);
    }
    
    public static ImGameFlow$GameSwitchPush parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameSwitchPush().mergeFrom(input);
    }
}
