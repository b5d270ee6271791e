package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * One user's result in a room. Fields at their default (null, 0, +0.0f, false) are not written.
 */
public final class ImGameStat$UserResultStat extends MessageNano {
    private static volatile ImGameStat$UserResultStat[] _emptyArray;
    public boolean kicked;
    public int maxAps1;
    public int maxAps2;
    public float score;
    public int step;
    public ImBasic$User user;

    public static ImGameStat$UserResultStat[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStat$UserResultStat[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStat$UserResultStat() {
        clear();
    }

    public ImGameStat$UserResultStat clear() {
        this.user = null;
        this.step = 0;
        this.score = 0.0f;
        this.maxAps1 = 0;
        this.maxAps2 = 0;
        this.kicked = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        if (this.step != 0) {
            output.writeInt32(2, this.step);
        }
        // Compares bit patterns, so -0.0f and NaN are written and only +0.0f is skipped. A plain
        // != test would also skip -0.0f.
        if (Float.floatToIntBits(this.score) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(3, this.score);
        }
        if (this.maxAps1 != 0) {
            output.writeInt32(4, this.maxAps1);
        }
        if (this.maxAps2 != 0) {
            output.writeInt32(5, this.maxAps2);
        }
        if (this.kicked) {
            output.writeBool(6, this.kicked);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        if (this.step != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.step);
        }
        // Uses the same bit test as writeTo, so the size always matches what is written. A float
        // field costs a 1-byte tag plus 4 bytes.
        if (Float.floatToIntBits(this.score) != Float.floatToIntBits(0.0f)) {
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.score);
        }
        if (this.maxAps1 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.maxAps1);
        }
        if (this.maxAps2 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.maxAps2);
        }
        if (this.kicked) {
            return size + CodedOutputByteBufferNano.computeBoolSize(6, this.kicked);
        }
        return size;
    }

    @Override
    public ImGameStat$UserResultStat mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 16) {
                    this.step = input.readInt32();
                } else if (tag == 29) {
                    this.score = input.readFloat();
                } else if (tag == 32) {
                    this.maxAps1 = input.readInt32();
                } else if (tag == 40) {
                    this.maxAps2 = input.readInt32();
                } else if (tag == 48) {
                    this.kicked = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameStat$UserResultStat parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameStat$UserResultStat(), data);
    }

    public static ImGameStat$UserResultStat parseFrom(CodedInputByteBufferNano input) {
        return new ImGameStat$UserResultStat().mergeFrom(input);
    }
}
