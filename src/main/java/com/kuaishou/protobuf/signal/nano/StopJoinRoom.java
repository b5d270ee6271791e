/*
 * Encodes and decodes a protobuf nano message with one int32 field, the stop reason, as field
 * number 1. Writing and size computation both skip a zero reason, so the size they report matches
 * the bytes written. Parsing loops over tags until end of input.
 */
package com.kuaishou.protobuf.signal.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class StopJoinRoom extends MessageNano {

  @Retention(RetentionPolicy.SOURCE)
  public @interface StopReason {
    int UNKNOWN = 0;
    int AUTHOR_CLOSED = 1;
    int CLEANED_UP = 2;
  }

  public int reason;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Zero is the default and is left off the wire, so on reading it back, reason stays at its
    // initial 0.
    if (reason != 0) {
      output.writeInt32(1, reason);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (reason != 0) {
      size += CodedOutputByteBufferNano
          .computeInt32Size(1, reason);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return readFields(input);
  }

  public StopJoinRoom readFields(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 when input is exhausted, which ends parsing.
        case 0:
          return this;
        // Tag 8 is field number 1 with varint wire type 0: (1 << 3) | 0 = 8.
        case 8:
          int value = input.readInt32();
          // Unrecognized reason values are ignored
          switch (value) {
            case StopReason.UNKNOWN:
            case StopReason.AUTHOR_CLOSED:
            case StopReason.CLEANED_UP:
              reason = value;
          }
          break;
        default:
          // A false result from parseUnknownField ends parsing.
          if (!WireFormatNano
              .parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
