package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$SyncCookie;

import java.io.IOException;

/**
 * Fetches the favorites. syncCookie is optional, and null means the field is absent and nothing is
 * written.
 */
public final class ImGameConfig$GifFavoritesGetRequest extends MessageNano {
    private static volatile ImGameConfig$GifFavoritesGetRequest[] _emptyArray;
    public ImBasic$SyncCookie syncCookie;

    public static ImGameConfig$GifFavoritesGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$GifFavoritesGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$GifFavoritesGetRequest() {
        clear();
    }

    public ImGameConfig$GifFavoritesGetRequest clear() {
        // -1 marks the cached serialized size as stale.
        this.syncCookie = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.syncCookie != null) {
            output.writeMessage(1, this.syncCookie);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.syncCookie != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.syncCookie);
        }
        return size;
    }

    @Override
    public ImGameConfig$GifFavoritesGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // A cookie already present is merged into rather than replaced. Repeated field-1
                // entries therefore combine into one message.
                if (this.syncCookie == null) {
                    this.syncCookie = new ImBasic$SyncCookie();
                }
                input.readMessage(this.syncCookie);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$GifFavoritesGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$GifFavoritesGetRequest(), data);
    }

    public static ImGameConfig$GifFavoritesGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$GifFavoritesGetRequest().mergeFrom(input);
    }
}
