package com.kwai.sogame.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Two int32 fields: time is field 1 and life is field 2. A zero value is never written, so zero
 * and absent parse back the same.
 */
public final class Face$Beats extends MessageNano {
    private static volatile Face$Beats[] _emptyArray;
    public int time;
    public int life;

    /**
     * A shared zero-length array serves as the default for repeated Beats fields. The volatile
     * field plus a second null check under the lock keeps lazy creation to one instance.
     */
    public static Face$Beats[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Face$Beats[0];
                }
            }
        }
        return _emptyArray;
    }

    public Face$Beats() {
        super();
        this.clear();
    }

    public Face$Beats clear() {
        this.time = 0;
        this.life = 0;
        // Setting -1 makes the next size query recompute instead of reusing a stale cached size.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.time != 0) {
            output.writeInt32(1, this.time);
        }

        if (this.life != 0) {
            output.writeInt32(2, this.life);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.time != 0) {
            // Example: time 300 costs 1 tag byte plus 2 varint bytes, 3 in all. A negative value
            // always takes 10 varint bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.time);
        }

        if (this.life != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.life);
        }

        return size;
    }

    public Face$Beats mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Tag 16 is field 2.
                case 8:
                    this.time = input.readInt32();
                    break;
                case 16:
                    this.life = input.readInt32();
                    break;
                // Unknown fields are skipped and not kept. A false return means an end-group tag,
                // which ends this message.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static Face$Beats parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Face$Beats(), data);
    }

    public static Face$Beats parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new Face$Beats()).mergeFrom(input);
    }
}
