package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * city is null when the response omits field 1, so callers must check it before reading.
 */
public final class ImGameFeed$FeedCityResponse extends MessageNano {

  public ImGameFeed$FeedCity city;

  private static volatile ImGameFeed$FeedCityResponse[] _emptyArray;

  public static ImGameFeed$FeedCityResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFeed$FeedCityResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameFeed$FeedCityResponse() {
    clear();
  }

  /**
   * Sets the reference to null instead of clearing the object, so a city already handed out stays
   * unchanged.
   */
  public ImGameFeed$FeedCityResponse clear() {
    city = null;
    cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (city != null) {
      output.writeMessage(1, this.city);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Nested size is a tag byte plus the length varint plus the city's own size, e.g. a 5-byte
    // city costs 7.
    if (city != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.city);
    }
    return size;
  }

  public ImGameFeed$FeedCityResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    while (((tag = input.readTag()) != 0)) {
      switch (tag) {
        // Several field-1 entries merge into one city, with later strings overriding earlier ones.
        case 10: {
          if (city == null) {
            city = new ImGameFeed$FeedCity();
          }
          input.readMessage(city);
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

  public static ImGameFeed$FeedCityResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameFeed$FeedCityResponse(), data);
  }

  public static ImGameFeed$FeedCityResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ImGameFeed$FeedCityResponse().mergeFrom(input);
  }
}
