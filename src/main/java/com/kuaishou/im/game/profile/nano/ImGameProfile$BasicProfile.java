package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.nano.ImGameBasic$GeoLocation;

import java.io.IOException;

/**
 * Profile that wraps a CoreProfile. It adds text, region, location and a repeated picture list.
 */
public final class ImGameProfile$BasicProfile extends MessageNano {
  private static volatile ImGameProfile$BasicProfile[] _emptyArray;
  
  public static ImGameProfile$BasicProfile[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameProfile$BasicProfile[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public String address;
  
  public String background;
  
  public int birthday;
  
  public ImGameProfile$CoreProfile coreProfile;
  
  public String description;
  
  public ImGameBasic$GeoLocation location;
  
  public String[] picture;
  
  public ImGameProfile$Region region;
  
  public ImGameProfile$BasicProfile() {
    clear();
  }
  
  /**
   * Nested messages reset to null rather than to empty instances, so a null check is what tells
   * whether a nested message is present.
   */
  public ImGameProfile$BasicProfile clear() {
    this.coreProfile = null;
    this.description = "";
    this.region = null;
    this.birthday = 0;
    this.address = "";
    this.picture = WireFormatNano.EMPTY_STRING_ARRAY;
    this.location = null;
    this.background = "";
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.coreProfile != null)
      output.writeMessage(1, this.coreProfile); 
    if (!this.description.equals(""))
      output.writeString(2, this.description); 
    if (this.region != null)
      output.writeMessage(3, this.region); 
    if (this.birthday != 0)
      output.writeInt32(4, this.birthday); 
    if (!this.address.equals(""))
      output.writeString(5, this.address); 
    // Null entries are skipped here and in the size count, so the written bytes always match the
    // computed size.
    if (this.picture != null && this.picture.length > 0)
      for (int i = 0; i < this.picture.length; i++) {
        String element = this.picture[i];
        if (element != null)
          output.writeString(6, element); 
      }  
    if (this.location != null)
      output.writeMessage(7, this.location); 
    if (!this.background.equals(""))
      output.writeString(8, this.background); 
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int dataCount;
    int size = super.computeSerializedSize();
    if (this.coreProfile != null)
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.coreProfile); 
    if (!this.description.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.description); 
    if (this.region != null)
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.region); 
    if (this.birthday != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.birthday); 
    if (!this.address.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(5, this.address); 
    if (this.picture != null && this.picture.length > 0) {
      dataCount = 0;
      int dataCount2 = 0;
      for (int i = 0; i < this.picture.length; i++) {
        String element = this.picture[i];
        if (element != null) {
          dataCount2++;
          dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        } 
      } 
      // Tag 50 fits in one varint byte, so each entry adds 1 byte. Example: "ab" and "c" give
      // (1+2) + (1+1) = 5 data bytes, plus 2 tag bytes, for 7.
      size = size + dataCount + 1 * dataCount2;
    } 
    if (this.location != null)
      size += CodedOutputByteBufferNano.computeMessageSize(7, this.location); 
    if (!this.background.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(8, this.background); 
    return size;
  }
  
  @Override
  public ImGameProfile$BasicProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0)
        return this; 
      // Tags are field << 3 | wire type. 32 is field 4 as a varint, and the others here are
      // length-delimited fields 1 to 8.
      if (tag != 10) {
        if (tag != 18) {
          if (tag != 26) {
            if (tag != 32) {
              if (tag != 42) {
                if (tag != 50) {
                  if (tag != 58) {
                    if (tag != 66) {
                      if (!WireFormatNano.parseUnknownField(input, tag))
                        return this; 
                      continue;
                    } 
                    this.background = input.readString();
                    continue;
                  } 
                  // A repeated occurrence merges into the existing nested message instead of
                  // replacing it.
                  if (this.location == null)
                    this.location = new ImGameBasic$GeoLocation(); 
                  input.readMessage(this.location);
                  continue;
                } 
                // This counts the run of consecutive tag-50 entries, and the existing pictures are
                // kept in front of them. Example: 2 existing plus a run of 3 gives an array of 5.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                int i = (this.picture == null) ? 0 : this.picture.length;
                String[] newArray = new String[i + arrayLength];
                if (i != 0)
                  System.arraycopy(this.picture, 0, newArray, 0, i); 
                // Each entry except the last consumes the following repeated tag. The last is read
                // without a tag, so the outer loop reads the next one.
                for (; i < newArray.length - 1; i++) {
                  newArray[i] = input.readString();
                  input.readTag();
                } 
                newArray[i] = input.readString();
                this.picture = newArray;
                continue;
              } 
              this.address = input.readString();
              continue;
            } 
            this.birthday = input.readInt32();
            continue;
          } 
          if (this.region == null)
            this.region = new ImGameProfile$Region(); 
          input.readMessage(this.region);
          continue;
        } 
        this.description = input.readString();
        continue;
      } 
      if (this.coreProfile == null)
        this.coreProfile = new ImGameProfile$CoreProfile(); 
      input.readMessage(this.coreProfile);
    } 
  }
  
  public static ImGameProfile$BasicProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameProfile$BasicProfile(), data);
  }
  
  public static ImGameProfile$BasicProfile parseFrom(CodedInputByteBufferNano input) throws IOException {
    return (new ImGameProfile$BasicProfile()).mergeFrom(input);
  }
}
