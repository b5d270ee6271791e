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
 * Pairs a user with a label. Both are nested messages; null means absent, and a null field is not
 * written.
 */
public final class ImGameWhoSpy$ResultRecord extends MessageNano {
    private static volatile ImGameWhoSpy$ResultRecord[] _emptyArray;
    public ImGameWhoSpy$ResultLabel label;
    public ImBasic$User user;

    public static ImGameWhoSpy$ResultRecord[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$ResultRecord[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$ResultRecord() {
        clear();
    }

    public ImGameWhoSpy$ResultRecord clear() {
        this.user = null;
        this.label = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        if (this.label != null) {
            output.writeMessage(2, this.label);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        if (this.label != null) {
            // This must count exactly what writeTo emits, under the same conditions, or an
            // enclosing message would write a wrong length prefix.
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.label);
        }
        return size;
    }

    @Override
    public ImGameWhoSpy$ResultRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 10 is field 1 and 18 is field 2, both length-delimited.
                if (tag != 10) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        // A repeated field 2 merges into the existing label instead of replacing
                        // it. The same holds for user below.
                        if (this.label == null) {
                            this.label = new ImGameWhoSpy$ResultLabel();
                        }
                        input.readMessage(this.label);
                    }
                } else {
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                }
            } else {
                break;
            }
        }
        return this;
    }

    /**
     * mergeFrom does not clear first, so parsing into a reused object would keep its old values.
     * These helpers always start from a new instance.
     */
    public static ImGameWhoSpy$ResultRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$ResultRecord(), data);
    }

    public static ImGameWhoSpy$ResultRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$ResultRecord().mergeFrom(input);
    }
}
