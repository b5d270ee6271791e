package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Response with per-game stat items and the user. Its field numbers are 2 (items, tag 18) and 3
 * (user, tag 26), from number << 3 | 2.
 */
public final class ImGameStat$UserGameStatResponse extends MessageNano {
    private static volatile ImGameStat$UserGameStatResponse[] _emptyArray;
    public ImBasic$User user;
    public ImGameStat$UserGameStatItem[] userGameStatItem;

    public static ImGameStat$UserGameStatResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStat$UserGameStatResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStat$UserGameStatResponse() {
        clear();
    }

    public ImGameStat$UserGameStatResponse clear() {
        this.userGameStatItem = ImGameStat$UserGameStatItem.emptyArray();
        this.user = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.userGameStatItem != null && this.userGameStatItem.length > 0) {
            for (int i = 0; i < this.userGameStatItem.length; i++) {
                ImGameStat$UserGameStatItem element = this.userGameStatItem[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.user != null) {
            output.writeMessage(3, this.user);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userGameStatItem != null && this.userGameStatItem.length > 0) {
            for (int i = 0; i < this.userGameStatItem.length; i++) {
                ImGameStat$UserGameStatItem element = this.userGameStatItem[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.user != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(3, this.user);
        }
        return size;
    }

    @Override
    public ImGameStat$UserGameStatResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 18) {
                if (tag == 26) {
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts the run of consecutive tag-18 items, and new items go after the existing
                // ones. Each item but the last consumes the tag after it; the last leaves it for
                // the top of the loop.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = this.userGameStatItem == null ? 0 : this.userGameStatItem.length;
                ImGameStat$UserGameStatItem[] newArray = new ImGameStat$UserGameStatItem[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.userGameStatItem, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameStat$UserGameStatItem();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameStat$UserGameStatItem();
                input.readMessage(newArray[i]);
                this.userGameStatItem = newArray;
            }
        }
    }

    /**
     * Parses into a fresh instance, so items from earlier data are not kept.
     */
    public static ImGameStat$UserGameStatResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameStat$UserGameStatResponse(), data);
    }

    public static ImGameStat$UserGameStatResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameStat$UserGameStatResponse().mergeFrom(input);
    }
}
