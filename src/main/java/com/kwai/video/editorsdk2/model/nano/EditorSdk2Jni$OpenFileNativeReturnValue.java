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
public final class EditorSdk2Jni$OpenFileNativeReturnValue extends MessageNano {
    private static volatile EditorSdk2Jni$OpenFileNativeReturnValue[] _emptyArray;
    /**
     * Null if field 1 was not sent.
     */
    public EditorSdk2$ProbedFile file;
    public int errorCode;

    /**
     * A shared zero-length array for callers that need an empty array of this type without
     * allocating one.
     */
    public static EditorSdk2Jni$OpenFileNativeReturnValue[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditorSdk2Jni$OpenFileNativeReturnValue[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditorSdk2Jni$OpenFileNativeReturnValue() {
        clear();
    }

    public EditorSdk2Jni$OpenFileNativeReturnValue clear() {
        file = null;
        errorCode = 0;
        // Resetting to -1 forces getSerializedSize to recompute after fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null file writes nothing. An empty ProbedFile still writes tag 10 and a zero length,
        // which is 2 bytes.
        if (this.file != null) {
            output.writeMessage(1, this.file);
        }
        if (this.errorCode != 0) {
            output.writeInt32(2, this.errorCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.file != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.file);
        }
        if (this.errorCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
        }
        return size;
    }

    @Override
    public EditorSdk2Jni$OpenFileNativeReturnValue mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Reading into the existing instance merges a repeated field 1 rather than
                // replacing it.
                case 10: {
                    if (this.file == null) {
                        this.file = new EditorSdk2$ProbedFile();
                    }
                    input.readMessage(this.file);
                    break;
                }
                case 16: {
                    this.errorCode = input.readInt32();
                    break;
                }
            }
        }
    }

    public static EditorSdk2Jni$OpenFileNativeReturnValue parseFrom(
            byte[] data) {
        return MessageNano.mergeFrom(new EditorSdk2Jni$OpenFileNativeReturnValue(), data);
    }

    /**
     * Reads until the end of input or an end-group tag, whichever comes first.
     */
    public static EditorSdk2Jni$OpenFileNativeReturnValue parseFrom(
            CodedInputByteBufferNano input) {
        return new EditorSdk2Jni$OpenFileNativeReturnValue().mergeFrom(input);
    }
}
