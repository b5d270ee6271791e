package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Has no fields and does not override writeTo, so it serialises to zero bytes.
 */
public final class ImGameFeed$FeedChatReportResponse extends MessageNano {

  private static volatile ImGameFeed$FeedChatReportResponse[] _emptyArray;

  public static ImGameFeed$FeedChatReportResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFeed$FeedChatReportResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameFeed$FeedChatReportResponse() {
    clear();
  }

  public ImGameFeed$FeedChatReportResponse clear() {
    cachedSize = -1;
    return this;
  }

  public ImGameFeed$FeedChatReportResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    while (((tag = input.readTag()) != 0)) {
      switch (tag) {
        // Every tag is unknown here and is skipped; any valid payload parses to the same empty
        // message.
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

  public static ImGameFeed$FeedChatReportResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameFeed$FeedChatReportResponse(), data);
  }

  public static ImGameFeed$FeedChatReportResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ImGameFeed$FeedChatReportResponse().mergeFrom(input);
  }
}
