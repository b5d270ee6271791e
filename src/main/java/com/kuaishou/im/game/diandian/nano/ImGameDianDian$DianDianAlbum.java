package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

public final class ImGameDianDian$DianDianAlbum extends MessageNano {
  private static volatile ImGameDianDian$DianDianAlbum[] _emptyArray;
  public static ImGameDianDian$DianDianAlbum[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianAlbum[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional User user = 1;
  public ImBasic$User user;

  // optional int32 likeCount = 2;
  public int likeCount;

  // optional int32 feedCount = 3;
  public int feedCount;

  // repeated string pictures = 4;
  public String[] pictures;

  // optional string extraInfo = 5;
  public String extraInfo;

  // optional bool isPhotoCoverReal = 6;
  public boolean isPhotoCoverReal;

  // optional int64 lastOfflineTime = 7;
  public long lastOfflineTime;

  // optional string location = 8;
  public String location;

  public ImGameDianDian$DianDianAlbum() {
    clear();
  }

  public ImGameDianDian$DianDianAlbum clear() {
    user = null;
    likeCount = 0;
    feedCount = 0;
    // pictures starts as the shared empty string array, so an untouched album writes no field 4.
    pictures = WireFormatNano.EMPTY_STRING_ARRAY;
    // The string fields default to "" because writeTo and computeSerializedSize call equals on
    // them. A null extraInfo or location would throw NullPointerException there.
    extraInfo = "";
    isPhotoCoverReal = false;
    lastOfflineTime = 0L;
    location = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.user != null) {
      output.writeMessage(1, this.user);
    }
    if (this.likeCount != 0) {
      output.writeInt32(2, this.likeCount);
    }
    if (this.feedCount != 0) {
      output.writeInt32(3, this.feedCount);
    }
    // Null entries in pictures are not written. They are also not counted below, so the list that
    // comes back after a round trip can be shorter.
    if (this.pictures != null && this.pictures.length > 0) {
      for (int i = 0; i < this.pictures.length; i++) {
        String element = this.pictures[i];
        if (element != null) {
          output.writeString(4, element);
        }
      }
    }
    if (!this.extraInfo.equals("")) {
      output.writeString(5, this.extraInfo);
    }
    // false and 0L are the defaults and are omitted. A parsed album shows them when the fields
    // were absent.
    if (this.isPhotoCoverReal != false) {
      output.writeBool(6, this.isPhotoCoverReal);
    }
    if (this.lastOfflineTime != 0L) {
      output.writeInt64(7, this.lastOfflineTime);
    }
    if (!this.location.equals("")) {
      output.writeString(8, this.location);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.user != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
    }
    if (this.likeCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.likeCount);
    }
    if (this.feedCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.feedCount);
    }
    // Each non-null picture costs one tag byte plus its length-prefixed data. For example, "ab"
    // and "c" give data 3 + 2 = 5 and tags 2, for 7 bytes in all.
    if (this.pictures != null && this.pictures.length > 0) {
      int dataCount = 0;
      int tagCount = 0;
      for (int i = 0; i < this.pictures.length; i++) {
        String element = this.pictures[i];
        if (element != null) {
          tagCount++;
          dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataCount;
      // Tag 34 fits in a single varint byte, hence exactly one byte per element.
      size += 1 * tagCount;
    }
    if (!this.extraInfo.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.extraInfo);
    }
    if (this.isPhotoCoverReal != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(6, this.isPhotoCoverReal);
    }
    if (this.lastOfflineTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(7, this.lastOfflineTime);
    }
    if (!this.location.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.location);
    }
    return size;
  }

  @Override
  public ImGameDianDian$DianDianAlbum mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
        // Tag 10 merges into an existing user instead of replacing it.
        case 10: {
          if (this.user == null) {
            this.user = new ImBasic$User();
          }
          input.readMessage(this.user);
          break;
        }
        case 16: {
          this.likeCount = input.readInt32();
          break;
        }
        case 24: {
          this.feedCount = input.readInt32();
          break;
        }
        // Tag 34 is field 4, length-delimited. Strings from a run of consecutive tag-34 entries
        // are appended after existing pictures.
        case 34: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int i = this.pictures == null ? 0 : this.pictures.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(this.pictures, 0, newArray, 0, i);
          }
          // All but the last string consume the following tag 34. The last leaves the next tag for
          // the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = input.readString();
          this.pictures = newArray;
          break;
        }
        case 42: {
          this.extraInfo = input.readString();
          break;
        }
        // Tags 48, 56 and 66 are fields 6 (varint), 7 (varint) and 8 (length-delimited).
        case 48: {
          this.isPhotoCoverReal = input.readBool();
          break;
        }
        case 56: {
          this.lastOfflineTime = input.readInt64();
          break;
        }
        case 66: {
          this.location = input.readString();
          break;
        }
      }
    }
  }

  public static ImGameDianDian$DianDianAlbum parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianAlbum(), data);
  }

  public static ImGameDianDian$DianDianAlbum parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameDianDian$DianDianAlbum().mergeFrom(input);
  }
}
