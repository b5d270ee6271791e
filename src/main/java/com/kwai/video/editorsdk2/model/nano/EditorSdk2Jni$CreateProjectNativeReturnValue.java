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
public final class EditorSdk2Jni$CreateProjectNativeReturnValue extends MessageNano {
  /**
   * Carries a project created by native code and an error code back to Java as one protobuf
   * message.
   */
  private static volatile EditorSdk2Jni$CreateProjectNativeReturnValue[] _emptyArray;
  public EditorSdk2$VideoEditorProject project;
  public int errorCode;

  public static EditorSdk2Jni$CreateProjectNativeReturnValue[] emptyArray() {
    if (_emptyArray == null) {
      // Double-checked lazy init: the volatile field makes the shared empty array visible to other
      // threads once it is set.
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new EditorSdk2Jni$CreateProjectNativeReturnValue[0];
        }
      }
    }
    return _emptyArray;
  }

  public EditorSdk2Jni$CreateProjectNativeReturnValue() {
    clear();
  }

  public EditorSdk2Jni$CreateProjectNativeReturnValue clear() {
    project = null;
    errorCode = 0;
    // Setting -1 drops any cached size, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.project != null) {
      output.writeMessage(1, this.project);
    }
    // Zero is the default and is not written, so a reader sees 0 both for an explicit 0 and for an
    // absent field.
    if (this.errorCode != 0) {
      output.writeInt32(2, this.errorCode);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.project != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.project);
    }
    if (this.errorCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
    }
    return size;
  }

  @Override
  public EditorSdk2Jni$CreateProjectNativeReturnValue mergeFrom(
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
        // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). A repeated field 1
        // merges into the existing project.
        case 10: {
          if (this.project == null) {
            this.project = new EditorSdk2$VideoEditorProject();
          }
          input.readMessage(this.project);
          break;
        }
        case 16: {
          this.errorCode = input.readInt32();
          break;
        }
      }
    }
  }

  public static EditorSdk2Jni$CreateProjectNativeReturnValue parseFrom(
      byte[] data) {
    return MessageNano.mergeFrom(new EditorSdk2Jni$CreateProjectNativeReturnValue(), data);
  }

  public static EditorSdk2Jni$CreateProjectNativeReturnValue parseFrom(
          CodedInputByteBufferNano input) {
    return new EditorSdk2Jni$CreateProjectNativeReturnValue().mergeFrom(input);
  }
}
