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
 * Reply that carries subCommand (field 1) and payload (field 2). Each is left off the wire when it
 * is empty.
 */
public final class ImGameOp$GameDataResponse extends MessageNano {
    private static volatile ImGameOp$GameDataResponse[] _emptyArray;
    public String subCommand;
    public byte[] payload;

    /**
     * Lazily builds one shared zero-length array under the common lock. The volatile field keeps
     * the double check correct across threads.
     */
    public static ImGameOp$GameDataResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$GameDataResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$GameDataResponse() {
        clear();
    }

    /**
     * The defaults are an empty string and a zero-length payload. cachedSize -1 makes the next
     * size query compute the size again.
     */
    public ImGameOp$GameDataResponse clear() {
        this.subCommand = "";
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.subCommand.equals("")) {
            output.writeString(1, this.subCommand);
        }
        // Only a zero-length payload is skipped. Any other length is written as field 2.
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.subCommand.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.subCommand);
        }
        // This must match the condition in writeTo. Returning early here is the same as adding the
        // size and falling through.
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            return size + CodedOutputByteBufferNano.computeBytesSize(2, this.payload);
        }
        return size;
    }

    @Override
    public ImGameOp$GameDataResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. If a field appears
            // twice, the later value replaces the earlier one.
            if (tag == 10) {
                this.subCommand = input.readString();
            } else if (tag == 18) {
                this.payload = input.readBytes();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameOp$GameDataResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$GameDataResponse) MessageNano.mergeFrom(new ImGameOp$GameDataResponse(), data);
    }

    public static ImGameOp$GameDataResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$GameDataResponse().mergeFrom(input);
    }
}
