package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One GIF entry: url, size w x h, priority, and status (ADD or DELETE). Fields start at number 2,
 * and fields at their default are omitted on write.
 */
public final class ImGameConfig$GifEmoji extends MessageNano {
    /**
     * ADD equals the default 0, so it is never written. An unset status reads back as ADD.
     */
    public static final int ADD = 0;
    public static final int DELETE = 1;
    private static volatile ImGameConfig$GifEmoji[] _emptyArray;
    public int h;
    public long priority;
    public int status;
    public String url;
    public int w;

    public static ImGameConfig$GifEmoji[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$GifEmoji[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$GifEmoji() {
        clear();
    }

    /**
     * -1 marks the cached serialized size as stale.
     */
    public ImGameConfig$GifEmoji clear() {
        this.url = "";
        this.w = 0;
        this.h = 0;
        this.priority = 0;
        this.status = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // url must not be null, because equals is called on it.
        if (!this.url.equals("")) {
            output.writeString(2, this.url);
        }
        // A negative w, h or status written as int32 takes 10 bytes on the wire.
        if (this.w != 0) {
            output.writeInt32(3, this.w);
        }
        if (this.h != 0) {
            output.writeInt32(4, this.h);
        }
        if (this.priority != 0) {
            output.writeInt64(5, this.priority);
        }
        if (this.status != 0) {
            output.writeInt32(6, this.status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
        }
        if (this.w != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.w);
        }
        if (this.h != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.h);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.priority);
        }
        // This size check must match the write condition for status.
        if (this.status != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(6, this.status);
        }
        return size;
    }

    @Override
    public ImGameConfig$GifEmoji mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            // Tags 18, 24, 32, 40 and 48 are fields 2 to 6. Field 1 is not read here, so it is
            // skipped as unknown. A repeated field keeps the last value.
            if (tag == 18) {
                this.url = input.readString();
            } else if (tag == 24) {
                this.w = input.readInt32();
            } else if (tag == 32) {
                this.h = input.readInt32();
            } else if (tag == 40) {
                this.priority = input.readInt64();
            } else if (tag == 48) {
                this.status = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$GifEmoji parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$GifEmoji(), data);
    }

    public static ImGameConfig$GifEmoji parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$GifEmoji().mergeFrom(input);
    }
}
