package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Request for stats against a list of users. A recentRoomFetchCount of 0 is not written.
 */
public final class ImGameStat$UserUserStatRequest extends MessageNano {
    private static volatile ImGameStat$UserUserStatRequest[] _emptyArray;
    public int recentRoomFetchCount;
    public ImBasic$User[] user;

    public static ImGameStat$UserUserStatRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStat$UserUserStatRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStat$UserUserStatRequest() {
        clear();
    }

    public ImGameStat$UserUserStatRequest clear() {
        this.user = ImBasic$User.emptyArray();
        this.recentRoomFetchCount = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Users are written first (field 1) and then the count (field 2). Null users are skipped
        // both here and in computeSerializedSize.
        if (this.user != null && this.user.length > 0) {
            for (int i = 0; i < this.user.length; i++) {
                ImBasic$User element = this.user[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.recentRoomFetchCount != 0) {
            output.writeInt32(2, this.recentRoomFetchCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.user != null && this.user.length > 0) {
            for (int i = 0; i < this.user.length; i++) {
                ImBasic$User element = this.user[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.recentRoomFetchCount != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.recentRoomFetchCount);
        }
        return size;
    }

    @Override
    public ImGameStat$UserUserStatRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts the run of consecutive tag-10 users. Every user but the last consumes the
                // tag after it; the last leaves it for the top of the loop.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.user == null ? 0 : this.user.length;
                ImBasic$User[] newArray = new ImBasic$User[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.user, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImBasic$User();
                input.readMessage(newArray[i]);
                this.user = newArray;
            } else if (tag == 16) {
                this.recentRoomFetchCount = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parses into a fresh instance, so no users from earlier data are kept.
     */
    public static ImGameStat$UserUserStatRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameStat$UserUserStatRequest(), data);
    }

    public static ImGameStat$UserUserStatRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameStat$UserUserStatRequest().mergeFrom(input);
    }
}
