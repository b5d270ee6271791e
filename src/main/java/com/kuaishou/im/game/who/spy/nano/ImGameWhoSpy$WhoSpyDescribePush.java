package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Field 1 is roomId as a string, field 2 is repeated userInfo messages, and field 3 is
 * serverTimeNow as an int64 varint.
 */
public final class ImGameWhoSpy$WhoSpyDescribePush extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyDescribePush[] _emptyArray;
    public String roomId;
    public long serverTimeNow;
    public ImGameWhoSpy$WhoSpyUserInfo[] userInfo;

    public static ImGameWhoSpy$WhoSpyDescribePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyDescribePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyDescribePush() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyDescribePush clear() {
        this.roomId = "";
        // userInfo starts as the shared empty array, not null, so a push without users gives
        // length zero.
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
        if (this.userInfo != null && this.userInfo.length > 0) {
            for (int i = 0; i < this.userInfo.length; i++) {
                ImGameWhoSpy$WhoSpyUserInfo element = this.userInfo[i];
                // Null slots are skipped, so a reader may see fewer elements than the array
                // length.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.serverTimeNow != 0) {
            output.writeInt64(3, this.serverTimeNow);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (this.userInfo != null && this.userInfo.length > 0) {
            for (int i = 0; i < this.userInfo.length; i++) {
                ImGameWhoSpy$WhoSpyUserInfo element = this.userInfo[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.serverTimeNow != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(3, this.serverTimeNow);
        }
        return size;
    }

    @Override
    public ImGameWhoSpy$WhoSpyDescribePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (tag != 18) {
                        // 24 is field 3 varint; 18 is field 2 length-delimited.
                        if (tag != 24) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }
                        } else {
                            this.serverTimeNow = input.readInt64();
                        }
                    } else {
                        // Counts this tag plus the run of identical tags that follow it, then
                        // returns to the same position. This lets the array grow once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // New elements are appended after any already parsed. Example: 2 existing
                        // elements and a run of 3 give an array of 5, filled at indexes 2 to 4.
                        int i = this.userInfo == null ? 0 : this.userInfo.length;
                        ImGameWhoSpy$WhoSpyUserInfo[] newArray = new ImGameWhoSpy$WhoSpyUserInfo[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.userInfo, 0, newArray, 0, i);
                        }
                        while (true) {
                            int i2 = i;
                            if (i2 >= newArray.length - 1) {
                                break;
                            }
                            newArray[i2] = new ImGameWhoSpy$WhoSpyUserInfo();
                            input.readMessage(newArray[i2]);
                            // Consumes the next field-2 tag in the run. The last element is read
                            // outside the loop, so the tag after it is left for the outer readTag.
                            input.readTag();
                            i = i2 + 1;
                        }
                        newArray[newArray.length - 1] = new ImGameWhoSpy$WhoSpyUserInfo();
                        input.readMessage(newArray[newArray.length - 1]);
                        this.userInfo = newArray;
                    }
                } else {
                    this.roomId = input.readString();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImGameWhoSpy$WhoSpyDescribePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyDescribePush(), data);
    }

    public static ImGameWhoSpy$WhoSpyDescribePush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$WhoSpyDescribePush().mergeFrom(input);
    }
}
