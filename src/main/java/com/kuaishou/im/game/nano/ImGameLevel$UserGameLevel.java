package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Per-game level state. The three ints default to 0 and are omitted when 0, so a zero level reads
 * back the same as an absent one.
 */
public final class ImGameLevel$UserGameLevel extends MessageNano {
    private static volatile ImGameLevel$UserGameLevel[] _emptyArray;
    public int exp;
    public String gameId;
    public int level;
    public int upgradeExp;

    public static ImGameLevel$UserGameLevel[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameLevel$UserGameLevel[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameLevel$UserGameLevel() {
        clear();
    }

    public ImGameLevel$UserGameLevel clear() {
        this.gameId = "";
        this.level = 0;
        this.exp = 0;
        this.upgradeExp = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (this.level != 0) {
            // An int32 goes out as a varint: level 5 takes 2 bytes with its tag. A negative value
            // is sign-extended to 10 bytes plus the tag.
            output.writeInt32(2, this.level);
        }
        if (this.exp != 0) {
            output.writeInt32(3, this.exp);
        }
        if (this.upgradeExp != 0) {
            output.writeInt32(4, this.upgradeExp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly the fields writeTo writes, or an enclosing message gets a wrong
        // length prefix.
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }
        if (this.exp != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.exp);
        }
        if (this.upgradeExp != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.upgradeExp);
        }
        return size;
    }

    @Override
    public ImGameLevel$UserGameLevel mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 10 is field 1, length-delimited; 16, 24 and 32 are fields 2 to 4 as varints
                // (field times 8 plus wire type).
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 16) {
                    this.level = input.readInt32();
                } else if (tag == 24) {
                    this.exp = input.readInt32();
                } else if (tag == 32) {
                    this.upgradeExp = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameLevel$UserGameLevel parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameLevel$UserGameLevel(), data);
    }

    public static ImGameLevel$UserGameLevel parseFrom(CodedInputByteBufferNano input) {
        return new ImGameLevel$UserGameLevel().mergeFrom(input);
    }
}
