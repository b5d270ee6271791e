package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Per-game counters for one user. Zero counts are not written and read back as 0. Negative int32
 * values take 10 bytes each on the wire.
 */
public final class ImGameStat$UserGameStatItem extends MessageNano {
    private static volatile ImGameStat$UserGameStatItem[] _emptyArray;
    public int drawCount;
    public String gameId;
    public int loseCount;
    public int playCount;
    public int winCount;

    public static ImGameStat$UserGameStatItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStat$UserGameStatItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStat$UserGameStatItem() {
        clear();
    }

    public ImGameStat$UserGameStatItem clear() {
        this.gameId = "";
        this.playCount = 0;
        this.winCount = 0;
        this.drawCount = 0;
        this.loseCount = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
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
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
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
            return size + CodedOutputByteBufferNano.computeInt32Size(5, this.loseCount);
        }
        return size;
    }

    @Override
    public ImGameStat$UserGameStatItem mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 16) {
                    this.playCount = input.readInt32();
                } else if (tag == 24) {
                    this.winCount = input.readInt32();
                } else if (tag == 32) {
                    this.drawCount = input.readInt32();
                } else if (tag == 40) {
                    this.loseCount = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameStat$UserGameStatItem parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameStat$UserGameStatItem(), data);
    }

    public static ImGameStat$UserGameStatItem parseFrom(CodedInputByteBufferNano input) {
        return new ImGameStat$UserGameStatItem().mergeFrom(input);
    }
}
