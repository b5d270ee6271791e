/*
 * Defines, as protobuf nano message classes nested in one interface, the request, response and
 * push records for friend lists, fans, follows, friend requests, recommendations and matching,
 * plus two sets of int codes. Messages with fields work the same way: clear() resets them to
 * defaults and marks cachedSize stale, computeSerializedSize() and writeTo() walk the same fields
 * in field-number order and skip defaults, and mergeFrom() reads tags until end of input. While
 * reading, it replaces scalars, merges into nested messages and appends to repeated arrays. Sizing
 * has to come before writing, because nested records are written with the length their last sizing
 * cached. The static parseFrom overloads hand a freshly cleared instance to mergeFrom. The classes
 * nest one another, for example FriendRequest inside list responses, NewFriendRequest inside
 * FriendRequest and FriendFindWay inside several requests, and they take user, cookie and location
 * types from ImBasic and ImGameBasic.
 */
package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;
import java.util.Arrays;

/**
 * Serves only as a container. Fields declared in an interface are implicitly public static final
 * and member classes are implicitly public static, so callers write ImGameFriend.PHONE_BOOK or new
 * ImGameFriend.Friend() without needing any instance of ImGameFriend.
 */
public interface ImGameFriend {
   /**
    * First code set, running without gaps from 0 to 38. Zero is UNKNOWN, and 0 is also what
    * clear() gives every int field in this interface and what writeTo() leaves off the wire, so a
    * code that was never set reads back as UNKNOWN.
    */
   int UNKNOWN = 0;
   int ID = 1;
   int QR_CODE = 2;
   int DISCUSSION = 3;
   int PHONE_NO = 4;
   int PHONE_BOOK = 5;
   int CARD = 6;
   int CHAT = 7;
   int CHAT_ROOM_USER_PROFILE = 8;
   int CHAT_ROOM_TIPS = 9;
   int GAME_RESULT_PAGE = 10;
   int GAME_MATCH_LIST = 11;
   int GAME_MATCH_LIST_USER_PROFILE = 12;
   int GAME_RESULT_PAGE_ONLY = 13;
   int GAME_INVITE_PLAY_RECENT_MATCH = 14;
   int KUAI_SHOU_FANS = 15;
   int ROBOT = 16;
   int IN_GAME_CLICK_AVATAR = 17;
   int DRAW_GUESS_RESULT_PAGE = 18;
   int DRAW_GUESS_RESULT_USER_PROFILE = 19;
   int SHARE_KUAISHOU_QR_CODE = 20;
   int SHARE_WECHAT_QR_CODE = 21;
   int SHARE_QQ_QR_CODE = 22;
   int SHARE_WEIBO_QR_CODE = 23;
   int MULTI_PLAYER_CHAT_ROOM_ADD_FRIEND = 24;
   int MULTI_PLAYER_CHAT_ROOM_GAME_ADD_FRIEND = 25;
   int FEED = 26;
   int CONTACT_PAGE = 27;
   int NOTIFICATION = 28;
   int DIANDIAN = 29;
   int PYMK = 30;
   int WHO_SPY_RESULT_PAGE = 31;
   int WHO_SPY_RESULT_USER_PROFILE = 32;
   int SECRET_SIGNAL_QQ = 33;
   int SECRET_SIGNAL_WECHAT = 34;
   int MULTI_GAME_RESULT_PAGE = 35;
   int TOP_RANK_PAGE = 36;
   int TOP_RANK_COUNTRY_PAGE = 37;
   int H5_ACTIVITY = 38;

   /**
    * Second code set, prefixed NFRCT_. It reuses the ints 0 to 2, so 1 is ID in the first set but
    * NFRCT_ALL here; a value has a meaning only together with the set its field is read against.
    */
   int NFRCT_UNKNOWN = 0;
   int NFRCT_ALL = 1;
   int NFRCT_NEW_FRIEND = 2;

   /**
    * Reply with two int32 counts, kuaishouFansCount on field 1 and qqWechatCount on field 2. Both
    * are left out at zero, so an all-zero reply is zero bytes long and parses back to the same
    * all-zero state.
    */
   final class FriendCountResponse extends MessageNano {
      /**
       * Holder for the shared zero-length array that emptyArray() returns. It is volatile so that
       * a thread which sees it non-null also sees a fully built array, which the double-checked
       * lazy start in emptyArray() depends on.
       */
      private static volatile ImGameFriend.FriendCountResponse[] _emptyArray = null;
      public int kuaishouFansCount;
      public int qqWechatCount;
      /**
       * Runs clear() so that a new instance starts with every field at its default and cachedSize
       * at -1, the state mergeFrom() expects to build on.
       */
      public FriendCountResponse() {
         clear();
      }
      /**
       * Returns one zero-length array for all callers, built on first use. The unlocked null test
       * skips the lock once the array exists, and the second test under
       * InternalNano.LAZY_INIT_LOCK stops two racing threads from each storing a different array.
       * Sharing works because a zero-length array has no slots that anyone could change.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendCountResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendCountResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Sets both counts back to 0 and cachedSize to -1, so the next getSerializedSize()
       * recomputes instead of returning the size from before the reset. It returns this, so a
       * reused instance can be cleared and refilled in one expression.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendCountResponse clear() {
         this.kuaishouFansCount = 0;
         this.qqWechatCount = 0;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes field 1 and then field 2 as varint int32, leaving out zeros. The fields and
       * conditions here must match computeSerializedSize() exactly, because when a message is
       * written nested, its length prefix comes from that computed size.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.kuaishouFansCount != 0) {
            output.writeInt32(1, this.kuaishouFansCount);
         }
         if (this.qqWechatCount != 0) {
            output.writeInt32(2, this.qqWechatCount);
         }
         // MessageNano's own writeTo writes nothing, so this call adds no bytes. In the same way,
         // super.computeSerializedSize() below starts the count at 0.
         super.writeTo(output);
      }
      /**
       * Example: kuaishouFansCount 300 and qqWechatCount 0 give 3 bytes, one for tag 8 and two for
       * the varint 300. A count of -1 would give 11 bytes, because negative int32 values are
       * sign-extended to a full 10-byte varint.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.kuaishouFansCount != 0) {
            size += CodedOutputByteBufferNano
               .computeInt32Size(1, this.kuaishouFansCount);
         }
         if (this.qqWechatCount != 0) {
            size += CodedOutputByteBufferNano
               .computeInt32Size(2, this.qqWechatCount);
         }
         return size;
      }
      /**
       * Reads tags until readTag() reports end of input by returning 0. Each tag is the field
       * number shifted left by 3 plus the wire type, so tag 8 is field 1 and tag 16 is field 2,
       * both varints. A field that appears twice is overwritten, so the last value wins.
       */
      public ImGameFriend.FriendCountResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         // The label lets case 0 and a failed skip leave the while loop directly; an unlabeled
         // break there would only leave the switch and the loop would go on.
         loop: while (true) {
            // A literal zero read as a tag, rather than running out of bytes, makes readTag()
            // throw InvalidProtocolBufferNanoException instead of returning 0.
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.kuaishouFansCount = input.readInt32();
                  break;
               case 16:
                  this.qqWechatCount = input.readInt32();
                  break;
               // Any other tag is skipped by parseUnknownField and its data is dropped, since this
               // class keeps no unknown-field store. That includes a known field number sent with
               // an unexpected wire type. A false return means an end-group tag, which ends this
               // message.
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Parses a whole buffer into a fresh instance through MessageNano.mergeFrom. That call also
       * insists that parsing stopped at the real end of the data, and it reports truncated or
       * malformed bytes as InvalidProtocolBufferNanoException.
       */
      public static ImGameFriend.FriendCountResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendCountResponse(), data);
      }
      /**
       * Parses from the stream's current position until end of input or an end-group tag. It does
       * not make the final end-of-data check that the byte-array form makes, and read errors
       * surface as IOException.
       */
      public static ImGameFriend.FriendCountResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
         return new ImGameFriend.FriendCountResponse().mergeFrom(input);
      }
   }
   /**
    * Request with no fields. It keeps MessageNano's writeTo() and computeSerializedSize(), which
    * write nothing and return 0, so every instance serializes to zero bytes and every incoming
    * field is read and thrown away.
    */
   final class FriendCountRequest extends MessageNano {
      /**
       * The same lazily built shared empty array as in the other messages, typed for this class.
       */
      private static volatile ImGameFriend.FriendCountRequest[] _emptyArray = null;
      public FriendCountRequest() {
         clear();
      }
      /**
       * Double-checked creation of the shared zero-length array. The lock is the library-wide
       * InternalNano.LAZY_INIT_LOCK, so all message classes contend on one monitor, and only
       * during first use.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendCountRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendCountRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * With no fields, cachedSize is the only state to reset.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendCountRequest clear() {
         this.cachedSize = -1;
         return this;
      }
      /**
       * Skips every field until end of input or an end-group tag. Nothing is stored, so parsing
       * any well-formed bytes gives an instance equal to a fresh one.
       */
      public ImGameFriend.FriendCountRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Byte-array entry point. Even with nothing to keep, malformed input still raises
       * InvalidProtocolBufferNanoException, because each field has to be decoded in order to be
       * skipped.
       */
      public static ImGameFriend.FriendCountRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendCountRequest(), data);
      }
      /**
       * Stream entry point; returns a new instance read from the current position.
       */
      public static ImGameFriend.FriendCountRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
         return new ImGameFriend.FriendCountRequest().mergeFrom(input);
      }
   }
   /**
    * Page of FriendRequest records on field 1, a string cursor nextOffset on field 2 and a bool
    * hasMore on field 3. The Java fields are declared in a different order from the wire, which
    * follows field numbers.
    */
   final class FriendOverseaThirdPartyListResponse extends MessageNano {
      private static volatile ImGameFriend.FriendOverseaThirdPartyListResponse[] _emptyArray = null;
      public boolean hasMore;
      /**
       * Repeated field 1. Null slots are skipped when writing and a null array is tolerated, but
       * clear() and mergeFrom() only ever store non-null arrays of non-null entries.
       */
      public FriendRequest[] request;
      /**
       * Has to stay non-null, because writeTo() and computeSerializedSize() call equals on it. The
       * empty string stands for not set and is not written.
       */
      public String nextOffset;
      public FriendOverseaThirdPartyListResponse() {
         clear();
      }
      /**
       * Lazily built shared empty array of this message type, created once under
       * InternalNano.LAZY_INIT_LOCK.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendOverseaThirdPartyListResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendOverseaThirdPartyListResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Uses FriendRequest.emptyArray() instead of null so callers can read request.length
       * straight away. The string starts empty and the flag false, which matches what a reader
       * produces for absent fields.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendOverseaThirdPartyListResponse clear() {
         this.request = FriendRequest.emptyArray();
         this.nextOffset = "";
         this.hasMore = false;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Each non-null request becomes its own tag-10 record with a length prefix, so array order
       * is wire order. A false hasMore is left out, so a reader that sees no field 3 gets false,
       * the same as after clear().
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         int i;
         FriendRequest element;
         // The length test only saves setting up the loop; an empty array would write nothing
         // either way.
         if (this.request != null && this.request.length > 0) {
            for (i = 0; i < this.request.length; ++i) {
               element = this.request[i];
               if (element != null) {
                  output.writeMessage(1, element);
               }
            }
         }
         if (!this.nextOffset.equals("")) {
            output.writeString(2, this.nextOffset);
         }
         if (this.hasMore) {
            output.writeBool(3, this.hasMore);
         }
         super.writeTo(output);
      }
      /**
       * Example: two requests of 4 and 6 bytes, nextOffset "ab" and hasMore true give (1+1+4) +
       * (1+1+6) + (1+1+2) + 2 = 20. computeMessageSize also refreshes each request's cachedSize,
       * which writeTo() later reads for the length prefix, so fields must not change between
       * sizing and writing.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         int i;
         FriendRequest element;
         if (this.request != null && this.request.length > 0) {
            for (i = 0; i < this.request.length; ++i) {
               element = this.request[i];
               if (element != null) {
                  size += CodedOutputByteBufferNano
                     .computeMessageSize(1, element);
               }
            }
         }
         if (!this.nextOffset.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(2, this.nextOffset);
         }
         if (this.hasMore) {
            size += CodedOutputByteBufferNano
               .computeBoolSize(3, this.hasMore);
         }
         return size;
      }
      /**
       * Tag 10 appends requests, tag 18 replaces nextOffset and tag 24 replaces hasMore. The
       * fields can arrive in any order.
       */
      public ImGameFriend.FriendOverseaThirdPartyListResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            int i;
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  // Appends the packed run of repeated messages to the existing array.
                  int arrayLength = WireFormatNano
                     .getRepeatedFieldArrayLength(input, 10);
                  // getRepeatedFieldArrayLength has already counted this record and every tag-10
                  // record directly after it, then rewound to the start, so arrayLength is at
                  // least 1. i starts at the current length so that the run is appended after
                  // entries kept from earlier runs.
                  if (this.request == null) {
                     i = 0;
                  }
                  else {
                     i = this.request.length;
                  }
                  // Example: 2 stored requests and a run of 3 give a 5-slot array. Slots 0 and 1
                  // are copied, slots 2 and 3 are read inside the loop, and slot 4 is read after
                  // it.
                  FriendRequest[] newArray = new FriendRequest[arrayLength + i];
                  if (i != 0) {
                     System.arraycopy(this.request, 0, newArray, 0, i);
                  }
                  // Each pass reads one message and then consumes the tag that follows, which the
                  // count shows to be 10. The last message is read after the loop so that the tag
                  // behind it is left for the outer readTag().
                  while (i < newArray.length - 1) {
                     newArray[i] = new FriendRequest();
                     // readMessage reads a length prefix, limits reading to that many bytes,
                     // merges into the new object and checks that it ended cleanly. Nesting depth
                     // is bounded by the input's recursion limit.
                     input.readMessage(newArray[i]);
                     input.readTag();
                     ++i;
                  }
                  newArray[i] = new FriendRequest();
                  input.readMessage(newArray[i]);
                  // The field is swapped only after the whole run has parsed. An IOException
                  // partway through leaves the previous array in place and drops the partial new
                  // one.
                  this.request = newArray;
                  break;
               case 18:
                  this.nextOffset = input.readString();
                  break;
               case 24:
                  this.hasMore = input.readBool();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Parses a full buffer into a fresh instance, so request starts empty and ends up holding
       * exactly the records in the data.
       */
      public static ImGameFriend.FriendOverseaThirdPartyListResponse parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendOverseaThirdPartyListResponse(), data);
      }
      /**
       * Stream form; reads until end of input or an end-group tag.
       */
      public static ImGameFriend.FriendOverseaThirdPartyListResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendOverseaThirdPartyListResponse().mergeFrom(input);
      }
   }
   /**
    * Request holding an int32 platform on field 1 and a string cursor offset on field 2. Both are
    * left out at their defaults, so an unset request is zero bytes.
    */
   final class FriendOverseaThirdPartyListRequest extends MessageNano {
      private static volatile ImGameFriend.FriendOverseaThirdPartyListRequest[] _emptyArray = null;
      /**
       * Has to be non-null for writeTo(). It goes out as tag 18 followed by its UTF-8 byte length
       * and bytes.
       */
      public String offset;
      /**
       * Varint int32; 0 is not written and reads back as 0.
       */
      public int platform;
      public FriendOverseaThirdPartyListRequest() {
         clear();
      }
      /**
       * Shared empty array for this type, built once on the first call.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendOverseaThirdPartyListRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendOverseaThirdPartyListRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets platform and offset to the values a reader assumes for absent fields and
       * invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendOverseaThirdPartyListRequest clear() {
         this.platform = 0;
         this.offset = "";
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes platform as tag 8 and then offset as tag 18, each only when it is not at its
       * default.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.platform != 0) {
            output.writeInt32(1, this.platform);
         }
         if (!this.offset.equals("")) {
            output.writeString(2, this.offset);
         }
         super.writeTo(output);
      }
      /**
       * Example: platform 2 and offset "10" cost 2 + 4 = 6 bytes; the string takes one tag byte,
       * one length byte and two characters.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.platform != 0) {
            size += CodedOutputByteBufferNano
               .computeInt32Size(1, this.platform);
         }
         if (!this.offset.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(2, this.offset);
         }
         return size;
      }
      /**
       * Tag 8 replaces platform and tag 18 replaces offset. A varint on field 2 would arrive as
       * tag 16, which has no case and is skipped, so the wire type has to match as well as the
       * number.
       */
      public ImGameFriend.FriendOverseaThirdPartyListRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.platform = input.readInt32();
                  break;
               case 18:
                  this.offset = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Wraps the bytes in a fresh input and parses them into a new instance.
       */
      public static ImGameFriend.FriendOverseaThirdPartyListRequest parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendOverseaThirdPartyListRequest(), data);
      }
      /**
       * Stream form of the same parse.
       */
      public static ImGameFriend.FriendOverseaThirdPartyListRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendOverseaThirdPartyListRequest().mergeFrom(input);
      }
   }
   /**
    * Page of FriendRequest records on field 1 plus an int64 cursor on field 2. Unlike
    * FriendOverseaThirdPartyListResponse, the cursor is numeric and there is no hasMore field.
    */
   final class ThirdPartyListResponse extends MessageNano {
      private static volatile ImGameFriend.ThirdPartyListResponse[] _emptyArray = null;
      /**
       * Varint int64 cursor. 0 is not written, so a reader cannot tell a cursor of 0 from an
       * absent one.
       */
      public long nextOffset;
      /**
       * Repeated field 1; clear() and mergeFrom() never leave it null.
       */
      public FriendRequest[] requestList;
      public ThirdPartyListResponse() {
         clear();
      }
      /**
       * Shared, lazily created empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.ThirdPartyListResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.ThirdPartyListResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Empties the list using the shared FriendRequest empty array and sets the cursor to zero.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.ThirdPartyListResponse clear() {
         this.requestList = FriendRequest.emptyArray();
         this.nextOffset = 0L;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes each non-null FriendRequest as its own tag-10 record, then the cursor as tag 16
       * when it is non-zero.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         int i;
         FriendRequest element;
         if (this.requestList != null && this.requestList.length > 0) {
            for (i = 0; i < this.requestList.length; ++i) {
               element = this.requestList[i];
               if (element != null) {
                  output.writeMessage(1, element);
               }
            }
         }
         if (this.nextOffset != 0L) {
            output.writeInt64(2, this.nextOffset);
         }
         super.writeTo(output);
      }
      /**
       * Example: one 4-byte request and nextOffset 128 give 6 + 3 = 9 bytes. 128 takes a two-byte
       * varint because it no longer fits in seven bits.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         int i;
         FriendRequest element;
         if (this.requestList != null && this.requestList.length > 0) {
            for (i = 0; i < this.requestList.length; ++i) {
               element = this.requestList[i];
               if (element != null) {
                  size += CodedOutputByteBufferNano
                     .computeMessageSize(1, element);
               }
            }
         }
         if (this.nextOffset != 0L) {
            size += CodedOutputByteBufferNano
               .computeInt64Size(2, this.nextOffset);
         }
         return size;
      }
      /**
       * Tag 10 appends to requestList and tag 16 replaces nextOffset; unknown fields are skipped.
       */
      public ImGameFriend.ThirdPartyListResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            int i;
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  // Counts the run of consecutive tag-10 records that begins with the one just
                  // read. Records of this field that are split by other fields arrive as separate
                  // runs and are appended one after another, so the overall wire order is kept.
                  int arrayLength = WireFormatNano
                     .getRepeatedFieldArrayLength(input, 10);
                  if (this.requestList == null) {
                     i = 0;
                  }
                  else {
                     i = this.requestList.length;
                  }
                  // The new array is sized for the old entries plus the run, and the old entries
                  // are copied first so that earlier runs survive.
                  FriendRequest[] newArray = new FriendRequest[arrayLength + i];
                  if (i != 0) {
                     System.arraycopy(this.requestList, 0, newArray, 0, i);
                  }
                  // Reads all but the last record of the run, consuming the repeated tag after
                  // each one.
                  while (i < newArray.length - 1) {
                     newArray[i] = new FriendRequest();
                     input.readMessage(newArray[i]);
                     input.readTag();
                     ++i;
                  }
                  newArray[i] = new FriendRequest();
                  input.readMessage(newArray[i]);
                  // Replaces the field only once every record of the run has been read.
                  this.requestList = newArray;
                  break;
               // Tag 16 is field 2 with varint wire type.
               case 16:
                  this.nextOffset = input.readInt64();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Parses a whole buffer into a new instance.
       */
      public static ImGameFriend.ThirdPartyListResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.ThirdPartyListResponse(), data);
      }
      /**
       * Parses from a stream's current position into a new instance.
       */
      public static ImGameFriend.ThirdPartyListResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.ThirdPartyListResponse().mergeFrom(input);
      }
   }
   /**
    * Paging request with an int64 offset on field 1 and an int32 count on field 2. Both are left
    * out at 0, so a default request serializes to zero bytes.
    */
   final class ThirdPartyListRequest extends MessageNano {
      private static volatile ImGameFriend.ThirdPartyListRequest[] _emptyArray = null;
      public int count;
      /**
       * Varint int64. Any long round-trips, and negative values cost 10 bytes of varint.
       */
      public long offset;
      public ThirdPartyListRequest() {
         clear();
      }
      /**
       * Lazily built shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.ThirdPartyListRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.ThirdPartyListRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Sets both fields to zero and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.ThirdPartyListRequest clear() {
         this.offset = 0L;
         this.count = 0;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes offset, then count. Readers accept fields in any order, but computeSerializedSize()
       * must count the same fields under the same conditions to keep length prefixes right.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.offset != 0L) {
            output.writeInt64(1, this.offset);
         }
         if (this.count != 0) {
            output.writeInt32(2, this.count);
         }
         super.writeTo(output);
      }
      /**
       * Example: offset 0 and count -1 cost 11 bytes. offset is skipped, and a negative int32 is
       * sign-extended to a 10-byte varint after its tag.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.offset != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.offset);
         }
         if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
         }
         return size;
      }
      /**
       * Tag 8 replaces offset and tag 16 replaces count; the last occurrence of each wins.
       */
      public ImGameFriend.ThirdPartyListRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.offset = input.readInt64();
                  break;
               case 16:
                  this.count = input.readInt32();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.ThirdPartyListRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.ThirdPartyListRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.ThirdPartyListRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.ThirdPartyListRequest().mergeFrom(input);
      }
   }
   /**
    * Incremental sync reply with a SyncCookie on field 1, added users on field 2, removed users on
    * field 3 and a bytes field md5 on field 4. Fields 2 and 3 share the element type, so only the
    * tag number tells a reader which list a user belongs to.
    */
   final class FriendIdolsResponse extends MessageNano {
      private static volatile ImGameFriend.FriendIdolsResponse[] _emptyArray = null;
      /**
       * Repeated field 3; null slots are skipped when writing.
       */
      public ImBasic.User[] delIdol;
      /**
       * Null means absent. mergeFrom() creates it the first time it is seen and merges later
       * records into the same object.
       */
      public ImBasic.SyncCookie syncCookie;
      /**
       * Repeated field 2; clear() and mergeFrom() keep it non-null.
       */
      public ImBasic.User[] newIdol;
      /**
       * Counts as unset when it has no bytes. writeTo() compares by content with Arrays.equals, so
       * any zero-length array is left out, not only WireFormatNano.EMPTY_BYTES.
       */
      public byte[] md5;
      public FriendIdolsResponse() {
         clear();
      }
      /**
       * Shared empty array for this type, created on first use.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendIdolsResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendIdolsResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Sets md5 to the shared EMPTY_BYTES constant and both lists to the shared empty User array,
       * so clearing allocates nothing.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendIdolsResponse clear() {
         this.syncCookie = null;
         this.newIdol = ImBasic.User.emptyArray();
         this.delIdol = ImBasic.User.emptyArray();
         this.md5 = WireFormatNano.EMPTY_BYTES;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes the cookie, then every non-null added user, then every non-null removed user, then
       * md5 when it holds at least one byte.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.syncCookie != null) {
            output.writeMessage(1, this.syncCookie);
         }
         // i and element serve both user loops, since both lists hold ImBasic.User.
         int i;
         ImBasic.User element;
         if (this.newIdol != null && this.newIdol.length > 0) {
            for (i = 0; i < this.newIdol.length; ++i) {
               element = this.newIdol[i];
               if (element != null) {
                  output.writeMessage(2, element);
               }
            }
         }
         if (this.delIdol != null && this.delIdol.length > 0) {
            for (i = 0; i < this.delIdol.length; ++i) {
               element = this.delIdol[i];
               if (element != null) {
                  output.writeMessage(3, element);
               }
            }
         }
         // Compares byte content, so an md5 of length zero is skipped whatever array object holds
         // it.
         if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, this.md5);
         }
         super.writeTo(output);
      }
      /**
       * Example: an 8-byte cookie, one 5-byte added user, no removed users and a 16-byte md5 give
       * 10 + 7 + 18 = 35 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.syncCookie != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(1, this.syncCookie);
         }
         int i;
         ImBasic.User element;
         if (this.newIdol != null && this.newIdol.length > 0) {
            for (i = 0; i < this.newIdol.length; ++i) {
               element = this.newIdol[i];
               if (element != null) {
                  size += CodedOutputByteBufferNano
                     .computeMessageSize(2, element);
               }
            }
         }
         if (this.delIdol != null && this.delIdol.length > 0) {
            for (i = 0; i < this.delIdol.length; ++i) {
               element = this.delIdol[i];
               if (element != null) {
                  size += CodedOutputByteBufferNano
                     .computeMessageSize(3, element);
               }
            }
         }
         if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, this.md5);
         }
         return size;
      }
      /**
       * Tag 10 merges the cookie, tags 18 and 26 append to the added and removed lists, and tag 34
       * replaces md5.
       */
      public ImGameFriend.FriendIdolsResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            int i;
            switch (tag) {
               case 0:
                  break loop;
               // Tag 10 is field 1 as a length-delimited message. readMessage merges into the
               // existing cookie, so two cookie records combine field by field instead of the
               // second replacing the first.
               case 10:
                  if (this.syncCookie == null) {
                     this.syncCookie = new ImBasic.SyncCookie();
                  }
                  input.readMessage(this.syncCookie);
                  break;
               case 18:
                  // Appends the run of added users in the same way as the other repeated fields:
                  // count, grow, copy, read.
                  int arrayLength = WireFormatNano
                     .getRepeatedFieldArrayLength(input, 18);
                  if (this.newIdol == null) {
                     i = 0;
                  }
                  else {
                     i = this.newIdol.length;
                  }
                  ImBasic.User[] newArray = new ImBasic.User[arrayLength + i];
                  if (i != 0) {
                     System.arraycopy(this.newIdol, 0, newArray, 0, i);
                  }
                  // Reads every user but the last and consumes the tag-18 that follows each one.
                  while (i < newArray.length - 1) {
                     newArray[i] = new ImBasic.User();
                     input.readMessage(newArray[i]);
                     input.readTag();
                     ++i;
                  }
                  newArray[i] = new ImBasic.User();
                  input.readMessage(newArray[i]);
                  this.newIdol = newArray;
                  break;
               // Same append steps for removed users, reusing arrayLength and newArray from the
               // tag-18 branch. This compiles because the whole switch body is one scope and this
               // branch assigns both before reading them.
               case 26:
                  arrayLength = WireFormatNano
                     .getRepeatedFieldArrayLength(input, 26);
                  if (this.delIdol == null) {
                     i = 0;
                  }
                  else {
                     i = this.delIdol.length;
                  }
                  newArray = new ImBasic.User[arrayLength + i];
                  if (i != 0) {
                     System.arraycopy(this.delIdol, 0, newArray, 0, i);
                  }
                  while (i < newArray.length - 1) {
                     newArray[i] = new ImBasic.User();
                     input.readMessage(newArray[i]);
                     input.readTag();
                     ++i;
                  }
                  newArray[i] = new ImBasic.User();
                  input.readMessage(newArray[i]);
                  this.delIdol = newArray;
                  break;
               // A second md5 record replaces the first; the bytes are not concatenated.
               case 34:
                  this.md5 = input.readBytes();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendIdolsResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendIdolsResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendIdolsResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendIdolsResponse().mergeFrom(input);
      }
   }
   /**
    * Request carrying only a SyncCookie on field 1. With the cookie null it serializes to zero
    * bytes.
    */
   final class FriendIdolsRequest extends MessageNano {
      private static volatile ImGameFriend.FriendIdolsRequest[] _emptyArray = null;
      /**
       * Null means no cookie, and writeTo() and computeSerializedSize() then both skip it.
       */
      public ImBasic.SyncCookie syncCookie;
      public FriendIdolsRequest() {
         clear();
      }
      /**
       * Shared empty array for this type, built once.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendIdolsRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendIdolsRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Drops the cookie reference rather than clearing the cookie object, so a cookie held
       * elsewhere is left untouched.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendIdolsRequest clear() {
         this.syncCookie = null;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes the cookie as tag 10, using its cached length as the prefix.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.syncCookie != null) {
            output.writeMessage(1, this.syncCookie);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 12-byte cookie costs 14 bytes, one tag byte and one length byte plus the body.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.syncCookie != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(1, this.syncCookie);
         }
         return size;
      }
      /**
       * Tag 10 creates the cookie if it is missing and merges into it.
       */
      public ImGameFriend.FriendIdolsRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  if (this.syncCookie == null) {
                     this.syncCookie = new ImBasic.SyncCookie();
                  }
                  input.readMessage(this.syncCookie);
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendIdolsRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendIdolsRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendIdolsRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendIdolsRequest().mergeFrom(input);
      }
   }
   /**
    * Pairs one ImBasic.User on field 1 with a showTips string on field 2. FriendFansResponse holds
    * lists of these on its fields 5 and 6.
    */
   final class FriendFans extends MessageNano {
      private static volatile ImGameFriend.FriendFans[] _emptyArray = null;
      /**
       * Null when absent.
       */
      public ImBasic.User fan;
      /**
       * Has to be non-null for writeTo(); an empty string is not written.
       */
      public String showTips;
      public FriendFans() {
         clear();
      }
      /**
       * Shared empty array; FriendFansResponse.clear() also uses it for its two FriendFans lists.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendFans[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendFans[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Drops the user reference and empties showTips.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendFans clear() {
         this.fan = null;
         this.showTips = "";
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes fan as tag 10 when it is present and showTips as tag 18 when it is non-empty.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.fan != null) {
            output.writeMessage(1, this.fan);
         }
         if (!this.showTips.equals("")) {
            output.writeString(2, this.showTips);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 10-byte fan and showTips "hi" give 12 + 4 = 16 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.fan != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(1, this.fan);
         }
         if (!this.showTips.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(2, this.showTips);
         }
         return size;
      }
      /**
       * Tag 10 merges into fan, creating it first if needed; tag 18 replaces showTips.
       */
      public ImGameFriend.FriendFans mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  if (this.fan == null) {
                     this.fan = new ImBasic.User();
                  }
                  input.readMessage(this.fan);
                  break;
               case 18:
                  this.showTips = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendFans parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendFans(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendFans parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendFans().mergeFrom(input);
      }
   }
   /**
    * Page of fans with six fields: an ImBasic.User list on field 1, a string cursor on field 2,
    * int32 totalCount and latestCount on fields 3 and 4, and FriendFans lists friendFan on field 5
    * and newFriendFan on field 6. Writing follows field numbers, not the order of the Java
    * declarations.
    */
   final class FriendFansResponse extends MessageNano {
      private static volatile ImGameFriend.FriendFansResponse[] _emptyArray = null;
      /**
       * Field 3, left out at 0.
       */
      public int totalCount;
      /**
       * Field 4, left out at 0.
       */
      public int latestCount;
      /**
       * Repeated field 6 of FriendFans.
       */
      public FriendFans[] newFriendFan;
      /**
       * Repeated field 5 of FriendFans.
       */
      public FriendFans[] friendFan;
      /**
       * Repeated field 1 of plain users.
       */
      public ImBasic.User[] fan;
      /**
       * String cursor on field 2. It has to be non-null because writeTo() calls equals on it.
       */
      public String nextOffset;
      public FriendFansResponse() {
         clear();
      }
      /**
       * Shared empty array for this type, created on first call.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendFansResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendFansResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Gives all three lists a shared empty array and the cursor the empty string, so no field
       * that writeTo() uses without a null test starts out null.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendFansResponse clear() {
         this.fan = ImBasic.User.emptyArray();
         this.nextOffset = "";
         this.totalCount = 0;
         this.latestCount = 0;
         this.friendFan = FriendFans.emptyArray();
         this.newFriendFan = FriendFans.emptyArray();
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes fields 1 to 6 in order, skipping null list slots, an empty cursor and zero counts.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         int i;
         ImBasic.User element;
         if (this.fan != null && this.fan.length > 0) {
            for (i = 0; i < this.fan.length; ++i) {
               element = this.fan[i];
               if (element != null) {
                  output.writeMessage(1, element);
               }
            }
         }
         if (!this.nextOffset.equals("")) {
            output.writeString(2, this.nextOffset);
         }
         if (this.totalCount != 0) {
            output.writeInt32(3, this.totalCount);
         }
         if (this.latestCount != 0) {
            output.writeInt32(4, this.latestCount);
         }
         // i0 and element0 serve fields 5 and 6, whose element type FriendFans differs from the
         // ImBasic.User of field 1.
         int i0;
         FriendFans element0;
         if (this.friendFan != null && this.friendFan.length > 0) {
            for (i0 = 0; i0 < this.friendFan.length; ++i0) {
               element0 = this.friendFan[i0];
               if (element0 != null) {
                  output.writeMessage(5, element0);
               }
            }
         }
         if (this.newFriendFan != null && this.newFriendFan.length > 0) {
            for (i0 = 0; i0 < this.newFriendFan.length; ++i0) {
               element0 = this.newFriendFan[i0];
               if (element0 != null) {
                  output.writeMessage(6, element0);
               }
            }
         }
         super.writeTo(output);
      }
      /**
       * Example: totalCount 5, latestCount 0 and one 3-byte friendFan give 2 + 5 = 7 bytes; an
       * empty cursor and empty lists add nothing.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         int i;
         ImBasic.User element;
         if (this.fan != null && this.fan.length > 0) {
            for (i = 0; i < this.fan.length; ++i) {
               element = this.fan[i];
               if (element != null) {
                  size += CodedOutputByteBufferNano
                     .computeMessageSize(1, element);
               }
            }
         }
         if (!this.nextOffset.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(2, this.nextOffset);
         }
         if (this.totalCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.totalCount);
         }
         if (this.latestCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.latestCount);
         }
         int i0;
         FriendFans element0;
         if (this.friendFan != null && this.friendFan.length > 0) {
            for (i0 = 0; i0 < this.friendFan.length; ++i0) {
               element0 = this.friendFan[i0];
               if (element0 != null) {
                  size += CodedOutputByteBufferNano
                     .computeMessageSize(5, element0);
               }
            }
         }
         if (this.newFriendFan != null && this.newFriendFan.length > 0) {
            for (i0 = 0; i0 < this.newFriendFan.length; ++i0) {
               element0 = this.newFriendFan[i0];
               if (element0 != null) {
                  size += CodedOutputByteBufferNano
                     .computeMessageSize(6, element0);
               }
            }
         }
         return size;
      }
      /**
       * Tags 10, 42 and 50 append to the three lists, tag 18 replaces the cursor, and tags 24 and
       * 32 replace the counts.
       */
      public ImGameFriend.FriendFansResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            int i;
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  // Counts the run of tag-10 records for the user list; the count is at least 1.
                  int arrayLength = WireFormatNano
                     .getRepeatedFieldArrayLength(input, 10);
                  if (this.fan == null) {
                     i = 0;
                  }
                  else {
                     i = this.fan.length;
                  }
                  ImBasic.User[] newArray = new ImBasic.User[arrayLength + i];
                  if (i != 0) {
                     System.arraycopy(this.fan, 0, newArray, 0, i);
                  }
                  // Every user of the run but the last is read here, and the next tag-10 is
                  // consumed after each one.
                  while (i < newArray.length - 1) {
                     newArray[i] = new ImBasic.User();
                     input.readMessage(newArray[i]);
                     input.readTag();
                     ++i;
                  }
                  newArray[i] = new ImBasic.User();
                  input.readMessage(newArray[i]);
                  this.fan = newArray;
                  break;
               case 18:
                  this.nextOffset = input.readString();
                  break;
               // Tag 24 is field 3, varint.
               case 24:
                  this.totalCount = input.readInt32();
                  break;
               // Tag 32 is field 4, varint.
               case 32:
                  this.latestCount = input.readInt32();
                  break;
               case 42:
                  // Tag 42 is field 5. A separate arrayLength0 and newArray0 are declared because
                  // the element type is FriendFans, not ImBasic.User.
                  int arrayLength0 = WireFormatNano
                     .getRepeatedFieldArrayLength(input, 42);
                  if (this.friendFan == null) {
                     i = 0;
                  }
                  else {
                     i = this.friendFan.length;
                  }
                  FriendFans[] newArray0 = new FriendFans[arrayLength0 + i];
                  if (i != 0) {
                     System.arraycopy(this.friendFan, 0, newArray0, 0, i);
                  }
                  // Reads every FriendFans of the run but the last, consuming the following tag-42
                  // each time.
                  while (i < newArray0.length - 1) {
                     newArray0[i] = new FriendFans();
                     input.readMessage(newArray0[i]);
                     input.readTag();
                     ++i;
                  }
                  newArray0[i] = new FriendFans();
                  input.readMessage(newArray0[i]);
                  this.friendFan = newArray0;
                  break;
               case 50:
                  // Tag 50 is field 6. It reuses arrayLength0 and newArray0 from the field-5
                  // branch, which is legal because the switch body is one scope and both are
                  // assigned here first.
                  arrayLength0 = WireFormatNano
                     .getRepeatedFieldArrayLength(input, 50);
                  if (this.newFriendFan == null) {
                     i = 0;
                  }
                  else {
                     i = this.newFriendFan.length;
                  }
                  newArray0 = new FriendFans[arrayLength0 + i];
                  if (i != 0) {
                     System.arraycopy(this.newFriendFan, 0, newArray0, 0, i);
                  }
                  while (i < newArray0.length - 1) {
                     newArray0[i] = new FriendFans();
                     input.readMessage(newArray0[i]);
                     input.readTag();
                     ++i;
                  }
                  newArray0[i] = new FriendFans();
                  input.readMessage(newArray0[i]);
                  // newFriendFan is replaced only after the whole run has been read.
                  this.newFriendFan = newArray0;
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendFansResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendFansResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendFansResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendFansResponse().mergeFrom(input);
      }
   }
   /**
    * Request with a single string cursor offset on field 1. An empty cursor writes nothing, so the
    * default request is zero bytes.
    */
   final class FriendFansRequest extends MessageNano {
      private static volatile ImGameFriend.FriendFansRequest[] _emptyArray = null;
      /**
       * Has to be non-null for writeTo().
       */
      public String offset;
      public FriendFansRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendFansRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendFansRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Empties the cursor and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendFansRequest clear() {
         this.offset = "";
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes offset as tag 10 when it is non-empty.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (!this.offset.equals("")) {
            output.writeString(1, this.offset);
         }
         super.writeTo(output);
      }
      /**
       * Example: offset "abc" costs 5 bytes, one each for tag and length and three for the
       * characters. Characters outside ASCII take more than one byte each in UTF-8.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (!this.offset.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.offset);
         }
         return size;
      }
      /**
       * Tag 10 replaces offset, and a second occurrence overwrites the first.
       */
      public ImGameFriend.FriendFansRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  this.offset = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendFansRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendFansRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendFansRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendFansRequest().mergeFrom(input);
      }
   }
   /**
    * Reply with one bool isFans on field 1. False is left out, so a false reply is zero bytes and
    * an empty buffer parses to false.
    */
   final class FriendIsFansResponse extends MessageNano {
      private static volatile ImGameFriend.FriendIsFansResponse[] _emptyArray = null;
      public boolean isFans;
      public FriendIsFansResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendIsFansResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendIsFansResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets isFans to false and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendIsFansResponse clear() {
         this.isFans = false;
         this.cachedSize = -1;
         return this;
      }
      /**
       * When isFans is true, writes tag 8 and a single varint byte of 1.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.isFans) {
            output.writeBool(1, this.isFans);
         }
         super.writeTo(output);
      }
      /**
       * True costs exactly 2 bytes and false costs 0.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.isFans) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.isFans);
         }
         return size;
      }
      /**
       * Tag 8 replaces isFans; everything else is skipped.
       */
      public ImGameFriend.FriendIsFansResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  // readBool reads a varint and treats any non-zero value as true, so a sender
                  // that writes 2 still produces true.
                  this.isFans = input.readBool();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendIsFansResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendIsFansResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendIsFansResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendIsFansResponse().mergeFrom(input);
      }
   }
   /**
    * Request carrying one ImBasic.User target on field 1. With target null it is zero bytes.
    */
   final class FriendIsFansRequest extends MessageNano {
      private static volatile ImGameFriend.FriendIsFansRequest[] _emptyArray = null;
      /**
       * Null when absent.
       */
      public ImBasic.User target;
      public FriendIsFansRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendIsFansRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendIsFansRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Drops the target reference; the User object itself is not cleared.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendIsFansRequest clear() {
         this.target = null;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes target as a length-prefixed tag-10 record when it is set.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.target != null) {
            output.writeMessage(1, this.target);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 6-byte target costs 8 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.target != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(1, this.target);
         }
         return size;
      }
      /**
       * Tag 10 fills target; other fields are skipped.
       */
      public ImGameFriend.FriendIsFansRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               // Reuses an existing target, so parsing into an instance that already has one
               // merges the two users' fields.
               case 10:
                  if (this.target == null) {
                     this.target = new ImBasic.User();
                  }
                  input.readMessage(this.target);
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendIsFansRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendIsFansRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendIsFansRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendIsFansRequest().mergeFrom(input);
      }
   }
   /**
    * Reply with no fields. It writes zero bytes and discards whatever fields it reads.
    */
   final class FriendFansDeleteResponse extends MessageNano {
      private static volatile ImGameFriend.FriendFansDeleteResponse[] _emptyArray = null;
      public FriendFansDeleteResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendFansDeleteResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendFansDeleteResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Only cachedSize needs resetting.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendFansDeleteResponse clear() {
         this.cachedSize = -1;
         return this;
      }
      /**
       * Skips fields until end of input; a malformed field still throws while it is being skipped.
       */
      public ImGameFriend.FriendFansDeleteResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendFansDeleteResponse parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendFansDeleteResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendFansDeleteResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendFansDeleteResponse().mergeFrom(input);
      }
   }
   /**
    * Request naming one ImBasic.User target on field 1. It has the same layout as
    * FriendIsFansRequest, so the bytes of one parse as the other.
    */
   final class FriendFansDeleteRequest extends MessageNano {
      private static volatile ImGameFriend.FriendFansDeleteRequest[] _emptyArray = null;
      /**
       * Null when absent, and then nothing is written.
       */
      public ImBasic.User target;
      public FriendFansDeleteRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendFansDeleteRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendFansDeleteRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Drops the target reference without touching the User object.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendFansDeleteRequest clear() {
         this.target = null;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes target as tag 10 with its cached size as the length prefix.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.target != null) {
            output.writeMessage(1, this.target);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 130-byte target costs 133 bytes, since a length of 130 needs a two-byte varint.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.target != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(1, this.target);
         }
         return size;
      }
      /**
       * Tag 10 merges into target; any other tag is skipped.
       */
      public ImGameFriend.FriendFansDeleteRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               // Creates the target only when it is missing, so repeated target records merge.
               case 10:
                  if (this.target == null) {
                     this.target = new ImBasic.User();
                  }
                  input.readMessage(this.target);
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendFansDeleteRequest parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendFansDeleteRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendFansDeleteRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendFansDeleteRequest().mergeFrom(input);
      }
   }
   /**
    * Reply with one int32 relationShip on field 1, left out when 0.
    */
   final class FriendFollowCancelResponse extends MessageNano {
      private static volatile ImGameFriend.FriendFollowCancelResponse[] _emptyArray = null;
      /**
       * Varint int32; negative values cost 10 bytes plus the tag.
       */
      public int relationShip;
      public FriendFollowCancelResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendFollowCancelResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendFollowCancelResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets relationShip to 0 and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendFollowCancelResponse clear() {
         this.relationShip = 0;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes tag 8 and the value only when relationShip is non-zero.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.relationShip != 0) {
            output.writeInt32(1, this.relationShip);
         }
         super.writeTo(output);
      }
      /**
       * Example: relationShip 1 costs 2 bytes and relationShip 0 costs none.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.relationShip != 0) {
            size += CodedOutputByteBufferNano
               .computeInt32Size(1, this.relationShip);
         }
         return size;
      }
      /**
       * Tag 8 replaces relationShip; the last occurrence wins.
       */
      public ImGameFriend.FriendFollowCancelResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.relationShip = input.readInt32();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendFollowCancelResponse parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendFollowCancelResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendFollowCancelResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendFollowCancelResponse().mergeFrom(input);
      }
   }
   /**
    * Request naming one ImBasic.User target on field 1, the same layout as FriendFansDeleteRequest
    * and FriendIsFansRequest.
    */
   final class FriendFollowCancelRequest extends MessageNano {
      private static volatile ImGameFriend.FriendFollowCancelRequest[] _emptyArray = null;
      /**
       * Null when absent.
       */
      public ImBasic.User target;
      public FriendFollowCancelRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendFollowCancelRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendFollowCancelRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Drops the target reference and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendFollowCancelRequest clear() {
         this.target = null;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes target as tag 10 when it is set.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.target != null) {
            output.writeMessage(1, this.target);
         }
         super.writeTo(output);
      }
      /**
       * A target whose own fields are all at default still costs 2 bytes, a tag and a zero length,
       * so on the wire a null target and an empty User differ.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.target != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(1, this.target);
         }
         return size;
      }
      /**
       * Tag 10 merges into target, creating it if needed.
       */
      public ImGameFriend.FriendFollowCancelRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               // Merging into an existing target means two target records combine rather than the
               // second replacing the first.
               case 10:
                  if (this.target == null) {
                     this.target = new ImBasic.User();
                  }
                  input.readMessage(this.target);
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendFollowCancelRequest parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendFollowCancelRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendFollowCancelRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendFollowCancelRequest().mergeFrom(input);
      }
   }
   /**
    * Push with two int32 counts, totalCount on field 1 and latestCount on field 2, both left out
    * at 0.
    */
   final class NewFriendFollowNotificationPush extends MessageNano {
      private static volatile ImGameFriend.NewFriendFollowNotificationPush[] _emptyArray = null;
      public int totalCount;
      public int latestCount;
      /**
       * Starts from the cleared state so that mergeFrom only adds what the data holds.
       */
      public NewFriendFollowNotificationPush() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.NewFriendFollowNotificationPush[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.NewFriendFollowNotificationPush[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets both counts and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.NewFriendFollowNotificationPush clear() {
         this.totalCount = 0;
         this.latestCount = 0;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes totalCount as tag 8 and latestCount as tag 16, each only when it is non-zero.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.totalCount != 0) {
            output.writeInt32(1, this.totalCount);
         }
         if (this.latestCount != 0) {
            output.writeInt32(2, this.latestCount);
         }
         super.writeTo(output);
      }
      /**
       * Example: totalCount 200 and latestCount 3 give 3 + 2 = 5 bytes, because 200 needs a
       * two-byte varint.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.totalCount != 0) {
            size += CodedOutputByteBufferNano
               .computeInt32Size(1, this.totalCount);
         }
         if (this.latestCount != 0) {
            size += CodedOutputByteBufferNano
               .computeInt32Size(2, this.latestCount);
         }
         return size;
      }
      /**
       * Tag 8 replaces totalCount and tag 16 replaces latestCount.
       */
      public ImGameFriend.NewFriendFollowNotificationPush mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.totalCount = input.readInt32();
                  break;
               case 16:
                  this.latestCount = input.readInt32();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendFollowNotificationPush parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.NewFriendFollowNotificationPush(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendFollowNotificationPush parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.NewFriendFollowNotificationPush().mergeFrom(input);
      }
   }
   /**
    * Holds the same two Java fields as NewFriendFollowNotificationPush but on field numbers 2 and
    * 3. Bytes from a Push parsed here would therefore skip the Push's tag-8 totalCount and put its
    * tag-16 latestCount into totalCount.
    */
   final class NewFriendFollowNotificationResponse extends MessageNano {
      private static volatile ImGameFriend.NewFriendFollowNotificationResponse[] _emptyArray = null;
      /**
       * Field 2, tag 16.
       */
      public int totalCount;
      /**
       * Field 3, tag 24.
       */
      public int latestCount;
      public NewFriendFollowNotificationResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.NewFriendFollowNotificationResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.NewFriendFollowNotificationResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets both counts and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.NewFriendFollowNotificationResponse clear() {
         this.totalCount = 0;
         this.latestCount = 0;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Starts at field 2; field number 1 is neither written nor read by this class.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.totalCount != 0) {
            output.writeInt32(2, this.totalCount);
         }
         if (this.latestCount != 0) {
            output.writeInt32(3, this.latestCount);
         }
         super.writeTo(output);
      }
      /**
       * Sizes come out the same as in the Push, because field numbers 2 and 3 still fit a one-byte
       * tag, as any field number up to 15 does.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.totalCount != 0) {
            size += CodedOutputByteBufferNano
               .computeInt32Size(2, this.totalCount);
         }
         if (this.latestCount != 0) {
            size += CodedOutputByteBufferNano
               .computeInt32Size(3, this.latestCount);
         }
         return size;
      }
      /**
       * Tag 16 replaces totalCount and tag 24 replaces latestCount; a tag 8 is skipped as unknown.
       */
      public ImGameFriend.NewFriendFollowNotificationResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 16:
                  this.totalCount = input.readInt32();
                  break;
               case 24:
                  this.latestCount = input.readInt32();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendFollowNotificationResponse parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.NewFriendFollowNotificationResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendFollowNotificationResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.NewFriendFollowNotificationResponse()
            .mergeFrom(input);
      }
   }
   /**
    * Request with no fields; zero bytes on the wire.
    */
   final class NewFriendFollowNotificationRequest extends MessageNano {
      private static volatile ImGameFriend.NewFriendFollowNotificationRequest[] _emptyArray = null;
      public NewFriendFollowNotificationRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.NewFriendFollowNotificationRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.NewFriendFollowNotificationRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Only cachedSize needs resetting.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.NewFriendFollowNotificationRequest clear() {
         this.cachedSize = -1;
         return this;
      }
      /**
       * Skips every field until end of input or an end-group tag.
       */
      public ImGameFriend.NewFriendFollowNotificationRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse; malformed bytes still raise InvalidProtocolBufferNanoException.
       */
      public static ImGameFriend.NewFriendFollowNotificationRequest parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.NewFriendFollowNotificationRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendFollowNotificationRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.NewFriendFollowNotificationRequest()
            .mergeFrom(input);
      }
   }
   /**
    * Reply with one int32 finalRelation on field 1, alongside two int constants FRIEND (1) and
    * FOLLOW (0) declared in the class.
    */
   final class FriendFollowResponse extends MessageNano {
      private static volatile ImGameFriend.FriendFollowResponse[] _emptyArray = null;
      /**
       * Left out when 0. A finalRelation equal to FOLLOW is therefore never written, and an empty
       * reply reads back as 0.
       */
      public int finalRelation;
      /**
       * Static constants, so they take no part in serialization.
       */
      public static final int FRIEND = 1;
      public static final int FOLLOW = 0;
      public FriendFollowResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendFollowResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendFollowResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets finalRelation to 0, the value of FOLLOW.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendFollowResponse clear() {
         this.finalRelation = 0;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes tag 8 and the value only when finalRelation is non-zero.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.finalRelation != 0) {
            output.writeInt32(1, this.finalRelation);
         }
         super.writeTo(output);
      }
      /**
       * Example: FRIEND costs 2 bytes and FOLLOW costs none.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.finalRelation != 0) {
            size += CodedOutputByteBufferNano
               .computeInt32Size(1, this.finalRelation);
         }
         return size;
      }
      /**
       * Tag 8 replaces finalRelation. Any int32 is accepted, including values other than the two
       * constants.
       */
      public ImGameFriend.FriendFollowResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.finalRelation = input.readInt32();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendFollowResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendFollowResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendFollowResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendFollowResponse().mergeFrom(input);
      }
   }
   /**
    * Request with an ImBasic.User target on field 1 and a FriendFindWay on field 2. Either may be
    * null, and a null one is left off.
    */
   final class FriendFollowRequest extends MessageNano {
      private static volatile ImGameFriend.FriendFollowRequest[] _emptyArray = null;
      /**
       * Field 2; merged into an existing instance when read.
       */
      public FriendFindWay findWay;
      /**
       * Field 1.
       */
      public ImBasic.User target;
      public FriendFollowRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendFollowRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendFollowRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Sets both references to null without clearing the objects they pointed to.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendFollowRequest clear() {
         this.target = null;
         this.findWay = null;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes target and then findWay, each as a length-prefixed record.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.target != null) {
            output.writeMessage(1, this.target);
         }
         if (this.findWay != null) {
            output.writeMessage(2, this.findWay);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 6-byte target and a 4-byte findWay give 8 + 6 = 14 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.target != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(1, this.target);
         }
         if (this.findWay != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(2, this.findWay);
         }
         return size;
      }
      /**
       * Tag 10 merges into target and tag 18 into findWay.
       */
      public ImGameFriend.FriendFollowRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  if (this.target == null) {
                     this.target = new ImBasic.User();
                  }
                  input.readMessage(this.target);
                  break;
               // Tag 18 is field 2. A FriendFindWay is created once and later records merge into
               // it.
               case 18:
                  if (this.findWay == null) {
                     this.findWay = new FriendFindWay();
                  }
                  input.readMessage(this.findWay);
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendFollowRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendFollowRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendFollowRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendFollowRequest().mergeFrom(input);
      }
   }
   /**
    * Reply with no fields; it writes nothing and discards every field it reads.
    */
   final class KuaishouAuthorizeResponse extends MessageNano {
      private static volatile ImGameFriend.KuaishouAuthorizeResponse[] _emptyArray = null;
      public KuaishouAuthorizeResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.KuaishouAuthorizeResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.KuaishouAuthorizeResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Only cachedSize needs resetting.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.KuaishouAuthorizeResponse clear() {
         this.cachedSize = -1;
         return this;
      }
      /**
       * Skips fields until end of input or an end-group tag.
       */
      public ImGameFriend.KuaishouAuthorizeResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.KuaishouAuthorizeResponse parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.KuaishouAuthorizeResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.KuaishouAuthorizeResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.KuaishouAuthorizeResponse().mergeFrom(input);
      }
   }
   /**
    * Request with one string code on field 1, written only when it is non-empty.
    */
   final class KuaishouAuthorizeRequest extends MessageNano {
      private static volatile ImGameFriend.KuaishouAuthorizeRequest[] _emptyArray = null;
      /**
       * Has to be non-null; it goes out as UTF-8 with a length prefix.
       */
      public String code;
      public KuaishouAuthorizeRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.KuaishouAuthorizeRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.KuaishouAuthorizeRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Empties code and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.KuaishouAuthorizeRequest clear() {
         this.code = "";
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes code as tag 10 when it is non-empty.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (!this.code.equals("")) {
            output.writeString(1, this.code);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 32-character ASCII code costs 34 bytes, one for the tag, one for the length and
       * 32 for the text.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (!this.code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.code);
         }
         return size;
      }
      /**
       * Tag 10 replaces code; other fields are skipped.
       */
      public ImGameFriend.KuaishouAuthorizeRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               // readString decodes the length-prefixed bytes as UTF-8.
               case 10:
                  this.code = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.KuaishouAuthorizeRequest parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.KuaishouAuthorizeRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.KuaishouAuthorizeRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.KuaishouAuthorizeRequest().mergeFrom(input);
      }
   }
   /**
    * Reply with no fields; zero bytes on the wire.
    */
   final class SendInvitationResponse extends MessageNano {
      private static volatile ImGameFriend.SendInvitationResponse[] _emptyArray = null;
      public SendInvitationResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.SendInvitationResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.SendInvitationResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Only cachedSize needs resetting.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.SendInvitationResponse clear() {
         this.cachedSize = -1;
         return this;
      }
      /**
       * Skips fields until end of input or an end-group tag.
       */
      public ImGameFriend.SendInvitationResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.SendInvitationResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.SendInvitationResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.SendInvitationResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.SendInvitationResponse().mergeFrom(input);
      }
   }
   /**
    * Request with one string openId on field 1. It has the same layout as KuaishouAuthorizeRequest
    * and FriendFansRequest, so the bytes of one parse as another, with the string moving between
    * the differently named fields.
    */
   final class SendInvitationRequest extends MessageNano {
      private static volatile ImGameFriend.SendInvitationRequest[] _emptyArray = null;
      /**
       * Has to be non-null for writeTo(); an empty string is not written.
       */
      public String openId;
      public SendInvitationRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.SendInvitationRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.SendInvitationRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Empties openId and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.SendInvitationRequest clear() {
         this.openId = "";
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes openId as tag 10 when it is non-empty.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (!this.openId.equals("")) {
            output.writeString(1, this.openId);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 130-character ASCII openId costs 133 bytes, because a length of 130 needs a
       * two-byte varint.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (!this.openId.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(1, this.openId);
         }
         return size;
      }
      /**
       * Tag 10 replaces openId.
       */
      public ImGameFriend.SendInvitationRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               // The last openId record wins.
               case 10:
                  this.openId = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.SendInvitationRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.SendInvitationRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.SendInvitationRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.SendInvitationRequest().mergeFrom(input);
      }
   }
   /**
    * Page of users split into two KuaishouUser lists, registerList on field 1 and unregisterList
    * on field 2, plus an int64 offset on field 3.
    */
   final class KuaishouFansListResponse extends MessageNano {
      private static volatile ImGameFriend.KuaishouFansListResponse[] _emptyArray = null;
      /**
       * Field 3, left out at 0.
       */
      public long offset;
      /**
       * Repeated field 2.
       */
      public KuaishouUser[] unregisterList;
      /**
       * Repeated field 1.
       */
      public KuaishouUser[] registerList;
      public KuaishouFansListResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.KuaishouFansListResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.KuaishouFansListResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Gives both lists the shared empty KuaishouUser array and sets offset to zero.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.KuaishouFansListResponse clear() {
         this.registerList = KuaishouUser.emptyArray();
         this.unregisterList = KuaishouUser.emptyArray();
         this.offset = 0L;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes every non-null entry of registerList, then of unregisterList, then offset. The two
       * loops share i and element because both lists hold KuaishouUser.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         int i;
         KuaishouUser element;
         if (this.registerList != null && this.registerList.length > 0) {
            for (i = 0; i < this.registerList.length; ++i) {
               element = this.registerList[i];
               if (element != null) {
                  output.writeMessage(1, element);
               }
            }
         }
         if (this.unregisterList != null && this.unregisterList.length > 0) {
            for (i = 0; i < this.unregisterList.length; ++i) {
               element = this.unregisterList[i];
               if (element != null) {
                  output.writeMessage(2, element);
               }
            }
         }
         if (this.offset != 0L) {
            output.writeInt64(3, this.offset);
         }
         super.writeTo(output);
      }
      /**
       * Example: one 20-byte registered user, no unregistered users and offset 50 give 22 + 2 = 24
       * bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         int i;
         KuaishouUser element;
         if (this.registerList != null && this.registerList.length > 0) {
            for (i = 0; i < this.registerList.length; ++i) {
               element = this.registerList[i];
               if (element != null) {
                  size += CodedOutputByteBufferNano
                     .computeMessageSize(1, element);
               }
            }
         }
         if (this.unregisterList != null && this.unregisterList.length > 0) {
            for (i = 0; i < this.unregisterList.length; ++i) {
               element = this.unregisterList[i];
               if (element != null) {
                  size += CodedOutputByteBufferNano
                     .computeMessageSize(2, element);
               }
            }
         }
         if (this.offset != 0L) {
            size += CodedOutputByteBufferNano
               .computeInt64Size(3, this.offset);
         }
         return size;
      }
      /**
       * Tags 10 and 18 append to the two lists and tag 24 replaces offset.
       */
      public ImGameFriend.KuaishouFansListResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            int i;
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  // Counts the run of registered users that starts with the record just read.
                  int arrayLength = WireFormatNano
                     .getRepeatedFieldArrayLength(input, 10);
                  if (this.registerList == null) {
                     i = 0;
                  }
                  else {
                     i = this.registerList.length;
                  }
                  KuaishouUser[] newArray = new KuaishouUser[arrayLength + i];
                  if (i != 0) {
                     System.arraycopy(this.registerList, 0, newArray, 0, i);
                  }
                  // Reads all but the last user of the run, consuming the tag-10 after each one.
                  while (i < newArray.length - 1) {
                     newArray[i] = new KuaishouUser();
                     input.readMessage(newArray[i]);
                     input.readTag();
                     ++i;
                  }
                  newArray[i] = new KuaishouUser();
                  input.readMessage(newArray[i]);
                  this.registerList = newArray;
                  break;
               case 18:
                  // Same append steps for unregisterList, with the run counted on tag 18;
                  // arrayLength and newArray are reused from the branch above.
                  arrayLength = WireFormatNano
                     .getRepeatedFieldArrayLength(input, 18);
                  if (this.unregisterList == null) {
                     i = 0;
                  }
                  else {
                     i = this.unregisterList.length;
                  }
                  newArray = new KuaishouUser[arrayLength + i];
                  if (i != 0) {
                     System.arraycopy(this.unregisterList, 0, newArray, 0, i);
                  }
                  while (i < newArray.length - 1) {
                     newArray[i] = new KuaishouUser();
                     input.readMessage(newArray[i]);
                     input.readTag();
                     ++i;
                  }
                  newArray[i] = new KuaishouUser();
                  input.readMessage(newArray[i]);
                  // Replaces unregisterList only after the whole run has parsed.
                  this.unregisterList = newArray;
                  break;
               // Tag 24 is field 3, varint int64.
               case 24:
                  this.offset = input.readInt64();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.KuaishouFansListResponse parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.KuaishouFansListResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.KuaishouFansListResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.KuaishouFansListResponse().mergeFrom(input);
      }
   }
   /**
    * Paging request with an int64 offset on field 1 and an int32 count on field 2, the same wire
    * layout as ThirdPartyListRequest.
    */
   final class KuaishouFansListRequest extends MessageNano {
      private static volatile ImGameFriend.KuaishouFansListRequest[] _emptyArray = null;
      /**
       * Field 2, left out at 0.
       */
      public int count;
      /**
       * Field 1, left out at 0.
       */
      public long offset;
      public KuaishouFansListRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.KuaishouFansListRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.KuaishouFansListRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Sets both fields to zero and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.KuaishouFansListRequest clear() {
         this.offset = 0L;
         this.count = 0;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes offset as tag 8 and count as tag 16, each only when it is non-zero.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.offset != 0L) {
            output.writeInt64(1, this.offset);
         }
         if (this.count != 0) {
            output.writeInt32(2, this.count);
         }
         super.writeTo(output);
      }
      /**
       * Example: offset 20 and count 50 cost 2 + 2 = 4 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.offset != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.offset);
         }
         if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
         }
         return size;
      }
      /**
       * Tag 8 replaces offset and tag 16 replaces count.
       */
      public ImGameFriend.KuaishouFansListRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.offset = input.readInt64();
                  break;
               case 16:
                  this.count = input.readInt32();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.KuaishouFansListRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.KuaishouFansListRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.KuaishouFansListRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.KuaishouFansListRequest().mergeFrom(input);
      }
   }
   /**
    * User record with eight fields: int64 userId on 1, strings name, avatar and kuaishouName on 2
    * to 4, string opendId on 6, and int32 status, registerFriendCount and gender on 7 to 9. Field
    * number 5 has no case, so such a field is skipped when read.
    */
   final class KuaishouUser extends MessageNano {
      private static volatile ImGameFriend.KuaishouUser[] _emptyArray = null;
      /**
       * Field 9, left out at 0.
       */
      public int gender;
      /**
       * Field 7, left out at 0.
       */
      public int status;
      /**
       * Field 8, left out at 0.
       */
      public int registerFriendCount;
      /**
       * The strings name, avatar, kuaishouName and opendId all have to be non-null, because
       * writeTo() calls equals on each of them.
       */
      public String name;
      public String avatar;
      /**
       * Field 1, varint int64.
       */
      public long userId;
      public String kuaishouName;
      /**
       * Field 6, tag 50.
       */
      public String opendId;
      public KuaishouUser() {
         clear();
      }
      /**
       * Shared empty array; KuaishouFansListResponse.clear() uses it for both of its lists.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.KuaishouUser[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.KuaishouUser[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets every field to the value a reader assumes for an absent field.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.KuaishouUser clear() {
         this.userId = 0L;
         this.name = "";
         this.avatar = "";
         this.kuaishouName = "";
         this.opendId = "";
         this.status = 0;
         this.registerFriendCount = 0;
         this.gender = 0;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes fields in number order 1, 2, 3, 4, 6, 7, 8, 9, each only when it is not at its
       * default.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.userId != 0L) {
            output.writeInt64(1, this.userId);
         }
         if (!this.name.equals("")) {
            output.writeString(2, this.name);
         }
         if (!this.avatar.equals("")) {
            output.writeString(3, this.avatar);
         }
         if (!this.kuaishouName.equals("")) {
            output.writeString(4, this.kuaishouName);
         }
         if (!this.opendId.equals("")) {
            output.writeString(6, this.opendId);
         }
         if (this.status != 0) {
            output.writeInt32(7, this.status);
         }
         if (this.registerFriendCount != 0) {
            output.writeInt32(8, this.registerFriendCount);
         }
         if (this.gender != 0) {
            output.writeInt32(9, this.gender);
         }
         super.writeTo(output);
      }
      /**
       * Example: userId 1, name "ab" and gender 1 give 2 + 4 + 2 = 8 bytes; the empty strings and
       * zero ints add nothing.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
         }
         if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
         }
         if (!this.avatar.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(3, this.avatar);
         }
         if (!this.kuaishouName.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(4, this.kuaishouName);
         }
         if (!this.opendId.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(6, this.opendId);
         }
         if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.status);
         }
         if (this.registerFriendCount != 0) {
            size += CodedOutputByteBufferNano
               .computeInt32Size(8, this.registerFriendCount);
         }
         if (this.gender != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.gender);
         }
         return size;
      }
      /**
       * Each tag maps to one field: 8, 18, 26, 34, 50, 56, 64 and 72 for fields 1, 2, 3, 4, 6, 7,
       * 8 and 9.
       */
      public ImGameFriend.KuaishouUser mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.userId = input.readInt64();
                  break;
               case 18:
                  this.name = input.readString();
                  break;
               case 26:
                  this.avatar = input.readString();
                  break;
               case 34:
                  this.kuaishouName = input.readString();
                  break;
               // Tag 50 is field 6 with length-delimited wire type.
               case 50:
                  this.opendId = input.readString();
                  break;
               case 56:
                  this.status = input.readInt32();
                  break;
               case 64:
                  this.registerFriendCount = input.readInt32();
                  break;
               case 72:
                  this.gender = input.readInt32();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.KuaishouUser parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.KuaishouUser(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.KuaishouUser parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.KuaishouUser().mergeFrom(input);
      }
   }
   /**
    * Sync reply with a Friend list on field 1, a SyncCookie on field 2 and a bytes field md5 on
    * field 3. The cookie is field 2 here but field 1 in FriendIdolsResponse, so the two do not
    * read each other's bytes.
    */
   final class FriendGetResponse extends MessageNano {
      private static volatile ImGameFriend.FriendGetResponse[] _emptyArray = null;
      /**
       * Repeated field 1; null slots are skipped when writing.
       */
      public Friend[] friends;
      /**
       * Field 2; null when absent.
       */
      public ImBasic.SyncCookie syncCookie;
      /**
       * Field 3. A zero-length array counts as unset.
       */
      public byte[] md5;
      public FriendGetResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendGetResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendGetResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Empties the list, drops the cookie and resets md5 to the shared EMPTY_BYTES.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendGetResponse clear() {
         this.friends = Friend.emptyArray();
         this.syncCookie = null;
         this.md5 = WireFormatNano.EMPTY_BYTES;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes each non-null Friend as tag 10, then the cookie as tag 18, then md5 as tag 26 when
       * it holds bytes.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         int i;
         Friend element;
         if (this.friends != null && this.friends.length > 0) {
            for (i = 0; i < this.friends.length; ++i) {
               element = this.friends[i];
               if (element != null) {
                  output.writeMessage(1, element);
               }
            }
         }
         if (this.syncCookie != null) {
            output.writeMessage(2, this.syncCookie);
         }
         // Content comparison, so a zero-length md5 is left out whatever array object holds it.
         if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.md5);
         }
         super.writeTo(output);
      }
      /**
       * Example: two 9-byte Friends, a 5-byte cookie and a 16-byte md5 give 22 + 7 + 18 = 47
       * bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         int i;
         Friend element;
         if (this.friends != null && this.friends.length > 0) {
            for (i = 0; i < this.friends.length; ++i) {
               element = this.friends[i];
               if (element != null) {
                  size += CodedOutputByteBufferNano
                     .computeMessageSize(1, element);
               }
            }
         }
         if (this.syncCookie != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(2, this.syncCookie);
         }
         if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.md5);
         }
         return size;
      }
      /**
       * Tag 10 appends friends, tag 18 merges the cookie and tag 26 replaces md5.
       */
      public ImGameFriend.FriendGetResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            int i;
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  // Counts the run of Friend records that begins with the one just read.
                  int arrayLength = WireFormatNano
                     .getRepeatedFieldArrayLength(input, 10);
                  if (this.friends == null) {
                     i = 0;
                  }
                  else {
                     i = this.friends.length;
                  }
                  Friend[] newArray = new Friend[arrayLength + i];
                  if (i != 0) {
                     System.arraycopy(this.friends, 0, newArray, 0, i);
                  }
                  // Reads all but the last Friend of the run, consuming the tag-10 after each one.
                  while (i < newArray.length - 1) {
                     newArray[i] = new Friend();
                     input.readMessage(newArray[i]);
                     input.readTag();
                     ++i;
                  }
                  newArray[i] = new Friend();
                  input.readMessage(newArray[i]);
                  // Replaces friends only after the whole run has parsed.
                  this.friends = newArray;
                  break;
               // Tag 18 merges into the existing cookie or into a new one.
               case 18:
                  if (this.syncCookie == null) {
                     this.syncCookie = new ImBasic.SyncCookie();
                  }
                  input.readMessage(this.syncCookie);
                  break;
               // Tag 26 replaces md5 with the bytes just read.
               case 26:
                  this.md5 = input.readBytes();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendGetResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendGetResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendGetResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendGetResponse().mergeFrom(input);
      }
   }
   /**
    * Request carrying only a SyncCookie on field 1, the same layout as FriendIdolsRequest.
    */
   final class FriendGetRequest extends MessageNano {
      private static volatile ImGameFriend.FriendGetRequest[] _emptyArray = null;
      /**
       * Null means no cookie, and then nothing is written.
       */
      public ImBasic.SyncCookie syncCookie;
      public FriendGetRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendGetRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendGetRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Drops the cookie reference and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendGetRequest clear() {
         this.syncCookie = null;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes the cookie as tag 10 when it is set.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.syncCookie != null) {
            output.writeMessage(1, this.syncCookie);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 3-byte cookie costs 5 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.syncCookie != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(1, this.syncCookie);
         }
         return size;
      }
      /**
       * Tag 10 merges into the cookie; other fields are skipped.
       */
      public ImGameFriend.FriendGetRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               // Creates the cookie on first sight and merges later records into it.
               case 10:
                  if (this.syncCookie == null) {
                     this.syncCookie = new ImBasic.SyncCookie();
                  }
                  input.readMessage(this.syncCookie);
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendGetRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendGetRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendGetRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendGetRequest().mergeFrom(input);
      }
   }
   /**
    * One friend entry: an ImBasic.User on field 1, a bool deleted on field 3 and a FriendFindWay
    * on field 4. Field number 2 has no case, so a field 2 in the input is skipped.
    */
   final class Friend extends MessageNano {
      private static volatile ImGameFriend.Friend[] _emptyArray = null;
      /**
       * Field 4; null when absent.
       */
      public FriendFindWay findWay;
      /**
       * Left out when false, so an entry without field 3 reads as not deleted.
       */
      public boolean deleted;
      /**
       * Field 1; null when absent.
       */
      public ImBasic.User user;
      public Friend() {
         clear();
      }
      /**
       * Shared empty array; FriendGetResponse.clear() uses it for its list.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.Friend[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.Friend[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Drops both references and resets deleted to false.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.Friend clear() {
         this.user = null;
         this.deleted = false;
         this.findWay = null;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes fields 1, 3 and 4 in that order, each only when it is set.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.user != null) {
            output.writeMessage(1, this.user);
         }
         if (this.deleted) {
            output.writeBool(3, this.deleted);
         }
         if (this.findWay != null) {
            output.writeMessage(4, this.findWay);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 7-byte user, deleted true and no findWay give 9 + 2 = 11 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
         }
         if (this.deleted) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.deleted);
         }
         if (this.findWay != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(4, this.findWay);
         }
         return size;
      }
      /**
       * Tag 10 merges the user, tag 24 replaces deleted and tag 34 merges findWay.
       */
      public ImGameFriend.Friend mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  if (this.user == null) {
                     this.user = new ImBasic.User();
                  }
                  input.readMessage(this.user);
                  break;
               // Tag 24 is field 3, varint.
               case 24:
                  this.deleted = input.readBool();
                  break;
               // Tag 34 is field 4, length-delimited.
               case 34:
                  if (this.findWay == null) {
                     this.findWay = new FriendFindWay();
                  }
                  input.readMessage(this.findWay);
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.Friend parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.Friend(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.Friend parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.Friend().mergeFrom(input);
      }
   }
   /**
    * Wraps a single FriendFindWay on field 1; when it is null nothing is written.
    */
   final class FriendAttr extends MessageNano {
      private static volatile ImGameFriend.FriendAttr[] _emptyArray = null;
      /**
       * Field 1.
       */
      public FriendFindWay findWay;
      public FriendAttr() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendAttr[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendAttr[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Drops the findWay reference and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendAttr clear() {
         this.findWay = null;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes findWay as tag 10 when it is set.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.findWay != null) {
            output.writeMessage(1, this.findWay);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 2-byte findWay costs 4 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.findWay != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(1, this.findWay);
         }
         return size;
      }
      /**
       * Tag 10 merges into findWay.
       */
      public ImGameFriend.FriendAttr mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               // Creates findWay only when it is missing, so repeated records merge.
               case 10:
                  if (this.findWay == null) {
                     this.findWay = new FriendFindWay();
                  }
                  input.readMessage(this.findWay);
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendAttr parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendAttr(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendAttr parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendAttr().mergeFrom(input);
      }
   }
   /**
    * Reply with no fields; zero bytes on the wire.
    */
   final class FriendDeleteResponse extends MessageNano {
      private static volatile ImGameFriend.FriendDeleteResponse[] _emptyArray = null;
      public FriendDeleteResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendDeleteResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendDeleteResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Only cachedSize needs resetting.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendDeleteResponse clear() {
         this.cachedSize = -1;
         return this;
      }
      /**
       * Skips fields until end of input or an end-group tag.
       */
      public ImGameFriend.FriendDeleteResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendDeleteResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendDeleteResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendDeleteResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendDeleteResponse().mergeFrom(input);
      }
   }
   /**
    * Request naming one ImBasic.User friend on field 1.
    */
   final class FriendDeleteRequest extends MessageNano {
      private static volatile ImGameFriend.FriendDeleteRequest[] _emptyArray = null;
      /**
       * Null when absent.
       */
      public ImBasic.User friend;
      public FriendDeleteRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendDeleteRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendDeleteRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Drops the friend reference and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendDeleteRequest clear() {
         this.friend = null;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes friend as tag 10 when it is set.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.friend != null) {
            output.writeMessage(1, this.friend);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 5-byte friend costs 7 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.friend != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(1, this.friend);
         }
         return size;
      }
      /**
       * Tag 10 merges into friend.
       */
      public ImGameFriend.FriendDeleteRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               // Creates friend on first sight; later records merge into it.
               case 10:
                  if (this.friend == null) {
                     this.friend = new ImBasic.User();
                  }
                  input.readMessage(this.friend);
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendDeleteRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendDeleteRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendDeleteRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendDeleteRequest().mergeFrom(input);
      }
   }
   /**
    * Reply with no fields; zero bytes on the wire.
    */
   final class FriendAckResponse extends MessageNano {
      private static volatile ImGameFriend.FriendAckResponse[] _emptyArray = null;
      public FriendAckResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendAckResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendAckResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Only cachedSize needs resetting.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendAckResponse clear() {
         this.cachedSize = -1;
         return this;
      }
      /**
       * Skips fields until end of input or an end-group tag.
       */
      public ImGameFriend.FriendAckResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendAckResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendAckResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendAckResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendAckResponse().mergeFrom(input);
      }
   }
   /**
    * Answer to a friend request: an int32 type on field 1, an int64 reqSeq on field 2 and an
    * ImBasic.User friend on field 3. Three int constants, AGREE (0), REFRUSE (1) and IGNORE (2),
    * are declared beside them.
    */
   final class FriendAckRequest extends MessageNano {
      private static volatile ImGameFriend.FriendAckRequest[] _emptyArray = null;
      /**
       * Field 2, left out at 0.
       */
      public long reqSeq;
      /**
       * Field 1. A type of 0, the value of AGREE, is not written, so a reader sees no field 1 and
       * keeps the 0 that clear() set.
       */
      public int type;
      /**
       * Field 3; null when absent.
       */
      public ImBasic.User friend;
      /**
       * Static constants; they are not serialized.
       */
      public static final int REFRUSE = 1;
      public static final int AGREE = 0;
      public static final int IGNORE = 2;
      public FriendAckRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendAckRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendAckRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets type to 0, reqSeq to 0 and drops friend.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendAckRequest clear() {
         this.type = 0;
         this.reqSeq = 0L;
         this.friend = null;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes type as tag 8, reqSeq as tag 16 and friend as tag 26, each only when it is set.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.type != 0) {
            output.writeInt32(1, this.type);
         }
         if (this.reqSeq != 0L) {
            output.writeInt64(2, this.reqSeq);
         }
         if (this.friend != null) {
            output.writeMessage(3, this.friend);
         }
         super.writeTo(output);
      }
      /**
       * Example: type 2, reqSeq 1000 and a 5-byte friend give 2 + 3 + 7 = 12 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
         }
         if (this.reqSeq != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.reqSeq);
         }
         if (this.friend != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(3, this.friend);
         }
         return size;
      }
      /**
       * Tag 8 replaces type, tag 16 replaces reqSeq and tag 26 merges friend.
       */
      public ImGameFriend.FriendAckRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.type = input.readInt32();
                  break;
               case 16:
                  this.reqSeq = input.readInt64();
                  break;
               // Tag 26 is field 3; it merges into an existing friend if one is set.
               case 26:
                  if (this.friend == null) {
                     this.friend = new ImBasic.User();
                  }
                  input.readMessage(this.friend);
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendAckRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendAckRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendAckRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendAckRequest().mergeFrom(input);
      }
   }
   /**
    * Reply with no fields; zero bytes on the wire.
    */
   final class FriendAddResponse extends MessageNano {
      private static volatile ImGameFriend.FriendAddResponse[] _emptyArray = null;
      public FriendAddResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendAddResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendAddResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Only cachedSize needs resetting.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendAddResponse clear() {
         this.cachedSize = -1;
         return this;
      }
      /**
       * Skips fields until end of input or an end-group tag.
       */
      public ImGameFriend.FriendAddResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendAddResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendAddResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendAddResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendAddResponse().mergeFrom(input);
      }
   }
   /**
    * Request with an ImBasic.User friend on field 1, a FriendFindWay on field 2 and a string
    * leaveMessage on field 3.
    */
   final class FriendAddRequest extends MessageNano {
      private static volatile ImGameFriend.FriendAddRequest[] _emptyArray = null;
      /**
       * Field 1; null when absent.
       */
      public ImBasic.User friend;
      /**
       * Field 2; null when absent.
       */
      public FriendFindWay findWay;
      /**
       * Field 3. It has to be non-null, and empty means not written.
       */
      public String leaveMessage;
      public FriendAddRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendAddRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendAddRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Drops both references and empties leaveMessage.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendAddRequest clear() {
         this.friend = null;
         this.findWay = null;
         this.leaveMessage = "";
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes friend, findWay and leaveMessage in field order, each only when it is set.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.friend != null) {
            output.writeMessage(1, this.friend);
         }
         if (this.findWay != null) {
            output.writeMessage(2, this.findWay);
         }
         if (!this.leaveMessage.equals("")) {
            output.writeString(3, this.leaveMessage);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 6-byte friend, a 2-byte findWay and leaveMessage "hello" give 8 + 4 + 7 = 19
       * bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.friend != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(1, this.friend);
         }
         if (this.findWay != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(2, this.findWay);
         }
         if (!this.leaveMessage.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(3, this.leaveMessage);
         }
         return size;
      }
      /**
       * Tag 10 merges friend, tag 18 merges findWay and tag 26 replaces leaveMessage.
       */
      public ImGameFriend.FriendAddRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  if (this.friend == null) {
                     this.friend = new ImBasic.User();
                  }
                  input.readMessage(this.friend);
                  break;
               // Tag 18 is field 2; a FriendFindWay is created once and merged into.
               case 18:
                  if (this.findWay == null) {
                     this.findWay = new FriendFindWay();
                  }
                  input.readMessage(this.findWay);
                  break;
               // Tag 26 is field 3, a length-delimited UTF-8 string.
               case 26:
                  this.leaveMessage = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendAddRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendAddRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendAddRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendAddRequest().mergeFrom(input);
      }
   }
   /**
    * Reply with no fields; zero bytes on the wire.
    */
   final class ResetFriendRequestCountResponse extends MessageNano {
      private static volatile ImGameFriend.ResetFriendRequestCountResponse[] _emptyArray = null;
      public ResetFriendRequestCountResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.ResetFriendRequestCountResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.ResetFriendRequestCountResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Only cachedSize needs resetting.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.ResetFriendRequestCountResponse clear() {
         this.cachedSize = -1;
         return this;
      }
      /**
       * Skips fields until end of input or an end-group tag.
       */
      public ImGameFriend.ResetFriendRequestCountResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.ResetFriendRequestCountResponse parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.ResetFriendRequestCountResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.ResetFriendRequestCountResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.ResetFriendRequestCountResponse().mergeFrom(input);
      }
   }
   /**
    * Request with one int32 type on field 1, left out at 0. It has the same layout as
    * NewFriendRequestCountRequest.
    */
   final class ResetFriendRequestCountRequest extends MessageNano {
      private static volatile ImGameFriend.ResetFriendRequestCountRequest[] _emptyArray = null;
      /**
       * Varint int32 on field 1.
       */
      public int type;
      public ResetFriendRequestCountRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.ResetFriendRequestCountRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.ResetFriendRequestCountRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets type to 0 and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.ResetFriendRequestCountRequest clear() {
         this.type = 0;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes tag 8 and type only when type is non-zero.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.type != 0) {
            output.writeInt32(1, this.type);
         }
         super.writeTo(output);
      }
      /**
       * Example: type 1 costs 2 bytes and type 0 costs none.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
         }
         return size;
      }
      /**
       * Tag 8 replaces type.
       */
      public ImGameFriend.ResetFriendRequestCountRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.type = input.readInt32();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.ResetFriendRequestCountRequest parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.ResetFriendRequestCountRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.ResetFriendRequestCountRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.ResetFriendRequestCountRequest().mergeFrom(input);
      }
   }
   /**
    * Reply with one int32 count on field 1, left out at 0.
    */
   final class NewFriendRequestCountResponse extends MessageNano {
      private static volatile ImGameFriend.NewFriendRequestCountResponse[] _emptyArray = null;
      /**
       * Varint int32; a count of 0 and an absent count read the same.
       */
      public int count;
      public NewFriendRequestCountResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.NewFriendRequestCountResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.NewFriendRequestCountResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets count to 0 and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.NewFriendRequestCountResponse clear() {
         this.count = 0;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes tag 8 and count only when count is non-zero.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.count != 0) {
            output.writeInt32(1, this.count);
         }
         super.writeTo(output);
      }
      /**
       * Example: count 1000 costs 3 bytes, a tag plus a two-byte varint.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.count);
         }
         return size;
      }
      /**
       * Tag 8 replaces count.
       */
      public ImGameFriend.NewFriendRequestCountResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.count = input.readInt32();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendRequestCountResponse parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.NewFriendRequestCountResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendRequestCountResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.NewFriendRequestCountResponse().mergeFrom(input);
      }
   }
   /**
    * Request with one int32 type on field 1, left out at 0.
    */
   final class NewFriendRequestCountRequest extends MessageNano {
      private static volatile ImGameFriend.NewFriendRequestCountRequest[] _emptyArray = null;
      /**
       * Varint int32 on field 1.
       */
      public int type;
      public NewFriendRequestCountRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.NewFriendRequestCountRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.NewFriendRequestCountRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets type to 0 and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.NewFriendRequestCountRequest clear() {
         this.type = 0;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes tag 8 and type only when type is non-zero.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.type != 0) {
            output.writeInt32(1, this.type);
         }
         super.writeTo(output);
      }
      /**
       * Example: type 2 costs 2 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
         }
         return size;
      }
      /**
       * Tag 8 replaces type.
       */
      public ImGameFriend.NewFriendRequestCountRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.type = input.readInt32();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendRequestCountRequest parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.NewFriendRequestCountRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendRequestCountRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.NewFriendRequestCountRequest().mergeFrom(input);
      }
   }
   /**
    * One recommendation entry: an ImBasic.User on field 1 and a recoReason string on field 2.
    */
   final class NewFriendReco extends MessageNano {
      private static volatile ImGameFriend.NewFriendReco[] _emptyArray = null;
      /**
       * Field 1; null when absent.
       */
      public ImBasic.User user;
      /**
       * Field 2. It has to be non-null, and empty means not written.
       */
      public String recoReason;
      public NewFriendReco() {
         clear();
      }
      /**
       * Shared empty array; FriendRecoListResponse.clear() uses it for its list.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.NewFriendReco[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.NewFriendReco[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Drops user and empties recoReason.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.NewFriendReco clear() {
         this.user = null;
         this.recoReason = "";
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes user as tag 10 and recoReason as tag 18, each only when it is set.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.user != null) {
            output.writeMessage(1, this.user);
         }
         if (!this.recoReason.equals("")) {
            output.writeString(2, this.recoReason);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 6-byte user and recoReason "ok" give 8 + 4 = 12 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
         }
         if (!this.recoReason.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(2, this.recoReason);
         }
         return size;
      }
      /**
       * Tag 10 merges user and tag 18 replaces recoReason.
       */
      public ImGameFriend.NewFriendReco mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  if (this.user == null) {
                     this.user = new ImBasic.User();
                  }
                  input.readMessage(this.user);
                  break;
               // Tag 18 is field 2, a length-delimited string.
               case 18:
                  this.recoReason = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendReco parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.NewFriendReco(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendReco parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.NewFriendReco().mergeFrom(input);
      }
   }
   /**
    * List of NewFriendReco entries on field 1 and a string prsid on field 2.
    */
   final class FriendRecoListResponse extends MessageNano {
      private static volatile ImGameFriend.FriendRecoListResponse[] _emptyArray = null;
      /**
       * Repeated field 1; null slots are skipped when writing.
       */
      public NewFriendReco[] reco;
      /**
       * Field 2. It has to be non-null, and empty means not written.
       */
      public String prsid;
      public FriendRecoListResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendRecoListResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendRecoListResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Gives reco the shared empty array and empties prsid.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendRecoListResponse clear() {
         this.reco = NewFriendReco.emptyArray();
         this.prsid = "";
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes every non-null reco as its own tag-10 record, then prsid as tag 18.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         int i;
         NewFriendReco element;
         if (this.reco != null && this.reco.length > 0) {
            for (i = 0; i < this.reco.length; ++i) {
               element = this.reco[i];
               if (element != null) {
                  output.writeMessage(1, element);
               }
            }
         }
         if (!this.prsid.equals("")) {
            output.writeString(2, this.prsid);
         }
         super.writeTo(output);
      }
      /**
       * Example: three 10-byte recos and prsid "x1" give 36 + 4 = 40 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         int i;
         NewFriendReco element;
         if (this.reco != null && this.reco.length > 0) {
            for (i = 0; i < this.reco.length; ++i) {
               element = this.reco[i];
               if (element != null) {
                  size += CodedOutputByteBufferNano
                     .computeMessageSize(1, element);
               }
            }
         }
         if (!this.prsid.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(2, this.prsid);
         }
         return size;
      }
      /**
       * Tag 10 appends to reco and tag 18 replaces prsid.
       */
      public ImGameFriend.FriendRecoListResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            int i;
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  // Counts the run of tag-10 records that starts with the one just read.
                  int arrayLength = WireFormatNano
                     .getRepeatedFieldArrayLength(input, 10);
                  if (this.reco == null) {
                     i = 0;
                  }
                  else {
                     i = this.reco.length;
                  }
                  NewFriendReco[] newArray = new NewFriendReco[arrayLength + i];
                  if (i != 0) {
                     System.arraycopy(this.reco, 0, newArray, 0, i);
                  }
                  // Reads all but the last reco of the run, consuming the tag after each one.
                  while (i < newArray.length - 1) {
                     newArray[i] = new NewFriendReco();
                     input.readMessage(newArray[i]);
                     input.readTag();
                     ++i;
                  }
                  newArray[i] = new NewFriendReco();
                  input.readMessage(newArray[i]);
                  // Replaces reco only after the whole run has parsed.
                  this.reco = newArray;
                  break;
               // Tag 18 is field 2.
               case 18:
                  this.prsid = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendRecoListResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendRecoListResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendRecoListResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendRecoListResponse().mergeFrom(input);
      }
   }
   /**
    * Request carrying one ImGameBasic.GeoLocation on field 1; null writes nothing.
    */
   final class FriendRecoListRequest extends MessageNano {
      private static volatile ImGameFriend.FriendRecoListRequest[] _emptyArray = null;
      /**
       * Field 1; null when absent.
       */
      public ImGameBasic.GeoLocation geoLocation;
      public FriendRecoListRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendRecoListRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendRecoListRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Drops the location reference and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendRecoListRequest clear() {
         this.geoLocation = null;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes geoLocation as tag 10 when it is set.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.geoLocation != null) {
            output.writeMessage(1, this.geoLocation);
         }
         super.writeTo(output);
      }
      /**
       * Example: a 10-byte location costs 12 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.geoLocation != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(1, this.geoLocation);
         }
         return size;
      }
      /**
       * Tag 10 merges into geoLocation.
       */
      public ImGameFriend.FriendRecoListRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               // Creates the location on first sight and merges later records into it.
               case 10:
                  if (this.geoLocation == null) {
                     this.geoLocation = new ImGameBasic.GeoLocation();
                  }
                  input.readMessage(this.geoLocation);
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendRecoListRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendRecoListRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendRecoListRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendRecoListRequest().mergeFrom(input);
      }
   }
   /**
    * Page of FriendRequest records on field 1 plus an int64 nextPageOffset on field 2, the same
    * wire layout as ThirdPartyListResponse.
    */
   final class FriendRequestListResponse extends MessageNano {
      private static volatile ImGameFriend.FriendRequestListResponse[] _emptyArray = null;
      /**
       * Repeated field 1; clear() and mergeFrom() keep it non-null.
       */
      public FriendRequest[] requests;
      /**
       * Field 2, left out at 0.
       */
      public long nextPageOffset;
      public FriendRequestListResponse() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendRequestListResponse[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendRequestListResponse[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Gives requests the shared empty array and sets nextPageOffset to zero.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendRequestListResponse clear() {
         this.requests = FriendRequest.emptyArray();
         this.nextPageOffset = 0L;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes each non-null request as tag 10, then nextPageOffset as tag 16 when it is non-zero.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         int i;
         FriendRequest element;
         if (this.requests != null && this.requests.length > 0) {
            for (i = 0; i < this.requests.length; ++i) {
               element = this.requests[i];
               if (element != null) {
                  output.writeMessage(1, element);
               }
            }
         }
         if (this.nextPageOffset != 0L) {
            output.writeInt64(2, this.nextPageOffset);
         }
         super.writeTo(output);
      }
      /**
       * Example: one 4-byte request and nextPageOffset 20 give 6 + 2 = 8 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         int i;
         FriendRequest element;
         if (this.requests != null && this.requests.length > 0) {
            for (i = 0; i < this.requests.length; ++i) {
               element = this.requests[i];
               if (element != null) {
                  size += CodedOutputByteBufferNano
                     .computeMessageSize(1, element);
               }
            }
         }
         if (this.nextPageOffset != 0L) {
            size += CodedOutputByteBufferNano
               .computeInt64Size(2, this.nextPageOffset);
         }
         return size;
      }
      /**
       * Tag 10 appends to requests and tag 16 replaces nextPageOffset.
       */
      public ImGameFriend.FriendRequestListResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            int i;
            switch (tag) {
               case 0:
                  break loop;
               case 10:
                  // Counts the run of tag-10 records, at least 1, starting with the one just read.
                  int arrayLength = WireFormatNano
                     .getRepeatedFieldArrayLength(input, 10);
                  if (this.requests == null) {
                     i = 0;
                  }
                  else {
                     i = this.requests.length;
                  }
                  FriendRequest[] newArray = new FriendRequest[arrayLength + i];
                  if (i != 0) {
                     System.arraycopy(this.requests, 0, newArray, 0, i);
                  }
                  // Reads all but the last record of the run, consuming the tag after each one.
                  while (i < newArray.length - 1) {
                     newArray[i] = new FriendRequest();
                     input.readMessage(newArray[i]);
                     input.readTag();
                     ++i;
                  }
                  newArray[i] = new FriendRequest();
                  input.readMessage(newArray[i]);
                  // Replaces requests only after the whole run has parsed.
                  this.requests = newArray;
                  break;
               // Tag 16 is field 2, varint int64.
               case 16:
                  this.nextPageOffset = input.readInt64();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendRequestListResponse parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendRequestListResponse(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendRequestListResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendRequestListResponse().mergeFrom(input);
      }
   }
   /**
    * Paging request with an int64 offset on field 1 and an int32 pageCount on field 2, the same
    * wire layout as ThirdPartyListRequest.
    */
   final class FriendRequestListRequest extends MessageNano {
      private static volatile ImGameFriend.FriendRequestListRequest[] _emptyArray = null;
      /**
       * Field 1, left out at 0.
       */
      public long offset;
      /**
       * Field 2, left out at 0.
       */
      public int pageCount;
      public FriendRequestListRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendRequestListRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendRequestListRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Sets both fields to zero and invalidates the cached size.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendRequestListRequest clear() {
         this.offset = 0L;
         this.pageCount = 0;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes offset as tag 8 and pageCount as tag 16, each only when it is non-zero.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.offset != 0L) {
            output.writeInt64(1, this.offset);
         }
         if (this.pageCount != 0) {
            output.writeInt32(2, this.pageCount);
         }
         super.writeTo(output);
      }
      /**
       * Example: offset 300 and pageCount 20 give 3 + 2 = 5 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.offset != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.offset);
         }
         if (this.pageCount != 0) {
            size += CodedOutputByteBufferNano
               .computeInt32Size(2, this.pageCount);
         }
         return size;
      }
      /**
       * Tag 8 replaces offset and tag 16 replaces pageCount.
       */
      public ImGameFriend.FriendRequestListRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.offset = input.readInt64();
                  break;
               case 16:
                  this.pageCount = input.readInt32();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendRequestListRequest parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendRequestListRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendRequestListRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendRequestListRequest().mergeFrom(input);
      }
   }
   /**
    * Wraps a NewFriendRequest on field 2 with an int32 status on field 1. Seven int constants from
    * 0 to 6 are declared in the class; NewFriend is 0, so that status is never written.
    */
   final class FriendRequest extends MessageNano {
      private static volatile ImGameFriend.FriendRequest[] _emptyArray = null;
      /**
       * Field 1. It is left out at 0, the value of NewFriend, and then reads back as 0.
       */
      public int status;
      /**
       * Field 2; null when absent.
       */
      public NewFriendRequest request;
      /**
       * Static constants; they are not serialized.
       */
      public static final int AlreadyFriend_Dest = 5;
      public static final int RecommendFriend = 6;
      public static final int AlreadyFriend_Src = 4;
      public static final int AlreadyFriend = 3;
      public static final int MyRequest = 1;
      public static final int NewFriend = 0;
      public static final int RecviedRequest = 2;
      public FriendRequest() {
         clear();
      }
      /**
       * Shared empty array; several list responses use it to clear their FriendRequest lists.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets status to 0 and drops request.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendRequest clear() {
         this.status = 0;
         this.request = null;
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes status as tag 8 and request as tag 18, each only when it is set.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.status != 0) {
            output.writeInt32(1, this.status);
         }
         if (this.request != null) {
            output.writeMessage(2, this.request);
         }
         super.writeTo(output);
      }
      /**
       * Example: status 2 and a 30-byte request give 2 + 32 = 34 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
         }
         if (this.request != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(2, this.request);
         }
         return size;
      }
      /**
       * Tag 8 replaces status and tag 18 merges request.
       */
      public ImGameFriend.FriendRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.status = input.readInt32();
                  break;
               // Tag 18 is field 2; a NewFriendRequest is created once and merged into.
               case 18:
                  if (this.request == null) {
                     this.request = new NewFriendRequest();
                  }
                  input.readMessage(this.request);
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendRequest().mergeFrom(input);
      }
   }
   /**
    * Friend request body: int64 seqId on field 1, ImBasic.User on field 2, FriendFindWay on field
    * 3, and strings leaveMessage and thirdPartyNickname on fields 4 and 5.
    */
   final class NewFriendRequest extends MessageNano {
      private static volatile ImGameFriend.NewFriendRequest[] _emptyArray = null;
      /**
       * Field 4. It has to be non-null, and empty means not written.
       */
      public String leaveMessage;
      /**
       * Field 2; null when absent.
       */
      public ImBasic.User user;
      /**
       * Field 5. It has to be non-null, and empty means not written.
       */
      public String thirdPartyNickname;
      /**
       * Field 3; null when absent.
       */
      public FriendFindWay findWay;
      /**
       * Field 1, left out at 0.
       */
      public long seqId;
      public NewFriendRequest() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.NewFriendRequest[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.NewFriendRequest[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets all five fields to the values a reader assumes for absent ones.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.NewFriendRequest clear() {
         this.seqId = 0L;
         this.user = null;
         this.findWay = null;
         this.leaveMessage = "";
         this.thirdPartyNickname = "";
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes fields 1 to 5 in order, each only when it is not at its default.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.seqId != 0L) {
            output.writeInt64(1, this.seqId);
         }
         if (this.user != null) {
            output.writeMessage(2, this.user);
         }
         if (this.findWay != null) {
            output.writeMessage(3, this.findWay);
         }
         if (!this.leaveMessage.equals("")) {
            output.writeString(4, this.leaveMessage);
         }
         if (!this.thirdPartyNickname.equals("")) {
            output.writeString(5, this.thirdPartyNickname);
         }
         super.writeTo(output);
      }
      /**
       * Example: seqId 5, a 6-byte user and leaveMessage "hi" give 2 + 8 + 4 = 14 bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.seqId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.seqId);
         }
         if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
         }
         if (this.findWay != null) {
            size += CodedOutputByteBufferNano
               .computeMessageSize(3, this.findWay);
         }
         if (!this.leaveMessage.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(4, this.leaveMessage);
         }
         if (!this.thirdPartyNickname.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(5, this.thirdPartyNickname);
         }
         return size;
      }
      /**
       * Tag 8 replaces seqId, tags 18 and 26 merge user and findWay, and tags 34 and 42 replace
       * the two strings.
       */
      public ImGameFriend.NewFriendRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.seqId = input.readInt64();
                  break;
               // Tag 18 is field 2; the user is created once and merged into.
               case 18:
                  if (this.user == null) {
                     this.user = new ImBasic.User();
                  }
                  input.readMessage(this.user);
                  break;
               // Tag 26 is field 3; the FriendFindWay is created once and merged into.
               case 26:
                  if (this.findWay == null) {
                     this.findWay = new FriendFindWay();
                  }
                  input.readMessage(this.findWay);
                  break;
               // Tag 34 is field 4.
               case 34:
                  this.leaveMessage = input.readString();
                  break;
               // Tag 42 is field 5.
               case 42:
                  this.thirdPartyNickname = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.NewFriendRequest(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.NewFriendRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.NewFriendRequest().mergeFrom(input);
      }
   }
   /**
    * Record with six fields: int32 type on 1, string phoneNo on 2, int64 discussionId on 3, bytes
    * phoneNoMd5 on 4, and strings phoneBookName and targetId on 5 and 6. Friend, FriendAttr,
    * FriendAddRequest, FriendFollowRequest and NewFriendRequest all nest it.
    */
   final class FriendFindWay extends MessageNano {
      private static volatile ImGameFriend.FriendFindWay[] _emptyArray = null;
      /**
       * Field 5. It has to be non-null, and empty means not written.
       */
      public String phoneBookName;
      /**
       * Field 6. It has to be non-null, and empty means not written.
       */
      public String targetId;
      /**
       * Field 2. It has to be non-null, and empty means not written.
       */
      public String phoneNo;
      /**
       * Field 3, left out at 0.
       */
      public long discussionId;
      /**
       * Field 4. Any zero-length array counts as unset, because writeTo compares content.
       */
      public byte[] phoneNoMd5;
      /**
       * Field 1, left out at 0.
       */
      public int type;
      public FriendFindWay() {
         clear();
      }
      /**
       * Shared empty array for this type.
       */
      @SuppressWarnings("unchecked")
      public static ImGameFriend.FriendFindWay[] emptyArray() {
         if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
               if (_emptyArray == null) {
                  _emptyArray = new ImGameFriend.FriendFindWay[0];
               }
            }
         }
         return _emptyArray;
      }

      /**
       * Resets every field; phoneNoMd5 gets the shared EMPTY_BYTES constant, so nothing is
       * allocated.
       */
      @SuppressWarnings("unchecked")
      public ImGameFriend.FriendFindWay clear() {
         this.type = 0;
         this.phoneNo = "";
         this.discussionId = 0L;
         this.phoneNoMd5 = WireFormatNano.EMPTY_BYTES;
         this.phoneBookName = "";
         this.targetId = "";
         this.cachedSize = -1;
         return this;
      }
      /**
       * Writes fields 1 to 6 in order, each only when it is not at its default.
       */
      public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
         if (this.type != 0) {
            output.writeInt32(1, this.type);
         }
         if (!this.phoneNo.equals("")) {
            output.writeString(2, this.phoneNo);
         }
         if (this.discussionId != 0L) {
            output.writeInt64(3, this.discussionId);
         }
         // Byte-content comparison, so a zero-length phoneNoMd5 is skipped whatever array object
         // holds it.
         if (!Arrays.equals(this.phoneNoMd5, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, this.phoneNoMd5);
         }
         if (!this.phoneBookName.equals("")) {
            output.writeString(5, this.phoneBookName);
         }
         if (!this.targetId.equals("")) {
            output.writeString(6, this.targetId);
         }
         super.writeTo(output);
      }
      /**
       * Example: type 4, an 11-character phoneNo and a 16-byte phoneNoMd5 give 2 + 13 + 18 = 33
       * bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
         }
         if (!this.phoneNo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.phoneNo);
         }
         if (this.discussionId != 0L) {
            size += CodedOutputByteBufferNano
               .computeInt64Size(3, this.discussionId);
         }
         if (!Arrays.equals(this.phoneNoMd5, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, this.phoneNoMd5);
         }
         if (!this.phoneBookName.equals("")) {
            size += CodedOutputByteBufferNano
               .computeStringSize(5, this.phoneBookName);
         }
         if (!this.targetId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.targetId);
         }
         return size;
      }
      /**
       * Tags 8, 18, 24, 34, 42 and 50 map to fields 1 to 6, and each replaces the stored value.
       */
      public ImGameFriend.FriendFindWay mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
         loop: while (true) {
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  break loop;
               case 8:
                  this.type = input.readInt32();
                  break;
               case 18:
                  this.phoneNo = input.readString();
                  break;
               case 24:
                  this.discussionId = input.readInt64();
                  break;
               // Tag 34 is field 4; a second record replaces the bytes instead of appending to
               // them.
               case 34:
                  this.phoneNoMd5 = input.readBytes();
                  break;
               case 42:
                  this.phoneBookName = input.readString();
                  break;
               case 50:
                  this.targetId = input.readString();
                  break;
               default:
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                     break loop;
                  }
            }
         }
         return this;
      }
      /**
       * Whole-buffer parse into a fresh instance.
       */
      public static ImGameFriend.FriendFindWay parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new ImGameFriend.FriendFindWay(), data);
      }
      /**
       * Stream parse into a fresh instance.
       */
      public static ImGameFriend.FriendFindWay parseFrom(
            CodedInputByteBufferNano input) throws IOException {
         return new ImGameFriend.FriendFindWay().mergeFrom(input);
      }
   }

   /**
    * Request with a string matchSeq on field 1 and an ImGameBasic.GeoLocation on field 2. Its
    * mergeFrom returns from inside the switch rather than breaking a labeled loop, which ends
    * parsing in the same cases.
    */
   public static final class FriendMatchRequest extends MessageNano {
       /**
        * Needs no initializer, since a static field starts as null, which the first emptyArray()
        * call replaces.
        */
       private static volatile FriendMatchRequest[] _emptyArray;
       /**
        * Field 1. It has to be non-null, and empty means not written.
        */
       public String matchSeq;
       /**
        * Field 2; null when absent.
        */
       public ImGameBasic.GeoLocation location;

       /**
        * Double-checked creation of the shared zero-length array under
        * InternalNano.LAZY_INIT_LOCK.
        */
       public static FriendMatchRequest[] emptyArray() {
           if (_emptyArray == null) {
               synchronized (InternalNano.LAZY_INIT_LOCK) {
                   if (_emptyArray == null) {
                       _emptyArray = new FriendMatchRequest[0];
                   }
               }
           }
           return _emptyArray;
       }

       /**
        * Starts from the cleared state.
        */
       public FriendMatchRequest() {
           clear();
       }

       /**
        * Empties matchSeq, drops location and invalidates the cached size.
        */
       public FriendMatchRequest clear() {
           this.matchSeq = "";
           this.location = null;
           this.cachedSize = -1;
           return this;
       }

       /**
        * Writes matchSeq as tag 10 and location as tag 18, each only when it is set.
        */
       @Override
       public void writeTo(CodedOutputByteBufferNano output) throws IOException {
           if (!this.matchSeq.equals("")) {
               output.writeString(1, this.matchSeq);
           }
           if (this.location != null) {
               output.writeMessage(2, this.location);
           }
           super.writeTo(output);
       }

       /**
        * Example: matchSeq "abc" and a 12-byte location give 5 + 14 = 19 bytes.
        */
       @Override
       protected int computeSerializedSize() {
           int size = super.computeSerializedSize();
           if (!this.matchSeq.equals("")) {
               size += CodedOutputByteBufferNano.computeStringSize(1, this.matchSeq);
           }
           if (this.location != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(2, this.location);
           }
           return size;
       }

       /**
        * Tag 10 replaces matchSeq and tag 18 merges location; returning ends the loop at end of
        * input or an end-group tag.
        */
       @Override
       public FriendMatchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
           while (true) {
               int tag = input.readTag();
               switch (tag) {
                   case 0:
                       return this;
                   case 10:
                       this.matchSeq = input.readString();
                       break;
                   case 18:
                       if (this.location == null) {
                           this.location = new ImGameBasic.GeoLocation();
                       }
                       input.readMessage(this.location);
                       break;
                   // After a successful skip, the break leaves only the switch, so the loop reads
                   // the next tag.
                   default:
                       if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                       }
                       break;
               }
           }
       }

       /**
        * Whole-buffer parse into a fresh instance.
        */
       public static FriendMatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
           return MessageNano.mergeFrom(new FriendMatchRequest(), data);
       }

       /**
        * Stream parse into a fresh instance.
        */
       public static FriendMatchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
           return new FriendMatchRequest().mergeFrom(input);
       }
   }

   /**
    * Reply with no fields. Its writeTo and computeSerializedSize only delegate to MessageNano, so
    * it is zero bytes on the wire.
    */
   public static final class FriendMatchResponse extends MessageNano {
       private static volatile FriendMatchResponse[] _emptyArray;

       /**
        * Shared empty array for this type.
        */
       public static FriendMatchResponse[] emptyArray() {
           if (_emptyArray == null) {
               synchronized (InternalNano.LAZY_INIT_LOCK) {
                   if (_emptyArray == null) {
                       _emptyArray = new FriendMatchResponse[0];
                   }
               }
           }
           return _emptyArray;
       }

       /**
        * Starts from the cleared state.
        */
       public FriendMatchResponse() {
           clear();
       }

       /**
        * Only cachedSize needs resetting.
        */
       public FriendMatchResponse clear() {
           this.cachedSize = -1;
           return this;
       }

       /**
        * Adds nothing to what MessageNano writes, which is no bytes.
        */
       @Override
       public void writeTo(CodedOutputByteBufferNano output) throws IOException {
           super.writeTo(output);
       }

       /**
        * Returns 0, since MessageNano's count is 0 and nothing is added.
        */
       @Override
       protected int computeSerializedSize() {
           int size = super.computeSerializedSize();
           return size;
       }

       /**
        * Skips every field until end of input or an end-group tag.
        */
       @Override
       public FriendMatchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
           while (true) {
               int tag = input.readTag();
               switch (tag) {
                   case 0:
                       return this;
                   default:
                       if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                       }
                       break;
               }
           }
       }

       /**
        * Whole-buffer parse into a fresh instance.
        */
       public static FriendMatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
           return MessageNano.mergeFrom(new FriendMatchResponse(), data);
       }

       /**
        * Stream parse into a fresh instance.
        */
       public static FriendMatchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
           return new FriendMatchResponse().mergeFrom(input);
       }
   }

   /**
    * Request with a string matchSeq on field 1. The field matches the first field of
    * FriendMatchRequest, so that message's bytes parse here, keeping matchSeq and skipping
    * location.
    */
   public static final class FriendMatchCancelRequest extends MessageNano {
       private static volatile FriendMatchCancelRequest[] _emptyArray;
       /**
        * Field 1. It has to be non-null, and empty means not written.
        */
       public String matchSeq;

       /**
        * Shared empty array for this type.
        */
       public static FriendMatchCancelRequest[] emptyArray() {
           if (_emptyArray == null) {
               synchronized (InternalNano.LAZY_INIT_LOCK) {
                   if (_emptyArray == null) {
                       _emptyArray = new FriendMatchCancelRequest[0];
                   }
               }
           }
           return _emptyArray;
       }

       /**
        * Starts from the cleared state.
        */
       public FriendMatchCancelRequest() {
           clear();
       }

       /**
        * Empties matchSeq and invalidates the cached size.
        */
       public FriendMatchCancelRequest clear() {
           this.matchSeq = "";
           this.cachedSize = -1;
           return this;
       }

       /**
        * Writes matchSeq as tag 10 when it is non-empty.
        */
       @Override
       public void writeTo(CodedOutputByteBufferNano output) throws IOException {
           if (!this.matchSeq.equals("")) {
               output.writeString(1, this.matchSeq);
           }
           super.writeTo(output);
       }

       /**
        * Example: a 200-character ASCII matchSeq costs 203 bytes, because a length of 200 needs a
        * two-byte varint.
        */
       @Override
       protected int computeSerializedSize() {
           int size = super.computeSerializedSize();
           if (!this.matchSeq.equals("")) {
               size += CodedOutputByteBufferNano.computeStringSize(1, this.matchSeq);
           }
           return size;
       }

       /**
        * Tag 10 replaces matchSeq; other fields are skipped.
        */
       @Override
       public FriendMatchCancelRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
           while (true) {
               int tag = input.readTag();
               switch (tag) {
                   case 0:
                       return this;
                   case 10:
                       this.matchSeq = input.readString();
                       break;
                   default:
                       if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                       }
                       break;
               }
           }
       }

       /**
        * Whole-buffer parse into a fresh instance.
        */
       public static FriendMatchCancelRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
           return MessageNano.mergeFrom(new FriendMatchCancelRequest(), data);
       }

       /**
        * Stream parse into a fresh instance.
        */
       public static FriendMatchCancelRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
           return new FriendMatchCancelRequest().mergeFrom(input);
       }
   }

   /**
    * Reply with no fields; zero bytes on the wire.
    */
   public static final class FriendMatchCancelResponse extends MessageNano {
       private static volatile FriendMatchCancelResponse[] _emptyArray;

       /**
        * Shared empty array for this type.
        */
       public static FriendMatchCancelResponse[] emptyArray() {
           if (_emptyArray == null) {
               synchronized (InternalNano.LAZY_INIT_LOCK) {
                   if (_emptyArray == null) {
                       _emptyArray = new FriendMatchCancelResponse[0];
                   }
               }
           }
           return _emptyArray;
       }

       public FriendMatchCancelResponse() {
           clear();
       }

       /**
        * Only cachedSize needs resetting.
        */
       public FriendMatchCancelResponse clear() {
           this.cachedSize = -1;
           return this;
       }

       /**
        * Writes nothing beyond MessageNano's empty output.
        */
       @Override
       public void writeTo(CodedOutputByteBufferNano output) throws IOException {
           super.writeTo(output);
       }

       /**
        * Returns 0.
        */
       @Override
       protected int computeSerializedSize() {
           int size = super.computeSerializedSize();
           return size;
       }

       /**
        * Skips every field until end of input or an end-group tag.
        */
       @Override
       public FriendMatchCancelResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
           while (true) {
               int tag = input.readTag();
               switch (tag) {
                   case 0:
                       return this;
                   default:
                       if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                       }
                       break;
               }
           }
       }

       /**
        * Whole-buffer parse into a fresh instance.
        */
       public static FriendMatchCancelResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
           return MessageNano.mergeFrom(new FriendMatchCancelResponse(), data);
       }

       /**
        * Stream parse into a fresh instance.
        */
       public static FriendMatchCancelResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
           return new FriendMatchCancelResponse().mergeFrom(input);
       }
   }

   /**
    * Entry pairing an ImBasic.User target on field 1 with a string matchId on field 2;
    * FriendMatchPush holds a list of them.
    */
   public static final class FriendMatchItem extends MessageNano {
       private static volatile FriendMatchItem[] _emptyArray;
       /**
        * Field 1; null when absent.
        */
       public ImBasic.User target;
       /**
        * Field 2. It has to be non-null, and empty means not written.
        */
       public String matchId;

       /**
        * Shared empty array; FriendMatchPush.clear() uses it.
        */
       public static FriendMatchItem[] emptyArray() {
           if (_emptyArray == null) {
               synchronized (InternalNano.LAZY_INIT_LOCK) {
                   if (_emptyArray == null) {
                       _emptyArray = new FriendMatchItem[0];
                   }
               }
           }
           return _emptyArray;
       }

       public FriendMatchItem() {
           clear();
       }

       /**
        * Drops target and empties matchId.
        */
       public FriendMatchItem clear() {
           this.target = null;
           this.matchId = "";
           this.cachedSize = -1;
           return this;
       }

       /**
        * Writes target as tag 10 and matchId as tag 18, each only when it is set.
        */
       @Override
       public void writeTo(CodedOutputByteBufferNano output) throws IOException {
           if (this.target != null) {
               output.writeMessage(1, this.target);
           }
           if (!this.matchId.equals("")) {
               output.writeString(2, this.matchId);
           }
           super.writeTo(output);
       }

       /**
        * Example: a 6-byte target and matchId "m1" give 8 + 4 = 12 bytes.
        */
       @Override
       protected int computeSerializedSize() {
           int size = super.computeSerializedSize();
           if (this.target != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
           }
           if (!this.matchId.equals("")) {
               size += CodedOutputByteBufferNano.computeStringSize(2, this.matchId);
           }
           return size;
       }

       /**
        * Tag 10 merges target and tag 18 replaces matchId.
        */
       @Override
       public FriendMatchItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
           while (true) {
               int tag = input.readTag();
               switch (tag) {
                   case 0:
                       return this;
                   // Creates target on first sight and merges later records into it.
                   case 10:
                       if (this.target == null) {
                           this.target = new ImBasic.User();
                       }
                       input.readMessage(this.target);
                       break;
                   case 18:
                       this.matchId = input.readString();
                       break;
                   default:
                       if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                       }
                       break;
               }
           }
       }

       /**
        * Whole-buffer parse into a fresh instance.
        */
       public static FriendMatchItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
           return MessageNano.mergeFrom(new FriendMatchItem(), data);
       }

       /**
        * Stream parse into a fresh instance.
        */
       public static FriendMatchItem parseFrom(CodedInputByteBufferNano input) throws IOException {
           return new FriendMatchItem().mergeFrom(input);
       }
   }

   /**
    * Push with an int32 result on field 1, a string matchSeq on field 2 and a list of
    * FriendMatchItem on field 3.
    */
   public static final class FriendMatchPush extends MessageNano {
       private static volatile FriendMatchPush[] _emptyArray;
       /**
        * Field 1, left out at 0.
        */
       public int result;
       /**
        * Field 2. It has to be non-null, and empty means not written.
        */
       public String matchSeq;
       /**
        * Repeated field 3; null slots are skipped when writing.
        */
       public FriendMatchItem[] matchItem;

       /**
        * Shared empty array for this type.
        */
       public static FriendMatchPush[] emptyArray() {
           if (_emptyArray == null) {
               synchronized (InternalNano.LAZY_INIT_LOCK) {
                   if (_emptyArray == null) {
                       _emptyArray = new FriendMatchPush[0];
                   }
               }
           }
           return _emptyArray;
       }

       public FriendMatchPush() {
           clear();
       }

       /**
        * Resets result and matchSeq and gives matchItem the shared empty array.
        */
       public FriendMatchPush clear() {
           this.result = 0;
           this.matchSeq = "";
           this.matchItem = FriendMatchItem.emptyArray();
           this.cachedSize = -1;
           return this;
       }

       /**
        * Writes result, matchSeq and then each non-null item, in field order.
        */
       @Override
       public void writeTo(CodedOutputByteBufferNano output) throws IOException {
           if (this.result != 0) {
               output.writeInt32(1, this.result);
           }
           if (!this.matchSeq.equals("")) {
               output.writeString(2, this.matchSeq);
           }
           // Each item becomes its own tag-26 record, so array order is wire order.
           if (this.matchItem != null && this.matchItem.length > 0) {
               for (int i = 0; i < this.matchItem.length; i++) {
                   FriendMatchItem element = this.matchItem[i];
                   if (element != null) {
                       output.writeMessage(3, element);
                   }
               }
           }
           super.writeTo(output);
       }

       /**
        * Example: result 1, matchSeq "s" and two 5-byte items give 2 + 3 + 14 = 19 bytes.
        */
       @Override
       protected int computeSerializedSize() {
           int size = super.computeSerializedSize();
           if (this.result != 0) {
               size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
           }
           if (!this.matchSeq.equals("")) {
               size += CodedOutputByteBufferNano.computeStringSize(2, this.matchSeq);
           }
           if (this.matchItem != null && this.matchItem.length > 0) {
               for (int i = 0; i < this.matchItem.length; i++) {
                   FriendMatchItem element = this.matchItem[i];
                   if (element != null) {
                       size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                   }
               }
           }
           return size;
       }

       /**
        * Tag 8 replaces result, tag 18 replaces matchSeq and tag 26 appends items.
        */
       @Override
       public FriendMatchPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
           while (true) {
               int tag = input.readTag();
               switch (tag) {
                   case 0:
                       return this;
                   case 8:
                       this.result = input.readInt32();
                       break;
                   case 18:
                       this.matchSeq = input.readString();
                       break;
                   // Tag 26 is field 3. The braces give this case its own scope for arrayLength, i
                   // and newArray.
                   case 26: {
                       // Counts this record and every tag-26 record right after it, then rewinds,
                       // so the count is at least 1.
                       int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                       // Appending starts after any items kept from earlier runs of field 3.
                       int i = this.matchItem == null ? 0 : this.matchItem.length;
                       FriendMatchItem[] newArray = new FriendMatchItem[i + arrayLength];
                       if (i != 0) {
                           System.arraycopy(this.matchItem, 0, newArray, 0, i);
                       }
                       // Reads every item of the run but the last, consuming the next tag-26 each
                       // time.
                       for (; i < newArray.length - 1; i++) {
                           newArray[i] = new FriendMatchItem();
                           input.readMessage(newArray[i]);
                           input.readTag();
                       }
                       // The last item is read without consuming a tag, leaving the next one for
                       // the outer readTag().
                       newArray[i] = new FriendMatchItem();
                       input.readMessage(newArray[i]);
                       // Replaces matchItem only after the whole run has parsed.
                       this.matchItem = newArray;
                       break;
                   }
                   default:
                       if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                       }
                       break;
               }
           }
       }

       /**
        * Whole-buffer parse into a fresh instance.
        */
       public static FriendMatchPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
           return MessageNano.mergeFrom(new FriendMatchPush(), data);
       }

       /**
        * Stream parse into a fresh instance.
        */
       public static FriendMatchPush parseFrom(CodedInputByteBufferNano input) throws IOException {
           return new FriendMatchPush().mergeFrom(input);
       }
   }

   /**
    * Record with three int64 fields: uid on 1, createTime on 2 and lastOfflineTime on 3, each left
    * out at 0. It has the same wire layout as IdolWithCreateTime.
    */
   public static final class FriendWithCreateTime extends MessageNano {
       private static volatile FriendWithCreateTime[] _emptyArray;
       /**
        * Field 1, tag 8.
        */
       public long uid;
       /**
        * Field 2, tag 16.
        */
       public long createTime;
       /**
        * Field 3, tag 24.
        */
       public long lastOfflineTime;

       /**
        * Shared empty array; GetFriendWithUserStatusResponse.clear() uses it.
        */
       public static FriendWithCreateTime[] emptyArray() {
           if (_emptyArray == null) {
               synchronized (InternalNano.LAZY_INIT_LOCK) {
                   if (_emptyArray == null) {
                       _emptyArray = new FriendWithCreateTime[0];
                   }
               }
           }
           return _emptyArray;
       }

       public FriendWithCreateTime() {
           clear();
       }

       /**
        * Sets all three values to zero and invalidates the cached size.
        */
       public FriendWithCreateTime clear() {
           this.uid = 0L;
           this.createTime = 0L;
           this.lastOfflineTime = 0L;
           this.cachedSize = -1;
           return this;
       }

       /**
        * Writes the three fields in order, each only when it is non-zero.
        */
       @Override
       public void writeTo(CodedOutputByteBufferNano output) throws IOException {
           if (this.uid != 0L) {
               output.writeInt64(1, this.uid);
           }
           if (this.createTime != 0L) {
               output.writeInt64(2, this.createTime);
           }
           if (this.lastOfflineTime != 0L) {
               output.writeInt64(3, this.lastOfflineTime);
           }
           super.writeTo(output);
       }

       /**
        * Example: uid 1 costs 2 bytes, while a createTime of 2^35 needs 36 bits, hence a 6-byte
        * varint and 7 bytes with its tag.
        */
       @Override
       protected int computeSerializedSize() {
           int size = super.computeSerializedSize();
           if (this.uid != 0L) {
               size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
           }
           if (this.createTime != 0L) {
               size += CodedOutputByteBufferNano.computeInt64Size(2, this.createTime);
           }
           if (this.lastOfflineTime != 0L) {
               size += CodedOutputByteBufferNano.computeInt64Size(3, this.lastOfflineTime);
           }
           return size;
       }

       /**
        * Tags 8, 16 and 24 replace uid, createTime and lastOfflineTime.
        */
       @Override
       public FriendWithCreateTime mergeFrom(CodedInputByteBufferNano input) throws IOException {
           while (true) {
               int tag = input.readTag();
               switch (tag) {
                   case 0:
                       return this;
                   case 8:
                       this.uid = input.readInt64();
                       break;
                   case 16:
                       this.createTime = input.readInt64();
                       break;
                   case 24:
                       this.lastOfflineTime = input.readInt64();
                       break;
                   default:
                       if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                       }
                       break;
               }
           }
       }

       /**
        * Whole-buffer parse into a fresh instance.
        */
       public static FriendWithCreateTime parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
           return MessageNano.mergeFrom(new FriendWithCreateTime(), data);
       }

       /**
        * Stream parse into a fresh instance.
        */
       public static FriendWithCreateTime parseFrom(CodedInputByteBufferNano input) throws IOException {
           return new FriendWithCreateTime().mergeFrom(input);
       }
   }

   /**
    * Same three int64 fields on the same numbers as FriendWithCreateTime, so the bytes of either
    * parse as the other.
    */
   public static final class IdolWithCreateTime extends MessageNano {
       private static volatile IdolWithCreateTime[] _emptyArray;
       /**
        * Field 1, tag 8.
        */
       public long uid;
       public long createTime;
       public long lastOfflineTime;

       /**
        * Shared empty array; GetIdosWithUserStatusResponse.clear() uses it.
        */
       public static IdolWithCreateTime[] emptyArray() {
           if (_emptyArray == null) {
               synchronized (InternalNano.LAZY_INIT_LOCK) {
                   if (_emptyArray == null) {
                       _emptyArray = new IdolWithCreateTime[0];
                   }
               }
           }
           return _emptyArray;
       }

       public IdolWithCreateTime() {
           clear();
       }

       /**
        * Sets all three values to zero and invalidates the cached size.
        */
       public IdolWithCreateTime clear() {
           this.uid = 0L;
           this.createTime = 0L;
           this.lastOfflineTime = 0L;
           this.cachedSize = -1;
           return this;
       }

       /**
        * Writes uid, createTime and lastOfflineTime in order, each only when it is non-zero.
        */
       @Override
       public void writeTo(CodedOutputByteBufferNano output) throws IOException {
           if (this.uid != 0L) {
               output.writeInt64(1, this.uid);
           }
           if (this.createTime != 0L) {
               output.writeInt64(2, this.createTime);
           }
           if (this.lastOfflineTime != 0L) {
               output.writeInt64(3, this.lastOfflineTime);
           }
           super.writeTo(output);
       }

       /**
        * Each non-zero field costs one tag byte plus its varint length, so 10 bytes of varint for
        * any negative value.
        */
       @Override
       protected int computeSerializedSize() {
           int size = super.computeSerializedSize();
           if (this.uid != 0L) {
               size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
           }
           if (this.createTime != 0L) {
               size += CodedOutputByteBufferNano.computeInt64Size(2, this.createTime);
           }
           if (this.lastOfflineTime != 0L) {
               size += CodedOutputByteBufferNano.computeInt64Size(3, this.lastOfflineTime);
           }
           return size;
       }

       /**
        * Tags 8, 16 and 24 replace the three fields.
        */
       @Override
       public IdolWithCreateTime mergeFrom(CodedInputByteBufferNano input) throws IOException {
           while (true) {
               int tag = input.readTag();
               switch (tag) {
                   case 0:
                       return this;
                   case 8:
                       this.uid = input.readInt64();
                       break;
                   case 16:
                       this.createTime = input.readInt64();
                       break;
                   case 24:
                       this.lastOfflineTime = input.readInt64();
                       break;
                   default:
                       if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                       }
                       break;
               }
           }
       }

       /**
        * Whole-buffer parse into a fresh instance.
        */
       public static IdolWithCreateTime parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
           return MessageNano.mergeFrom(new IdolWithCreateTime(), data);
       }

       /**
        * Stream parse into a fresh instance.
        */
       public static IdolWithCreateTime parseFrom(CodedInputByteBufferNano input) throws IOException {
           return new IdolWithCreateTime().mergeFrom(input);
       }
   }

   /**
    * Request carrying a repeated int64 friendUid on field 1. Its writeTo emits one tag-8 record
    * per value, and its mergeFrom accepts both that form and a packed tag-10 block.
    */
   public static final class GetFriendWithUserStatusRequest extends MessageNano {
       private static volatile GetFriendWithUserStatusRequest[] _emptyArray;
       /**
        * Repeated field 1; clear() sets the shared WireFormatNano.EMPTY_LONG_ARRAY.
        */
       public long[] friendUid;

       /**
        * Shared empty array for this type.
        */
       public static GetFriendWithUserStatusRequest[] emptyArray() {
           if (_emptyArray == null) {
               synchronized (InternalNano.LAZY_INIT_LOCK) {
                   if (_emptyArray == null) {
                       _emptyArray = new GetFriendWithUserStatusRequest[0];
                   }
               }
           }
           return _emptyArray;
       }

       public GetFriendWithUserStatusRequest() {
           clear();
       }

       /**
        * Uses the shared empty long array, so clearing allocates nothing.
        */
       public GetFriendWithUserStatusRequest clear() {
           this.friendUid = WireFormatNano.EMPTY_LONG_ARRAY;
           this.cachedSize = -1;
           return this;
       }

       /**
        * Writes each value as its own tag-8 varint. Unlike a single field, zeros are written too,
        * since dropping one would shorten the list.
        */
       @Override
       public void writeTo(CodedOutputByteBufferNano output) throws IOException {
           if (this.friendUid != null && this.friendUid.length > 0) {
               for (int i = 0; i < this.friendUid.length; i++) {
                   long element = this.friendUid[i];
                   output.writeInt64(1, element);
               }
           }
           super.writeTo(output);
       }

       /**
        * Example: ids {1, 300} cost 2 + 3 = 5 bytes and an id of 0 still costs 2.
        */
       @Override
       protected int computeSerializedSize() {
           int size = super.computeSerializedSize();
           if (this.friendUid != null && this.friendUid.length > 0) {
               for (int i = 0; i < this.friendUid.length; i++) {
                   long element = this.friendUid[i];
                   size += CodedOutputByteBufferNano.computeInt64Size(1, element);
               }
           }
           return size;
       }

       /**
        * Tag 8 appends unpacked values and tag 10 appends a packed block; both add to the existing
        * array.
        */
       @Override
       public GetFriendWithUserStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
           while (true) {
               int tag = input.readTag();
               switch (tag) {
                   case 0:
                       return this;
                   // Tag 8 is field 1 as a single varint.
                   case 8: {
                       // Counts this value and every tag-8 value directly after it, then rewinds,
                       // so arrayLength is at least 1.
                       int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                       int i = this.friendUid == null ? 0 : this.friendUid.length;
                       long[] newArray = new long[i + arrayLength];
                       if (i != 0) {
                           System.arraycopy(this.friendUid, 0, newArray, 0, i);
                       }
                       // Reads every value of the run but the last, consuming the following tag-8
                       // each time.
                       for (; i < newArray.length - 1; i++) {
                           newArray[i] = input.readInt64();
                           input.readTag();
                       }
                       // The last value is read without taking a tag, leaving the next tag for the
                       // outer readTag().
                       newArray[i] = input.readInt64();
                       this.friendUid = newArray;
                       break;
                   }
                   // Tag 10 is field 1 with length-delimited wire type, a packed block of varints.
                   // The values are counted by reading them up to the pushed limit, the position
                   // is rewound so the array can be sized exactly, and then they are read again
                   // into it. Example: bytes 0A 03 01 02 03 hold three values, so two stored ids
                   // grow to five.
                   case 10: {
                       // pushLimit throws if the declared length runs past the enclosing limit.
                       int limit = input.pushLimit(input.readRawVarint32());
                       int startPos = input.getPosition();
                       int arrayLength = 0;
                       // A zero-length block gives arrayLength 0, so the array is copied
                       // unchanged.
                       while (input.getBytesUntilLimit() > 0) {
                           input.readInt64();
                           arrayLength++;
                       }
                       // Rewinds to the first packed value so that the values can be read a second
                       // time.
                       input.rewindToPosition(startPos);
                       int i = this.friendUid == null ? 0 : this.friendUid.length;
                       long[] newArray = new long[i + arrayLength];
                       if (i != 0) {
                           System.arraycopy(this.friendUid, 0, newArray, 0, i);
                       }
                       // Unlike the tag-8 loop, no tags sit between packed values, so every slot
                       // is read here.
                       for (; i < newArray.length; i++) {
                           newArray[i] = input.readInt64();
                       }
                       this.friendUid = newArray;
                       // Restores the outer limit so that reading continues with the rest of the
                       // message.
                       input.popLimit(limit);
                       break;
                   }
                   default:
                       if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                       }
                       break;
               }
           }
       }

       /**
        * Whole-buffer parse into a fresh instance.
        */
       public static GetFriendWithUserStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
           return MessageNano.mergeFrom(new GetFriendWithUserStatusRequest(), data);
       }

       /**
        * Stream parse into a fresh instance.
        */
       public static GetFriendWithUserStatusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
           return new GetFriendWithUserStatusRequest().mergeFrom(input);
       }
   }

   /**
    * Reply carrying a list of FriendWithCreateTime on field 1.
    */
   public static final class GetFriendWithUserStatusResponse extends MessageNano {
       private static volatile GetFriendWithUserStatusResponse[] _emptyArray;
       /**
        * Repeated field 1; null slots are skipped when writing.
        */
       public FriendWithCreateTime[] friendWithCreateTime;

       /**
        * Shared empty array for this type.
        */
       public static GetFriendWithUserStatusResponse[] emptyArray() {
           if (_emptyArray == null) {
               synchronized (InternalNano.LAZY_INIT_LOCK) {
                   if (_emptyArray == null) {
                       _emptyArray = new GetFriendWithUserStatusResponse[0];
                   }
               }
           }
           return _emptyArray;
       }

       public GetFriendWithUserStatusResponse() {
           clear();
       }

       /**
        * Gives the list the shared empty array and invalidates the cached size.
        */
       public GetFriendWithUserStatusResponse clear() {
           this.friendWithCreateTime = FriendWithCreateTime.emptyArray();
           this.cachedSize = -1;
           return this;
       }

       /**
        * Writes each non-null entry as its own tag-10 record.
        */
       @Override
       public void writeTo(CodedOutputByteBufferNano output) throws IOException {
           if (this.friendWithCreateTime != null && this.friendWithCreateTime.length > 0) {
               for (int i = 0; i < this.friendWithCreateTime.length; i++) {
                   FriendWithCreateTime element = this.friendWithCreateTime[i];
                   if (element != null) {
                       output.writeMessage(1, element);
                   }
               }
           }
           super.writeTo(output);
       }

       /**
        * Example: three 7-byte entries give 3 × 9 = 27 bytes.
        */
       @Override
       protected int computeSerializedSize() {
           int size = super.computeSerializedSize();
           if (this.friendWithCreateTime != null && this.friendWithCreateTime.length > 0) {
               for (int i = 0; i < this.friendWithCreateTime.length; i++) {
                   FriendWithCreateTime element = this.friendWithCreateTime[i];
                   if (element != null) {
                       size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                   }
               }
           }
           return size;
       }

       /**
        * Tag 10 appends entries and anything else is skipped.
        */
       @Override
       public GetFriendWithUserStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
           while (true) {
               int tag = input.readTag();
               switch (tag) {
                   case 0:
                       return this;
                   // Tag 10 is field 1; the braces scope arrayLength, i and newArray to this case.
                   case 10: {
                       // Counts the run of tag-10 records, at least 1, starting with the one just
                       // read.
                       int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                       int i = this.friendWithCreateTime == null ? 0 : this.friendWithCreateTime.length;
                       FriendWithCreateTime[] newArray = new FriendWithCreateTime[i + arrayLength];
                       if (i != 0) {
                           System.arraycopy(this.friendWithCreateTime, 0, newArray, 0, i);
                       }
                       // Reads all but the last entry, consuming the following tag-10 each time.
                       for (; i < newArray.length - 1; i++) {
                           newArray[i] = new FriendWithCreateTime();
                           input.readMessage(newArray[i]);
                           input.readTag();
                       }
                       newArray[i] = new FriendWithCreateTime();
                       input.readMessage(newArray[i]);
                       // Replaces the list only after the whole run has parsed.
                       this.friendWithCreateTime = newArray;
                       break;
                   }
                   default:
                       if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                       }
                       break;
               }
           }
       }

       /**
        * Whole-buffer parse into a fresh instance.
        */
       public static GetFriendWithUserStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
           return MessageNano.mergeFrom(new GetFriendWithUserStatusResponse(), data);
       }

       /**
        * Stream parse into a fresh instance.
        */
       public static GetFriendWithUserStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
           return new GetFriendWithUserStatusResponse().mergeFrom(input);
       }
   }

   /**
    * Request carrying a repeated int64 idol on field 1, with the same layout and parsing as
    * GetFriendWithUserStatusRequest.
    */
   public static final class GetIdolsWithUserStatusRequest extends MessageNano {
       private static volatile GetIdolsWithUserStatusRequest[] _emptyArray;
       /**
        * Repeated field 1; clear() sets the shared empty long array.
        */
       public long[] idol;

       /**
        * Shared empty array for this type.
        */
       public static GetIdolsWithUserStatusRequest[] emptyArray() {
           if (_emptyArray == null) {
               synchronized (InternalNano.LAZY_INIT_LOCK) {
                   if (_emptyArray == null) {
                       _emptyArray = new GetIdolsWithUserStatusRequest[0];
                   }
               }
           }
           return _emptyArray;
       }

       public GetIdolsWithUserStatusRequest() {
           clear();
       }

       /**
        * Uses WireFormatNano.EMPTY_LONG_ARRAY, so clearing allocates nothing.
        */
       public GetIdolsWithUserStatusRequest clear() {
           this.idol = WireFormatNano.EMPTY_LONG_ARRAY;
           this.cachedSize = -1;
           return this;
       }

       /**
        * Writes every value, zeros included, as its own tag-8 varint.
        */
       @Override
       public void writeTo(CodedOutputByteBufferNano output) throws IOException {
           if (this.idol != null && this.idol.length > 0) {
               for (int i = 0; i < this.idol.length; i++) {
                   long element = this.idol[i];
                   output.writeInt64(1, element);
               }
           }
           super.writeTo(output);
       }

       /**
        * Example: an idol list of {-1} costs 11 bytes, one for the tag and ten for the
        * sign-extended varint.
        */
       @Override
       protected int computeSerializedSize() {
           int size = super.computeSerializedSize();
           if (this.idol != null && this.idol.length > 0) {
               for (int i = 0; i < this.idol.length; i++) {
                   long element = this.idol[i];
                   size += CodedOutputByteBufferNano.computeInt64Size(1, element);
               }
           }
           return size;
       }

       /**
        * Tag 8 appends unpacked values and tag 10 appends a packed block.
        */
       @Override
       public GetIdolsWithUserStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
           while (true) {
               int tag = input.readTag();
               switch (tag) {
                   case 0:
                       return this;
                   // Unpacked run: counted first, then read with a tag consumed between values.
                   case 8: {
                       int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                       int i = this.idol == null ? 0 : this.idol.length;
                       long[] newArray = new long[i + arrayLength];
                       if (i != 0) {
                           System.arraycopy(this.idol, 0, newArray, 0, i);
                       }
                       for (; i < newArray.length - 1; i++) {
                           newArray[i] = input.readInt64();
                           input.readTag();
                       }
                       newArray[i] = input.readInt64();
                       this.idol = newArray;
                       break;
                   }
                   // Packed block: the length limits reading, the values are counted and then
                   // re-read after a rewind.
                   case 10: {
                       // pushLimit throws if the block's declared length exceeds the remaining
                       // enclosing limit.
                       int limit = input.pushLimit(input.readRawVarint32());
                       int startPos = input.getPosition();
                       int arrayLength = 0;
                       while (input.getBytesUntilLimit() > 0) {
                           input.readInt64();
                           arrayLength++;
                       }
                       // Rewinds to the first packed value after counting.
                       input.rewindToPosition(startPos);
                       int i = this.idol == null ? 0 : this.idol.length;
                       long[] newArray = new long[i + arrayLength];
                       if (i != 0) {
                           System.arraycopy(this.idol, 0, newArray, 0, i);
                       }
                       for (; i < newArray.length; i++) {
                           newArray[i] = input.readInt64();
                       }
                       this.idol = newArray;
                       // Restores the outer limit once the block is read.
                       input.popLimit(limit);
                       break;
                   }
                   default:
                       if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                       }
                       break;
               }
           }
       }

       /**
        * Whole-buffer parse into a fresh instance.
        */
       public static GetIdolsWithUserStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
           return MessageNano.mergeFrom(new GetIdolsWithUserStatusRequest(), data);
       }

       /**
        * Stream parse into a fresh instance.
        */
       public static GetIdolsWithUserStatusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
           return new GetIdolsWithUserStatusRequest().mergeFrom(input);
       }
   }

   /**
    * Reply carrying a list of IdolWithCreateTime on field 1.
    */
   public static final class GetIdosWithUserStatusResponse extends MessageNano {
       private static volatile GetIdosWithUserStatusResponse[] _emptyArray;
       /**
        * Repeated field 1; null slots are skipped when writing.
        */
       public IdolWithCreateTime[] idolWithCreateTime;

       /**
        * Shared empty array for this type.
        */
       public static GetIdosWithUserStatusResponse[] emptyArray() {
           if (_emptyArray == null) {
               synchronized (InternalNano.LAZY_INIT_LOCK) {
                   if (_emptyArray == null) {
                       _emptyArray = new GetIdosWithUserStatusResponse[0];
                   }
               }
           }
           return _emptyArray;
       }

       public GetIdosWithUserStatusResponse() {
           clear();
       }

       /**
        * Gives the list the shared empty array and invalidates the cached size.
        */
       public GetIdosWithUserStatusResponse clear() {
           this.idolWithCreateTime = IdolWithCreateTime.emptyArray();
           this.cachedSize = -1;
           return this;
       }

       /**
        * Writes each non-null entry as its own tag-10 record.
        */
       @Override
       public void writeTo(CodedOutputByteBufferNano output) throws IOException {
           if (this.idolWithCreateTime != null && this.idolWithCreateTime.length > 0) {
               for (int i = 0; i < this.idolWithCreateTime.length; i++) {
                   IdolWithCreateTime element = this.idolWithCreateTime[i];
                   if (element != null) {
                       output.writeMessage(1, element);
                   }
               }
           }
           super.writeTo(output);
       }

       /**
        * An empty list costs 0 bytes, and each entry adds its size plus tag and length bytes.
        */
       @Override
       protected int computeSerializedSize() {
           int size = super.computeSerializedSize();
           if (this.idolWithCreateTime != null && this.idolWithCreateTime.length > 0) {
               for (int i = 0; i < this.idolWithCreateTime.length; i++) {
                   IdolWithCreateTime element = this.idolWithCreateTime[i];
                   if (element != null) {
                       size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                   }
               }
           }
           return size;
       }

       /**
        * Tag 10 appends entries and other tags are skipped.
        */
       @Override
       public GetIdosWithUserStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
           while (true) {
               int tag = input.readTag();
               switch (tag) {
                   case 0:
                       return this;
                   // Tag 10 is field 1; the braces scope this case's locals.
                   case 10: {
                       int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                       int i = this.idolWithCreateTime == null ? 0 : this.idolWithCreateTime.length;
                       IdolWithCreateTime[] newArray = new IdolWithCreateTime[i + arrayLength];
                       if (i != 0) {
                           System.arraycopy(this.idolWithCreateTime, 0, newArray, 0, i);
                       }
                       for (; i < newArray.length - 1; i++) {
                           newArray[i] = new IdolWithCreateTime();
                           input.readMessage(newArray[i]);
                           input.readTag();
                       }
                       // The last entry of the run is read without consuming the tag after it.
                       newArray[i] = new IdolWithCreateTime();
                       input.readMessage(newArray[i]);
                       this.idolWithCreateTime = newArray;
                       break;
                   }
                   default:
                       if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                       }
                       break;
               }
           }
       }

       /**
        * Whole-buffer parse into a fresh instance.
        */
       public static GetIdosWithUserStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
           return MessageNano.mergeFrom(new GetIdosWithUserStatusResponse(), data);
       }

       /**
        * Stream parse into a fresh instance.
        */
       public static GetIdosWithUserStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
           return new GetIdosWithUserStatusResponse().mergeFrom(input);
       }
   }
}
