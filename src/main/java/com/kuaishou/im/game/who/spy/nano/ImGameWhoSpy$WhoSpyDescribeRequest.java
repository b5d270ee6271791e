package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Field 1 is roomId and field 2 is description, both strings. An empty string is not written, so
 * an empty description cannot be told apart from a missing one.
 */
public final class ImGameWhoSpy$WhoSpyDescribeRequest extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyDescribeRequest[] _emptyArray;
    public String description;
    public String roomId;

    public static ImGameWhoSpy$WhoSpyDescribeRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyDescribeRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyDescribeRequest() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyDescribeRequest clear() {
        this.roomId = "";
        this.description = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        // Writes follow field-number order. The parser accepts any order, but
        // computeSerializedSize must cover the same fields under the same conditions.
        if (!this.description.equals("")) {
            output.writeString(2, this.description);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (!this.description.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.description);
        }
        return size;
    }

    @Override
    public ImGameWhoSpy$WhoSpyDescribeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 10 is field 1 and 18 is field 2, both length-delimited strings. A repeated tag
                // overwrites the earlier value.
                if (tag != 10) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        this.description = input.readString();
                    }
                } else {
                    this.roomId = input.readString();
                }
            } else {
                break;
            }
        }
        return this;
    }

    /**
     * Malformed bytes raise InvalidProtocolBufferNanoException; the stream variant can throw
     * IOException instead.
     */
    public static ImGameWhoSpy$WhoSpyDescribeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyDescribeRequest(), data);
    }

    public static ImGameWhoSpy$WhoSpyDescribeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$WhoSpyDescribeRequest().mergeFrom(input);
    }
}
