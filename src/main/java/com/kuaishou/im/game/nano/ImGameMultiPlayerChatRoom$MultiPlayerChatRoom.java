package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Room state: owner, topic, linked players, player count, description, icon, link mic id, room id
 * and mediaEngineType. No field 9 is read or written here. mediaEngineType is field 10, tag 80 =
 * 10 << 3 | 0 (varint).
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoom extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoom[] _emptyArray;
    public String description;
    public String gameIcon;
    public String linkMicId;
    public ImBasic$User[] linkmicPlayers;
    public int mediaEngineType;
    public ImBasic$User owner;
    public String roomId;
    public String topic;
    public int totalPlayerCount;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoom[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoom[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoom() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoom clear() {
        this.owner = null;
        this.topic = "";
        // Starts as a shared empty array, not null, so the write and size loops see length 0.
        this.linkmicPlayers = ImBasic$User.emptyArray();
        this.totalPlayerCount = 0;
        this.description = "";
        this.gameIcon = "";
        this.linkMicId = "";
        this.roomId = "";
        this.mediaEngineType = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.owner != null) {
            output.writeMessage(1, this.owner);
        }
        if (!this.topic.equals("")) {
            output.writeString(2, this.topic);
        }
        // Each non-null player is written as its own field-3 entry. Null entries are skipped, so
        // fewer may reach the wire than the array holds.
        if (this.linkmicPlayers != null && this.linkmicPlayers.length > 0) {
            for (ImBasic$User element : this.linkmicPlayers) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        // Zero ints are defaults and are not written. A reader cannot tell 0 from unset.
        if (this.totalPlayerCount != 0) {
            output.writeInt32(4, this.totalPlayerCount);
        }
        if (!this.description.equals("")) {
            output.writeString(5, this.description);
        }
        if (!this.gameIcon.equals("")) {
            output.writeString(6, this.gameIcon);
        }
        if (!this.linkMicId.equals("")) {
            output.writeString(7, this.linkMicId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(8, this.roomId);
        }
        if (this.mediaEngineType != 0) {
            output.writeInt32(10, this.mediaEngineType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.owner != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.owner);
        }
        if (!this.topic.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.topic);
        }
        // This must add exactly what writeTo writes, including skipping nulls. A wrong total
        // breaks the length prefix when this message is nested in another.
        if (this.linkmicPlayers != null && this.linkmicPlayers.length > 0) {
            for (ImBasic$User element : this.linkmicPlayers) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (this.totalPlayerCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.totalPlayerCount);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.description);
        }
        if (!this.gameIcon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.gameIcon);
        }
        if (!this.linkMicId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.linkMicId);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.roomId);
        }
        if (this.mediaEngineType != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(10, this.mediaEngineType);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoom mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                if (this.owner == null) {
                    this.owner = new ImBasic$User();
                }
                input.readMessage(this.owner);
            } else if (tag == 18) {
                this.topic = input.readString();
            } else if (tag == 26) {
                // Looks ahead to count the run of consecutive field-3 tags, starting with the one
                // just read, so the array grows once per run. Players from earlier runs are kept
                // at the front. Example: 2 held and a run of 3 gives length 5.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int i = this.linkmicPlayers == null ? 0 : this.linkmicPlayers.length;
                ImBasic$User[] newArray = new ImBasic$User[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.linkmicPlayers, 0, newArray, 0, i);
                }
                // The tag between elements is consumed here. The last element is read after the
                // loop without reading a tag, because the outer loop reads the next one.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImBasic$User();
                input.readMessage(newArray[i]);
                this.linkmicPlayers = newArray;
            } else if (tag == 32) {
                // Tag 32 is field 4 as a varint (4 << 3 | 0).
                this.totalPlayerCount = input.readInt32();
            } else if (tag == 42) {
                this.description = input.readString();
            } else if (tag == 50) {
                this.gameIcon = input.readString();
            } else if (tag == 58) {
                this.linkMicId = input.readString();
            } else if (tag == 66) {
                this.roomId = input.readString();
            } else if (tag == 80) {
                this.mediaEngineType = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoom parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoom(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoom parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoom().mergeFrom(input);
    }
}
