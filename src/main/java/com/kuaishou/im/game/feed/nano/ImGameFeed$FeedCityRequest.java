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
 * With geoLocation null, the request serialises to zero bytes.
 */
public final class ImGameFeed$FeedCityRequest extends MessageNano {

  public ImGameBasic$GeoLocation geoLocation;

  private static volatile ImGameFeed$FeedCityRequest[] _emptyArray;

  public static ImGameFeed$FeedCityRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFeed$FeedCityRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameFeed$FeedCityRequest() {
    clear();
  }

  public ImGameFeed$FeedCityRequest clear() {
    geoLocation = null;
    cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (geoLocation != null) {
      output.writeMessage(1, this.geoLocation);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (geoLocation != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.geoLocation);
    }
    return size;
  }

  public ImGameFeed$FeedCityRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    while (((tag = input.readTag()) != 0)) {
      switch (tag) {
        // 10 is field 1, length-delimited; the nested message reads only up to its own length
        // prefix.
        case 10: {
          // Created lazily, so geoLocation stays null unless the field arrives. An existing
          // instance is merged into, not replaced.
          if (geoLocation == null) {
            geoLocation = new ImGameBasic$GeoLocation();
          }
          input.readMessage(geoLocation);
          break;
        }
        default: {
          // False only for an end-group tag; parsing then stops and returns what was read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
    return this;
  }

  public static ImGameFeed$FeedCityRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameFeed$FeedCityRequest(), data);
  }

  public static ImGameFeed$FeedCityRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ImGameFeed$FeedCityRequest().mergeFrom(input);
  }
}
