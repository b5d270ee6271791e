package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wrapper holding per-user result stats as repeated field 1. An empty array adds no bytes.
 */
public final class ImGameStat$UserResults extends MessageNano {
    private static volatile ImGameStat$UserResults[] _emptyArray;
    public ImGameStat$UserResultStat[] userStat;

    public static ImGameStat$UserResults[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStat$UserResults[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStat$UserResults() {
        clear();
    }

    public ImGameStat$UserResults clear() {
        this.userStat = ImGameStat$UserResultStat.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries are skipped. computeSerializedSize applies the same filter, so the length
        // prefix a parent writes matches the bytes.
        if (this.userStat != null && this.userStat.length > 0) {
            for (int i = 0; i < this.userStat.length; i++) {
                ImGameStat$UserResultStat element = this.userStat[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userStat != null && this.userStat.length > 0) {
            for (int i = 0; i < this.userStat.length; i++) {
                ImGameStat$UserResultStat element = this.userStat[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameStat$UserResults mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts the run of consecutive tag-10 entries so the array grows once. Every
                // entry but the last consumes the tag after it; the last leaves it for the top of
                // the loop.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.userStat == null ? 0 : this.userStat.length;
                ImGameStat$UserResultStat[] newArray = new ImGameStat$UserResultStat[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.userStat, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameStat$UserResultStat();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameStat$UserResultStat();
                input.readMessage(newArray[i]);
                this.userStat = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parses into a fresh instance, so no earlier entries are kept.
     */
    public static ImGameStat$UserResults parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameStat$UserResults(), data);
    }

    public static ImGameStat$UserResults parseFrom(CodedInputByteBufferNano input) {
        return new ImGameStat$UserResults().mergeFrom(input);
    }
}
