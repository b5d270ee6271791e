package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 用于 JNI 接口
 */
public final class EditorSdk2Jni$OpenSubAssetNativeReturnValue extends MessageNano {
    /**
     * Returns a sub-asset from native code with its error code. Both fields are optional on the
     * wire.
     */
    private static volatile EditorSdk2Jni$OpenSubAssetNativeReturnValue[] _emptyArray;
    public EditorSdk2$SubAsset asset;
    public int errorCode;

    /**
     * The array is built once; after that every call returns the same array.
     */
    public static EditorSdk2Jni$OpenSubAssetNativeReturnValue[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditorSdk2Jni$OpenSubAssetNativeReturnValue[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditorSdk2Jni$OpenSubAssetNativeReturnValue() {
        clear();
    }

    public EditorSdk2Jni$OpenSubAssetNativeReturnValue clear() {
        asset = null;
        errorCode = 0;
        // -1 marks the cached size as stale after the fields are reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.asset != null) {
            output.writeMessage(1, this.asset);
        }
        // An errorCode of 0 adds 0 bytes; an errorCode of 1 adds 2 bytes (tag 16, value 1).
        if (this.errorCode != 0) {
            output.writeInt32(2, this.errorCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo field by field, with the same null and zero checks.
        int size = super.computeSerializedSize();
        if (this.asset != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.asset);
        }
        if (this.errorCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
        }
        return size;
    }

    @Override
    public EditorSdk2Jni$OpenSubAssetNativeReturnValue mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Fields with other tags are skipped; an end-group tag ends the parse early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    if (this.asset == null) {
                        this.asset = new EditorSdk2$SubAsset();
                    }
                    input.readMessage(this.asset);
                    break;
                }
                // Field 2 with the varint wire type: 2 << 3 | 0 = 16.
                case 16: {
                    this.errorCode = input.readInt32();
                    break;
                }
            }
        }
    }

    public static EditorSdk2Jni$OpenSubAssetNativeReturnValue parseFrom(
            byte[] data) {
        return MessageNano.mergeFrom(new EditorSdk2Jni$OpenSubAssetNativeReturnValue(), data);
    }

    /**
     * Merges into a new instance, so the result carries no state from earlier parses.
     */
    public static EditorSdk2Jni$OpenSubAssetNativeReturnValue parseFrom(
            CodedInputByteBufferNano input) {
        return new EditorSdk2Jni$OpenSubAssetNativeReturnValue().mergeFrom(input);
    }
}
