package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Both strings default to "", which is also what an omitted field decodes to.
 */
public final class ImGameFeed$FeedCity extends MessageNano {

  public String cityCode;

  public String cityName;

  private static volatile ImGameFeed$FeedCity[] _emptyArray;

  public static ImGameFeed$FeedCity[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFeed$FeedCity[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameFeed$FeedCity() {
    clear();
  }

  public ImGameFeed$FeedCity clear() {
    cityCode = "";
    cityName = "";
    cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!cityCode.equals("")) {
      output.writeString(1, this.cityCode);
    }
    if (!cityName.equals("")) {
      output.writeString(2, this.cityName);
    }
    super.writeTo(output);
  }

  /**
   * Size checks mirror writeTo. Example: a cityName of 4 ASCII characters adds 6 bytes: tag,
   * length and 4 bytes. Non-ASCII characters take more because strings are UTF-8.
   */
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!cityCode.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.cityCode);
    }
    if (!cityName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.cityName);
    }
    return size;
  }

  /**
   * If a field occurs more than once, the last value read wins.
   */
  public ImGameFeed$FeedCity mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    while (((tag = input.readTag()) != 0)) {
      switch (tag) {
        case 10: {
          cityCode = input.readString();
          break;
        }
        // 18 is field 2, wire type 2 (length-delimited).
        case 18: {
          cityName = input.readString();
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

  public static ImGameFeed$FeedCity parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameFeed$FeedCity(), data);
  }

  public static ImGameFeed$FeedCity parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ImGameFeed$FeedCity().mergeFrom(input);
  }
}
