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
 * Ready response: roomId is field 1 and readyUsers is field 2, a repeated user list.
 */
public final class ImGameFlow$LinkMicReadyResponse extends
        MessageNano {
    private static volatile ImGameFlow$LinkMicReadyResponse[] _emptyArray;
    public String roomId;
    public ImBasic$User[] readyUsers;

    public static ImGameFlow$LinkMicReadyResponse[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$LinkMicReadyResponse[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$LinkMicReadyResponse(){
        this.clear();
    }
    
    /**
     * readyUsers resets to the shared empty array, and an empty list writes nothing.
     */
    public ImGameFlow$LinkMicReadyResponse clear() {
        this.roomId= "";
        this.readyUsers= ImBasic$User.emptyArray();
        this.cachedSize= -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        // Null entries are skipped. Every other user is written with its own field-2 tag, so null
        // slots shrink the list on the receiving side.
        if (this.readyUsers!= null && this.readyUsers.length> 0) {
            for (int i= 0; i < this.readyUsers.length; ++i) {
                ImBasic$User element= this.readyUsers[i];
                if (element!= null) {
                    output.writeMessage(2, element);
                }
            }
        }

        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size= super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(1,this.roomId);
        }
        
        // This must skip the same null entries as writeTo, or the size overcounts.
        if (this.readyUsers!= null && this.readyUsers.length> 0) {
            for (int i= 0; i < this.readyUsers.length; ++i) {
                ImBasic$User element= this.readyUsers[i];
                if (element!= null) {
                    size+= CodedOutputByteBufferNano.computeMessageSize(2,element);
                }
            }
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$LinkMicReadyResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag= input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 10: {
                    this.roomId= input.readString();
                    break;
                }
                // Consecutive tag-18 records are counted and appended after the users already
                // held. With 0 held and 3 incoming, the new array has length 3.
                case 18: {
                    int arrayLength= WireFormatNano.getRepeatedFieldArrayLength(input,18);
                    int i= this.readyUsers== null ? 0 : this.readyUsers.length;
                    ImBasic$User[] newArray= new ImBasic$User[i+ arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.readyUsers,0,newArray,0,i);
                    }
                    
                    // Each entry but the last reads the following tag, which the count guarantees
                    // is 18. The last entry leaves the next tag for the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i]= new ImBasic$User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    newArray[i]= new ImBasic$User();
                    input.readMessage(newArray[i]);
                    this.readyUsers= newArray;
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
    
    public static ImGameFlow$LinkMicReadyResponse parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$LinkMicReadyResponse(),data);
    }
    
    public static ImGameFlow$LinkMicReadyResponse parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$LinkMicReadyResponse().mergeFrom(input);
    }
}
