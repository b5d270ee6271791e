package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Result of one game room. Fields at their default (empty string, 0, empty array, null) are never
 * written, so after a round trip a field set to its default looks the same as one never set.
 */
public final class ImGameStat$RoomStat extends MessageNano {
    private static volatile ImGameStat$RoomStat[] _emptyArray;
    public long createTime;
    public long finishTime;
    public long gameDuration;
    public String gameExtensionInfo;
    public String gameId;
    public int result;
    public String roomId;
    public float[] score;
    public ImGameBasic$Team[] team;
    public ImGameStat$UserResults userResults;
    public int victorIndex;

    /**
     * Shared zero-length array, built once under the library lock. The volatile field lets the
     * unlocked first check see only a fully built array.
     */
    public static ImGameStat$RoomStat[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStat$RoomStat[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStat$RoomStat() {
        clear();
    }

    /**
     * Resets every field to its default and returns this. cachedSize -1 marks the cached
     * serialized size as stale.
     */
    public ImGameStat$RoomStat clear() {
        this.roomId = "";
        this.gameId = "";
        this.team = ImGameBasic$Team.emptyArray();
        this.victorIndex = 0;
        this.result = 0;
        this.createTime = 0;
        this.finishTime = 0;
        this.score = WireFormatNano.EMPTY_FLOAT_ARRAY;
        this.userResults = null;
        this.gameDuration = 0;
        this.gameExtensionInfo = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = 0;
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
            output.writeString(2, this.gameId);
        }
        if (this.team != null && this.team.length > 0) {
            for (int i2 = 0; i2 < this.team.length; i2++) {
                ImGameBasic$Team element = this.team[i2];
                // Null entries are skipped here and in computeSerializedSize alike.
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (this.victorIndex != 0) {
            output.writeInt32(4, this.victorIndex);
        }
        if (this.result != 0) {
            output.writeInt32(5, this.result);
        }
        if (this.createTime != 0) {
            output.writeInt64(6, this.createTime);
        }
        if (this.finishTime != 0) {
            output.writeInt64(7, this.finishTime);
        }
        // Scores are written one tag per float (tag 69, fixed32), not packed. mergeFrom accepts
        // both this form and the packed form.
        if (this.score != null && this.score.length > 0) {
            while (i < this.score.length) {
                output.writeFloat(8, this.score[i]);
                i++;
            }
        }
        if (this.userResults != null) {
            output.writeMessage(9, this.userResults);
        }
        if (this.gameDuration != 0) {
            output.writeInt64(10, this.gameDuration);
        }
        if (!this.gameExtensionInfo.equals("")) {
            output.writeString(11, this.gameExtensionInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
        }
        if (this.team != null && this.team.length > 0) {
            for (int i = 0; i < this.team.length; i++) {
                ImGameBasic$Team element = this.team[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (this.victorIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.victorIndex);
        }
        if (this.result != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.result);
        }
        if (this.createTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.createTime);
        }
        if (this.finishTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.finishTime);
        }
        if (this.score != null && this.score.length > 0) {
            // Each score costs a 1-byte tag plus 4 bytes. For example, 3 scores add 3*4 + 3*1 = 15
            // bytes.
            size = (size + (this.score.length * 4)) + (this.score.length * 1);
        }
        if (this.userResults != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.userResults);
        }
        if (this.gameDuration != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, this.gameDuration);
        }
        if (this.gameExtensionInfo.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(11, this.gameExtensionInfo);
    }

    @Override
    public ImGameStat$RoomStat mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            // A tag of 0 means the input has ended.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 18) {
                this.gameId = input.readString();
            } else if (tag == 26) {
                // Counts the run of consecutive tag-26 entries without consuming them, so the
                // array grows once per run. The count is at least 1 because the current tag is
                // included.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int i = this.team == null ? 0 : this.team.length;
                ImGameBasic$Team[] newArray = new ImGameBasic$Team[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.team, 0, newArray, 0, i);
                }
                // Every element but the last reads the tag that follows it. The last one leaves
                // the next tag for readTag at the top of the loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameBasic$Team();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameBasic$Team();
                input.readMessage(newArray[i]);
                this.team = newArray;
            } else if (tag == 32) {
                this.victorIndex = input.readInt32();
            } else if (tag == 40) {
                this.result = input.readInt32();
            } else if (tag == 48) {
                this.createTime = input.readInt64();
            } else if (tag == 56) {
                this.finishTime = input.readInt64();
            } else if (tag == 66) {
                // Packed form: a length prefix followed by raw 4-byte floats. For example, length
                // 12 gives 3 scores. pushLimit keeps the reads inside this block.
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
                int arrayLength2 = length / 4;
                int i2 = this.score == null ? 0 : this.score.length;
                float[] newArray2 = new float[(i2 + arrayLength2)];
                if (i2 != 0) {
                    System.arraycopy(this.score, 0, newArray2, 0, i2);
                }
                while (i2 < newArray2.length) {
                    newArray2[i2] = input.readFloat();
                    i2++;
                }
                this.score = newArray2;
                input.popLimit(limit);
            } else if (tag == 69) {
                // Unpacked form: one fixed32 float per tag 69 (field 8 << 3 | 5), counted as a run
                // like the team entries.
                int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 69);
                int i3 = this.score == null ? 0 : this.score.length;
                float[] newArray3 = new float[(i3 + arrayLength3)];
                if (i3 != 0) {
                    System.arraycopy(this.score, 0, newArray3, 0, i3);
                }
                while (i3 < newArray3.length - 1) {
                    newArray3[i3] = input.readFloat();
                    input.readTag();
                    i3++;
                }
                newArray3[i3] = input.readFloat();
                this.score = newArray3;
            } else if (tag == 74) {
                if (this.userResults == null) {
                    this.userResults = new ImGameStat$UserResults();
                }
                input.readMessage(this.userResults);
            } else if (tag == 80) {
                this.gameDuration = input.readInt64();
            } else if (tag == 90) {
                this.gameExtensionInfo = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parses into a fresh instance, so no earlier values are merged in.
     */
    public static ImGameStat$RoomStat parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameStat$RoomStat(), data);
    }

    public static ImGameStat$RoomStat parseFrom(CodedInputByteBufferNano input) {
        return new ImGameStat$RoomStat().mergeFrom(input);
    }
}
