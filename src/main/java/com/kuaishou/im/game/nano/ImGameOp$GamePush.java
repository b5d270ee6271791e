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
 * Push message with the same four fields and numbers as the data request: gameId (1), roomId (2),
 * subCommand (3) and payload (4). Default values are never sent.
 */
public final class ImGameOp$GamePush extends MessageNano {
    private static volatile ImGameOp$GamePush[] _emptyArray;
    public String gameId;
    public String roomId;
    public String subCommand;
    public byte[] payload;

    /**
     * Shared zero-length array, created once on first use. Access is guarded by volatile plus a
     * double check under the common lock.
     */
    public static ImGameOp$GamePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$GamePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$GamePush() {
        clear();
    }

    /**
     * Restores the defaults and sets cachedSize to -1. Leave the string fields non-null, because
     * writeTo and computeSerializedSize call equals on them.
     */
    public ImGameOp$GamePush clear() {
        this.gameId = "";
        this.roomId = "";
        this.subCommand = "";
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each test here has a twin in computeSerializedSize. Change both together, or the buffer
        // size will not fit the output.
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(2, this.roomId);
        }
        if (!this.subCommand.equals("")) {
            output.writeString(3, this.subCommand);
        }
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
        }
        if (!this.subCommand.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.subCommand);
        }
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            return size + CodedOutputByteBufferNano.computeBytesSize(4, this.payload);
        }
        return size;
    }

    @Override
    public ImGameOp$GamePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18, 26 and 34 are fields 1 to 4 with the length-delimited wire type. A
            // repeated occurrence of a field keeps the last value.
            if (tag == 10) {
                this.gameId = input.readString();
            } else if (tag == 18) {
                this.roomId = input.readString();
            } else if (tag == 26) {
                this.subCommand = input.readString();
            } else if (tag == 34) {
                this.payload = input.readBytes();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameOp$GamePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$GamePush) MessageNano.mergeFrom(new ImGameOp$GamePush(), data);
    }

    public static ImGameOp$GamePush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$GamePush().mergeFrom(input);
    }
}
