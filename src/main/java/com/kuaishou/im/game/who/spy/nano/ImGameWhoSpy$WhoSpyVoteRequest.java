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
 * A vote cast in a room. roomId is field 1, and the user being voted for is field 2.
 */
public final class ImGameWhoSpy$WhoSpyVoteRequest extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyVoteRequest[] _emptyArray;
    public String roomId;
    public ImBasic$User targetUser;

    public static ImGameWhoSpy$WhoSpyVoteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyVoteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyVoteRequest() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyVoteRequest clear() {
        this.roomId = "";
        this.targetUser = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty roomId is not sent and reads back as "". roomId must be non-null, since equals
        // is called on it.
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        ImBasic$User targetUser = this.targetUser;
        // A null targetUser omits field 2 entirely, and a reader then gets null, not an empty
        // user.
        if (targetUser != null) {
            output.writeMessage(2, targetUser);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        ImBasic$User targetUser = this.targetUser;
        // The null check mirrors writeTo so the size matches the bytes written.
        return targetUser != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, targetUser) : size;
    }

    @Override
    public ImGameWhoSpy$WhoSpyVoteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // A repeated field 2 merges into the same user object instead of replacing it.
                    if (this.targetUser == null) {
                        this.targetUser = new ImBasic$User();
                    }
                    input.readMessage(this.targetUser);
                }
            } else {
                this.roomId = input.readString();
            }
        }
    }

    public static ImGameWhoSpy$WhoSpyVoteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyVoteRequest(), data);
    }

    public static ImGameWhoSpy$WhoSpyVoteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$WhoSpyVoteRequest().mergeFrom(input);
    }
}
