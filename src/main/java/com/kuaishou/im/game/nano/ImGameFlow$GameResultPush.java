package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Result push: gameId is field 1, roomId 2, victory 4, result 5 (int32) and detail 6. Field 3 is
 * neither read nor written, and it is skipped on input.
 */
public final class ImGameFlow$GameResultPush extends
        MessageNano {
    private static volatile ImGameFlow$GameResultPush[] _emptyArray;
    public String gameId;
    public String roomId;
    public ImGameBasic$Team victory;
    public int result;
    public ImGameResult$GameResultResponse detail;

    public static ImGameFlow$GameResultPush[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameResultPush[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameResultPush(){
        this.clear();
    }
    
    /**
     * victory and detail start null and are omitted until set. A result of 0 is also omitted, so a
     * zero result reads back as unset.
     */
    public ImGameFlow$GameResultPush clear() {
        this.gameId= "";
        this.roomId= "";
        this.result= 0;
        this.victory= null;
        this.detail= null;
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
        if (this.victory != null) {
            output.writeMessage(4, this.victory);
        }
        // A negative result is sign-extended to a 10-byte varint, so -1 takes 11 bytes with its
        // tag.
        if (this.result != 0) {
            output.writeInt32(5, this.result);
        }
        if (this.detail != null) {
            output.writeMessage(6, this.detail);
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
        
        if (this.victory != null) {
            size+= CodedOutputByteBufferNano.computeMessageSize(4,this.victory);
        }
        
        if (this.result != 0) {
            size+= CodedOutputByteBufferNano.computeInt32Size(5,this.result);
        }
        
        if (this.detail != null) {
            size+= CodedOutputByteBufferNano.computeMessageSize(6,this.detail);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$GameResultPush mergeFrom(CodedInputByteBufferNano input)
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
                // Tag 34 is field 4 (victory). Repeated occurrences merge into the existing team.
                case 34: {
                    if (this.victory== null) {
                        this.victory= new ImGameBasic$Team();
                    }
                    input.readMessage(this.victory);
                    break;
                }
                // 40 is field 5 as a varint.
                case 40: {
                    this.result= input.readInt32();
                    break;
                }
                // Tag 50 is field 6. An existing detail object is reused and merged into.
                case 50: {
                    if (this.detail== null) {
                        this.detail= new ImGameResult$GameResultResponse();
                    }
                    input.readMessage(this.detail);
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
    
    public static ImGameFlow$GameResultPush parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameResultPush(),data);
    }
    
    public static ImGameFlow$GameResultPush parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameResultPush().mergeFrom(input);
    }
}
