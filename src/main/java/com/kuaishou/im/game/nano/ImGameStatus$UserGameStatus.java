package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * One user's game presence. status is meant to hold UNKNOWN, OFFLINE, ONLINE or IN_GAME. UNKNOWN
 * (0) is the default and is never written. mergeFrom stores any int as read, without a range
 * check.
 */
public final class ImGameStatus$UserGameStatus extends MessageNano {
    public static final int UNKNOWN = 0;
    public static final int OFFLINE = 1;
    public static final int ONLINE = 2;
    public static final int IN_GAME = 3;
    private static volatile ImGameStatus$UserGameStatus[] _emptyArray;
    public int status;
    public String gameId;
    public ImBasic$User user;
    public long lastOfflineTime;
    public ImGameStatus$GameStatusExtension extension;
    public String roomId;

    public static ImGameStatus$UserGameStatus[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStatus$UserGameStatus[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStatus$UserGameStatus() {
        clear();
    }

    public ImGameStatus$UserGameStatus clear() {
        status = 0;
        gameId = "";
        user = null;
        lastOfflineTime = 0L;
        extension = null;
        roomId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.status != 0) {
            output.writeInt32(1, this.status);
        }
        if (!this.gameId.equals("")) {
            output.writeString(2, this.gameId);
        }
        if (this.user != null) {
            output.writeMessage(3, this.user);
        }
        // A lastOfflineTime of 0 is indistinguishable from unset: it is omitted on write and reads
        // back as 0. A negative value takes 10 varint bytes.
        if (this.lastOfflineTime != 0L) {
            output.writeInt64(4, this.lastOfflineTime);
        }
        // Written whenever extension is non-null, so even an empty extension costs 2 bytes: tag 42
        // plus a zero length.
        if (this.extension != null) {
            output.writeMessage(5, this.extension);
        }
        if (!this.roomId.equals("")) {
            output.writeString(6, this.roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
        }
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
        }
        if (this.lastOfflineTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.lastOfflineTime);
        }
        if (this.extension != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.extension);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.roomId);
        }
        return size;
    }

    @Override
    public ImGameStatus$UserGameStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.status = input.readInt32();
                    break;
                }
                case 18: {
                    this.gameId = input.readString();
                    break;
                }
                case 26: {
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                    break;
                }
                // Tag 32 is field 4 as a varint: 4 << 3 | 0.
                case 32: {
                    this.lastOfflineTime = input.readInt64();
                    break;
                }
                // Merges into the existing extension, so a later occurrence changes only the
                // fields it carries.
                case 42: {
                    if (this.extension == null) {
                        this.extension = new ImGameStatus$GameStatusExtension();
                    }
                    input.readMessage(this.extension);
                    break;
                }
                // Tag 50 is field 6, length-delimited: 6 << 3 | 2.
                case 50: {
                    this.roomId = input.readString();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameStatus$UserGameStatus parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameStatus$UserGameStatus(), data);
    }

    public static ImGameStatus$UserGameStatus parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameStatus$UserGameStatus().mergeFrom(input);
    }
}
