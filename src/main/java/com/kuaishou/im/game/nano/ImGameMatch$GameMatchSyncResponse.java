package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MapFactories$MapFactory;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Match result with ids, own team, enemy teams, engine and game info, and a map from user id to
 * level. Sub-messages and the map stay null until set or parsed.
 */
public final class ImGameMatch$GameMatchSyncResponse extends
        MessageNano {
    private static volatile ImGameMatch$GameMatchSyncResponse[] _emptyArray;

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
    public Map<Long, ImGameLevel$UserGameLevel> userId2Level;

    public static ImGameMatch$GameMatchSyncResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMatch$GameMatchSyncResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMatch$GameMatchSyncResponse() {
        clear();
    }

    /**
     * Messages and the map reset to null, and enemy to a shared empty array. writeTo checks each
     * of these for null before use.
     */
    public ImGameMatch$GameMatchSyncResponse clear() {
        gameId = "";
        roomId = "";
        myTeam = null;
        enemy = ImGameBasic$Team.emptyArray();
        linkMicId = "";
        engineType = 0;
        chatRoomId = 0L;
        gameInfo = null;
        engineInfo = null;
        clientSeq = "";
        userId2Level = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(2, this.roomId);
        }
        if (this.myTeam != null) {
            output.writeMessage(3, this.myTeam);
        }
        // Null entries in enemy are skipped, so the reader can get fewer teams than the array
        // length.
        if (this.enemy != null && this.enemy.length > 0) {
            for (int i = 0; i < this.enemy.length; i++) {
                ImGameBasic$Team element = this.enemy[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (!this.linkMicId.equals("")) {
            output.writeString(5, this.linkMicId);
        }
        // Zero is the default and is not written, so a sent zero cannot be told from an unset
        // value.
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
        // Written as repeated entries on field 11, with an int64 key and a message value.
        if (this.userId2Level != null) {
            InternalNano.serializeMapField(output,
                    this.userId2Level,
                    11,
                    /* keyType = TYPE_INT64 */ 3,
                    /* valueType = TYPE_MESSAGE */ 11);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Conditions here must match writeTo field for field.
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
        }
        if (this.myTeam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.myTeam);
        }
        if (this.enemy != null && this.enemy.length > 0) {
            for (int i = 0; i < this.enemy.length; i++) {
                ImGameBasic$Team element = this.enemy[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (!this.linkMicId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.linkMicId);
        }
        if (this.engineType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.engineType);
        }
        if (this.chatRoomId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.chatRoomId);
        }
        if (this.gameInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.gameInfo);
        }
        if (this.engineInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.engineInfo);
        }
        if (!this.clientSeq.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.clientSeq);
        }
        if (this.userId2Level != null) {
            size += InternalNano.computeMapFieldSize(this.userId2Level,
                    11,
                    /* keyType = TYPE_INT64 */ 3,
                    /* valueType = TYPE_MESSAGE */ 11);
        }
        return size;
    }

    @Override
    public ImGameMatch$GameMatchSyncResponse mergeFrom(
            CodedInputByteBufferNano input) {
        // This local shadows the field name. this.userId2Level is the map itself.
        MapFactories$MapFactory userId2Level = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.gameId = input.readString();
                    break;
                }
                case 18: {
                    this.roomId = input.readString();
                    break;
                }
                case 26: {
                    // A repeated occurrence merges into the existing sub-message instead of
                    // replacing it.
                    if (this.myTeam == null) {
                        this.myTeam = new ImGameBasic$Team();
                    }
                    input.readMessage(this.myTeam);
                    break;
                }
                case 34: {
                    // Counts how many consecutive field-4 entries follow, so the array grows once
                    // per run rather than once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // New entries go after those already held. With 2 held and a run of 3, the
                    // array becomes 5 long and slots 2 to 4 are filled.
                    int i = this.enemy == null ? 0 : this.enemy.length;
                    ImGameBasic$Team[] newArray = new ImGameBasic$Team[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.enemy, 0, newArray, 0, i);
                    }
                    // Every element but the last consumes the next tag, which is field 4's own tag
                    // within the run. The last leaves the following tag for the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ImGameBasic$Team();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new ImGameBasic$Team();
                    input.readMessage(newArray[i]);
                    this.enemy = newArray;
                    break;
                }
                case 42: {
                    this.linkMicId = input.readString();
                    break;
                }
                case 48: {
                    // Read as a varint int32. No range check is applied to engineType here.
                    this.engineType = input.readInt32();
                    break;
                }
                case 56: {
                    this.chatRoomId = input.readInt64();
                    break;
                }
                case 66: {
                    if (this.gameInfo == null) {
                        this.gameInfo = new ImGameHall$GameInfo();
                    }
                    input.readMessage(this.gameInfo);
                    break;
                }
                case 74: {
                    if (this.engineInfo == null) {
                        this.engineInfo = new ImGameHall$GameEngineInfo();
                    }
                    input.readMessage(this.engineInfo);
                    break;
                }
                case 82: {
                    this.clientSeq = input.readString();
                    break;
                }
                case 90: {
                    // Each entry is a nested message with key tag 8 (field 1, varint) and value
                    // tag 18 (field 2, length-delimited). The result is stored back because the
                    // field may start as null.
                    this.userId2Level = InternalNano.mergeMapEntry(input,
                            this.userId2Level,
                            userId2Level,
                            /* keyType = TYPE_INT64 */ 3,
                            /* valueType = TYPE_MESSAGE */ 11,
                            new ImGameLevel$UserGameLevel(),
                            8,
                            18);
                    break;
                }
            }
        }
    }

    public static ImGameMatch$GameMatchSyncResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMatch$GameMatchSyncResponse(), data);
    }

    public static ImGameMatch$GameMatchSyncResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMatch$GameMatchSyncResponse().mergeFrom(input);
    }
}
