package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Request naming one user and any number of game ids. A null user or an empty gameId array adds no
 * bytes.
 */
public final class ImGameStat$UserGameLevelRequest extends MessageNano {
    private static volatile ImGameStat$UserGameLevelRequest[] _emptyArray;
    public String[] gameId;
    public ImBasic$User user;

    public static ImGameStat$UserGameLevelRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStat$UserGameLevelRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStat$UserGameLevelRequest() {
        clear();
    }

    public ImGameStat$UserGameLevelRequest clear() {
        this.user = null;
        this.gameId = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = 0;
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        // Null ids are skipped, which matches the count in computeSerializedSize.
        if (this.gameId != null && this.gameId.length > 0) {
            while (i < this.gameId.length) {
                String element = this.gameId[i];
                if (element != null) {
                    output.writeString(2, element);
                }
                i++;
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
        if (this.gameId == null || this.gameId.length <= 0) {
            return size;
        }
        int dataCount = 0;
        int dataSize = 0;
        for (String element : this.gameId) {
            if (element != null) {
                dataCount++;
                dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
        }
        // Each present id costs a 1-byte tag plus its length-prefixed bytes. For example, "ab" and
        // "cde" give (1+2) + (1+3) + 2 tags = 9 bytes.
        return (size + dataSize) + (dataCount * 1);
    }

    @Override
    public ImGameStat$UserGameLevelRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }
                input.readMessage(this.user);
            } else if (tag == 18) {
                // Counts the run of consecutive tag-18 strings so the array is resized once. Every
                // string but the last consumes the tag after it; the last leaves it for the top of
                // the loop.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = this.gameId == null ? 0 : this.gameId.length;
                String[] newArray = new String[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.gameId, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = input.readString();
                    input.readTag();
                    i++;
                }
                newArray[i] = input.readString();
                this.gameId = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameStat$UserGameLevelRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameStat$UserGameLevelRequest(), data);
    }

    public static ImGameStat$UserGameLevelRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameStat$UserGameLevelRequest().mergeFrom(input);
    }
}
