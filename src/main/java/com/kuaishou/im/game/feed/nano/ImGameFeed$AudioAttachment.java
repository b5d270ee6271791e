package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields left at "" or 0 are never written, so a reader cannot tell them apart from unset ones.
 */
public final class ImGameFeed$AudioAttachment extends MessageNano {

  public String mimeType;

  public String url;

  public int duration;

  private static volatile ImGameFeed$AudioAttachment[] _emptyArray;

  /**
   * Double-checked lazy init. The field is volatile so other threads see the shared zero-length
   * array once it is set.
   */
  public static ImGameFeed$AudioAttachment[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFeed$AudioAttachment[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameFeed$AudioAttachment() {
    clear();
  }

  public ImGameFeed$AudioAttachment clear() {
    mimeType = "";
    url = "";
    duration = 0;
    // -1 marks the cached size as stale, so the next size request recomputes it.
    cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!mimeType.equals("")) {
      output.writeString(1, this.mimeType);
    }
    if (!url.equals("")) {
      output.writeString(2, this.url);
    }
    if (duration != 0) {
      output.writeInt32(3, this.duration);
    }
    super.writeTo(output);
  }

  /**
   * Must apply the same skip conditions as writeTo, or the reported size won't match the bytes
   * written. Example: duration 60 costs 2 bytes, one tag byte and one varint byte.
   */
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!mimeType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
    }
    if (!url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
    }
    if (duration != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.duration);
    }
    return size;
  }

  public ImGameFeed$AudioAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    while (((tag = input.readTag()) != 0)) {
      switch (tag) {
        // Tag is the field number shifted left 3 plus the wire type: 10 is field 1
        // length-delimited, 24 is field 3 varint.
        case 10: {
          mimeType = input.readString();
          break;
        }
        case 18: {
          url = input.readString();
          break;
        }
        case 24: {
          duration = input.readInt32();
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
    return this;
  }

  public static ImGameFeed$AudioAttachment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameFeed$AudioAttachment(), data);
  }

  public static ImGameFeed$AudioAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ImGameFeed$AudioAttachment().mergeFrom(input);
  }
}
