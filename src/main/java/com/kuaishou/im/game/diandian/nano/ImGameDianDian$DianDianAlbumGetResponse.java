package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response carrying one optional album as field 1. A null album is left off the wire entirely.
 */
public final class ImGameDianDian$DianDianAlbumGetResponse extends MessageNano {
    private static volatile ImGameDianDian$DianDianAlbumGetResponse[] _emptyArray;
    public ImGameDianDian$DianDianAlbum album;

    /**
     * Shared zero-length array, built once under the library's lazy-init lock. The volatile field
     * lets the outer check see a fully built array without taking the lock.
     */
    public static ImGameDianDian$DianDianAlbumGetResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$DianDianAlbumGetResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$DianDianAlbumGetResponse() {
        clear();
    }

    public ImGameDianDian$DianDianAlbumGetResponse clear() {
        this.album = null;
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ImGameDianDian$DianDianAlbum dianDianAlbum = this.album;
        if (dianDianAlbum != null) {
            output.writeMessage(1, dianDianAlbum);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        ImGameDianDian$DianDianAlbum dianDianAlbum = this.album;
        if (dianDianAlbum != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, dianDianAlbum);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImGameDianDian$DianDianAlbumGetResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A second album on the wire merges
            // into the existing object instead of replacing it.
            if (tag == 10) {
                if (this.album == null) {
                    this.album = new ImGameDianDian$DianDianAlbum();
                }
                input.readMessage(this.album);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameDianDian$DianDianAlbumGetResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$DianDianAlbumGetResponse(), data);
    }

    public static ImGameDianDian$DianDianAlbumGetResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$DianDianAlbumGetResponse().mergeFrom(input);
    }
}
