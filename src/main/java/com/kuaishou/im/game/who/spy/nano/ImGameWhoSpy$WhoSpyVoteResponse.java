package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply to a vote. It has no roomId, so userInfo is field 1 (tag 10) and serverTimeNow is field 2
 * (tag 16). These numbers differ from the push message, so bytes from one read as the other land
 * in the wrong fields.
 */
public final class ImGameWhoSpy$WhoSpyVoteResponse extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyVoteResponse[] _emptyArray;
    public long serverTimeNow;
    public ImGameWhoSpy$WhoSpyUserInfo[] userInfo;

    public static ImGameWhoSpy$WhoSpyVoteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyVoteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyVoteResponse() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyVoteResponse clear() {
        this.userInfo = ImGameWhoSpy$WhoSpyUserInfo.emptyArray();
        this.serverTimeNow = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ImGameWhoSpy$WhoSpyUserInfo[] userInfos = this.userInfo;
        // Null entries are skipped, so the list read back can be shorter than the one written.
        if (userInfos != null && userInfos.length > 0) {
            int i = 0;
            while (true) {
                ImGameWhoSpy$WhoSpyUserInfo[] currentUserInfos = this.userInfo;
                if (i >= currentUserInfos.length) {
                    break;
                }
                ImGameWhoSpy$WhoSpyUserInfo info = currentUserInfos[i];
                if (info != null) {
                    output.writeMessage(1, info);
                }
                i++;
            }
        }
        long serverTimeNow = this.serverTimeNow;
        // A 0 time is not written and reads back as 0.
        if (serverTimeNow != 0) {
            output.writeInt64(2, serverTimeNow);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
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
                    size += CodedOutputByteBufferNano.computeMessageSize(1, info);
                }
                i++;
            }
        }
        long serverTimeNow = this.serverTimeNow;
        // Must apply the same zero check as writeTo so the computed size equals the bytes written.
        return serverTimeNow != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(2, serverTimeNow) : size;
    }

    @Override
    public ImGameWhoSpy$WhoSpyVoteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.serverTimeNow = input.readInt64();
                }
            } else {
                // Counts the run of consecutive tag-10 entries and appends them after any already
                // held. For example, 1 held plus 2 incoming gives an array of 3.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                ImGameWhoSpy$WhoSpyUserInfo[] existingUserInfos = this.userInfo;
                int i = existingUserInfos == null ? 0 : existingUserInfos.length;
                ImGameWhoSpy$WhoSpyUserInfo[] mergedUserInfos = new ImGameWhoSpy$WhoSpyUserInfo[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.userInfo, 0, mergedUserInfos, 0, i);
                }
                while (true) {
                    int length = mergedUserInfos.length;
                    // Every entry but the last consumes the next tag 10 of the run. The last
                    // leaves the following tag for the outer loop to read.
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
        }
    }

    public static ImGameWhoSpy$WhoSpyVoteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyVoteResponse(), data);
    }

    public static ImGameWhoSpy$WhoSpyVoteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$WhoSpyVoteResponse().mergeFrom(input);
    }
}
