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
public final class EditorSdk2Jni$OpenTrackAssetNativeReturnValue extends MessageNano {
  private static volatile EditorSdk2Jni$OpenTrackAssetNativeReturnValue[] _emptyArray;
  /**
   * A track asset from native code, or null when field 1 is absent.
   */
  public EditorSdk2$TrackAsset asset;
  public int errorCode;

  public static EditorSdk2Jni$OpenTrackAssetNativeReturnValue[] emptyArray() {
    if (_emptyArray == null) {
      // The lock is taken only while the array is still null; the volatile read avoids locking
      // afterwards.
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new EditorSdk2Jni$OpenTrackAssetNativeReturnValue[0];
        }
      }
    }
    return _emptyArray;
  }

  public EditorSdk2Jni$OpenTrackAssetNativeReturnValue() {
    clear();
  }

  public EditorSdk2Jni$OpenTrackAssetNativeReturnValue clear() {
    asset = null;
    errorCode = 0;
    // Resets the memoized size so stale values are not reused.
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
      // computeMessageSize includes the tag and the length prefix, so an empty asset counts 2
      // bytes.
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.asset);
    }
    if (this.errorCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
    }
    return size;
  }

  @Override
  public EditorSdk2Jni$OpenTrackAssetNativeReturnValue mergeFrom(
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
        case 10: {
          // Creating the asset only when it is null means a second field-1 record merges into the
          // first.
          if (this.asset == null) {
            this.asset = new EditorSdk2$TrackAsset();
          }
          input.readMessage(this.asset);
          break;
        }
        // The int32 is read as a varint; the last occurrence wins.
        case 16: {
          this.errorCode = input.readInt32();
          break;
        }
      }
    }
  }

  public static EditorSdk2Jni$OpenTrackAssetNativeReturnValue parseFrom(
      byte[] data) {
    return MessageNano.mergeFrom(new EditorSdk2Jni$OpenTrackAssetNativeReturnValue(), data);
  }

  public static EditorSdk2Jni$OpenTrackAssetNativeReturnValue parseFrom(
          CodedInputByteBufferNano input) {
    return new EditorSdk2Jni$OpenTrackAssetNativeReturnValue().mergeFrom(input);
  }
}
