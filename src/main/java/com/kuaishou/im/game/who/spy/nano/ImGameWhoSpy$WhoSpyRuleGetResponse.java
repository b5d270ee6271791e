package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * content is field 1 (string) and updateTime is field 2 (int64 varint). An empty string and 0 are
 * left out.
 */
public final class ImGameWhoSpy$WhoSpyRuleGetResponse extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyRuleGetResponse[] _emptyArray;
    public String content;
    public long updateTime;

    public static ImGameWhoSpy$WhoSpyRuleGetResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyRuleGetResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyRuleGetResponse() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyRuleGetResponse clear() {
        this.content = "";
        this.updateTime = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.content.equals("")) {
            output.writeString(1, this.content);
        }
        // Zero is skipped, so a time of 0 cannot be told apart from an unset one on the wire. A
        // negative value takes ten bytes as a varint.
        if (this.updateTime != 0) {
            output.writeInt64(2, this.updateTime);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
        }
        // Must use the same test as writeTo so the cached size matches the bytes written.
        if (this.updateTime != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.updateTime);
        }
        return size;
    }

    public ImGameWhoSpy$WhoSpyRuleGetResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is 1 << 3 | 2 for content, and tag 16 is 2 << 3 | 0 for updateTime.
                if (tag != 10) {
                    if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        this.updateTime = input.readInt64();
                    }
                } else {
                    this.content = input.readString();
                }
            } else {
                break;
            }
        }
        return this;
    }

    /**
     * Builds a fresh instance, so no values from an earlier parse carry over, unlike calling
     * mergeFrom on a reused one.
     */
    public static ImGameWhoSpy$WhoSpyRuleGetResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyRuleGetResponse(), data);
    }

    public static ImGameWhoSpy$WhoSpyRuleGetResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameWhoSpy$WhoSpyRuleGetResponse().mergeFrom(input);
    }
}
