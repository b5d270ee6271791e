package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Nano protobuf message for one round's outcome. Status takes the constants below. Zero ints and a
 * null deadUser are left out of the output.
 */
public final class ImGameWhoSpy$WhoSpyGameRoundResult extends MessageNano {
    public static final int CIVILIAN_DEAD = 2;
    public static final int INVALID_ROUND_RESULT_STATUS = 0;
    public static final int NO_ONE_DEAD = 3;
    public static final int SPY_DEAD = 1;
    private static volatile ImGameWhoSpy$WhoSpyGameRoundResult[] _emptyArray;
    public ImBasic$User deadUser;
    public int position;
    public int status;

    public static ImGameWhoSpy$WhoSpyGameRoundResult[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyGameRoundResult[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyGameRoundResult() {
        clear();
    }

    /**
     * deadUser resets to null, not to an empty instance, so null means no dead user was sent.
     */
    public ImGameWhoSpy$WhoSpyGameRoundResult clear() {
        this.status = 0;
        this.deadUser = null;
        this.position = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int status = this.status;
        if (status != 0) {
            output.writeInt32(1, status);
        }
        ImBasic$User deadUser = this.deadUser;
        if (deadUser != null) {
            output.writeMessage(2, deadUser);
        }
        int position = this.position;
        if (position != 0) {
            output.writeInt32(3, position);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int status = this.status;
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }
        ImBasic$User deadUser = this.deadUser;
        if (deadUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, deadUser);
        }
        int position = this.position;
        return position != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(3, position) : size;
    }

    @Override
    public ImGameWhoSpy$WhoSpyGameRoundResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // The tags are 8 for status (1<<3|0), 18 for deadUser (2<<3|2) and 24 for position
            // (3<<3|0).
            if (tag == 8) {
                this.status = input.readInt32();
            } else if (tag == 18) {
                // A repeated tag 18 merges into the existing deadUser instead of replacing it. The
                // instance is created only when the field is first seen.
                if (this.deadUser == null) {
                    this.deadUser = new ImBasic$User();
                }
                input.readMessage(this.deadUser);
            } else if (tag == 24) {
                this.position = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameWhoSpy$WhoSpyGameRoundResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyGameRoundResult(), data);
    }

    public static ImGameWhoSpy$WhoSpyGameRoundResult parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$WhoSpyGameRoundResult().mergeFrom(input);
    }
}
