package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Vote state pushed for a room. roomId is field 1, userInfo is repeated field 2, and serverTimeNow
 * is field 3.
 */
public final class ImGameWhoSpy$WhoSpyVotePush extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyVotePush[] _emptyArray;
    public String roomId;
    public long serverTimeNow;
    public ImGameWhoSpy$WhoSpyUserInfo[] userInfo;

    public static ImGameWhoSpy$WhoSpyVotePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyVotePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyVotePush() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyVotePush clear() {
        this.roomId = "";
        this.userInfo = ImGameWhoSpy$WhoSpyUserInfo.emptyArray();
        this.serverTimeNow = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        // Entries are written in array order, between fields 1 and 3. Null entries are dropped.
        ImGameWhoSpy$WhoSpyUserInfo[] userInfos = this.userInfo;
        if (userInfos != null && userInfos.length > 0) {
            int i = 0;
            while (true) {
                ImGameWhoSpy$WhoSpyUserInfo[] currentUserInfos = this.userInfo;
                if (i >= currentUserInfos.length) {
                    break;
                }
                ImGameWhoSpy$WhoSpyUserInfo info = currentUserInfos[i];
                if (info != null) {
                    output.writeMessage(2, info);
                }
                i++;
            }
        }
        long serverTimeNow = this.serverTimeNow;
        // A 0 time is not written and reads back as 0. As an int64 varint, a negative time takes
        // 10 bytes.
        if (serverTimeNow != 0) {
            output.writeInt64(3, serverTimeNow);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        ImGameWhoSpy$WhoSpyUserInfo[] userInfos = this.userInfo;
        if (userInfos != null && userInfos.length > 0) {
            int i = 0;
            while (true) {
                ImGameWhoSpy$WhoSpyUserInfo[] currentUserInfos = this.userInfo;
                if (i >= currentUserInfos.length) {
                    break;
                }
                ImGameWhoSpy$WhoSpyUserInfo info = currentUserInfos[i];
                if (info != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, info);
                }
                i++;
            }
        }
        long serverTimeNow = this.serverTimeNow;
        // Must apply the same zero check as writeTo so the computed size equals the bytes written.
        return serverTimeNow != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(3, serverTimeNow) : size;
    }

    @Override
    public ImGameWhoSpy$WhoSpyVotePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10 is roomId, 18 is userInfo (field 2, length-delimited), and 24 is serverTimeNow
            // (field 3, varint).
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 24) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.serverTimeNow = input.readInt64();
                    }
                } else {
                    // Counts the run of consecutive tag-18 entries and appends them after any
                    // already held. Parsing more data into the same object extends the list; it
                    // does not reset it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    ImGameWhoSpy$WhoSpyUserInfo[] existingUserInfos = this.userInfo;
                    int i = existingUserInfos == null ? 0 : existingUserInfos.length;
                    ImGameWhoSpy$WhoSpyUserInfo[] mergedUserInfos = new ImGameWhoSpy$WhoSpyUserInfo[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.userInfo, 0, mergedUserInfos, 0, i);
                    }
                    while (true) {
                        int length = mergedUserInfos.length;
                        // The last entry of the run skips readTag, so the outer loop reads the tag
                        // that follows it.
                        if (i >= length - 1) {
                            break;
                        }
                        mergedUserInfos[i] = new ImGameWhoSpy$WhoSpyUserInfo();
                        input.readMessage(mergedUserInfos[i]);
                        input.readTag();
                        i++;
                    }
                    mergedUserInfos[i] = new ImGameWhoSpy$WhoSpyUserInfo();
                    input.readMessage(mergedUserInfos[i]);
                    this.userInfo = mergedUserInfos;
                }
            } else {
                this.roomId = input.readString();
            }
        }
    }

    public static ImGameWhoSpy$WhoSpyVotePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyVotePush(), data);
    }

    public static ImGameWhoSpy$WhoSpyVotePush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$WhoSpyVotePush().mergeFrom(input);
    }
}
