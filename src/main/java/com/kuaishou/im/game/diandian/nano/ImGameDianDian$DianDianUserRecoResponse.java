package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with an int32 result status in field 1 and repeated albums in field 2.
 */
public final class ImGameDianDian$DianDianUserRecoResponse extends MessageNano {
  private static volatile ImGameDianDian$DianDianUserRecoResponse[] _emptyArray;
  public int resultStatus;
  public ImGameDianDian$DianDianAlbum[] album;

  public static ImGameDianDian$DianDianUserRecoResponse[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianUserRecoResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameDianDian$DianDianUserRecoResponse() {
    clear();
  }

  public ImGameDianDian$DianDianUserRecoResponse clear() {
    resultStatus = 0;
    album = ImGameDianDian$DianDianAlbum.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Status 0 is the default and is omitted, so a decoded 0 also covers an absent field.
    if (resultStatus != 0) {
      output.writeInt32(1, resultStatus);
    }
    if (album != null && album.length > 0) {
      for (int i = 0; i < album.length; i++) {
        ImGameDianDian$DianDianAlbum element = album[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (resultStatus != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, resultStatus);
    }
    // Skips nulls exactly as writeTo does, so the cached size matches the bytes written.
    if (album != null && album.length > 0) {
      for (int i = 0; i < album.length; i++) {
        ImGameDianDian$DianDianAlbum element = album[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImGameDianDian$DianDianUserRecoResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          resultStatus = input.readInt32();
          break;
        }
        // Tag 18 is field 2, length-delimited. If three albums arrive while two are held, the new
        // array has 5 slots; slots 2 and 3 are each followed by a readTag, and slot 4 is read last
        // without one.
        case 18: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = album == null ? 0 : album.length;
          ImGameDianDian$DianDianAlbum[] newArray = new ImGameDianDian$DianDianAlbum[i + arrayLength];
          if (i != 0) {
            System.arraycopy(album, 0, newArray, 0, i);
          }
          // Each readTag here consumes the tag of the next album in the run, so the outer readTag
          // sees the first tag after the run.
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new ImGameDianDian$DianDianAlbum();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ImGameDianDian$DianDianAlbum();
          input.readMessage(newArray[i]);
          album = newArray;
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

  public static ImGameDianDian$DianDianUserRecoResponse parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianUserRecoResponse(), data);
  }

  public static ImGameDianDian$DianDianUserRecoResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameDianDian$DianDianUserRecoResponse().mergeFrom(input);
  }
}
