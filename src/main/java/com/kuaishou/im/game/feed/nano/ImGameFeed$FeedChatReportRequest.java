package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * fromPage takes any int; mergeFrom stores whatever value arrives with no range check.
 */
public final class ImGameFeed$FeedChatReportRequest extends MessageNano {

  public String feedId;

  public int fromPage;

  private static volatile ImGameFeed$FeedChatReportRequest[] _emptyArray;

  public static ImGameFeed$FeedChatReportRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFeed$FeedChatReportRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameFeed$FeedChatReportRequest() {
    clear();
  }

  /**
   * The constructor also calls this, so the defaults are defined only here.
   */
  public ImGameFeed$FeedChatReportRequest clear() {
    feedId = "";
    fromPage = 0;
    cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // An empty feedId is omitted, so an unset id adds zero bytes to the output.
    if (!feedId.equals("")) {
      output.writeString(1, this.feedId);
    }
    if (fromPage != 0) {
      output.writeInt32(2, this.fromPage);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!feedId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
    }
    // fromPage 3 costs 2 bytes; a negative value costs 11 (tag plus a 10-byte varint).
    if (fromPage != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.fromPage);
    }
    return size;
  }

  public ImGameFeed$FeedChatReportRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    while (((tag = input.readTag()) != 0)) {
      switch (tag) {
        case 10: {
          feedId = input.readString();
          break;
        }
        // 16 is field 2 with varint wire type, matching writeInt32(2, ...).
        case 16: {
          fromPage = input.readInt32();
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

  public static ImGameFeed$FeedChatReportRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameFeed$FeedChatReportRequest(), data);
  }

  public static ImGameFeed$FeedChatReportRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ImGameFeed$FeedChatReportRequest().mergeFrom(input);
  }
}
