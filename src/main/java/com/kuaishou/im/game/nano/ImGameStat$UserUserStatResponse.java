package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with UserUserStatItem entries as repeated field 1. An empty array adds no bytes.
 */
public final class ImGameStat$UserUserStatResponse extends MessageNano {
    private static volatile ImGameStat$UserUserStatResponse[] _emptyArray;
    public ImGameStat$UserUserStatItem[] userUserStatItem;

    public static ImGameStat$UserUserStatResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStat$UserUserStatResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStat$UserUserStatResponse() {
        clear();
    }

    public ImGameStat$UserUserStatResponse clear() {
        this.userUserStatItem = ImGameStat$UserUserStatItem.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries are skipped here and in computeSerializedSize, which keeps the length
        // prefix in step with the bytes.
        if (this.userUserStatItem != null && this.userUserStatItem.length > 0) {
            for (int i = 0; i < this.userUserStatItem.length; i++) {
                ImGameStat$UserUserStatItem element = this.userUserStatItem[i];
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
        if (this.userUserStatItem != null && this.userUserStatItem.length > 0) {
            for (int i = 0; i < this.userUserStatItem.length; i++) {
                ImGameStat$UserUserStatItem element = this.userUserStatItem[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameStat$UserUserStatResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts the run of consecutive tag-10 items so the array grows once. Every item
                // but the last consumes the tag after it; the last leaves it for the top of the
                // loop.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.userUserStatItem == null ? 0 : this.userUserStatItem.length;
                ImGameStat$UserUserStatItem[] newArray = new ImGameStat$UserUserStatItem[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.userUserStatItem, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameStat$UserUserStatItem();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameStat$UserUserStatItem();
                input.readMessage(newArray[i]);
                this.userUserStatItem = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parses into a fresh instance, so nothing is appended to earlier data.
     */
    public static ImGameStat$UserUserStatResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameStat$UserUserStatResponse(), data);
    }

    public static ImGameStat$UserUserStatResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameStat$UserUserStatResponse().mergeFrom(input);
    }
}
