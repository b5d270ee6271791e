package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.nano.ImGameBasic$GeoLocation;

/**
 * Request with an optional location submessage in field 1 and an int32 count in field 2.
 */
public final class ImGameDianDian$DianDianUserRecoRequest extends MessageNano {
  private static volatile ImGameDianDian$DianDianUserRecoRequest[] _emptyArray;
  public ImGameBasic$GeoLocation location;
  public int count;

  public static ImGameDianDian$DianDianUserRecoRequest[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianUserRecoRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameDianDian$DianDianUserRecoRequest() {
    clear();
  }

  public ImGameDianDian$DianDianUserRecoRequest clear() {
    // Null means no location, and it is written only when set.
    location = null;
    count = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (location != null) {
      output.writeMessage(1, location);
    }
    if (count != 0) {
      output.writeInt32(2, count);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (location != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, location);
    }
    // A count of 0 is not sent. A negative count is encoded as a sign-extended 10-byte varint plus
    // the tag.
    if (count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, count);
    }
    return size;
  }

  @Override
  public ImGameDianDian$DianDianUserRecoRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1. A repeated occurrence merges into the existing location instead of
        // replacing it.
        case 10: {
          if (location == null) {
            location = new ImGameBasic$GeoLocation();
          }
          input.readMessage(location);
          break;
        }
        // Tag 16 is field 2 as a varint; a later occurrence overwrites an earlier one.
        case 16: {
          count = input.readInt32();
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
  }

  public static ImGameDianDian$DianDianUserRecoRequest parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianUserRecoRequest(), data);
  }

  public static ImGameDianDian$DianDianUserRecoRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameDianDian$DianDianUserRecoRequest().mergeFrom(input);
  }
}
