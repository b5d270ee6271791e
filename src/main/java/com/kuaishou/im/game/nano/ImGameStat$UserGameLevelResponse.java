package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response holding the user game levels as repeated field 1. An empty array adds no bytes.
 */
public final class ImGameStat$UserGameLevelResponse extends MessageNano {
    private static volatile ImGameStat$UserGameLevelResponse[] _emptyArray;
    public ImGameLevel$UserGameLevel[] userGameLevel;

    public static ImGameStat$UserGameLevelResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStat$UserGameLevelResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStat$UserGameLevelResponse() {
        clear();
    }

    public ImGameStat$UserGameLevelResponse clear() {
        this.userGameLevel = ImGameLevel$UserGameLevel.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries are skipped here and in computeSerializedSize, so both must keep the same
        // filter.
        if (this.userGameLevel != null && this.userGameLevel.length > 0) {
            for (int i = 0; i < this.userGameLevel.length; i++) {
                ImGameLevel$UserGameLevel element = this.userGameLevel[i];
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
        if (this.userGameLevel != null && this.userGameLevel.length > 0) {
            for (int i = 0; i < this.userGameLevel.length; i++) {
                ImGameLevel$UserGameLevel element = this.userGameLevel[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameStat$UserGameLevelResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts the run of consecutive tag-10 entries. Each entry but the last consumes
                // the tag that follows it; the last leaves the next tag for the top of the loop.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.userGameLevel == null ? 0 : this.userGameLevel.length;
                ImGameLevel$UserGameLevel[] newArray = new ImGameLevel$UserGameLevel[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.userGameLevel, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameLevel$UserGameLevel();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameLevel$UserGameLevel();
                input.readMessage(newArray[i]);
                this.userGameLevel = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Always starts from a fresh instance, so nothing is appended to earlier data.
     */
    public static ImGameStat$UserGameLevelResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameStat$UserGameLevelResponse(), data);
    }

    public static ImGameStat$UserGameLevelResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameStat$UserGameLevelResponse().mergeFrom(input);
    }
}
