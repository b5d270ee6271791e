package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MapFactories$MapFactory;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Holds field 1 as a map from string keys to byte arrays. The map stays null until an entry is
 * parsed or a map is assigned.
 */
public final class ImMessage$SessionRaw extends MessageNano {
    private static volatile ImMessage$SessionRaw[] _emptyArray;
    public Map<String, byte[]> raw;

    public static ImMessage$SessionRaw[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$SessionRaw[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$SessionRaw() {
        clear();
    }

    public ImMessage$SessionRaw clear() {
        this.raw = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Map<String, byte[]> map = this.raw;
        if (map != null) {
            // 9 and 12 are the protobuf type codes for string keys and bytes values. A null map
            // writes nothing.
            InternalNano.serializeMapField(output, map, 1, 9, 12);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        Map<String, byte[]> map = this.raw;
        return map != null ? size + InternalNano.computeMapFieldSize(map, 1, 9, 12) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImMessage$SessionRaw mergeFrom(CodedInputByteBufferNano input) {
        // Fetched once and reused for every map entry in this parse.
        MapFactories$MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 10) {
                if (!WireFormatNano.parseUnknownField(input, readTag)) {
                    return this;
                }
            } else {
                // Each field-1 record is one key/value entry, with the key tagged 10 and the value
                // tagged 18. The map is created on the first entry, and later entries are added to
                // it.
                this.raw = InternalNano.mergeMapEntry(input, this.raw, mapFactory, 9, 12, null, 10, 18);
            }
        }
    }

    public static ImMessage$SessionRaw parseFrom(byte[] data) {
        return (ImMessage$SessionRaw) MessageNano.mergeFrom(new ImMessage$SessionRaw(), data);
    }

    public static ImMessage$SessionRaw parseFrom(CodedInputByteBufferNano input) {
        return new ImMessage$SessionRaw().mergeFrom(input);
    }
}
