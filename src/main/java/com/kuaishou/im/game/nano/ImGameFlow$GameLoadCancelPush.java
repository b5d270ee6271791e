package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Load-cancel push with three string fields: gameId is field 1, roomId 2 and tips 3. Empty strings
 * are left off the wire.
 */
public final class ImGameFlow$GameLoadCancelPush extends
        MessageNano {
    private static volatile ImGameFlow$GameLoadCancelPush[] _emptyArray;
    public String gameId;
    public String roomId;
    public String tips;

    public static ImGameFlow$GameLoadCancelPush[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameLoadCancelPush[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameLoadCancelPush(){
        this.clear();
    }
    
    /**
     * All three strings must stay non-null because writeTo calls equals on each.
     */
    public ImGameFlow$GameLoadCancelPush clear() {
        this.gameId= "";
        this.roomId= "";
        this.tips= "";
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
        if (!this.tips.equals("")) {
            output.writeString(3, this.tips);
        }

        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        // This must mirror writeTo field by field. The result becomes the cached size used for
        // length prefixes.
        int size= super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(1,this.gameId);
        }
        
        if (!this.roomId.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(2,this.roomId);
        }
        
        if (!this.tips.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(3,this.tips);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$GameLoadCancelPush mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10, 18 and 26 are fields 1, 2 and 3, each length-delimited. A repeated field keeps
            // its last value.
            switch (tag) {
                case 10: {
                    this.gameId= input.readString();
                    break;
                }
                case 18: {
                    this.roomId= input.readString();
                    break;
                }
                case 26: {
                    this.tips= input.readString();
                    break;
                }
                default: {
                    // Anything else is skipped. A false result signals an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
    
    public static ImGameFlow$GameLoadCancelPush parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameLoadCancelPush(),data);
    }
    
    public static ImGameFlow$GameLoadCancelPush parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameLoadCancelPush().mergeFrom(input);
    }
}
