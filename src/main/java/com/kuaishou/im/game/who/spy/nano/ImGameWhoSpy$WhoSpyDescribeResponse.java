package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries the same users and server time as the push but without roomId, and the fields are
 * renumbered: userInfo is field 1 and serverTimeNow is field 2. The two messages are therefore not
 * wire-compatible.
 */
public final class ImGameWhoSpy$WhoSpyDescribeResponse extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyDescribeResponse[] _emptyArray;
    public long serverTimeNow;
    public ImGameWhoSpy$WhoSpyUserInfo[] userInfo;

    public static ImGameWhoSpy$WhoSpyDescribeResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyDescribeResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyDescribeResponse() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyDescribeResponse clear() {
        this.userInfo = ImGameWhoSpy$WhoSpyUserInfo.emptyArray();
        this.serverTimeNow = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each non-null element goes out as its own field-1 record; the repeated field is not
        // packed.
        if (this.userInfo != null && this.userInfo.length > 0) {
            for (int i = 0; i < this.userInfo.length; i++) {
                ImGameWhoSpy$WhoSpyUserInfo element = this.userInfo[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.serverTimeNow != 0) {
            output.writeInt64(2, this.serverTimeNow);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userInfo != null && this.userInfo.length > 0) {
            for (int i = 0; i < this.userInfo.length; i++) {
                ImGameWhoSpy$WhoSpyUserInfo element = this.userInfo[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.serverTimeNow != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.serverTimeNow);
        }
        return size;
    }

    @Override
    public ImGameWhoSpy$WhoSpyDescribeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    // 16 is field 2 varint; 10 is field 1 length-delimited.
                    if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        this.serverTimeNow = input.readInt64();
                    }
                } else {
                    // Length of the run of consecutive field-1 tags, counting the current one, so
                    // it is at least 1.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.userInfo == null ? 0 : this.userInfo.length;
                    ImGameWhoSpy$WhoSpyUserInfo[] newArray = new ImGameWhoSpy$WhoSpyUserInfo[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.userInfo, 0, newArray, 0, i);
                    }
                    // Reads every new element except the last, taking the next tag after each.
                    // That tag is known to be 10 because the run was counted above.
                    while (true) {
                        int i2 = i;
                        if (i2 >= newArray.length - 1) {
                            break;
                        }
                        newArray[i2] = new ImGameWhoSpy$WhoSpyUserInfo();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i = i2 + 1;
                    }
                    // The last element is read without taking a tag, which leaves the next field's
                    // tag for the outer loop. With a run length of 1 the loop body never runs.
                    newArray[newArray.length - 1] = new ImGameWhoSpy$WhoSpyUserInfo();
                    input.readMessage(newArray[newArray.length - 1]);
                    // Existing elements are kept, so merging two responses concatenates their user
                    // lists.
                    this.userInfo = newArray;
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImGameWhoSpy$WhoSpyDescribeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyDescribeResponse(), data);
    }

    public static ImGameWhoSpy$WhoSpyDescribeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$WhoSpyDescribeResponse().mergeFrom(input);
    }
}
