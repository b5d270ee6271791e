package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Nano message holding an int32 type in field 1 and raw bytes in field 2.
 */
public final class ImGameDrawGuess$GameMessage extends MessageNano {
    private static volatile ImGameDrawGuess$GameMessage[] _emptyArray;
    public byte[] content;
    public int gameMessageType;

    /**
     * Returns one shared zero-length array, created lazily under the library-wide lock; the second
     * null check stops two threads from each creating one.
     */
    public static ImGameDrawGuess$GameMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$GameMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$GameMessage() {
        clear();
    }

    public ImGameDrawGuess$GameMessage clear() {
        this.gameMessageType = 0;
        this.content = WireFormatNano.EMPTY_BYTES;
        // -1 marks the size as not yet computed, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero and empty content are the defaults and are never written; computeSerializedSize
        // skips the same fields, so the two methods must change together.
        if (this.gameMessageType != 0) {
            output.writeInt32(1, this.gameMessageType);
        }
        if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.content);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameMessageType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.gameMessageType);
        }
        if (Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeBytesSize(2, this.content);
    }

    @Override
    public ImGameDrawGuess$GameMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, tag 18 is field 2 length-delimited. Other tags are
            // skipped; parsing ends at tag 0 (end of input) or when the skip meets an end-group
            // tag.
            if (tag != 8) {
                if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.content = input.readBytes();
                }
            } else {
                this.gameMessageType = input.readInt32();
            }
        }
    }

    public static ImGameDrawGuess$GameMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$GameMessage(), data);
    }

    public static ImGameDrawGuess$GameMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$GameMessage().mergeFrom(input);
    }
}
