package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

public final class ImGameDianDian$DianDianAlbumFeedBackPush extends MessageNano {
  private static volatile ImGameDianDian$DianDianAlbumFeedBackPush[] _emptyArray;
  public static ImGameDianDian$DianDianAlbumFeedBackPush[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianAlbumFeedBackPush[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional User target = 1;
  public ImBasic$User target;

  // optional string targetAvatar = 2;
  public String targetAvatar;

  // optional string myAvatar = 3;
  public String myAvatar;

  public ImGameDianDian$DianDianAlbumFeedBackPush() {
    clear();
  }

  public ImGameDianDian$DianDianAlbumFeedBackPush clear() {
    target = null;
    // The avatars default to "" so the equals checks in writeTo never meet null.
    targetAvatar = "";
    myAvatar = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.target != null) {
      output.writeMessage(1, this.target);
    }
    // Empty avatar strings are not written, and reading a message without them gives "". Empty and
    // absent mean the same.
    if (!this.targetAvatar.equals("")) {
      output.writeString(2, this.targetAvatar);
    }
    if (!this.myAvatar.equals("")) {
      output.writeString(3, this.myAvatar);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // This must follow the same skip rules as writeTo for the cached size to match the output.
    int size = super.computeSerializedSize();
    if (this.target != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
    }
    if (!this.targetAvatar.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.targetAvatar);
    }
    if (!this.myAvatar.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.myAvatar);
    }
    return size;
  }

  @Override
  public ImGameDianDian$DianDianAlbumFeedBackPush mergeFrom(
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
        // Tag 10 reuses an existing target and merges into it. Repeated occurrences combine rather
        // than the last one winning.
        case 10: {
          if (this.target == null) {
            this.target = new ImBasic$User();
          }
          input.readMessage(this.target);
          break;
        }
        // Tags 18 and 26 are fields 2 and 3, both length-delimited. A later occurrence replaces
        // the earlier string.
        case 18: {
          this.targetAvatar = input.readString();
          break;
        }
        case 26: {
          this.myAvatar = input.readString();
          break;
        }
      }
    }
  }

  public static ImGameDianDian$DianDianAlbumFeedBackPush parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianAlbumFeedBackPush(), data);
  }

  public static ImGameDianDian$DianDianAlbumFeedBackPush parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameDianDian$DianDianAlbumFeedBackPush().mergeFrom(input);
  }
}
