package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Push carrying one UserInfo together with the server's current time and the room id.
 */
public final class ImGameDrawGuess$UserInfoPush extends MessageNano {
    private static volatile ImGameDrawGuess$UserInfoPush[] _emptyArray;
    public String roomId;
    public long serverTimeNow;
    public ImGameDrawGuess$UserInfo userInfo;

    public static ImGameDrawGuess$UserInfoPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$UserInfoPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$UserInfoPush() {
        clear();
    }

    public ImGameDrawGuess$UserInfoPush clear() {
        this.userInfo = null;
        // Zero serves both as the default and as unset, so a time of 0 is never sent.
        this.serverTimeNow = 0;
        this.roomId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.userInfo != null) {
            output.writeMessage(1, this.userInfo);
        }
        if (this.serverTimeNow != 0) {
            // The int64 is written as a varint, so a negative value takes ten bytes.
            output.writeInt64(2, this.serverTimeNow);
        }
        if (!this.roomId.equals("")) {
            output.writeString(3, this.roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The conditions must stay identical to writeTo, since this size prefixes the bytes
        // writeTo emits.
        int size = super.computeSerializedSize();
        if (this.userInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
        }
        if (this.serverTimeNow != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.serverTimeNow);
        }
        if (!this.roomId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
        }
        return size;
    }

    @Override
    public ImGameDrawGuess$UserInfoPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // An existing userInfo is reused, so repeated field 1 data merges into it rather than
            // replacing it.
            if (tag == 10) {
                if (this.userInfo == null) {
                    this.userInfo = new ImGameDrawGuess$UserInfo();
                }
                input.readMessage(this.userInfo);
            } else if (tag == 16) {
                this.serverTimeNow = input.readInt64();
            } else if (tag == 26) {
                this.roomId = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Malformed input surfaces as InvalidProtocolBufferNanoException. The stream overload below
     * reports it as an IOException.
     */
    public static ImGameDrawGuess$UserInfoPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$UserInfoPush(), data);
    }

    public static ImGameDrawGuess$UserInfoPush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$UserInfoPush().mergeFrom(input);
    }
}
