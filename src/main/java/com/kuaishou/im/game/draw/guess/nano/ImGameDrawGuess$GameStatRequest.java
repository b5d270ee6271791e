package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano message with a single string field, roomId, as field 1.
 */
public final class ImGameDrawGuess$GameStatRequest extends MessageNano {
    private static volatile ImGameDrawGuess$GameStatRequest[] _emptyArray;
    public String roomId;

    public static ImGameDrawGuess$GameStatRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$GameStatRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$GameStatRequest() {
        clear();
    }

    /**
     * Resets roomId to the empty default and drops the cached size.
     */
    public ImGameDrawGuess$GameStatRequest clear() {
        this.roomId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // roomId must not be null, since equals here would throw NullPointerException. The empty
        // string is the default and is not written.
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must omit exactly what writeTo omits, or the length an enclosing message writes for this
        // one will not match its bytes.
        if (this.roomId.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
    }

    @Override
    public ImGameDrawGuess$GameStatRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited; a later occurrence replaces the earlier roomId.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.readString();
            }
        }
    }

    public static ImGameDrawGuess$GameStatRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$GameStatRequest(), data);
    }

    public static ImGameDrawGuess$GameStatRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$GameStatRequest().mergeFrom(input);
    }
}
