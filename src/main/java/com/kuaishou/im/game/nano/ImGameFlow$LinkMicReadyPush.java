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
 * Ready push: roomId is field 1, justReadyUser 2 (one user), readyUser 3 (repeated users) and
 * payload 4.
 */
public final class ImGameFlow$LinkMicReadyPush extends
        MessageNano {
    private static volatile ImGameFlow$LinkMicReadyPush[] _emptyArray;
    public String roomId;
    public ImBasic$User justReadyUser;
    public ImBasic$User[] readyUser;
    public String payload;

    public static ImGameFlow$LinkMicReadyPush[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$LinkMicReadyPush[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$LinkMicReadyPush(){
        this.clear();
    }
    
    /**
     * readyUser resets to the shared empty array, not null, and justReadyUser resets to null.
     */
    public ImGameFlow$LinkMicReadyPush clear() {
        this.roomId= "";
        this.justReadyUser= null;
        this.readyUser= ImBasic$User.emptyArray();
        this.payload= "";
        this.cachedSize= -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output)throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (this.justReadyUser != null) {
            output.writeMessage(2, this.justReadyUser);
        }
        // Each non-null user gets its own field-3 tag. Null slots are dropped, so a length-3 array
        // with one null reads back as 2 users.
        if (this.readyUser!= null && this.readyUser.length> 0) {
            for (int i= 0; i < this.readyUser.length; ++i) {
                ImBasic$User element= this.readyUser[i];
                if (element!= null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (!this.payload.equals("")) {
            output.writeString(4, this.payload);
        }

        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size= super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(1,this.roomId);
        }
        
        if (this.justReadyUser != null) {
            size+= CodedOutputByteBufferNano.computeMessageSize(2,this.justReadyUser);
        }
        
        if (this.readyUser!= null && this.readyUser.length> 0) {
            for (int i= 0; i < this.readyUser.length; ++i) {
                ImBasic$User element= this.readyUser[i];
                if (element!= null) {
                    size+= CodedOutputByteBufferNano.computeMessageSize(3,element);
                }
            }
        }
        
        if (!this.payload.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(4,this.payload);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$LinkMicReadyPush mergeFrom(CodedInputByteBufferNano input)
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
                // A second justReadyUser record merges into the existing user.
                case 18: {
                    if (this.justReadyUser== null) {
                        this.justReadyUser= new ImBasic$User();
                    }
                    input.readMessage(this.justReadyUser);
                    break;
                }
                // Consecutive tag-26 records are counted ahead and appended after any users
                // already held. With 1 held and 4 incoming, the new array has length 5.
                case 26: {
                    int arrayLength= WireFormatNano.getRepeatedFieldArrayLength(input,26);
                    int i= this.readyUser== null ? 0 : this.readyUser.length;
                    ImBasic$User[] newArray= new ImBasic$User[i+ arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.readyUser,0,newArray,0,i);
                    }
                    
                    // All entries but the last read the next tag, which the count guarantees is
                    // 26. The last entry leaves the next tag for the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i]= new ImBasic$User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    newArray[i]= new ImBasic$User();
                    input.readMessage(newArray[i]);
                    this.readyUser= newArray;
                    break;
                }
                // Tag 34 is field 4. In the ready request, payload is field 2 instead.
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
    
    public static ImGameFlow$LinkMicReadyPush parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$LinkMicReadyPush(),data);
    }
    
    public static ImGameFlow$LinkMicReadyPush parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$LinkMicReadyPush().mergeFrom(input);
    }
}
