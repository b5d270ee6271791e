package com.kuaishou.im.game.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Wire layout: repeated string field 1, string 2, nested user 3, string 4. Empty strings and a
 * null peer are left off the wire, so they read back as defaults.
 */
public final class ImGameMessage$GameFavouriteMessage extends MessageNano {
   /**
    * One shared zero-length array, built once under the library lock; volatile so the
    * double-checked read sees the finished array.
    */
   private static volatile ImGameMessage$GameFavouriteMessage[] _emptyArray;
   public String[] gameId;
   public String title;
   public ImBasic$User peer;
   public String greeting;

   public static ImGameMessage$GameFavouriteMessage[] emptyArray() {
      if(_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(_emptyArray == null) {
               _emptyArray = new ImGameMessage$GameFavouriteMessage[0];
            }
         }
      }

      return _emptyArray;
   }

   public ImGameMessage$GameFavouriteMessage() {
      this.clear();
   }

   public ImGameMessage$GameFavouriteMessage clear() {
      this.gameId = WireFormatNano.EMPTY_STRING_ARRAY;
      this.title = "";
      this.peer = null;
      this.greeting = "";
      // -1 marks the cached size stale, so it is recomputed before the next write.
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null entries in gameId are skipped, so they take no bytes; computeSerializedSize must skip
      // them too.
      int i;
      if(this.gameId != null && this.gameId.length > 0) {
         for(i = 0; i < this.gameId.length; ++i) {
            String element = this.gameId[i];
            if(element != null) {
               output.writeString(1, element);
            }
         }
      }

      // title and greeting must be non-null, because equals is called on them here and in
      // computeSerializedSize.
      if(!this.title.equals("")) {
         output.writeString(2, this.title);
      }

      if(this.peer != null) {
         output.writeMessage(3, this.peer);
      }

      if(!this.greeting.equals("")) {
         output.writeString(4, this.greeting);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      int fieldSize;
      // Must count exactly the bytes writeTo emits, with the same skip rules. Otherwise a parent's
      // length prefix for this message is wrong.
      if(this.gameId != null && this.gameId.length > 0) {
         int dataSize = 0;
         int dataCount = 0;

         for(int i = 0; i < this.gameId.length; ++i) {
            String element = this.gameId[i];
            if(element != null) {
               ++dataCount;
               fieldSize = CodedOutputByteBufferNano.computeStringSizeNoTag(element);
               dataSize += fieldSize;
            }
         }

         // one tag byte per non-null element
         size = size + dataSize + dataCount * 1;
      }

      if(!this.title.equals("")) {
         fieldSize = CodedOutputByteBufferNano.computeStringSize(2, this.title);
         size += fieldSize;
      }

      if(this.peer != null) {
         fieldSize = CodedOutputByteBufferNano.computeMessageSize(3, this.peer);
         size += fieldSize;
      }

      if(!this.greeting.equals("")) {
         fieldSize = CodedOutputByteBufferNano.computeStringSize(4, this.greeting);
         size += fieldSize;
      }

      return size;
   }

   @Override
   public ImGameMessage$GameFavouriteMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while((tag = input.readTag()) != 0) {
         switch(tag) {
         case 10:
            // Tag 10 is (1 << 3) | 2: field 1, length-delimited. This counts the tag-10 entries
            // that follow back to back, then rewinds, so the array is grown only once.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // New values are appended after those from earlier merges rather than replacing them.
            int i = this.gameId == null?0:this.gameId.length;
            String[] newArray = new String[arrayLength + i];
            if(i != 0) {
               System.arraycopy(this.gameId, 0, newArray, 0, i);
            }

            // Each element but the last is followed by its repeated tag, consumed here. The tag
            // after the last element is left for the outer readTag.
            while(i < newArray.length - 1) {
               newArray[i] = input.readString();
               input.readTag();
               ++i;
            }

            newArray[i] = input.readString();
            this.gameId = newArray;
            break;
         case 18:
            this.title = input.readString();
            break;
         case 26:
            // An existing peer is merged into rather than replaced.
            if(this.peer == null) {
               this.peer = new ImBasic$User();
            }

            input.readMessage(this.peer);
            break;
         case 34:
            this.greeting = input.readString();
            break;
         default:
            // Other tags are skipped. A false return means an end-group tag, which ends this
            // message.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }

      return this;
   }

   public static ImGameMessage$GameFavouriteMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameMessage$GameFavouriteMessage(), data);
   }

   public static ImGameMessage$GameFavouriteMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new ImGameMessage$GameFavouriteMessage()).mergeFrom(input);
   }
}
