package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Per-player state with seven fields. status holds one of the codes below; any other field left at
 * its default is omitted when written.
 */
public final class ImGameDrawGuess$UserInfo extends MessageNano {
    /**
     * These are codes for status. The field is a plain int32, so parsing accepts any number,
     * including ones not listed here.
     */
    public static final int AWAY = 6;
    public static final int DRAW = 2;
    public static final int GUESS = 3;
    public static final int NONE = 0;
    public static final int PICK = 1;
    public static final int RIGHT = 4;
    public static final int WRONG = 5;
    private static volatile ImGameDrawGuess$UserInfo[] _emptyArray;
    public boolean drawn;
    public int position;
    public int score;
    public int status;
    public String statusText;
    public int totalScore;
    public ImBasic$User user;

    public static ImGameDrawGuess$UserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$UserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$UserInfo() {
        clear();
    }

    /**
     * Every field returns to its wire default, so a cleared instance serializes to zero bytes
     * apart from any bytes the superclass adds.
     */
    public ImGameDrawGuess$UserInfo clear() {
        this.user = null;
        this.status = 0;
        this.statusText = "";
        this.score = 0;
        this.totalScore = 0;
        this.position = 0;
        this.drawn = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        if (this.status != 0) {
            output.writeInt32(2, this.status);
        }
        // An empty statusText, zero numbers and a false drawn flag are skipped, so a reader cannot
        // distinguish them from absent fields.
        if (!this.statusText.equals("")) {
            output.writeString(3, this.statusText);
        }
        if (this.score != 0) {
            output.writeInt32(4, this.score);
        }
        if (this.totalScore != 0) {
            output.writeInt32(5, this.totalScore);
        }
        if (this.position != 0) {
            output.writeInt32(6, this.position);
        }
        if (this.drawn) {
            output.writeBool(7, this.drawn);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // These checks mirror writeTo one for one. If they diverge, the size used for an enclosing
        // length prefix will not match the bytes written.
        int size = super.computeSerializedSize();
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        if (!this.statusText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.statusText);
        }
        if (this.score != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.score);
        }
        if (this.totalScore != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.totalScore);
        }
        if (this.position != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.position);
        }
        if (this.drawn) {
            return size + CodedOutputByteBufferNano.computeBoolSize(7, this.drawn);
        }
        return size;
    }

    @Override
    public ImGameDrawGuess$UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are the field number times 8 plus the wire type. Fields 1 and 3 are
            // length-delimited (10, 26); the rest are varints, e.g. drawn is 7*8+0 = 56.
            if (tag == 10) {
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }
                input.readMessage(this.user);
            } else if (tag == 16) {
                this.status = input.readInt32();
            } else if (tag == 26) {
                this.statusText = input.readString();
            } else if (tag == 32) {
                // For scalars the last occurrence in the input wins.
                this.score = input.readInt32();
            } else if (tag == 40) {
                this.totalScore = input.readInt32();
            } else if (tag == 48) {
                this.position = input.readInt32();
            } else if (tag == 56) {
                // Any nonzero varint reads as true.
                this.drawn = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameDrawGuess$UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$UserInfo(), data);
    }

    public static ImGameDrawGuess$UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$UserInfo().mergeFrom(input);
    }
}
