package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Stats against one user: four counters plus recent rooms as field 7 (tag 58 = 7 << 3 | 2). A null
 * user and zero counters are not written.
 */
public final class ImGameStat$UserUserStatItem extends MessageNano {
    private static volatile ImGameStat$UserUserStatItem[] _emptyArray;
    public int drawCount;
    public int loseCount;
    public int playCount;
    public ImGameStat$RoomStat[] recentRoom;
    public ImBasic$User user;
    public int winCount;

    public static ImGameStat$UserUserStatItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStat$UserUserStatItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStat$UserUserStatItem() {
        clear();
    }

    public ImGameStat$UserUserStatItem clear() {
        this.user = null;
        this.playCount = 0;
        this.winCount = 0;
        this.drawCount = 0;
        this.loseCount = 0;
        this.recentRoom = ImGameStat$RoomStat.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        if (this.playCount != 0) {
            output.writeInt32(2, this.playCount);
        }
        if (this.winCount != 0) {
            output.writeInt32(3, this.winCount);
        }
        if (this.drawCount != 0) {
            output.writeInt32(4, this.drawCount);
        }
        if (this.loseCount != 0) {
            output.writeInt32(5, this.loseCount);
        }
        // Each room is a nested message with its own length prefix. Null rooms are skipped here
        // and in the size.
        if (this.recentRoom != null && this.recentRoom.length > 0) {
            for (int i = 0; i < this.recentRoom.length; i++) {
                ImGameStat$RoomStat element = this.recentRoom[i];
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
        if (this.playCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.playCount);
        }
        if (this.winCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.winCount);
        }
        if (this.drawCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.drawCount);
        }
        if (this.loseCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.loseCount);
        }
        // With no rooms the size is already complete. Otherwise each non-null room adds its tag,
        // length prefix and body.
        if (this.recentRoom == null || this.recentRoom.length <= 0) {
            return size;
        }
        for (int i = 0; i < this.recentRoom.length; i++) {
            ImGameStat$RoomStat element = this.recentRoom[i];
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, element);
            }
        }
        return size;
    }

    @Override
    public ImGameStat$UserUserStatItem mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 16) {
                    this.playCount = input.readInt32();
                } else if (tag == 24) {
                    this.winCount = input.readInt32();
                } else if (tag == 32) {
                    this.drawCount = input.readInt32();
                } else if (tag == 40) {
                    this.loseCount = input.readInt32();
                } else if (tag == 58) {
                    // Counts the run of consecutive tag-58 rooms so the array grows once. Every
                    // room but the last consumes the tag after it; the last leaves it for the top
                    // of the loop.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = this.recentRoom == null ? 0 : this.recentRoom.length;
                    ImGameStat$RoomStat[] newArray = new ImGameStat$RoomStat[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.recentRoom, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImGameStat$RoomStat();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImGameStat$RoomStat();
                    input.readMessage(newArray[i]);
                    this.recentRoom = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameStat$UserUserStatItem parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameStat$UserUserStatItem(), data);
    }

    public static ImGameStat$UserUserStatItem parseFrom(CodedInputByteBufferNano input) {
        return new ImGameStat$UserUserStatItem().mergeFrom(input);
    }
}
