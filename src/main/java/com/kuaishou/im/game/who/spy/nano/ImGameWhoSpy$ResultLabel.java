package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire layout: field 1 is text as a string and field 2 is bgColor as an int32. A field holding ""
 * or 0 is never written, so a reader cannot tell it apart from an unset field.
 */
public final class ImGameWhoSpy$ResultLabel extends MessageNano {
    private static volatile ImGameWhoSpy$ResultLabel[] _emptyArray;
    public int bgColor;
    public String text;

    /**
     * One zero-length array is shared by all callers and created once under the library lock. The
     * volatile field lets the double check publish it safely to other threads.
     */
    public static ImGameWhoSpy$ResultLabel[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$ResultLabel[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$ResultLabel() {
        clear();
    }

    public ImGameWhoSpy$ResultLabel clear() {
        this.text = "";
        this.bgColor = 0;
        // -1 marks the cached size as unknown, so it is recomputed before the next use.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        if (this.bgColor != 0) {
            output.writeInt32(2, this.bgColor);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        if (this.bgColor != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.bgColor);
        }
        return size;
    }

    @Override
    public ImGameWhoSpy$ResultLabel mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // A tag is the field number times 8 plus the wire type: 10 is field 1
                // length-delimited, and 16 is field 2 varint.
                if (tag != 10) {
                    if (tag != 16) {
                        // Unknown fields are skipped. A false result means an end-group tag, which
                        // ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        this.bgColor = input.readInt32();
                    }
                } else {
                    this.text = input.readString();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImGameWhoSpy$ResultLabel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$ResultLabel(), data);
    }

    public static ImGameWhoSpy$ResultLabel parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$ResultLabel().mergeFrom(input);
    }
}
