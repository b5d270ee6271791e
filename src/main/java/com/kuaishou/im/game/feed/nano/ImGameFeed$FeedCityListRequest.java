package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.nano.ImGameBasic$GeoLocation;

import java.io.IOException;

/**
 * city and geoLocation default to null and are written only when set. An empty but non-null nested
 * message still emits its tag and a zero length.
 */
public final class ImGameFeed$FeedCityListRequest extends MessageNano {

  /**
   * offset is sent as a string; an empty one is omitted.
   */
  public String offset;

  public ImGameFeed$FeedCity city;

  public ImGameBasic$GeoLocation geoLocation;

  private static volatile ImGameFeed$FeedCityListRequest[] _emptyArray;

  public static ImGameFeed$FeedCityListRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFeed$FeedCityListRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameFeed$FeedCityListRequest() {
    clear();
  }

  public ImGameFeed$FeedCityListRequest clear() {
    offset = "";
    city = null;
    geoLocation = null;
    cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!offset.equals("")) {
      output.writeString(1, this.offset);
    }
    if (city != null) {
      output.writeMessage(2, this.city);
    }
    if (geoLocation != null) {
      output.writeMessage(3, this.geoLocation);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!offset.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.offset);
    }
    if (city != null) {
      // A non-null city with no fields set still costs 2 bytes: one tag byte and a zero length
      // byte.
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.city);
    }
    if (geoLocation != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.geoLocation);
    }
    return size;
  }

  public ImGameFeed$FeedCityListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    while (((tag = input.readTag()) != 0)) {
      switch (tag) {
        case 10: {
          offset = input.readString();
          break;
        }
        // Reuses an existing city, so repeated occurrences, or a value set before mergeFrom, merge
        // field by field instead of being replaced.
        case 18: {
          if (city == null) {
            city = new ImGameFeed$FeedCity();
          }
          input.readMessage(city);
          break;
        }
        case 26: {
          if (geoLocation == null) {
            geoLocation = new ImGameBasic$GeoLocation();
          }
          input.readMessage(geoLocation);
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

  public static ImGameFeed$FeedCityListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameFeed$FeedCityListRequest(), data);
  }

  public static ImGameFeed$FeedCityListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ImGameFeed$FeedCityListRequest().mergeFrom(input);
  }
}
