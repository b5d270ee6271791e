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
public final class EditorSdk2Jni$OpenAudioAssetNativeReturnValue extends MessageNano {
    private static volatile EditorSdk2Jni$OpenAudioAssetNativeReturnValue[] _emptyArray;
    /**
     * Null when field 1 was absent from the parsed bytes, so readers must check it before use.
     */
    public EditorSdk2$AudioAsset asset;
    public int errorCode;

    public static EditorSdk2Jni$OpenAudioAssetNativeReturnValue[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditorSdk2Jni$OpenAudioAssetNativeReturnValue[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditorSdk2Jni$OpenAudioAssetNativeReturnValue() {
        // clear() sets the defaults, so a new instance matches a message parsed from empty input.
        clear();
    }

    public EditorSdk2Jni$OpenAudioAssetNativeReturnValue clear() {
        asset = null;
        errorCode = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.asset != null) {
            output.writeMessage(1, this.asset);
        }
        if (this.errorCode != 0) {
            output.writeInt32(2, this.errorCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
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
    public EditorSdk2Jni$OpenAudioAssetNativeReturnValue mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // parseUnknownField skips a field with an unrecognized tag. A false result
                    // means an end-group tag, and parsing stops here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    if (this.asset == null) {
                        this.asset = new EditorSdk2$AudioAsset();
                    }
                    input.readMessage(this.asset);
                    break;
                }
                // Tag 16 is field 2 as a varint (2 << 3 | 0). A later occurrence overwrites an
                // earlier one.
                case 16: {
                    this.errorCode = input.readInt32();
                    break;
                }
            }
        }
    }

    public static EditorSdk2Jni$OpenAudioAssetNativeReturnValue parseFrom(
            byte[] data) {
        // Parses the whole byte array into a fresh instance that starts from the cleared defaults.
        return MessageNano.mergeFrom(new EditorSdk2Jni$OpenAudioAssetNativeReturnValue(), data);
    }

    public static EditorSdk2Jni$OpenAudioAssetNativeReturnValue parseFrom(
            CodedInputByteBufferNano input) {
        return new EditorSdk2Jni$OpenAudioAssetNativeReturnValue().mergeFrom(input);
    }
}
