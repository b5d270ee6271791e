package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class ImGameMultiPlayerChatRoom$ChatRoomGameInfo extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$ChatRoomGameInfo[] _emptyArray;
    public String gameId;
    public int gameStatus;
    public int leftSeconds;
    /**
     * Null until the first entry is read or a map is assigned. A null map and an empty map both
     * write nothing.
     */
    public Map<Integer, Long> position;

    public static ImGameMultiPlayerChatRoom$ChatRoomGameInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$ChatRoomGameInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$ChatRoomGameInfo() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$ChatRoomGameInfo clear() {
        this.gameStatus = 0;
        this.gameId = "";
        // This drops the reference instead of emptying the map, so a map supplied by a caller
        // keeps its entries.
        this.position = null;
        this.leftSeconds = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.gameStatus != 0) {
            output.writeInt32(1, this.gameStatus);
        }
        if (!this.gameId.equals("")) {
            output.writeString(2, this.gameId);
        }
        if (this.position != null) {
            // Field 3 is a map from int32 keys (type 5) to int64 values (type 3). Each entry is
            // written as its own length-delimited record.
            InternalNano.serializeMapField(output, this.position, 3, 5, 3);
        }
        if (this.leftSeconds != 0) {
            output.writeInt32(4, this.leftSeconds);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.gameStatus);
        }
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
        }
        if (this.position != null) {
            size += InternalNano.computeMapFieldSize(this.position, 3, 5, 3);
        }
        if (this.leftSeconds != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.leftSeconds);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$ChatRoomGameInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per parse, so every field-3 entry goes into a map made by the same factory.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.gameStatus = input.readInt32();
            } else if (tag == 18) {
                this.gameId = input.readString();
            } else if (tag == 26) {
                // Tags 8 and 16 are the key and value inside one entry. A key seen twice keeps the
                // later value. Entries add to any map already present, so repeated merges
                // accumulate.
                this.position = InternalNano.mergeMapEntry(input, this.position, mapFactory, 5, 3, null, 8, 16);
            } else if (tag == 32) {
                this.leftSeconds = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$ChatRoomGameInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$ChatRoomGameInfo(), data);
    }

    public static ImGameMultiPlayerChatRoom$ChatRoomGameInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$ChatRoomGameInfo().mergeFrom(input);
    }
}
