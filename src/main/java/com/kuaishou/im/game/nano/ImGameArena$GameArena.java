package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Arena entry message. All six fields are proto3 scalars, so zero and "" mean unset and are never
 * written.
 */
public final class ImGameArena$GameArena extends MessageNano {
    private static volatile ImGameArena$GameArena[] _emptyArray;
    public int bet;
    public int id;
    public int maxScore;
    public int minScore;
    public String name;
    public int reward;

    /**
     * Lazily builds one shared zero-length array. The volatile field and the second null check
     * under the lock keep it to a single instance across threads.
     */
    public static ImGameArena$GameArena[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameArena$GameArena[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameArena$GameArena() {
        clear();
    }

    /**
     * Resets every field to its wire default. cachedSize -1 makes the next size query recompute.
     */
    public ImGameArena$GameArena clear() {
        this.id = 0;
        this.name = "";
        this.reward = 0;
        this.bet = 0;
        this.minScore = 0;
        this.maxScore = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.id != 0) {
            output.writeInt32(1, this.id);
        }
        // name must not be null here, or equals throws.
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (this.reward != 0) {
            output.writeInt32(3, this.reward);
        }
        if (this.bet != 0) {
            output.writeInt32(4, this.bet);
        }
        if (this.minScore != 0) {
            output.writeInt32(5, this.minScore);
        }
        if (this.maxScore != 0) {
            output.writeInt32(6, this.maxScore);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test exactly the same conditions as writeTo, or the computed size will not match
        // the bytes written.
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (this.reward != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.reward);
        }
        if (this.bet != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.bet);
        }
        if (this.minScore != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.minScore);
        }
        if (this.maxScore != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(6, this.maxScore);
        }
        return size;
    }

    @Override
    public ImGameArena$GameArena mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left three bits plus the wire type. 8 is field 1
            // varint; 18 is field 2 length-delimited (2*8+2).
            if (tag == 8) {
                this.id = input.readInt32();
            } else if (tag == 18) {
                this.name = input.readString();
            } else if (tag == 24) {
                this.reward = input.readInt32();
            } else if (tag == 32) {
                this.bet = input.readInt32();
            } else if (tag == 40) {
                this.minScore = input.readInt32();
            } else if (tag == 48) {
                this.maxScore = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameArena$GameArena parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameArena$GameArena(), array);
    }

    public static ImGameArena$GameArena parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameArena$GameArena().mergeFrom(input);
    }
}
