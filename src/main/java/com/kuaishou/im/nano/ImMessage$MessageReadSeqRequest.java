package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImMessage$MessageReadSeqRequest extends MessageNano {
  private static volatile ImMessage$MessageReadSeqRequest[] _emptyArray;
  public ImMessage$ChatTarget[] chatTarget;

  public static ImMessage$MessageReadSeqRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImMessage$MessageReadSeqRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImMessage$MessageReadSeqRequest() {
    clear();
  }

  /**
   * After clear the field holds the shared empty array rather than null.
   */
  public ImMessage$MessageReadSeqRequest clear() {
    this.chatTarget = ImMessage$ChatTarget.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.chatTarget != null && this.chatTarget.length > 0) {
      for (int i = 0; i < this.chatTarget.length; i++) {
        ImMessage$ChatTarget element = this.chatTarget[i];
        // Null elements are skipped, so fewer records than the array length may be written.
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
    if (this.chatTarget != null && this.chatTarget.length > 0) {
      for (int i = 0; i < this.chatTarget.length; i++) {
        ImMessage$ChatTarget element = this.chatTarget[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImMessage$MessageReadSeqRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Counts the run of consecutive tag-10 elements, then rewinds; new elements are appended
          // to those already held. Example: 2 held plus a run of 3 gives 5 slots, filled at 2 to
          // 4.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.chatTarget == null ? 0 : this.chatTarget.length;
          ImMessage$ChatTarget[] newArray = new ImMessage$ChatTarget[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.chatTarget, 0, newArray, 0, i);
          }
          // Each element after the first in a run is preceded by its own tag, consumed here. The
          // last one is not, so the outer loop reads whatever tag follows.
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new ImMessage$ChatTarget();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImMessage$ChatTarget();
          input.readMessage(newArray[i]);
          this.chatTarget = newArray;
          break;
        }
      }
    }
  }

  public static ImMessage$MessageReadSeqRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImMessage$MessageReadSeqRequest(), data);
  }

  public static ImMessage$MessageReadSeqRequest parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ImMessage$MessageReadSeqRequest().mergeFrom(input);
  }
}
