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
 * Room membership update: player statuses (field 1, repeated), audience users (field 2, repeated),
 * roomId (field 3) and gameId (field 4).
 */
public final class ImGameOp$GameRoomUserStatusChangeRequest extends MessageNano {
    private static volatile ImGameOp$GameRoomUserStatusChangeRequest[] _emptyArray;
    public ImGameOp$RoomUserStatus[] player;
    public ImBasic$User[] audience;
    public String roomId;
    public String gameId;

    public static ImGameOp$GameRoomUserStatusChangeRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$GameRoomUserStatusChangeRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$GameRoomUserStatusChangeRequest() {
        clear();
    }

    /**
     * The repeated fields start as the shared zero-length arrays. Assign a new array to add
     * entries.
     */
    public ImGameOp$GameRoomUserStatusChangeRequest clear() {
        this.player = ImGameOp$RoomUserStatus.emptyArray();
        this.audience = ImBasic$User.emptyArray();
        this.roomId = "";
        this.gameId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null array and null entries are skipped, so fewer records than player.length can reach
        // the wire.
        if (this.player != null && this.player.length > 0) {
            for (ImGameOp$RoomUserStatus element : this.player) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.audience != null && this.audience.length > 0) {
            for (ImBasic$User element2 : this.audience) {
                if (element2 != null) {
                    output.writeMessage(2, element2);
                }
            }
        }
        if (!this.roomId.equals("")) {
            output.writeString(3, this.roomId);
        }
        if (!this.gameId.equals("")) {
            output.writeString(4, this.gameId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must skip the same null entries as writeTo, or the size will not match the bytes
        // written.
        if (this.player != null && this.player.length > 0) {
            for (ImGameOp$RoomUserStatus element : this.player) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.audience != null && this.audience.length > 0) {
            for (ImBasic$User element2 : this.audience) {
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                }
            }
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
        }
        if (!this.gameId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.gameId);
        }
        return size;
    }

    @Override
    public ImGameOp$GameRoomUserStatusChangeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    // Counts how many tag-10 records follow in a row, without consuming them. The
                    // new array holds the old entries plus that many. For example, 2 players
                    // already held and 3 records in a row give length 5, filled at indexes 2 to 4.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.player == null ? 0 : this.player.length;
                    ImGameOp$RoomUserStatus[] newArray = new ImGameOp$RoomUserStatus[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.player, 0, newArray, 0, i);
                    }
                    // Every element but the last also reads the following tag, which is the next
                    // tag-10 record. The last element leaves the next tag for the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImGameOp$RoomUserStatus();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImGameOp$RoomUserStatus();
                    input.readMessage(newArray[i]);
                    // Records are appended, so merging into a filled message keeps the earlier
                    // players.
                    this.player = newArray;
                } else if (tag == 18) {
                    // Same append scheme for audience, counted on tag 18.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.audience == null ? 0 : this.audience.length;
                    ImBasic$User[] newArray2 = new ImBasic$User[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.audience, 0, newArray2, 0, i);
                    }
                    while (i < newArray2.length - 1) {
                        newArray2[i] = new ImBasic$User();
                        input.readMessage(newArray2[i]);
                        input.readTag();
                        i++;
                    }
                    newArray2[i] = new ImBasic$User();
                    input.readMessage(newArray2[i]);
                    this.audience = newArray2;
                } else if (tag == 26) {
                    // Tag 26 is field 3 and tag 34 is field 4. For each, the last value read wins.
                    this.roomId = input.readString();
                } else if (tag == 34) {
                    this.gameId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameOp$GameRoomUserStatusChangeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$GameRoomUserStatusChangeRequest) MessageNano.mergeFrom(new ImGameOp$GameRoomUserStatusChangeRequest(), data);
    }

    public static ImGameOp$GameRoomUserStatusChangeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$GameRoomUserStatusChangeRequest().mergeFrom(input);
    }
}
