package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * List of arenas. Null elements are skipped when writing and also left out of the size.
 */
public final class ImGameArena$GameArenaListResponse extends MessageNano {
    private static volatile ImGameArena$GameArenaListResponse[] _emptyArray;
    public ImGameArena$GameArena[] gameArena;

    public static ImGameArena$GameArenaListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameArena$GameArenaListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameArena$GameArenaListResponse() {
        clear();
    }

    public ImGameArena$GameArenaListResponse clear() {
        // A shared empty array rather than null, so callers can iterate without a check.
        this.gameArena = ImGameArena$GameArena.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.gameArena != null && this.gameArena.length > 0) {
            for (int i = 0; i < this.gameArena.length; i++) {
                ImGameArena$GameArena element = this.gameArena[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameArena != null && this.gameArena.length > 0) {
            for (int i = 0; i < this.gameArena.length; i++) {
                ImGameArena$GameArena element = this.gameArena[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameArena$GameArenaListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts this record and the tag-10 records directly after it, then rewinds, so
                // the whole run is read into one allocation.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = 0;
                if (this.gameArena == null) {
                    i = 0;
                } else {
                    // Repeated fields append. A later run of field 1 extends the array already
                    // read instead of replacing it.
                    i = this.gameArena.length;
                }
                ImGameArena$GameArena[] newArray = new ImGameArena$GameArena[(arrayLength + i)];
                ImGameArena$GameArena element;
                if (i != 0) {
                    System.arraycopy(this.gameArena, 0, newArray, 0, i);
                }
                // Every element but the last is followed by its tag, which readTag consumes. For
                // example, a run of 3 after 2 existing elements reads two tags here.
                while (i < newArray.length - 1) {
                    element = new ImGameArena$GameArena();
                    newArray[i] = element;
                    input.readMessage(element);
                    input.readTag();
                    i++;
                }
                // The tag after the last element is left for the outer loop, since it may belong
                // to another field.
                element = new ImGameArena$GameArena();
                newArray[i] = element;
                input.readMessage(element);
                this.gameArena = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameArena$GameArenaListResponse parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameArena$GameArenaListResponse(), array);
    }

    public static ImGameArena$GameArenaListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameArena$GameArenaListResponse().mergeFrom(input);
    }
}
