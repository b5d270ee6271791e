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
 * Reports a user leaving a game: gameId (field 1), roomId (field 2) and user (field 3).
 */
public final class ImGameOp$GameUserEscapeRequest extends MessageNano {
    private static volatile ImGameOp$GameUserEscapeRequest[] _emptyArray;
    public String gameId;
    public String roomId;
    public ImBasic$User user;

    public static ImGameOp$GameUserEscapeRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$GameUserEscapeRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$GameUserEscapeRequest() {
        clear();
    }

    /**
     * Empty ids, no user, and cachedSize -1. Both ids must stay non-null for writeTo.
     */
    public ImGameOp$GameUserEscapeRequest clear() {
        this.gameId = "";
        this.roomId = "";
        this.user = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(2, this.roomId);
        }
        // A null user is omitted. An empty but non-null user is still written.
        if (this.user != null) {
            output.writeMessage(3, this.user);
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
        // Mirrors writeTo. Returning early here is the same as adding and falling through.
        if (this.user != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(3, this.user);
        }
        return size;
    }

    @Override
    public ImGameOp$GameUserEscapeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18 and 26 are fields 1 to 3, all length-delimited. A repeated id keeps the
            // last value.
            if (tag == 10) {
                this.gameId = input.readString();
            } else if (tag == 18) {
                this.roomId = input.readString();
            } else if (tag == 26) {
                // Later user records merge into the same object instead of replacing it.
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }
                input.readMessage(this.user);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameOp$GameUserEscapeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$GameUserEscapeRequest) MessageNano.mergeFrom(new ImGameOp$GameUserEscapeRequest(), data);
    }

    public static ImGameOp$GameUserEscapeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$GameUserEscapeRequest().mergeFrom(input);
    }
}
