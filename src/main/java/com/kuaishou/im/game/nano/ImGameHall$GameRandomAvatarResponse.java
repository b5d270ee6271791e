package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply listing RandomAvatar entries in repeated field 1.
 */
public final class ImGameHall$GameRandomAvatarResponse extends MessageNano {
  private static volatile ImGameHall$GameRandomAvatarResponse[] _emptyArray;
  public ImGameHall$RandomAvatar[] avatar;

  public static ImGameHall$GameRandomAvatarResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameRandomAvatarResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameRandomAvatarResponse() {
    clear();
  }

  public ImGameHall$GameRandomAvatarResponse clear() {
    // A shared empty array, so writeTo's length check passes with nothing to send.
    avatar = ImGameHall$RandomAvatar.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.avatar != null && this.avatar.length > 0) {
      for (int i = 0; i < this.avatar.length; i++) {
        ImGameHall$RandomAvatar element = this.avatar[i];
        // Null slots are dropped on write, so the receiver sees only the filled ones.
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.avatar != null && this.avatar.length > 0) {
      for (int i = 0; i < this.avatar.length; i++) {
        ImGameHall$RandomAvatar element = this.avatar[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImGameHall$GameRandomAvatarResponse mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        case 10:
        // Counts the run of tag 10 entries and rewinds; the avatars are appended to any parsed
        // earlier.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i = this.avatar == null ? 0 : this.avatar.length;
        ImGameHall$RandomAvatar[] newArray = new ImGameHall$RandomAvatar[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.avatar, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = new ImGameHall$RandomAvatar();
          input.readMessage(newArray[i]);
          // Consumes the tag in front of the next avatar in the run.
          input.readTag();
        }
        // The last element is read without a following readTag.
        newArray[i] = new ImGameHall$RandomAvatar();
        input.readMessage(newArray[i]);
        this.avatar = newArray;
        break;
        default:
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$GameRandomAvatarResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameRandomAvatarResponse(), data);
  }

  public static ImGameHall$GameRandomAvatarResponse parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameRandomAvatarResponse().mergeFrom(input);
  }
}
