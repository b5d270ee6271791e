package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImMessage$MessageReadSeqResponse extends MessageNano {
  private static volatile ImMessage$MessageReadSeqResponse[] _emptyArray;
  public ImMessage$ReadSeqInfo[] readSeqInfo;

  public static ImMessage$MessageReadSeqResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImMessage$MessageReadSeqResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImMessage$MessageReadSeqResponse() {
    clear();
  }

  public ImMessage$MessageReadSeqResponse clear() {
    // clear swaps in the shared empty array, so the field is non-null after construction.
    this.readSeqInfo = ImMessage$ReadSeqInfo.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.readSeqInfo != null && this.readSeqInfo.length > 0) {
      for (int i = 0; i < this.readSeqInfo.length; i++) {
        ImMessage$ReadSeqInfo element = this.readSeqInfo[i];
        // Null entries are left out of the output; computeSerializedSize skips the same ones so
        // sizes agree.
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.readSeqInfo != null && this.readSeqInfo.length > 0) {
      for (int i = 0; i < this.readSeqInfo.length; i++) {
        ImMessage$ReadSeqInfo element = this.readSeqInfo[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImMessage$MessageReadSeqResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Reads ahead to count how many tag-10 records follow back to back, then returns to the
          // start; results are appended. Example: 1 existing and 4 in the run yields an array of
          // 5, written at indices 1 to 4.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.readSeqInfo == null ? 0 : this.readSeqInfo.length;
          ImMessage$ReadSeqInfo[] newArray = new ImMessage$ReadSeqInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.readSeqInfo, 0, newArray, 0, i);
          }
          // Every element but the last is followed by the tag of the next one in the run, read and
          // discarded here. The final element leaves the next tag for readTag above.
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new ImMessage$ReadSeqInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImMessage$ReadSeqInfo();
          input.readMessage(newArray[i]);
          this.readSeqInfo = newArray;
          break;
        }
      }
    }
  }

  public static ImMessage$MessageReadSeqResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImMessage$MessageReadSeqResponse(), data);
  }

  public static ImMessage$MessageReadSeqResponse parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ImMessage$MessageReadSeqResponse().mergeFrom(input);
  }
}
