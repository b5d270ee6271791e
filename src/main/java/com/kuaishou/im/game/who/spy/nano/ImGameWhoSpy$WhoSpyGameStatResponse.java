package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Snapshot of a room's game state. The field numbers used are 1, 2, 5, 6 and 7. Tags for fields 3
 * or 4 reach parseUnknownField and are skipped.
 */
public final class ImGameWhoSpy$WhoSpyGameStatResponse extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyGameStatResponse[] _emptyArray;
    public ImGameWhoSpy$WhoSpyGamePlayResult playResult;
    public ImGameWhoSpy$WhoSpyRoomInfo roomInfo;
    public ImGameWhoSpy$WhoSpyGameRoundResult roundResult;
    public long serverTimeNow;
    public ImGameWhoSpy$WhoSpyUserInfo[] userInfo;

    public static ImGameWhoSpy$WhoSpyGameStatResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyGameStatResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyGameStatResponse() {
        clear();
    }

    /**
     * The nested messages reset to null and userInfo to the shared empty array. After clear,
     * roomInfo, roundResult and playResult need null checks, while userInfo can be iterated
     * directly.
     */
    public ImGameWhoSpy$WhoSpyGameStatResponse clear() {
        this.roomInfo = null;
        this.userInfo = ImGameWhoSpy$WhoSpyUserInfo.emptyArray();
        this.roundResult = null;
        this.playResult = null;
        this.serverTimeNow = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ImGameWhoSpy$WhoSpyRoomInfo roomInfo = this.roomInfo;
        if (roomInfo != null) {
            output.writeMessage(1, roomInfo);
        }
        ImGameWhoSpy$WhoSpyUserInfo[] userInfos = this.userInfo;
        if (userInfos != null && userInfos.length > 0) {
            // Null entries are skipped here and in computeSerializedSize alike, which keeps the
            // two in step.
            for (int i = 0; i < this.userInfo.length; i++) {
                ImGameWhoSpy$WhoSpyUserInfo info = this.userInfo[i];
                if (info != null) {
                    output.writeMessage(2, info);
                }
            }
        }
        ImGameWhoSpy$WhoSpyGameRoundResult roundResult = this.roundResult;
        if (roundResult != null) {
            output.writeMessage(5, roundResult);
        }
        ImGameWhoSpy$WhoSpyGamePlayResult playResult = this.playResult;
        if (playResult != null) {
            output.writeMessage(6, playResult);
        }
        // Written as an int64 varint. A value of 0 is omitted, and a negative value takes the full
        // 10 bytes.
        long serverTimeNow = this.serverTimeNow;
        if (serverTimeNow != 0) {
            output.writeInt64(7, serverTimeNow);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        ImGameWhoSpy$WhoSpyRoomInfo roomInfo = this.roomInfo;
        if (roomInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, roomInfo);
        }
        ImGameWhoSpy$WhoSpyUserInfo[] userInfos = this.userInfo;
        if (userInfos != null && userInfos.length > 0) {
            for (int i = 0; i < this.userInfo.length; i++) {
                ImGameWhoSpy$WhoSpyUserInfo info = this.userInfo[i];
                if (info != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, info);
                }
            }
        }
        ImGameWhoSpy$WhoSpyGameRoundResult roundResult = this.roundResult;
        if (roundResult != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, roundResult);
        }
        ImGameWhoSpy$WhoSpyGamePlayResult playResult = this.playResult;
        if (playResult != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, playResult);
        }
        long serverTimeNow = this.serverTimeNow;
        return serverTimeNow != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(7, serverTimeNow) : size;
    }

    @Override
    public ImGameWhoSpy$WhoSpyGameStatResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                if (this.roomInfo == null) {
                    this.roomInfo = new ImGameWhoSpy$WhoSpyRoomInfo();
                }
                input.readMessage(this.roomInfo);
            } else if (tag == 18) {
                // Appends the run of tag-18 user entries to the existing ones. For example, 4
                // existing entries and a run of 2 gives 6.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                ImGameWhoSpy$WhoSpyUserInfo[] userInfos = this.userInfo;
                int length = userInfos == null ? 0 : userInfos.length;
                ImGameWhoSpy$WhoSpyUserInfo[] newArray = new ImGameWhoSpy$WhoSpyUserInfo[(arrayLength + length)];
                if (length != 0) {
                    System.arraycopy(this.userInfo, 0, newArray, 0, length);
                }
                // Each entry except the last consumes the next tag 18 in the run. The last entry
                // leaves the following tag for the outer loop.
                while (length < newArray.length - 1) {
                    newArray[length] = new ImGameWhoSpy$WhoSpyUserInfo();
                    input.readMessage(newArray[length]);
                    input.readTag();
                    length++;
                }
                newArray[length] = new ImGameWhoSpy$WhoSpyUserInfo();
                input.readMessage(newArray[length]);
                this.userInfo = newArray;
            } else if (tag == 42) {
                if (this.roundResult == null) {
                    this.roundResult = new ImGameWhoSpy$WhoSpyGameRoundResult();
                }
                input.readMessage(this.roundResult);
            } else if (tag == 50) {
                if (this.playResult == null) {
                    this.playResult = new ImGameWhoSpy$WhoSpyGamePlayResult();
                }
                input.readMessage(this.playResult);
            } else if (tag == 56) {
                this.serverTimeNow = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameWhoSpy$WhoSpyGameStatResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyGameStatResponse(), data);
    }

    public static ImGameWhoSpy$WhoSpyGameStatResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$WhoSpyGameStatResponse().mergeFrom(input);
    }
}
