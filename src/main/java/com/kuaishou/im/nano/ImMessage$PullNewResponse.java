package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * messages keeps wire order: merging more input appends after the entries already held.
 */
public final class ImMessage$PullNewResponse extends MessageNano {
  private static volatile ImMessage$PullNewResponse[] _emptyArray;
  public ImMessage$Message[] messages;

  public static ImMessage$PullNewResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImMessage$PullNewResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImMessage$PullNewResponse() {
    clear();
  }

  public ImMessage$PullNewResponse clear() {
    this.messages = ImMessage$Message.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A null array or null entries write nothing for those slots.
    if (this.messages != null && this.messages.length > 0) {
      for (int i = 0; i < this.messages.length; i++) {
        ImMessage$Message element = this.messages[i];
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
    // Has to skip the same null entries as writeTo so the length of an enclosing message stays
    // correct.
    if (this.messages != null && this.messages.length > 0) {
      for (int i = 0; i < this.messages.length; i++) {
        ImMessage$Message element = this.messages[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImMessage$PullNewResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Counts the back-to-back tag-10 records, then rewinds. With an empty array and 3
          // records, the new array has 3 slots.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.messages == null ? 0 : this.messages.length;
          ImMessage$Message[] newArray = new ImMessage$Message[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.messages, 0, newArray, 0, i);
          }
          // Tags between elements are consumed here; the one after the last element is left for
          // the outer loop.
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new ImMessage$Message();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImMessage$Message();
          input.readMessage(newArray[i]);
          this.messages = newArray;
          break;
        }
      }
    }
  }

  /**
   * Throws InvalidProtocolBufferNanoException if data is truncated or malformed.
   */
  public static ImMessage$PullNewResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImMessage$PullNewResponse(), data);
  }

  public static ImMessage$PullNewResponse parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ImMessage$PullNewResponse().mergeFrom(input);
  }
}
