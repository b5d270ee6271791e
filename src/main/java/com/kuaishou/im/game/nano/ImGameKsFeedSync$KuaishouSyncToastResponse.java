package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * pop is field 1 (bool, tag 8) and title is field 2 (string, tag 18). The defaults, false and the
 * empty string, are not written.
 */
public final class ImGameKsFeedSync$KuaishouSyncToastResponse extends MessageNano {
    private static volatile ImGameKsFeedSync$KuaishouSyncToastResponse[] _emptyArray;
    public boolean pop;
    public String title;

    public ImGameKsFeedSync$KuaishouSyncToastResponse() {
        clear();
    }

    public static ImGameKsFeedSync$KuaishouSyncToastResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KuaishouSyncToastResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KuaishouSyncToastResponse clear() {
        this.pop = false;
        this.title = "";
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.pop) {
            output.writeBool(1, this.pop);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This counts each field under the same condition writeTo uses.
        if (this.pop) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.pop);
        }
        if (!this.title.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        return size;
    }

    @Override
    public ImGameKsFeedSync$KuaishouSyncToastResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.pop = input.readBool();
            } else if (tag == 18) {
                this.title = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // Unknown tags are skipped. A false return ends parsing with the fields read so
                // far.
                return this;
            }
        }
    }

    public static ImGameKsFeedSync$KuaishouSyncToastResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KuaishouSyncToastResponse(), data);
    }

    public static ImGameKsFeedSync$KuaishouSyncToastResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImGameKsFeedSync$KuaishouSyncToastResponse().mergeFrom(input);
    }
}
