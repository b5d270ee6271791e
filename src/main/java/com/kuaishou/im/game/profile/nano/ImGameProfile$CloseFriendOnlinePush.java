package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Push message carrying a user plus a title and content text.
 */
public final class ImGameProfile$CloseFriendOnlinePush extends MessageNano {
  private static volatile ImGameProfile$CloseFriendOnlinePush[] _emptyArray;
  
  public static ImGameProfile$CloseFriendOnlinePush[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameProfile$CloseFriendOnlinePush[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public String content;
  
  public String title;
  
  public ImBasic$User user;
  
  public ImGameProfile$CloseFriendOnlinePush() {
    clear();
  }
  
  public ImGameProfile$CloseFriendOnlinePush clear() {
    this.user = null;
    this.title = "";
    this.content = "";
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // The user is written only when set. Strings are skipped when empty, so a default push
    // serializes to zero bytes.
    if (this.user != null)
      output.writeMessage(1, this.user); 
    if (!this.title.equals(""))
      output.writeString(2, this.title); 
    if (!this.content.equals(""))
      output.writeString(3, this.content); 
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.user != null)
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.user); 
    if (!this.title.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.title); 
    if (!this.content.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.content); 
    return size;
  }
  
  @Override
  public ImGameProfile$CloseFriendOnlinePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0)
        return this; 
      // Tags 10, 18 and 26 are fields 1 to 3, all length-delimited.
      if (tag != 10) {
        if (tag != 18) {
          if (tag != 26) {
            if (!WireFormatNano.parseUnknownField(input, tag))
              return this; 
            continue;
          } 
          this.content = input.readString();
          continue;
        } 
        this.title = input.readString();
        continue;
      } 
      // The user instance is reused, so several field-1 occurrences merge into one user.
      if (this.user == null)
        this.user = new ImBasic$User(); 
      input.readMessage(this.user);
    } 
  }
  
  public static ImGameProfile$CloseFriendOnlinePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameProfile$CloseFriendOnlinePush(), data);
  }
  
  public static ImGameProfile$CloseFriendOnlinePush parseFrom(CodedInputByteBufferNano input) throws IOException {
    return (new ImGameProfile$CloseFriendOnlinePush()).mergeFrom(input);
  }
}
