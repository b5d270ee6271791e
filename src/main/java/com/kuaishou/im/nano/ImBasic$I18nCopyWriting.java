package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImBasic$I18nCopyWriting extends MessageNano {
  private static volatile ImBasic$I18nCopyWriting[] _emptyArray;
  public String formatKey;
  public String[] formatParam;

  public static ImBasic$I18nCopyWriting[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImBasic$I18nCopyWriting[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImBasic$I18nCopyWriting() {
    clear();
  }

  public ImBasic$I18nCopyWriting clear() {
    formatKey = "";
    formatParam = WireFormatNano.EMPTY_STRING_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.formatKey.equals("")) {
      output.writeString(1, this.formatKey);
    }
    // Null entries are skipped here and in the size count alike, so they never reach the wire. An
    // empty array writes nothing.
    if (this.formatParam != null && this.formatParam.length > 0) {
      for (int i = 0; i < this.formatParam.length; i++) {
        String element = this.formatParam[i];
        if (element != null) {
          output.writeString(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.formatKey.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.formatKey);
    }
    if (this.formatParam != null && this.formatParam.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.formatParam.length; i++) {
        String element = this.formatParam[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Field 2's tag fits in one byte, so each element adds one tag byte. For example, params "a"
      // and "bc" give 2 + 3 + 2 = 7 bytes.
      size += 1 * dataCount;
    }
    return size;
  }

  @Override
  public ImBasic$I18nCopyWriting mergeFrom(
          CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          this.formatKey = input.readString();
          break;
        }
        case 18: {
          // Counts the field-2 tags that follow back to back, starting with the one just read, so
          // the array grows once per run. New elements go after any already held.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.formatParam == null ? 0 : this.formatParam.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.formatParam, 0, newArray, 0, i);
          }
          // Between elements the next tag is consumed. The last element is read without that step,
          // so the outer loop reads the tag that follows the run.
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          this.formatParam = newArray;
          break;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImBasic$I18nCopyWriting parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImBasic$I18nCopyWriting(), data);
  }

  public static ImBasic$I18nCopyWriting parseFrom(CodedInputByteBufferNano input) {
    return new ImBasic$I18nCopyWriting().mergeFrom(input);
  }
}
