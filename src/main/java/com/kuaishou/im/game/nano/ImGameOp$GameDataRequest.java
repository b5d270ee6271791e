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
 * Message with gameId (field 1), roomId (field 2), subCommand (field 3) and payload (field 4).
 * Fields at their default are not sent, so a reader cannot tell an empty string from an absent
 * one.
 */
public final class ImGameOp$GameDataRequest extends MessageNano {
    private static volatile ImGameOp$GameDataRequest[] _emptyArray;
    public String gameId;
    public String roomId;
    public String subCommand;
    public byte[] payload;

    /**
     * Returns one shared zero-length array. The volatile field and the lock make sure every thread
     * sees the single instance built by the double check.
     */
    public static ImGameOp$GameDataRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$GameDataRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$GameDataRequest() {
        clear();
    }

    /**
     * Resets every field to its default and sets cachedSize to -1, so the next size query
     * recomputes. The string fields must stay non-null, because writeTo calls equals on them.
     */
    public ImGameOp$GameDataRequest clear() {
        this.gameId = "";
        this.roomId = "";
        this.subCommand = "";
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes go in field-number order. computeSerializedSize must test the same conditions, or
        // the precomputed size will not match the bytes written.
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(2, this.roomId);
        }
        if (!this.subCommand.equals("")) {
            output.writeString(3, this.subCommand);
        }
        // Only a zero-length payload is left out. Any other array is written, even one that holds
        // only zeros.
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
    public ImGameOp$GameDataRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type, so 10, 18, 26 and 34 are
            // fields 1 to 4, all length-delimited. Tag 0 marks the end of input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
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

    public static ImGameOp$GameDataRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$GameDataRequest) MessageNano.mergeFrom(new ImGameOp$GameDataRequest(), data);
    }

    public static ImGameOp$GameDataRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$GameDataRequest().mergeFrom(input);
    }
}
