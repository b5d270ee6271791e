package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * This message declares no fields. It serializes to nothing and relies on the inherited write and
 * size methods.
 */
public final class ImGameDianDian$DianDianAlbumGetRequest extends MessageNano {
  private static volatile ImGameDianDian$DianDianAlbumGetRequest[] _emptyArray;
  public static ImGameDianDian$DianDianAlbumGetRequest[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianAlbumGetRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameDianDian$DianDianAlbumGetRequest() {
    clear();
  }

  public ImGameDianDian$DianDianAlbumGetRequest clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGameDianDian$DianDianAlbumGetRequest mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    // Every tag met is skipped as unknown. A parsed request therefore always equals a newly built
    // one, and parsing stops only at end of input or an end-group tag.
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
      }
    }
  }

  public static ImGameDianDian$DianDianAlbumGetRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianAlbumGetRequest(), data);
  }

  public static ImGameDianDian$DianDianAlbumGetRequest parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameDianDian$DianDianAlbumGetRequest().mergeFrom(input);
  }
}
