package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Carries nested game info, a room id, extra bytes and a server timestamp. Fields at null, "",
 * empty or 0 are left off the wire.
 */
public final class ImGameMultiPlayerChatRoom$ChatRoomGameStatusUpdate extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$ChatRoomGameStatusUpdate[] _emptyArray;
    public byte[] extra;
    public ImGameMultiPlayerChatRoom$ChatRoomGameInfo gameInfo;
    public String gameRoomId;
    public long serverTimeNow;

    public static ImGameMultiPlayerChatRoom$ChatRoomGameStatusUpdate[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$ChatRoomGameStatusUpdate[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$ChatRoomGameStatusUpdate() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$ChatRoomGameStatusUpdate clear() {
        this.gameInfo = null;
        this.gameRoomId = "";
        // The shared empty array means "unset" here.
        this.extra = WireFormatNano.EMPTY_BYTES;
        this.serverTimeNow = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.gameInfo != null) {
            output.writeMessage(1, this.gameInfo);
        }
        if (!this.gameRoomId.equals("")) {
            output.writeString(2, this.gameRoomId);
        }
        // Arrays.equals compares contents, so any zero-length array, not just the shared one,
        // counts as empty and is skipped.
        if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.extra);
        }
        if (this.serverTimeNow != 0) {
            // A negative serverTimeNow is still written, as a 10-byte varint.
            output.writeInt64(4, this.serverTimeNow);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.gameInfo);
        }
        if (!this.gameRoomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.gameRoomId);
        }
        if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.extra);
        }
        if (this.serverTimeNow != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(4, this.serverTimeNow);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$ChatRoomGameStatusUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // A second field-1 record merges into the existing gameInfo instead of replacing
                // it. Fields missing from the later record keep their earlier values.
                if (this.gameInfo == null) {
                    this.gameInfo = new ImGameMultiPlayerChatRoom$ChatRoomGameInfo();
                }
                input.readMessage(this.gameInfo);
            } else if (tag == 18) {
                this.gameRoomId = input.readString();
            } else if (tag == 26) {
                // Bytes are replaced, not appended. The last field-3 record wins.
                this.extra = input.readBytes();
            } else if (tag == 32) {
                this.serverTimeNow = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$ChatRoomGameStatusUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$ChatRoomGameStatusUpdate(), data);
    }

    public static ImGameMultiPlayerChatRoom$ChatRoomGameStatusUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$ChatRoomGameStatusUpdate().mergeFrom(input);
    }
}
