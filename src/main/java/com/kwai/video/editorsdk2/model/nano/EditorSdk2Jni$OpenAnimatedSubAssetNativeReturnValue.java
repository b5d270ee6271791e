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
public final class EditorSdk2Jni$OpenAnimatedSubAssetNativeReturnValue extends MessageNano {
    /**
     * Returns an animated sub-asset opened by native code together with its error code. Either
     * field may be absent on the wire.
     */
    private static volatile EditorSdk2Jni$OpenAnimatedSubAssetNativeReturnValue[] _emptyArray;
    public EditorSdk2$AnimatedSubAsset asset;
    public int errorCode;

    public static EditorSdk2Jni$OpenAnimatedSubAssetNativeReturnValue[] emptyArray() {
        if (_emptyArray == null) {
            // Every nano message shares InternalNano.LAZY_INIT_LOCK. The second null check stops
            // threads that raced past the first one from each allocating an array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditorSdk2Jni$OpenAnimatedSubAssetNativeReturnValue[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditorSdk2Jni$OpenAnimatedSubAssetNativeReturnValue() {
        clear();
    }

    public EditorSdk2Jni$OpenAnimatedSubAssetNativeReturnValue clear() {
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
        // This must count exactly the fields that writeTo emits. A mismatch would make the length
        // prefix of any enclosing message wrong.
        int size = super.computeSerializedSize();
        if (this.asset != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.asset);
        }
        if (this.errorCode != 0) {
            // A negative errorCode costs 10 bytes as an int32 varint. For example, 5 costs 2
            // bytes: 1 tag byte and 1 value byte.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
        }
        return size;
    }

    @Override
    public EditorSdk2Jni$OpenAnimatedSubAssetNativeReturnValue mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once the input is exhausted.
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    if (this.asset == null) {
                        this.asset = new EditorSdk2$AnimatedSubAsset();
                    }
                    input.readMessage(this.asset);
                    break;
                }
                case 16: {
                    this.errorCode = input.readInt32();
                    break;
                }
            }
        }
    }

    public static EditorSdk2Jni$OpenAnimatedSubAssetNativeReturnValue parseFrom(
            byte[] data) {
        return MessageNano.mergeFrom(new EditorSdk2Jni$OpenAnimatedSubAssetNativeReturnValue(), data);
    }

    public static EditorSdk2Jni$OpenAnimatedSubAssetNativeReturnValue parseFrom(
            CodedInputByteBufferNano input) {
        return new EditorSdk2Jni$OpenAnimatedSubAssetNativeReturnValue().mergeFrom(input);
    }
}
