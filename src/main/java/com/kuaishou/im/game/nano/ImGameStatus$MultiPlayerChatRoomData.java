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
 * Chat room snapshot. No case handles field number 4, so data carrying it is skipped like any
 * unknown field.
 */
public final class ImGameStatus$MultiPlayerChatRoomData extends MessageNano {
    private static volatile ImGameStatus$MultiPlayerChatRoomData[] _emptyArray;
    public ImBasic$User user;
    public ImBasic$User owner;
    public String topic;
    public String roomId;
    public long[] players;
    public ImBasic$User[] linkMicPlayers;

    public static ImGameStatus$MultiPlayerChatRoomData[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStatus$MultiPlayerChatRoomData[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStatus$MultiPlayerChatRoomData() {
        clear();
    }

    public ImGameStatus$MultiPlayerChatRoomData clear() {
        user = null;
        owner = null;
        topic = "";
        roomId = "";
        players = WireFormatNano.EMPTY_LONG_ARRAY;
        linkMicPlayers = ImBasic$User.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        if (this.owner != null) {
            output.writeMessage(2, this.owner);
        }
        if (!this.topic.equals("")) {
            output.writeString(3, this.topic);
        }
        if (!this.roomId.equals("")) {
            output.writeString(5, this.roomId);
        }
        // Players are written unpacked, as one tag 48 and one varint per element. mergeFrom also
        // accepts the packed form under tag 50.
        if (this.players != null && this.players.length > 0) {
            for (int i = 0; i < this.players.length; i++) {
                output.writeInt64(6, this.players[i]);
            }
        }
        if (this.linkMicPlayers != null && this.linkMicPlayers.length > 0) {
            for (int i = 0; i < this.linkMicPlayers.length; i++) {
                ImBasic$User element = this.linkMicPlayers[i];
                // Null elements are skipped. computeSerializedSize skips the same ones, so the
                // computed size matches the bytes written.
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        if (this.owner != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.owner);
        }
        if (!this.topic.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.topic);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.roomId);
        }
        if (this.players != null && this.players.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.players.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.players[i]);
            }
            size += dataSize;
            // The tag for field 6 as a varint is 48, which fits in one byte, so each element adds
            // exactly 1 tag byte. For example, players {1, 300} take 1 + 2 data bytes plus 2 tag
            // bytes, 5 in all.
            size += 1 * this.players.length;
        }
        if (this.linkMicPlayers != null && this.linkMicPlayers.length > 0) {
            for (int i = 0; i < this.linkMicPlayers.length; i++) {
                ImBasic$User element = this.linkMicPlayers[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameStatus$MultiPlayerChatRoomData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A repeated field 1 merges into the existing user instead of replacing it.
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                    break;
                }
                case 18: {
                    if (this.owner == null) {
                        this.owner = new ImBasic$User();
                    }
                    input.readMessage(this.owner);
                    break;
                }
                case 26: {
                    this.topic = input.readString();
                    break;
                }
                case 42: {
                    this.roomId = input.readString();
                    break;
                }
                case 48: {
                    // Counts the run of consecutive tag-48 entries, at least the current one, so
                    // the array grows once per run. Entries split by other fields arrive as
                    // separate runs and are appended again.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                    // New values go after those already parsed, so repeated fields concatenate
                    // across merges.
                    int i = this.players == null ? 0 : this.players.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.players, 0, newArray, 0, i);
                    }
                    // Each value but the last also reads the following tag, which the count showed
                    // is another 48. The last value leaves the next tag for readTag at the top of
                    // the loop.
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                    }
                    newArray[i] = input.readInt64();
                    this.players = newArray;
                    break;
                }
                case 50: {
                    // Packed form: one length prefix, then back-to-back varints. A first pass
                    // counts them inside the limit, then rewinds to decode them into an array of
                    // the right size. An empty block leaves the array unchanged.
                    int length = input.readRawVarint32();
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = this.players == null ? 0 : this.players.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.players, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; ++i) {
                        newArray[i] = input.readInt64();
                    }
                    this.players = newArray;
                    // Restores the outer limit so parsing continues after the packed block.
                    input.popLimit(limit);
                    break;
                }
                case 58: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = this.linkMicPlayers == null ? 0 : this.linkMicPlayers.length;
                    ImBasic$User[] newArray = new ImBasic$User[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.linkMicPlayers, 0, newArray, 0, i);
                    }
                    // Each linked player is parsed into a fresh User, so repeated entries append
                    // instead of merging.
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new ImBasic$User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    this.linkMicPlayers = newArray;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameStatus$MultiPlayerChatRoomData parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameStatus$MultiPlayerChatRoomData(), data);
    }

    public static ImGameStatus$MultiPlayerChatRoomData parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameStatus$MultiPlayerChatRoomData().mergeFrom(input);
    }
}
