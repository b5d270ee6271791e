package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MapFactories$MapFactory;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Launch push with fields 1 to 11. Empty strings, zero numbers, and null messages or map are left
 * off the wire, so a receiver reads them back as unset.
 */
public final class ImGameFlow$GameLaunchPush extends
        MessageNano {
    private static volatile ImGameFlow$GameLaunchPush[] _emptyArray;
    public String gameId;
    public String roomId;
    public ImGameBasic$Team myTeam;
    public ImGameBasic$Team[] enemy;
    public String linkMicId;
    public int engineType;
    public long chatRoomId;
    public ImGameHall$GameInfo gameInfo;
    public ImGameHall$GameEngineInfo engineInfo;
    public String clientSeq;
    public Map<Long,ImGameLevel$UserGameLevel> userId2Level;

    public static ImGameFlow$GameLaunchPush[] emptyArray() {
        if (_emptyArray== null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray== null) {
                    _emptyArray= new ImGameFlow$GameLaunchPush[0];
                }
            }
        }

        return _emptyArray;
    }
    
    public ImGameFlow$GameLaunchPush(){
        this.clear();
    }
    
    /**
     * Default state. enemy becomes the shared empty array rather than null. userId2Level stays
     * null until a map entry is read or the field is assigned.
     */
    public ImGameFlow$GameLaunchPush clear() {
        this.gameId= "";
        this.roomId= "";
        this.myTeam= null;
        this.enemy= ImGameBasic$Team.emptyArray();
        this.linkMicId= "";
        this.engineType= 0;
        this.chatRoomId= 0L;
        this.gameInfo= null;
        this.engineInfo= null;
        this.clientSeq= "";
        this.userId2Level= null;
        this.cachedSize= -1;
        return this;
    }
    
    /**
     * Fields go out in ascending field-number order. Every condition here must match
     * computeSerializedSize, because that size sets the length prefix when this message is nested
     * and sizes the buffer in toByteArray.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(2, this.roomId);
        }
        if (this.myTeam != null) {
            output.writeMessage(3, this.myTeam);
        }
        // Null slots in enemy are skipped. A length-3 array with one null therefore goes out as 2
        // entries, each with its own field-4 tag.
        if (this.enemy!= null && this.enemy.length> 0) {
            for (int i= 0; i < this.enemy.length; ++i) {
                ImGameBasic$Team element= this.enemy[i];
                if (element!= null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (!this.linkMicId.equals("")) {
            output.writeString(5, this.linkMicId);
        }
        // A negative engineType is sign-extended to a 10-byte varint, so -1 costs 11 bytes
        // including the tag.
        if (this.engineType != 0) {
            output.writeInt32(6, this.engineType);
        }
        if (this.chatRoomId != 0L) {
            output.writeInt64(7, this.chatRoomId);
        }
        if (this.gameInfo != null) {
            output.writeMessage(8, this.gameInfo);
        }
        if (this.engineInfo != null) {
            output.writeMessage(9, this.engineInfo);
        }
        if (!this.clientSeq.equals("")) {
            output.writeString(10, this.clientSeq);
        }
        // A non-null empty map writes nothing. Each entry goes out as field 11, with int64 keys
        // (type 3) and message values (type 11).
        if (this.userId2Level != null) {
            InternalNano.serializeMapField(output,this.userId2Level,11,3,11);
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
        
        if (this.myTeam != null) {
            size+= CodedOutputByteBufferNano.computeMessageSize(3,this.myTeam);
        }
        
        if (this.enemy!= null && this.enemy.length> 0) {
            for (int i= 0; i < this.enemy.length; ++i) {
                ImGameBasic$Team element= this.enemy[i];
                if (element!= null) {
                    size+= CodedOutputByteBufferNano.computeMessageSize(4,element);
                }
            }
        }
        
        if (!this.linkMicId.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(5,this.linkMicId);
        }
        
        if (this.engineType != 0) {
            size+= CodedOutputByteBufferNano.computeInt32Size(6,this.engineType);
        }
        
        if (this.chatRoomId != 0L) {
            size+= CodedOutputByteBufferNano.computeInt64Size(7,this.chatRoomId);
        }
        
        if (this.gameInfo != null) {
            size+= CodedOutputByteBufferNano.computeMessageSize(8,this.gameInfo);
        }
        
        if (this.engineInfo != null) {
            size+= CodedOutputByteBufferNano.computeMessageSize(9,this.engineInfo);
        }
        
        if (!this.clientSeq.equals("")) {
            size+= CodedOutputByteBufferNano.computeStringSize(10,this.clientSeq);
        }
        
        if (this.userId2Level != null) {
            size+= InternalNano.computeMapFieldSize(this.userId2Level,11,3,11);
        }
        
        return size;
    }
    
    @Override
    public ImGameFlow$GameLaunchPush mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // mergeMapEntry uses this factory to create userId2Level while it is still null.
        MapFactories$MapFactory mapFactory= MapFactories.getMapFactory();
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
                // A second myTeam record merges into the existing object instead of replacing it.
                case 26: {
                    if (this.myTeam== null) {
                        this.myTeam= new ImGameBasic$Team();
                    }
                    input.readMessage(this.myTeam);
                    break;
                }
                // Consecutive tag-34 records are counted ahead and appended after any entries
                // already held. With 2 held and 3 incoming, the new array has length 5.
                case 34: {
                    int arrayLength= WireFormatNano.getRepeatedFieldArrayLength(input,34);
                    int i= this.enemy== null ? 0 : this.enemy.length;
                    ImGameBasic$Team[] newArray= new ImGameBasic$Team[i+ arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.enemy,0,newArray,0,i);
                    }
                    
                    // Every entry but the last consumes the following tag, which the count
                    // guarantees is 34. The last entry leaves the next tag for the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i]= new ImGameBasic$Team();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    newArray[i]= new ImGameBasic$Team();
                    input.readMessage(newArray[i]);
                    this.enemy= newArray;
                    break;
                }
                case 42: {
                    this.linkMicId= input.readString();
                    break;
                }
                // 48 is field 6 as a varint, and 56 below is field 7 as a varint.
                case 48: {
                    this.engineType= input.readInt32();
                    break;
                }
                case 56: {
                    this.chatRoomId= input.readInt64();
                    break;
                }
                // Tags 66 and 74 are fields 8 and 9. An existing gameInfo or engineInfo is merged
                // into rather than replaced.
                case 66: {
                    if (this.gameInfo== null) {
                        this.gameInfo= new ImGameHall$GameInfo();
                    }
                    input.readMessage(this.gameInfo);
                    break;
                }
                case 74: {
                    if (this.engineInfo== null) {
                        this.engineInfo= new ImGameHall$GameEngineInfo();
                    }
                    input.readMessage(this.engineInfo);
                    break;
                }
                case 82: {
                    this.clientSeq= input.readString();
                    break;
                }
                // Each field-11 record is one map entry, with key tag 8 (field 1, varint) and
                // value tag 18 (field 2, message). A repeated key replaces the earlier value.
                case 90: {
                    this.userId2Level= InternalNano.mergeMapEntry(input,this.userId2Level,mapFactory,3,11,new ImGameLevel$UserGameLevel(),8,18);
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
    
    public static ImGameFlow$GameLaunchPush parseFrom(byte[] data)throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFlow$GameLaunchPush(),data);
    }
    
    public static ImGameFlow$GameLaunchPush parseFrom(CodedInputByteBufferNano input)throws IOException {
        return new ImGameFlow$GameLaunchPush().mergeFrom(input);
    }
}
