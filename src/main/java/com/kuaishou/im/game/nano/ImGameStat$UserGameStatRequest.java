package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Request for one user's game stats. A gameCountLimit of 0 is not written, so on the wire it
 * cannot be told apart from an unset limit.
 */
public final class ImGameStat$UserGameStatRequest extends MessageNano {
    private static volatile ImGameStat$UserGameStatRequest[] _emptyArray;
    public int gameCountLimit;
    public ImBasic$User user;

    public static ImGameStat$UserGameStatRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStat$UserGameStatRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStat$UserGameStatRequest() {
        clear();
    }

    public ImGameStat$UserGameStatRequest clear() {
        this.gameCountLimit = 0;
        this.user = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.gameCountLimit != 0) {
            output.writeInt32(1, this.gameCountLimit);
        }
        if (this.user != null) {
            output.writeMessage(2, this.user);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameCountLimit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.gameCountLimit);
        }
        if (this.user != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.user);
        }
        return size;
    }

    @Override
    public ImGameStat$UserGameStatRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    this.gameCountLimit = input.readInt32();
                } else if (tag == 18) {
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameStat$UserGameStatRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameStat$UserGameStatRequest(), data);
    }

    public static ImGameStat$UserGameStatRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameStat$UserGameStatRequest().mergeFrom(input);
    }
}
