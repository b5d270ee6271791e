package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import com.google.protobuf.nano.MapFactories;
import java.util.Map;
import java.util.Arrays;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessageNotice;

/**
 * These ints share values across groups (PREPARE, PRIVATE and SYS_MSG are all 1), so a bare number
 * means something only next to the field that holds it.
 */
public interface ImGameMultiPlayerChatRoom {
    public static final int ACTION_MSG = 2;
    public static final int CHAT_ROOM_STATUS_INVALID = 0;
    public static final int CRPT_INVALID = 0;
    public static final int DESTROY = 3;
    public static final int LEAVE = 4;
    public static final int LINK_MIC_STATUS_INVALID = 0;
    public static final int MPCR_UNKNOWN = 0;
    public static final int NOT_PLAY_GAME = 2;
    public static final int OFFLINE = 3;
    public static final int OFFLINE_LINK_MIC = 1;
    public static final int ONLINE_LINK_MIC = 2;
    public static final int PLAYING_GAME = 1;
    public static final int PREPARE = 1;
    public static final int PRIVATE = 1;
    public static final int PUBLIC = 2;
    public static final int READY = 2;
    public static final int SYS_MSG = 1;
    public static final int USER_IN_GAME_STATUS_INVAID = 0;

    /**
     * Four-field wire message. A field left at its default ("" or 0) is not written, so a reader
     * cannot tell it apart from a field that was never set.
     */
    public static final class CancelInviteInfo extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.CancelInviteInfo[] _emptyArray;
        public String gameId;
        public String inviteId;
        public String payload;
        public int terminalType;

        /**
         * One zero-length array is shared by all callers. The volatile field and the lock stop two
         * threads from publishing different instances.
         */
        public static ImGameMultiPlayerChatRoom.CancelInviteInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.CancelInviteInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CancelInviteInfo() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.CancelInviteInfo clear() {
            this.gameId = "";
            this.inviteId = "";
            this.terminalType = 0;
            this.payload = "";
            // -1 marks the size as not computed yet, so a size cached before the reset is not reused.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.inviteId.equals("")) {
                output.writeString(2, this.inviteId);
            }
            if (this.terminalType != 0) {
                output.writeInt32(3, this.terminalType);
            }
            if (!this.payload.equals("")) {
                output.writeString(4, this.payload);
            }
            super.writeTo(output);
        }

        /**
         * This must skip exactly the fields that writeTo skips, or the cached size will not match the
         * bytes written. Example: gameId "g1" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in
         * all.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.inviteId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.inviteId);
            }
            if (this.terminalType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.terminalType);
            }
            if (this.payload.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.payload);
        }

        @Override
        public ImGameMultiPlayerChatRoom.CancelInviteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number times 8 plus the wire type. 10, 18 and 34 are strings in
                // fields 1, 2 and 4; 24 is the varint in field 3. A tag of 0 means the input has
                // ended.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    this.inviteId = input.readString();
                } else if (tag == 24) {
                    this.terminalType = input.readInt32();
                } else if (tag == 34) {
                    this.payload = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.CancelInviteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.CancelInviteInfo(), data);
        }

        public static ImGameMultiPlayerChatRoom.CancelInviteInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.CancelInviteInfo().mergeFrom(input);
        }
    }

    /**
     * Holds roomId, gameId and leftSeconds. Each is left off the wire while it is "" or 0, so a
     * countdown of 0 seconds arrives as an absent field.
     */
    public static final class ChatRoomGameCountDownReset extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.ChatRoomGameCountDownReset[] _emptyArray;
        public String gameId;
        public int leftSeconds;
        public String roomId;

        public static ImGameMultiPlayerChatRoom.ChatRoomGameCountDownReset[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.ChatRoomGameCountDownReset[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatRoomGameCountDownReset() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.ChatRoomGameCountDownReset clear() {
            this.roomId = "";
            this.gameId = "";
            this.leftSeconds = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }
            // A negative leftSeconds is still written. As int32 it takes a 10-byte varint plus the tag
            // byte.
            if (this.leftSeconds != 0) {
                output.writeInt32(3, this.leftSeconds);
            }
            super.writeTo(output);
        }

        /**
         * Each condition mirrors writeTo field by field. A mismatch gives a wrong length prefix when
         * this message is nested in another.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            if (this.leftSeconds != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.leftSeconds);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.ChatRoomGameCountDownReset mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // If a field appears more than once, the last value read wins. Tag 24 is field 3 as a
                // varint.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    this.gameId = input.readString();
                } else if (tag == 24) {
                    this.leftSeconds = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.ChatRoomGameCountDownReset parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.ChatRoomGameCountDownReset(), data);
        }

        public static ImGameMultiPlayerChatRoom.ChatRoomGameCountDownReset parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.ChatRoomGameCountDownReset().mergeFrom(input);
        }
    }

    public static final class ChatRoomGameInfo extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.ChatRoomGameInfo[] _emptyArray;
        public MultiPlayerGameItem gameItem;
        public String gameId;
        public int gameStatus;
        public int leftSeconds;
        /**
         * Null until the first entry is read or a map is assigned. A null map and an empty map both
         * write nothing.
         */
        public Map<Integer, Long> position;

        public static ImGameMultiPlayerChatRoom.ChatRoomGameInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.ChatRoomGameInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatRoomGameInfo() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.ChatRoomGameInfo clear() {
            this.gameStatus = 0;
            this.gameId = "";
            // This drops the reference instead of emptying the map, so a map supplied by a caller
            // keeps its entries.
            this.position = null;
            this.leftSeconds = 0;
            this.gameItem = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gameStatus != 0) {
                output.writeInt32(1, this.gameStatus);
            }
            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }
            if (this.position != null) {
                // Field 3 is a map from int32 keys (type 5) to int64 values (type 3). Each entry is
                // written as its own length-delimited record.
                InternalNano.serializeMapField(output, this.position, 3, 5, 3);
            }
            if (this.leftSeconds != 0) {
                output.writeInt32(4, this.leftSeconds);
            }
            if (this.gameItem != null) {
                output.writeMessage(5, this.gameItem);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameItem != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.gameItem);
            }
            if (this.gameStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.gameStatus);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            if (this.position != null) {
                size += InternalNano.computeMapFieldSize(this.position, 3, 5, 3);
            }
            if (this.leftSeconds != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(4, this.leftSeconds);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.ChatRoomGameInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fetched once per parse, so every field-3 entry goes into a map made by the same factory.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 42) {
                    if (this.gameItem == null) {
                        this.gameItem = new MultiPlayerGameItem();
                    }
                    input.readMessage(this.gameItem);
                    continue;
                }
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.gameStatus = input.readInt32();
                } else if (tag == 18) {
                    this.gameId = input.readString();
                } else if (tag == 26) {
                    // Tags 8 and 16 are the key and value inside one entry. A key seen twice keeps the
                    // later value. Entries add to any map already present, so repeated merges
                    // accumulate.
                    this.position = InternalNano.mergeMapEntry(input, this.position, mapFactory, 5, 3, null, 8, 16);
                } else if (tag == 32) {
                    this.leftSeconds = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.ChatRoomGameInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.ChatRoomGameInfo(), data);
        }

        public static ImGameMultiPlayerChatRoom.ChatRoomGameInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.ChatRoomGameInfo().mergeFrom(input);
        }
    }

    /**
     * Carries nested game info, a room id, extra bytes and a server timestamp. Fields at null, "",
     * empty or 0 are left off the wire.
     */
    public static final class ChatRoomGameStatusUpdate extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.ChatRoomGameStatusUpdate[] _emptyArray;
        public byte[] extra;
        public ImGameMultiPlayerChatRoom.ChatRoomGameInfo gameInfo;
        public String gameRoomId;
        public long serverTimeNow;

        public static ImGameMultiPlayerChatRoom.ChatRoomGameStatusUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.ChatRoomGameStatusUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatRoomGameStatusUpdate() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.ChatRoomGameStatusUpdate clear() {
            this.gameInfo = null;
            this.gameRoomId = "";
            // The shared empty array means "unset" here.
            this.extra = WireFormatNano.EMPTY_BYTES;
            this.serverTimeNow = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gameInfo != null) {
                output.writeMessage(1, this.gameInfo);
            }
            if (!this.gameRoomId.equals("")) {
                output.writeString(2, this.gameRoomId);
            }
            // Arrays.equals compares contents, so any zero-length array, not just the shared one,
            // counts as empty and is skipped.
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, this.extra);
            }
            if (this.serverTimeNow != 0) {
                // A negative serverTimeNow is still written, as a 10-byte varint.
                output.writeInt64(4, this.serverTimeNow);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.gameInfo);
            }
            if (!this.gameRoomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameRoomId);
            }
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.extra);
            }
            if (this.serverTimeNow != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(4, this.serverTimeNow);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.ChatRoomGameStatusUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // A second field-1 record merges into the existing gameInfo instead of replacing
                    // it. Fields missing from the later record keep their earlier values.
                    if (this.gameInfo == null) {
                        this.gameInfo = new ImGameMultiPlayerChatRoom.ChatRoomGameInfo();
                    }
                    input.readMessage(this.gameInfo);
                } else if (tag == 18) {
                    this.gameRoomId = input.readString();
                } else if (tag == 26) {
                    // Bytes are replaced, not appended. The last field-3 record wins.
                    this.extra = input.readBytes();
                } else if (tag == 32) {
                    this.serverTimeNow = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.ChatRoomGameStatusUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.ChatRoomGameStatusUpdate(), data);
        }

        public static ImGameMultiPlayerChatRoom.ChatRoomGameStatusUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.ChatRoomGameStatusUpdate().mergeFrom(input);
        }
    }

    /**
     * Two fields, roomId and openLinkMic. Only true is written, so false and an absent flag read the
     * same.
     */
    public static final class ChatRoomLinkMicStatusUpdateRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest[] _emptyArray;
        public boolean openLinkMic;
        public String roomId;

        public static ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatRoomLinkMicStatusUpdateRequest() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest clear() {
            this.roomId = "";
            this.openLinkMic = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.openLinkMic) {
                output.writeBool(2, this.openLinkMic);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            // True costs 2 bytes: tag 16 plus a one-byte value.
            if (this.openLinkMic) {
                return size + CodedOutputByteBufferNano.computeBoolSize(2, this.openLinkMic);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 16) {
                    this.openLinkMic = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes. Parsing stops at the end of
         * the array.
         */
        public static ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest().mergeFrom(input);
        }
    }

    /**
     * Holds an optional nested chatRoomDetail and serverTimeNow. Each is left off the wire while it is
     * null or 0.
     */
    public static final class ChatRoomLinkMicStatusUpdateResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse[] _emptyArray;
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail chatRoomDetail;
        public long serverTimeNow;

        public static ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatRoomLinkMicStatusUpdateResponse() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse clear() {
            // This nulls the reference and does not clear the nested message, so a caller still
            // holding it keeps its contents.
            this.chatRoomDetail = null;
            this.serverTimeNow = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.chatRoomDetail != null) {
                output.writeMessage(1, this.chatRoomDetail);
            }
            if (this.serverTimeNow != 0) {
                output.writeInt64(2, this.serverTimeNow);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This adds the tag and length prefix around the nested size. writeMessage reuses the size
            // the nested message cached here, so the size must be computed before writing;
            // MessageNano.toByteArray does this.
            if (this.chatRoomDetail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.chatRoomDetail);
            }
            if (this.serverTimeNow != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.serverTimeNow);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Created only when field 1 appears. Repeated field-1 records merge into the same
                    // instance.
                    if (this.chatRoomDetail == null) {
                        this.chatRoomDetail = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail();
                    }
                    input.readMessage(this.chatRoomDetail);
                } else if (tag == 16) {
                    // A negative serverTimeNow still round-trips, but it costs a 10-byte varint.
                    this.serverTimeNow = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse().mergeFrom(input);
        }
    }

    /**
     * Wire message with roomId as field 1 and privacyType as field 2. A field equal to its default
     * (empty string or 0) is left off the wire, so it reads back as that default.
     */
    public static final class ChatRoomPrivacyStatusUpdateRequest extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest[] _emptyArray;
      public String roomId;

      public int privacyType;

      /**
       * Shared zero-length array, built once under the library lock. The volatile field lets the
       * double check see a fully built array.
       */
      public static ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public ChatRoomPrivacyStatusUpdateRequest() {
        clear();
      }

      public ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest clear() {
        roomId = "";
        privacyType = 0;
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it.
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // roomId must not be null here. The skip rules in writeTo and computeSerializedSize must
        // match, or the bytes written won't equal the cached size.
        if (!roomId.equals("")) {
          output.writeString(1, roomId);
        }
        if (privacyType != 0) {
          // A negative privacyType takes ten bytes, since int32 values are sign-extended to 64 bits on
          // the wire.
          output.writeInt32(2, privacyType);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int totalSize = super.computeSerializedSize();
        if (!roomId.equals("")) {
          totalSize += CodedOutputByteBufferNano.computeStringSize(1, roomId);
        }
        if (privacyType != 0) {
          totalSize += CodedOutputByteBufferNano.computeInt32Size(2, privacyType);
        }
        return totalSize;
      }

      @Override
      public ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). Tag 16 is field 2 as a varint (2 << 3 |
            // 0). A repeated tag overwrites the earlier value.
            case 10: {
              roomId = input.readString();
              break;
            }
            case 16: {
              privacyType = input.readInt32();
              break;
            }
            default: {
              // Unknown fields are skipped and not kept. A false result means an end-group tag, which
              // ends this message.
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest(), data);
      }

      public static ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest().mergeFrom(input);
      }
    }

    /**
     * Message with no fields: it serializes to zero bytes, and parsing only reads past whatever fields
     * arrive.
     */
    public static final class ChatRoomPrivacyStatusUpdateResponse extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateResponse[] _emptyArray;

      public static ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateResponse[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateResponse[0];
            }
          }
        }
        return _emptyArray;
      }

      public ChatRoomPrivacyStatusUpdateResponse() {
        clear();
      }

      public ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateResponse clear() {
        // There is nothing to reset but the cached size; -1 forces a recompute.
        cachedSize = -1;
        return this;
      }

      @Override
      public ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until tag 0 (end of input) or an end-group tag. Every other field is skipped and
        // dropped.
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

      public static ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateResponse parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateResponse(), data);
      }

      public static ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateResponse parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateResponse().mergeFrom(input);
      }
    }

    /**
     * Request with no fields: nothing is written, and any fields in the input are read past and
     * discarded.
     */
    public static final class ChatRoomTopicListReqeust extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.ChatRoomTopicListReqeust[] _emptyArray;

      public static ImGameMultiPlayerChatRoom.ChatRoomTopicListReqeust[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.ChatRoomTopicListReqeust[0];
            }
          }
        }
        return _emptyArray;
      }

      public ChatRoomTopicListReqeust() {
        clear();
      }

      public ImGameMultiPlayerChatRoom.ChatRoomTopicListReqeust clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public ImGameMultiPlayerChatRoom.ChatRoomTopicListReqeust mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tag 0 means the input is exhausted. parseUnknownField returns false only on an end-group
        // tag, which also stops the loop.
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

      public static ImGameMultiPlayerChatRoom.ChatRoomTopicListReqeust parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.ChatRoomTopicListReqeust(), data);
      }

      public static ImGameMultiPlayerChatRoom.ChatRoomTopicListReqeust parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom.ChatRoomTopicListReqeust().mergeFrom(input);
      }
    }

    /**
     * Three repeated string fields, numbered 1 to 3. clear() sets them to the shared empty array
     * rather than null, though writeTo and mergeFrom also accept null.
     */
    public static final class ChatRoomTopicListResponse extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse[] _emptyArray;
      public String[] operationTopicList;

      public String[] playerMarqueeList;

      public String[] backgroundImgList;

      public static ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse[0];
            }
          }
        }
        return _emptyArray;
      }

      public ChatRoomTopicListResponse() {
        clear();
      }

      public ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse clear() {
        operationTopicList = WireFormatNano.EMPTY_STRING_ARRAY;
        playerMarqueeList = WireFormatNano.EMPTY_STRING_ARRAY;
        backgroundImgList = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // Null elements are skipped, so an array of length 3 holding one null writes two entries.
        if (operationTopicList != null && operationTopicList.length > 0) {
          for (int i = 0; i < operationTopicList.length; i++) {
            String element = operationTopicList[i];
            if (element != null) {
              output.writeString(1, element);
            }
          }
        }
        if (playerMarqueeList != null && playerMarqueeList.length > 0) {
          for (int i = 0; i < playerMarqueeList.length; i++) {
            String element = playerMarqueeList[i];
            if (element != null) {
              output.writeString(2, element);
            }
          }
        }
        if (backgroundImgList != null && backgroundImgList.length > 0) {
          for (int i = 0; i < backgroundImgList.length; i++) {
            String element = backgroundImgList[i];
            if (element != null) {
              output.writeString(3, element);
            }
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int totalSize = super.computeSerializedSize();
        if (operationTopicList != null && operationTopicList.length > 0) {
          int dataCount = 0;
          int size = 0;
          for (int i = 0; i < operationTopicList.length; i++) {
            String element = operationTopicList[i];
            if (element != null) {
              dataCount++;
              size += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
          }
          totalSize += size;
          // Fields 1 to 3 each have a one-byte tag, hence one byte per written element. For example,
          // {"ab", "c"} gives (1+2) + (1+1) = 5 data bytes plus 2 tag bytes, 7 in all.
          totalSize += 1 * dataCount;
        }
        if (playerMarqueeList != null && playerMarqueeList.length > 0) {
          int dataCount = 0;
          int size = 0;
          for (int i = 0; i < playerMarqueeList.length; i++) {
            String element = playerMarqueeList[i];
            if (element != null) {
              dataCount++;
              size += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
          }
          totalSize += size;
          totalSize += 1 * dataCount;
        }
        if (backgroundImgList != null && backgroundImgList.length > 0) {
          int dataCount = 0;
          int size = 0;
          for (int i = 0; i < backgroundImgList.length; i++) {
            String element = backgroundImgList[i];
            if (element != null) {
              dataCount++;
              size += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
          }
          totalSize += size;
          totalSize += 1 * dataCount;
        }
        return totalSize;
      }

      @Override
      public ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2.
            case 10: {
              // arrayLength counts this element and every directly following element with the same
              // tag, without consuming them. New elements are appended after any already held, so
              // merging twice concatenates the lists.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = operationTopicList == null ? 0 : operationTopicList.length;
              String[] newArray = new String[i + arrayLength];
              if (i != 0) {
                System.arraycopy(operationTopicList, 0, newArray, 0, i);
              }
              // Each element but the last is followed by a readTag that consumes the next identical
              // tag. The last is read alone, so the outer loop sees the following different tag. With
              // 2 existing elements and arrayLength 3, indexes 2 and 3 are read here and index 4 after
              // the loop.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              newArray[i] = input.readString();
              operationTopicList = newArray;
              break;
            }
            case 18: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              int i = playerMarqueeList == null ? 0 : playerMarqueeList.length;
              String[] newArray = new String[i + arrayLength];
              if (i != 0) {
                System.arraycopy(playerMarqueeList, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              newArray[i] = input.readString();
              playerMarqueeList = newArray;
              break;
            }
            case 26: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
              int i = backgroundImgList == null ? 0 : backgroundImgList.length;
              String[] newArray = new String[i + arrayLength];
              if (i != 0) {
                System.arraycopy(backgroundImgList, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              newArray[i] = input.readString();
              backgroundImgList = newArray;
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

      public static ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse(), data);
      }

      public static ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse().mergeFrom(input);
      }
    }

    /**
     * Request carrying roomId (field 1) and newTopic (field 2). Each is written only when non-empty.
     */
    public static final class ChatRoomTopicModifyRequest extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest[] _emptyArray;
      public String roomId;

      public String newTopic;

      public static ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public ChatRoomTopicModifyRequest() {
        clear();
      }

      public ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest clear() {
        roomId = "";
        newTopic = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // Neither string may be null. writeTo and computeSerializedSize must skip the same fields, or
        // the cached size won't match the bytes written.
        if (!roomId.equals("")) {
          output.writeString(1, roomId);
        }
        if (!newTopic.equals("")) {
          output.writeString(2, newTopic);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int totalSize = super.computeSerializedSize();
        if (!roomId.equals("")) {
          // roomId "r1" costs 1 tag byte, 1 length byte and 2 UTF-8 bytes, 4 bytes in all.
          totalSize += CodedOutputByteBufferNano.computeStringSize(1, roomId);
        }
        if (!newTopic.equals("")) {
          totalSize += CodedOutputByteBufferNano.computeStringSize(2, newTopic);
        }
        return totalSize;
      }

      @Override
      public ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        // Tags 10 and 18 are fields 1 and 2 with wire type 2. If a tag repeats, the last value read
        // wins.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              roomId = input.readString();
              break;
            }
            case 18: {
              newTopic = input.readString();
              break;
            }
            default: {
              // Unknown fields are skipped. A false result marks an end-group tag and ends this
              // message.
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest(), data);
      }

      public static ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest().mergeFrom(input);
      }
    }

    /**
     * Response with no fields: it writes nothing and drops any fields found while parsing.
     */
    public static final class ChatRoomTopicModifyResponse extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.ChatRoomTopicModifyResponse[] _emptyArray;

      public static ImGameMultiPlayerChatRoom.ChatRoomTopicModifyResponse[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.ChatRoomTopicModifyResponse[0];
            }
          }
        }
        return _emptyArray;
      }

      public ChatRoomTopicModifyResponse() {
        clear();
      }

      /**
       * Only the cached size needs resetting; -1 forces it to be recomputed.
       */
      public ImGameMultiPlayerChatRoom.ChatRoomTopicModifyResponse clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public ImGameMultiPlayerChatRoom.ChatRoomTopicModifyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tag 0 ends the input. parseUnknownField returns false only for an end-group tag, which also
        // ends this message.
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

      public static ImGameMultiPlayerChatRoom.ChatRoomTopicModifyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.ChatRoomTopicModifyResponse(), data);
      }

      public static ImGameMultiPlayerChatRoom.ChatRoomTopicModifyResponse parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom.ChatRoomTopicModifyResponse().mergeFrom(input);
      }
    }

    /**
     * Holds friendId (field 1, int64) and roomId (field 2, string). A zero or empty value is not
     * written and reads back as that default.
     */
    public static final class FriendRoom extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.FriendRoom[] _emptyArray;
      public long friendId;

      public String roomId;

      public static ImGameMultiPlayerChatRoom.FriendRoom[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.FriendRoom[0];
            }
          }
        }
        return _emptyArray;
      }

      public FriendRoom() {
        clear();
      }

      public ImGameMultiPlayerChatRoom.FriendRoom clear() {
        friendId = 0L;
        roomId = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // A negative friendId encodes as a ten-byte varint: computeInt64Size(1, -1) is 1 + 10 = 11
        // bytes.
        if (friendId != 0L) {
          output.writeInt64(1, friendId);
        }
        // roomId must not be null, or equals throws here and in computeSerializedSize.
        if (!roomId.equals("")) {
          output.writeString(2, roomId);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int totalSize = super.computeSerializedSize();
        if (friendId != 0L) {
          totalSize += CodedOutputByteBufferNano.computeInt64Size(1, friendId);
        }
        if (!roomId.equals("")) {
          totalSize += CodedOutputByteBufferNano.computeStringSize(2, roomId);
        }
        return totalSize;
      }

      @Override
      public ImGameMultiPlayerChatRoom.FriendRoom mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Tag 8 is field 1 as a varint (1 << 3 | 0). Tag 18 is field 2 length-delimited (2 << 3 |
            // 2). A known field arriving with another wire type goes to default and is skipped.
            case 8: {
              friendId = input.readInt64();
              break;
            }
            case 18: {
              roomId = input.readString();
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

      public static ImGameMultiPlayerChatRoom.FriendRoom parseFrom(
          byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.FriendRoom(), data);
      }

      public static ImGameMultiPlayerChatRoom.FriendRoom parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom.FriendRoom().mergeFrom(input);
      }
    }

    /**
     * Join request with a single string field, the room id. An empty roomId is not written, so a
     * cleared message has no field bytes of its own.
     */
    public static final class JoinMultiPlayerChatRoomRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest[] _emptyArray;
        public String roomId;

        /**
         * One zero-length array is shared by all callers. It is built lazily under the library-wide
         * lock, and volatile lets threads that skip the lock see the finished array.
         */
        public static ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public JoinMultiPlayerChatRoomRequest() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest clear() {
            this.roomId = "";
            // -1 marks the cached size as stale, so the next size query recomputes it instead of
            // reusing an old value.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This must test the same condition as writeTo, or the reported size will not match the
            // bytes written. For roomId "abc": 1 tag byte + 1 length byte + 3 = 5.
            if (!this.roomId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2. If the field appears
                // twice, the later string replaces the earlier.
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest().mergeFrom(input);
        }
    }

    /**
     * Join response carrying the room detail as nested field 1. Null means absent, and nothing is
     * written for it.
     */
    public static final class JoinMultiPlayerChatRoomResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse[] _emptyArray;
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail chatRoomDetail;

        public static ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public JoinMultiPlayerChatRoomResponse() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse clear() {
            // Null rather than an empty instance, so writeTo and computeSerializedSize can leave field
            // 1 out entirely.
            this.chatRoomDetail = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Read into a local so the null check and the write use the same reference.
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail detail = this.chatRoomDetail;
            if (detail != null) {
                output.writeMessage(1, detail);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail detail = this.chatRoomDetail;
            if (detail != null) {
                // The nested size adds the tag byte and a varint length prefix to the detail's own
                // size. The condition must match writeTo exactly.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, detail);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 0 means the input is exhausted, so parsing ends normally.
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // An existing detail is reused rather than replaced. If field 1 arrives more than
                    // once, each occurrence is merged into the same object.
                    if (this.chatRoomDetail == null) {
                        this.chatRoomDetail = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail();
                    }
                    input.readMessage(this.chatRoomDetail);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse().mergeFrom(input);
        }
    }

    /**
     * Kick-out request: the room id as field 1 and the target user as nested field 2. Fields are
     * written in field-number order.
     */
    public static final class KickOutMultiPlayerChatRoomRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest[] _emptyArray;
        public String roomId;
        public ImBasic.User target;

        public static ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KickOutMultiPlayerChatRoomRequest() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest clear() {
            this.roomId = "";
            // The target starts as null, so an unset user adds no bytes and the parser can tell that
            // it is missing.
            this.target = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            ImBasic.User user = this.target;
            if (user != null) {
                output.writeMessage(2, user);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This adds to the running size rather than returning early, so that field 2 is still
            // counted. For roomId "r1": 1 + 1 + 2 = 4 bytes.
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            ImBasic.User user = this.target;
            if (user != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, user);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    // Reusing an existing target lets repeated field-2 entries merge into one user
                    // message.
                    if (this.target == null) {
                        this.target = new ImBasic.User();
                    }
                    input.readMessage(this.target);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest().mergeFrom(input);
        }
    }

    /**
     * Kick-out response with no fields. Writing and sizing are left entirely to the base class.
     */
    public static final class KickOutMultiPlayerChatRoomResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KickOutMultiPlayerChatRoomResponse() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Every tag read here is unknown and is discarded. The loop ends at tag 0, end of input,
            // or when parseUnknownField reports an end-group tag.
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse().mergeFrom(input);
        }
    }

    /**
     * Accept-or-decline reply to a mic invite: roomId is field 1 and accept is field 2.
     */
    public static final class LinkMicAcceptRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.LinkMicAcceptRequest[] _emptyArray;
        public boolean accept;
        public String roomId;

        public static ImGameMultiPlayerChatRoom.LinkMicAcceptRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.LinkMicAcceptRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicAcceptRequest() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.LinkMicAcceptRequest clear() {
            this.roomId = "";
            // False is the wire default, so a decline adds no bytes and still reads back as false.
            this.accept = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            boolean accepted = this.accept;
            if (accepted) {
                // Only true is written. Omitting false gives the same decoded result.
                output.writeBool(2, accepted);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            // Mirrors writeTo: a true value costs computeBoolSize(2, true) = 1 tag byte + 1 value byte
            // = 2.
            return this.accept ? size + CodedOutputByteBufferNano.computeBoolSize(2, this.accept) : size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.LinkMicAcceptRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 16) {
                    this.accept = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.LinkMicAcceptRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.LinkMicAcceptRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.LinkMicAcceptRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.LinkMicAcceptRequest().mergeFrom(input);
        }
    }

    /**
     * Empty acknowledgement for an accept request. It has no fields, so there is no writeTo or size
     * override.
     */
    public static final class LinkMicAcceptResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.LinkMicAcceptResponse[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.LinkMicAcceptResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.LinkMicAcceptResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicAcceptResponse() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.LinkMicAcceptResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameMultiPlayerChatRoom.LinkMicAcceptResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // All incoming fields are unknown and are skipped. Parsing returns at tag 0 or at an
            // end-group tag.
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static ImGameMultiPlayerChatRoom.LinkMicAcceptResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.LinkMicAcceptResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.LinkMicAcceptResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.LinkMicAcceptResponse().mergeFrom(input);
        }
    }

    /**
     * Mic invite: roomId is field 1 and the invited user is nested field 2. The layout matches the
     * kick-out request.
     */
    public static final class LinkMicInviteRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.LinkMicInviteRequest[] _emptyArray;
        public String roomId;
        public ImBasic.User target;

        public static ImGameMultiPlayerChatRoom.LinkMicInviteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.LinkMicInviteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicInviteRequest() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.LinkMicInviteRequest clear() {
            this.roomId = "";
            // A null target is left out of the output entirely rather than sent as an empty user.
            this.target = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            ImBasic.User user = this.target;
            if (user != null) {
                output.writeMessage(2, user);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                // This accumulates instead of returning, so that field 2 can still be added below.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            ImBasic.User user = this.target;
            if (user != null) {
                // The message size covers the tag, a varint length prefix and the user's own
                // serialized size.
                return size + CodedOutputByteBufferNano.computeMessageSize(2, user);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.LinkMicInviteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    // An existing target is reused, so duplicate field-2 entries merge instead of
                    // replacing it.
                    if (this.target == null) {
                        this.target = new ImBasic.User();
                    }
                    input.readMessage(this.target);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.LinkMicInviteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.LinkMicInviteRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.LinkMicInviteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.LinkMicInviteRequest().mergeFrom(input);
        }
    }

    /**
     * Empty acknowledgement for an invite request. It carries no fields.
     */
    public static final class LinkMicInviteResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.LinkMicInviteResponse[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.LinkMicInviteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.LinkMicInviteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicInviteResponse() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.LinkMicInviteResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameMultiPlayerChatRoom.LinkMicInviteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is unknown and is skipped. The loop exits at tag 0 or when an end-group tag
            // makes parseUnknownField return false.
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static ImGameMultiPlayerChatRoom.LinkMicInviteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.LinkMicInviteResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.LinkMicInviteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.LinkMicInviteResponse().mergeFrom(input);
        }
    }

    /**
     * Request to remove a user from linked mic in a room: room id as field 1 and the target user as
     * field 2. Fields at their default (empty string, null) are left off the wire.
     */
    public static final class LinkMicKickOutRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.LinkMicKickOutRequest[] _emptyArray;
        public String roomId;
        public ImBasic.User target;

        /**
         * Shared zero-length array, built once under the library's lazy-init lock. The field is
         * volatile so the unlocked first check sees a fully built array.
         */
        public static ImGameMultiPlayerChatRoom.LinkMicKickOutRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.LinkMicKickOutRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicKickOutRequest() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.LinkMicKickOutRequest clear() {
            this.roomId = "";
            this.target = null;
            // -1 marks the serialized size as not yet computed.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Empty roomId and null target are defaults and are not written. computeSerializedSize
            // applies the same tests, so the size and the written bytes agree.
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.target != null) {
                output.writeMessage(2, this.target);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.target != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.target);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.LinkMicKickOutRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); tag 18 is field 2, also
                // length-delimited.
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    // A second target on the wire merges into the user already held instead of
                    // replacing it.
                    if (this.target == null) {
                        this.target = new ImBasic.User();
                    }
                    input.readMessage(this.target);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.LinkMicKickOutRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.LinkMicKickOutRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.LinkMicKickOutRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.LinkMicKickOutRequest().mergeFrom(input);
        }
    }

    /**
     * Response with no fields of its own, so writing it adds nothing.
     */
    public static final class LinkMicKickOutResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.LinkMicKickOutResponse[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.LinkMicKickOutResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.LinkMicKickOutResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicKickOutResponse() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.LinkMicKickOutResponse clear() {
            // -1 marks the serialized size as not yet computed.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameMultiPlayerChatRoom.LinkMicKickOutResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Every tag is skipped as unknown. Parsing ends at end of input (tag 0) or when
                // skipping returns false.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the given bytes.
         */
        public static ImGameMultiPlayerChatRoom.LinkMicKickOutResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.LinkMicKickOutResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.LinkMicKickOutResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.LinkMicKickOutResponse().mergeFrom(input);
        }
    }

    /**
     * Request to leave linked mic, carrying only a room id as field 1.
     */
    public static final class LinkMicLeaveRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.LinkMicLeaveRequest[] _emptyArray;
        public String roomId;

        public static ImGameMultiPlayerChatRoom.LinkMicLeaveRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.LinkMicLeaveRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicLeaveRequest() {
            clear();
        }

        /**
         * The constructor relies on this reset for its defaults. cachedSize -1 means the size is not
         * yet computed.
         */
        public ImGameMultiPlayerChatRoom.LinkMicLeaveRequest clear() {
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty roomId is the default and is not written, so a reader sees it as unset.
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Same test as writeTo, so the computed size matches the bytes written.
            if (this.roomId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }

        @Override
        public ImGameMultiPlayerChatRoom.LinkMicLeaveRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1, length-delimited (1 << 3 | 2). Other tags are skipped. If field 1
                // repeats, the last value wins.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.roomId = input.readString();
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.LinkMicLeaveRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.LinkMicLeaveRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.LinkMicLeaveRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.LinkMicLeaveRequest().mergeFrom(input);
        }
    }

    /**
     * Response with no fields of its own, so writing it adds nothing.
     */
    public static final class LinkMicLeaveResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.LinkMicLeaveResponse[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.LinkMicLeaveResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.LinkMicLeaveResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicLeaveResponse() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.LinkMicLeaveResponse clear() {
            // -1 marks the serialized size as not yet computed.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameMultiPlayerChatRoom.LinkMicLeaveResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Every tag is skipped as unknown. Parsing ends at end of input (tag 0) or when
                // skipping returns false.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the given bytes.
         */
        public static ImGameMultiPlayerChatRoom.LinkMicLeaveResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.LinkMicLeaveResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.LinkMicLeaveResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.LinkMicLeaveResponse().mergeFrom(input);
        }
    }

    /**
     * Invite push carrying roomId as field 1 and inviterName as field 2. Empty strings are defaults
     * and are never written.
     */
    public static final class LinkicInvitePush extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.LinkicInvitePush[] _emptyArray;
        public String inviterName;
        public String roomId;

        public static ImGameMultiPlayerChatRoom.LinkicInvitePush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.LinkicInvitePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkicInvitePush() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.LinkicInvitePush clear() {
            this.roomId = "";
            this.inviterName = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in field-number order. Each test here must match the one in
            // computeSerializedSize.
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.inviterName.equals("")) {
                output.writeString(2, this.inviterName);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            // An empty inviterName adds nothing, the same as writeTo skipping it.
            if (this.inviterName.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.inviterName);
        }

        @Override
        public ImGameMultiPlayerChatRoom.LinkicInvitePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (n << 3 | 2). A
                // repeated field overwrites, so the last value wins.
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    this.inviterName = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.LinkicInvitePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.LinkicInvitePush(), data);
        }

        public static ImGameMultiPlayerChatRoom.LinkicInvitePush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.LinkicInvitePush().mergeFrom(input);
        }
    }

    /**
     * Room state: owner, topic, linked players, player count, description, icon, link mic id, room id
     * and mediaEngineType. No field 9 is read or written here. mediaEngineType is field 10, tag 80 =
     * 10 << 3 | 0 (varint).
     */
    public static final class MultiPlayerChatRoom extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[] _emptyArray;
        public String tag;
        public String description;
        public String gameIcon;
        public String linkMicId;
        public ImBasic.User[] linkmicPlayers;
        public int mediaEngineType;
        public ImBasic.User owner;
        public String roomId;
        public String topic;
        public int totalPlayerCount;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoom() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoom clear() {
            this.owner = null;
            this.topic = "";
            // Starts as a shared empty array, not null, so the write and size loops see length 0.
            this.linkmicPlayers = ImBasic.User.emptyArray();
            this.totalPlayerCount = 0;
            this.description = "";
            this.gameIcon = "";
            this.linkMicId = "";
            this.roomId = "";
            this.mediaEngineType = 0;
            this.tag = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.owner != null) {
                output.writeMessage(1, this.owner);
            }
            if (!this.topic.equals("")) {
                output.writeString(2, this.topic);
            }
            // Each non-null player is written as its own field-3 entry. Null entries are skipped, so
            // fewer may reach the wire than the array holds.
            if (this.linkmicPlayers != null && this.linkmicPlayers.length > 0) {
                for (ImBasic.User element : this.linkmicPlayers) {
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            // Zero ints are defaults and are not written. A reader cannot tell 0 from unset.
            if (this.totalPlayerCount != 0) {
                output.writeInt32(4, this.totalPlayerCount);
            }
            if (!this.description.equals("")) {
                output.writeString(5, this.description);
            }
            if (!this.gameIcon.equals("")) {
                output.writeString(6, this.gameIcon);
            }
            if (!this.linkMicId.equals("")) {
                output.writeString(7, this.linkMicId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(8, this.roomId);
            }
            if (this.mediaEngineType != 0) {
                output.writeInt32(10, this.mediaEngineType);
            }
            if (!this.tag.equals("")) {
                output.writeString(11, this.tag);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.tag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.tag);
            }
            if (this.owner != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.owner);
            }
            if (!this.topic.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.topic);
            }
            // This must add exactly what writeTo writes, including skipping nulls. A wrong total
            // breaks the length prefix when this message is nested in another.
            if (this.linkmicPlayers != null && this.linkmicPlayers.length > 0) {
                for (ImBasic.User element : this.linkmicPlayers) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.totalPlayerCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.totalPlayerCount);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.description);
            }
            if (!this.gameIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.gameIcon);
            }
            if (!this.linkMicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.linkMicId);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.roomId);
            }
            if (this.mediaEngineType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(10, this.mediaEngineType);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoom mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 90) {
                    this.tag = input.readString();
                    continue;
                }
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.owner == null) {
                        this.owner = new ImBasic.User();
                    }
                    input.readMessage(this.owner);
                } else if (tag == 18) {
                    this.topic = input.readString();
                } else if (tag == 26) {
                    // Looks ahead to count the run of consecutive field-3 tags, starting with the one
                    // just read, so the array grows once per run. Players from earlier runs are kept
                    // at the front. Example: 2 held and a run of 3 gives length 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.linkmicPlayers == null ? 0 : this.linkmicPlayers.length;
                    ImBasic.User[] newArray = new ImBasic.User[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.linkmicPlayers, 0, newArray, 0, i);
                    }
                    // The tag between elements is consumed here. The last element is read after the
                    // loop without reading a tag, because the outer loop reads the next one.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImBasic.User();
                    input.readMessage(newArray[i]);
                    this.linkmicPlayers = newArray;
                } else if (tag == 32) {
                    // Tag 32 is field 4 as a varint (4 << 3 | 0).
                    this.totalPlayerCount = input.readInt32();
                } else if (tag == 42) {
                    this.description = input.readString();
                } else if (tag == 50) {
                    this.gameIcon = input.readString();
                } else if (tag == 58) {
                    this.linkMicId = input.readString();
                } else if (tag == 66) {
                    this.roomId = input.readString();
                } else if (tag == 80) {
                    this.mediaEngineType = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoom parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoom(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoom parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoom().mergeFrom(input);
        }
    }

    /**
     * Request to create a room: topic as field 1, public_ as int32 field 2, backgroundImg as field 3.
     */
    public static final class MultiPlayerChatRoomCreateRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest[] _emptyArray;
        public String backgroundImg;
        public int public_;
        public String topic;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomCreateRequest() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest clear() {
            this.topic = "";
            // Reset to defaults; the constructor relies on this. cachedSize -1 means the size is not
            // yet computed.
            this.public_ = 0;
            this.backgroundImg = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.topic.equals("")) {
                output.writeString(1, this.topic);
            }
            // 0 is the default for public_ and is not written, so a reader sees it as unset.
            if (this.public_ != 0) {
                output.writeInt32(2, this.public_);
            }
            if (!this.backgroundImg.equals("")) {
                output.writeString(3, this.backgroundImg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.topic.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.topic);
            }
            if (this.public_ != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.public_);
            }
            // Same tests as writeTo, so the computed size matches the written bytes.
            if (this.backgroundImg.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.backgroundImg);
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1, length-delimited; 16 is field 2 as a varint (2 << 3 | 0); 26 is
                // field 3, length-delimited. A known field number sent with another wire type forms a
                // different tag and is skipped as unknown.
                if (tag == 10) {
                    this.topic = input.readString();
                } else if (tag == 16) {
                    this.public_ = input.readInt32();
                } else if (tag == 26) {
                    this.backgroundImg = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the given bytes.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest().mergeFrom(input);
        }
    }

    /**
     * Response to a room-creation call, with the room detail as field 1. A null chatRoomDetail is left
     * off the wire, so it reads back as null.
     */
    public static final class MultiPlayerChatRoomCreateResponse extends MessageNano
    {
        /**
         * Shared zero-length array, created lazily under the library-wide lock. It is volatile so the
         * unlocked first check in emptyArray never sees a half-built array.
         */
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse[] _emptyArray;
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail chatRoomDetail;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse[] emptyArray() {
            if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse._emptyArray == null) {
                        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse._emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse[0];
                    }
                }
            }
            return ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse._emptyArray;
        }

        public MultiPlayerChatRoomCreateResponse() {
            this.clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse clear() {
            this.chatRoomDetail = null;
            // -1 marks the cached size as not yet computed, so the next size query recomputes it from
            // the fields.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.chatRoomDetail != null) {
                codedOutputByteBufferNano.writeMessage(1, this.chatRoomDetail);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            int n = super.computeSerializedSize();
            if (this.chatRoomDetail != null) {
                n += CodedOutputByteBufferNano.computeMessageSize(1, this.chatRoomDetail);
            }
            return n;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                // readTag returns 0 at end of input, which ends the message.
                if (tag == 0) {
                    break;
                }
                // Tag 10 is (field 1 << 3) | wire type 2, the length-delimited form used for embedded
                // messages.
                if (tag != 10) {
                    // Other fields are skipped and dropped. parseUnknownField returns false only on an
                    // end-group tag, which also ends this message.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    break;
                }
                else {
                    // A second occurrence of field 1 merges into the existing detail instead of
                    // replacing it.
                    if (this.chatRoomDetail == null) {
                        this.chatRoomDetail = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail();
                    }
                    codedInputByteBufferNano.readMessage(this.chatRoomDetail);
                }
            }
            return this;
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse(), array);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Room state update with four fields: room detail (1), server time (2), and the matchSeq (3) and
     * inviteId (4) strings.
     */
    public static final class MultiPlayerChatRoomDataUpdate extends MessageNano
    {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate[] _emptyArray;
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail roomDetail;
        public long serverTimeNow;
        public String matchSeq;
        public String inviteId;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate[] emptyArray() {
            if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate._emptyArray == null) {
                        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate._emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate[0];
                    }
                }
            }
            return ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate._emptyArray;
        }

        public MultiPlayerChatRoomDataUpdate() {
            this.clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate clear() {
            this.roomDetail = null;
            this.serverTimeNow = 0L;
            this.matchSeq = "";
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.roomDetail != null) {
                codedOutputByteBufferNano.writeMessage(1, this.roomDetail);
            }
            // Zero and "" count as unset and are never written. A serverTimeNow of 0 therefore cannot
            // be told apart from an absent one.
            if (this.serverTimeNow != 0L) {
                codedOutputByteBufferNano.writeInt64(2, this.serverTimeNow);
            }
            // matchSeq and inviteId must stay non-null: equals is called on them, so null throws
            // NullPointerException here and in computeSerializedSize. clear() restores "".
            if (!this.matchSeq.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.matchSeq);
            }
            if (!this.inviteId.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.inviteId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            // These conditions must mirror writeTo exactly. This total becomes the length prefix when
            // the message is nested, so any mismatch corrupts the enclosing message.
            int n = super.computeSerializedSize();
            if (this.roomDetail != null) {
                n += CodedOutputByteBufferNano.computeMessageSize(1, this.roomDetail);
            }
            if (this.serverTimeNow != 0L) {
                n += CodedOutputByteBufferNano.computeInt64Size(2, this.serverTimeNow);
            }
            if (!this.matchSeq.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(3, this.matchSeq);
            }
            if (!this.inviteId.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(4, this.inviteId);
            }
            return n;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    break;
                }
                // Tags are (field << 3) | wire type: 10 is field 1 (message), 16 is field 2 (varint),
                // 26 is field 3 (string) and 34 is field 4 (string).
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (tag != 34) {
                                // Unrecognised fields are skipped, not kept, so re-serialising this
                                // object drops them.
                                if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                    continue;
                                }
                                break;
                            }
                            else {
                                this.inviteId = codedInputByteBufferNano.readString();
                            }
                        }
                        else {
                            this.matchSeq = codedInputByteBufferNano.readString();
                        }
                    }
                    else {
                        // For scalars a later occurrence overwrites an earlier one, so the last value
                        // wins.
                        this.serverTimeNow = codedInputByteBufferNano.readInt64();
                    }
                }
                else {
                    // Repeated occurrences of field 1 merge into one detail object instead of
                    // replacing it.
                    if (this.roomDetail == null) {
                        this.roomDetail = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail();
                    }
                    codedInputByteBufferNano.readMessage(this.roomDetail);
                }
            }
            return this;
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate(), array);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Full room description with fields numbered 1 to 15, written in field-number order. Scalars equal
     * to 0 or "" and null messages are omitted, so they read back as the values set in clear().
     */
    public static final class MultiPlayerChatRoomDetail extends MessageNano
    {
        /**
         * Lazily created shared empty array. The double-checked locking relies on the volatile field.
         */
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail[] _emptyArray;
        public int memberLimit;
        public ImGameVip.VipPrivilegeTip vipTip;
        public int themeType;
        public String[] seatNames;
        public String announcement;
        public String roomOwnerBackground;
        public int gradientColor;
        public int ownerGradientColor;
        public String[] playUrl;
        public long seqId;
        public String roomId;
        public ImBasic.User owner;
        public String topic;
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus[] users;
        public int power;
        public String backgroundImg;
        public int privacyType;
        public String linkMicId;
        public int mediaEngineType;
        public ImGameMultiPlayerChatRoom.MultiPlayerGameItem[] gameList;
        public int chatRoomStatus;
        public ImGameMultiPlayerChatRoom.ChatRoomGameInfo gameInfo;
        public String gameRoomId;
        public String systemNotice;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail[] emptyArray() {
            if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail._emptyArray == null) {
                        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail._emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail[0];
                    }
                }
            }
            return ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail._emptyArray;
        }

        public MultiPlayerChatRoomDetail() {
            this.clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail clear() {
            this.seqId = 0L;
            this.roomId = "";
            this.owner = null;
            this.topic = "";
            // Repeated fields start as the shared empty arrays, not null, so callers can read length
            // without a null check.
            this.users = ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus.emptyArray();
            this.power = 0;
            this.backgroundImg = "";
            this.privacyType = 0;
            this.linkMicId = "";
            this.mediaEngineType = 0;
            this.gameList = ImGameMultiPlayerChatRoom.MultiPlayerGameItem.emptyArray();
            this.chatRoomStatus = 0;
            this.gameInfo = null;
            this.gameRoomId = "";
            this.systemNotice = "";
            this.memberLimit = 0;
            this.vipTip = null;
            this.themeType = 0;
            this.seatNames = WireFormatNano.EMPTY_STRING_ARRAY;
            this.announcement = "";
            this.roomOwnerBackground = "";
            this.gradientColor = 0;
            this.ownerGradientColor = 0;
            this.playUrl = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.seqId != 0L) {
                codedOutputByteBufferNano.writeInt64(1, this.seqId);
            }
            if (!this.roomId.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.roomId);
            }
            if (this.owner != null) {
                codedOutputByteBufferNano.writeMessage(3, this.owner);
            }
            if (!this.topic.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.topic);
            }
            // A null array and any null elements are skipped, so the number of entries written can be
            // smaller than users.length.
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; ++i) {
                    final ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus userStatus = this.users[i];
                    if (userStatus != null) {
                        codedOutputByteBufferNano.writeMessage(5, userStatus);
                    }
                }
            }
            // Protobuf sign-extends negative int32 values to 64 bits. A negative power, privacyType,
            // mediaEngineType or chatRoomStatus therefore takes 10 bytes plus the tag.
            if (this.power != 0) {
                codedOutputByteBufferNano.writeInt32(6, this.power);
            }
            if (!this.backgroundImg.equals("")) {
                codedOutputByteBufferNano.writeString(7, this.backgroundImg);
            }
            if (this.privacyType != 0) {
                codedOutputByteBufferNano.writeInt32(8, this.privacyType);
            }
            if (!this.linkMicId.equals("")) {
                codedOutputByteBufferNano.writeString(9, this.linkMicId);
            }
            if (this.mediaEngineType != 0) {
                codedOutputByteBufferNano.writeInt32(10, this.mediaEngineType);
            }
            if (this.gameList != null && this.gameList.length > 0) {
                for (int j = 0; j < this.gameList.length; ++j) {
                    final ImGameMultiPlayerChatRoom.MultiPlayerGameItem gameItem = this.gameList[j];
                    if (gameItem != null) {
                        codedOutputByteBufferNano.writeMessage(11, gameItem);
                    }
                }
            }
            if (this.chatRoomStatus != 0) {
                codedOutputByteBufferNano.writeInt32(12, this.chatRoomStatus);
            }
            if (this.gameInfo != null) {
                codedOutputByteBufferNano.writeMessage(13, this.gameInfo);
            }
            if (!this.gameRoomId.equals("")) {
                codedOutputByteBufferNano.writeString(14, this.gameRoomId);
            }
            if (!this.systemNotice.equals("")) {
                codedOutputByteBufferNano.writeString(15, this.systemNotice);
            }
            if (this.memberLimit != 0) {
                codedOutputByteBufferNano.writeInt32(16, this.memberLimit);
            }
            if (this.vipTip != null) {
                codedOutputByteBufferNano.writeMessage(17, this.vipTip);
            }
            if (this.themeType != 0) {
                codedOutputByteBufferNano.writeInt32(18, this.themeType);
            }
            if (this.seatNames != null) {
                for (String element : this.seatNames) {
                    if (element != null) {
                        codedOutputByteBufferNano.writeString(19, element);
                    }
                }
            }
            if (!this.announcement.equals("")) {
                codedOutputByteBufferNano.writeString(20, this.announcement);
            }
            if (!this.roomOwnerBackground.equals("")) {
                codedOutputByteBufferNano.writeString(21, this.roomOwnerBackground);
            }
            if (this.gradientColor != 0) {
                codedOutputByteBufferNano.writeInt32(22, this.gradientColor);
            }
            if (this.ownerGradientColor != 0) {
                codedOutputByteBufferNano.writeInt32(23, this.ownerGradientColor);
            }
            if (this.playUrl != null) {
                for (String element : this.playUrl) {
                    if (element != null) {
                        codedOutputByteBufferNano.writeString(24, element);
                    }
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test the same conditions as writeTo, field for field. The result sets the length
            // prefix whenever this message is embedded in another.
            int n = super.computeSerializedSize();
            if (this.memberLimit != 0) {
                n += CodedOutputByteBufferNano.computeInt32Size(16, this.memberLimit);
            }
            if (this.vipTip != null) {
                n += CodedOutputByteBufferNano.computeMessageSize(17, this.vipTip);
            }
            if (this.themeType != 0) {
                n += CodedOutputByteBufferNano.computeInt32Size(18, this.themeType);
            }
            if (this.seatNames != null) {
                for (String element : this.seatNames) {
                    if (element != null) {
                        n += CodedOutputByteBufferNano.computeStringSize(19, element);
                    }
                }
            }
            if (!this.announcement.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(20, this.announcement);
            }
            if (!this.roomOwnerBackground.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(21, this.roomOwnerBackground);
            }
            if (this.gradientColor != 0) {
                n += CodedOutputByteBufferNano.computeInt32Size(22, this.gradientColor);
            }
            if (this.ownerGradientColor != 0) {
                n += CodedOutputByteBufferNano.computeInt32Size(23, this.ownerGradientColor);
            }
            if (this.playUrl != null) {
                for (String element : this.playUrl) {
                    if (element != null) {
                        n += CodedOutputByteBufferNano.computeStringSize(24, element);
                    }
                }
            }
            if (this.seqId != 0L) {
                n += CodedOutputByteBufferNano.computeInt64Size(1, this.seqId);
            }
            if (!this.roomId.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
            }
            if (this.owner != null) {
                n += CodedOutputByteBufferNano.computeMessageSize(3, this.owner);
            }
            if (!this.topic.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(4, this.topic);
            }
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; ++i) {
                    final ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus userStatus = this.users[i];
                    if (userStatus != null) {
                        n += CodedOutputByteBufferNano.computeMessageSize(5, userStatus);
                    }
                }
            }
            if (this.power != 0) {
                n += CodedOutputByteBufferNano.computeInt32Size(6, this.power);
            }
            if (!this.backgroundImg.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(7, this.backgroundImg);
            }
            if (this.privacyType != 0) {
                n += CodedOutputByteBufferNano.computeInt32Size(8, this.privacyType);
            }
            if (!this.linkMicId.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(9, this.linkMicId);
            }
            if (this.mediaEngineType != 0) {
                n += CodedOutputByteBufferNano.computeInt32Size(10, this.mediaEngineType);
            }
            if (this.gameList != null && this.gameList.length > 0) {
                for (int j = 0; j < this.gameList.length; ++j) {
                    final ImGameMultiPlayerChatRoom.MultiPlayerGameItem gameItem = this.gameList[j];
                    if (gameItem != null) {
                        n += CodedOutputByteBufferNano.computeMessageSize(11, gameItem);
                    }
                }
            }
            if (this.chatRoomStatus != 0) {
                n += CodedOutputByteBufferNano.computeInt32Size(12, this.chatRoomStatus);
            }
            if (this.gameInfo != null) {
                n += CodedOutputByteBufferNano.computeMessageSize(13, this.gameInfo);
            }
            if (!this.gameRoomId.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(14, this.gameRoomId);
            }
            if (!this.systemNotice.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(15, this.systemNotice);
            }
            return n;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 128) {
                    this.memberLimit = codedInputByteBufferNano.readInt32();
                    continue;
                }
                if (tag == 138) {
                    if (this.vipTip == null) {
                        this.vipTip = new ImGameVip.VipPrivilegeTip();
                    }
                    codedInputByteBufferNano.readMessage(this.vipTip);
                    continue;
                }
                if (tag == 144) {
                    this.themeType = codedInputByteBufferNano.readInt32();
                    continue;
                }
                if (tag == 154) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 154);
                    int i = this.seatNames == null ? 0 : this.seatNames.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.seatNames, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = codedInputByteBufferNano.readString();
                        if (i < newArray.length - 1) {
                            codedInputByteBufferNano.readTag();
                        }
                    }
                    this.seatNames = newArray;
                    continue;
                }
                if (tag == 162) {
                    this.announcement = codedInputByteBufferNano.readString();
                    continue;
                }
                if (tag == 170) {
                    this.roomOwnerBackground = codedInputByteBufferNano.readString();
                    continue;
                }
                if (tag == 176) {
                    this.gradientColor = codedInputByteBufferNano.readInt32();
                    continue;
                }
                if (tag == 184) {
                    this.ownerGradientColor = codedInputByteBufferNano.readInt32();
                    continue;
                }
                if (tag == 194) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 194);
                    int i = this.playUrl == null ? 0 : this.playUrl.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.playUrl, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = codedInputByteBufferNano.readString();
                        if (i < newArray.length - 1) {
                            codedInputByteBufferNano.readTag();
                        }
                    }
                    this.playUrl = newArray;
                    continue;
                }
                // Each label is (field << 3) | wire type. For example, 8 is field 1 (varint), 42 is
                // field 5 (length-delimited) and 122 is field 15 (length-delimited).
                switch (tag) {
                    // If parseUnknownField returns false (an end-group tag), control falls through to
                    // case 0 and parsing stops.
                    default: {
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                    }
                    case 0: {
                        return this;
                    }
                    case 8: {
                        this.seqId = codedInputByteBufferNano.readInt64();
                        continue;
                    }
                    case 18: {
                        this.roomId = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 26: {
                        if (this.owner == null) {
                            this.owner = new ImBasic.User();
                        }
                        codedInputByteBufferNano.readMessage(this.owner);
                        continue;
                    }
                    case 34: {
                        this.topic = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 42: {
                        // Counts the run of consecutive field-5 entries without consuming them, so the
                        // array is grown once per run instead of once per element.
                        final int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 42);
                        int length;
                        if (this.users == null) {
                            length = 0;
                        }
                        else {
                            length = this.users.length;
                        }
                        // New users are appended after existing ones. With 2 already present and a run
                        // of 3, the array has 5 slots and slots 2 to 4 are filled.
                        final ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus[] users = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus[repeatedFieldArrayLength + length];
                        if (length != 0) {
                            System.arraycopy(this.users, 0, users, 0, length);
                        }
                        // After each element except the last, readTag consumes the next entry's tag,
                        // which is known to be 42. The last one leaves the following tag for the outer
                        // loop.
                        while (length < users.length - 1) {
                            users[length] = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus();
                            codedInputByteBufferNano.readMessage(users[length]);
                            codedInputByteBufferNano.readTag();
                            ++length;
                        }
                        users[length] = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus();
                        codedInputByteBufferNano.readMessage(users[length]);
                        this.users = users;
                        continue;
                    }
                    case 48: {
                        this.power = codedInputByteBufferNano.readInt32();
                        continue;
                    }
                    case 58: {
                        this.backgroundImg = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 64: {
                        this.privacyType = codedInputByteBufferNano.readInt32();
                        continue;
                    }
                    case 74: {
                        this.linkMicId = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 80: {
                        this.mediaEngineType = codedInputByteBufferNano.readInt32();
                        continue;
                    }
                    case 90: {
                        // Same run-and-append scheme as users, for field 11 (tag 90). Existing game
                        // items are kept and new ones follow them.
                        final int gameListArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 90);
                        int gameListLength;
                        if (this.gameList == null) {
                            gameListLength = 0;
                        }
                        else {
                            gameListLength = this.gameList.length;
                        }
                        final ImGameMultiPlayerChatRoom.MultiPlayerGameItem[] gameList = new ImGameMultiPlayerChatRoom.MultiPlayerGameItem[gameListArrayLength + gameListLength];
                        if (gameListLength != 0) {
                            System.arraycopy(this.gameList, 0, gameList, 0, gameListLength);
                        }
                        while (gameListLength < gameList.length - 1) {
                            gameList[gameListLength] = new ImGameMultiPlayerChatRoom.MultiPlayerGameItem();
                            codedInputByteBufferNano.readMessage(gameList[gameListLength]);
                            codedInputByteBufferNano.readTag();
                            ++gameListLength;
                        }
                        gameList[gameListLength] = new ImGameMultiPlayerChatRoom.MultiPlayerGameItem();
                        codedInputByteBufferNano.readMessage(gameList[gameListLength]);
                        this.gameList = gameList;
                        continue;
                    }
                    case 96: {
                        this.chatRoomStatus = codedInputByteBufferNano.readInt32();
                        continue;
                    }
                    case 106: {
                        // A repeated field 13 merges into the existing gameInfo.
                        if (this.gameInfo == null) {
                            this.gameInfo = new ImGameMultiPlayerChatRoom.ChatRoomGameInfo();
                        }
                        codedInputByteBufferNano.readMessage(this.gameInfo);
                        continue;
                    }
                    case 114: {
                        this.gameRoomId = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 122: {
                        this.systemNotice = codedInputByteBufferNano.readString();
                        continue;
                    }
                }
            }
        }

        /**
         * Malformed or truncated input is reported as InvalidProtocolBufferNanoException.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail(), array);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Game invitation acceptance push with fields gameId (1), callType (2), payload (3), user (4) and
     * inviteId (5). Zero, "" and null values are left off the wire.
     */
    public static final class MultiPlayerChatRoomGameAcceptInvitePush extends MessageNano
    {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush[] _emptyArray;
        public String gameId;
        public int callType;
        public String payload;
        public ImBasic.User user;
        public String inviteId;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush[] emptyArray() {
            if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush._emptyArray == null) {
                        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush._emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush[0];
                    }
                }
            }
            return ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush._emptyArray;
        }

        public MultiPlayerChatRoomGameAcceptInvitePush() {
            this.clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush clear() {
            // String fields start as "" because writeTo and computeSerializedSize call equals on them.
            // Setting one to null makes both throw NullPointerException.
            this.gameId = "";
            this.callType = 0;
            this.payload = "";
            this.user = null;
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.gameId.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.gameId);
            }
            // A callType of 0 is not sent and reads back as 0. Negative values cost 10 bytes because
            // of sign extension.
            if (this.callType != 0) {
                codedOutputByteBufferNano.writeInt32(2, this.callType);
            }
            if (!this.payload.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.payload);
            }
            if (this.user != null) {
                codedOutputByteBufferNano.writeMessage(4, this.user);
            }
            if (!this.inviteId.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.inviteId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        protected int computeSerializedSize() {
            // Must match writeTo condition for condition, or the length prefix written for this
            // message when nested will be wrong.
            int n = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.callType != 0) {
                n += CodedOutputByteBufferNano.computeInt32Size(2, this.callType);
            }
            if (!this.payload.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(3, this.payload);
            }
            if (this.user != null) {
                n += CodedOutputByteBufferNano.computeMessageSize(4, this.user);
            }
            if (!this.inviteId.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(5, this.inviteId);
            }
            return n;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    break;
                }
                // Tags: 10 is gameId (string), 16 is callType (varint), 26 is payload (string), 34 is
                // user (message) and 42 is inviteId (string).
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    // Unknown fields are skipped and dropped. A false result means an
                                    // end-group tag, which stops parsing.
                                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                        continue;
                                    }
                                    break;
                                }
                                else {
                                    this.inviteId = codedInputByteBufferNano.readString();
                                }
                            }
                            else {
                                // A repeated field 4 merges into the same user object. Scalar and
                                // string fields take the last value seen.
                                if (this.user == null) {
                                    this.user = new ImBasic.User();
                                }
                                codedInputByteBufferNano.readMessage(this.user);
                            }
                        }
                        else {
                            this.payload = codedInputByteBufferNano.readString();
                        }
                    }
                    else {
                        this.callType = codedInputByteBufferNano.readInt32();
                    }
                }
                else {
                    this.gameId = codedInputByteBufferNano.readString();
                }
            }
            return this;
        }

        /**
         * Malformed or truncated bytes are reported as InvalidProtocolBufferNanoException instead of
         * returning a partly filled object.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush(), array);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInvitePush().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Request to accept an invite. Its fields use numbers 2 to 5. A field-1 entry on the wire has no
     * case below, so it is skipped as unknown.
     */
    public static final class MultiPlayerChatRoomGameAcceptInviteRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest[] _emptyArray = null;
        public String gameId;
        public int callType;
        public String payload;
        public String inviteId;

        /**
         * Returns one shared zero-length array, built once under the library's lazy-init lock. The
         * volatile field lets the unlocked first check see a fully built array. Every call returns the
         * same instance.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest[] emptyArray() {
            if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest._emptyArray == null) {
                        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest._emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest[0];
                    }
                }
            }
            return ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest._emptyArray;
        }

        public MultiPlayerChatRoomGameAcceptInviteRequest() {
            super();
            this.clear();
        }

        /**
         * Resets every field to its default and sets the cached size to -1 (not computed), so the next
         * size query recomputes. Returns this for chaining.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest clear() {
            this.gameId = "";
            this.callType = 0;
            this.payload = "";
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields holding their defaults ("" or 0) are not written. A reader cannot tell an empty value
         * from an absent one.
         */
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.gameId.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.gameId);
            }
            if (this.callType != 0) {
                codedOutputByteBufferNano.writeInt32(3, this.callType);
            }
            if (!this.payload.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.payload);
            }
            if (!this.inviteId.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.inviteId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Must test exactly the same conditions as writeTo, or the size disagrees with the bytes
         * written. Example: gameId "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
         */
        protected int computeSerializedSize() {
            int n = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            if (this.callType != 0) {
                // A negative callType takes a ten-byte varint.
                n += CodedOutputByteBufferNano.computeInt32Size(3, this.callType);
            }
            if (!this.payload.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(4, this.payload);
            }
            if (!this.inviteId.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(5, this.inviteId);
            }
            return n;
        }

        /**
         * Reads tags until tag 0, the end of input. A field seen twice keeps its last value. A tag is
         * (field number << 3) | wire type: 18 is field 2 length-delimited, 24 is field 3 varint, and
         * 34 and 42 are fields 4 and 5.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 18: {
                        this.gameId = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 24: {
                        this.callType = codedInputByteBufferNano.readInt32();
                        continue;
                    }
                    case 34: {
                        this.payload = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 42: {
                        this.inviteId = codedInputByteBufferNano.readString();
                        continue;
                    }
                    // Unknown fields are skipped. parseUnknownField returns false on an end-group tag,
                    // which ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest(), array);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteRequest().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Accept-invite response with no fields. Parsing only consumes and discards the input.
     */
    public static final class MultiPlayerChatRoomGameAcceptInviteResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse[] _emptyArray = null;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse[] emptyArray() {
            if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse._emptyArray == null) {
                        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse._emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse[0];
                    }
                }
            }
            return ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse._emptyArray;
        }

        public MultiPlayerChatRoomGameAcceptInviteResponse() {
            super();
            this.clear();
        }

        /**
         * There are no fields, so only the cached size is reset.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * In a do-while, continue jumps to the loop condition, so parseUnknownField skips every
         * nonzero tag. Parsing ends at tag 0 or when that call returns false on an end-group tag.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            int tag;
            do {
                tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        continue;
                    }
                }
            } while (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag));
            return this;
        }

        /**
         * Bytes that are not well-formed protobuf raise InvalidProtocolBufferNanoException.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse(), array);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameAcceptInviteResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Cancel-create request. roomId is field 1 and gameId is field 2, and both default to "".
     */
    public static final class MultiPlayerChatRoomGameCancelCreateRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest[] _emptyArray = null;
        public String roomId;
        public String gameId;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest[] emptyArray() {
            if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest._emptyArray == null) {
                        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest._emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest[0];
                    }
                }
            }
            return ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest._emptyArray;
        }

        public MultiPlayerChatRoomGameCancelCreateRequest() {
            super();
            this.clear();
        }

        /**
         * Strings are reset to "" rather than null. writeTo and computeSerializedSize call equals on
         * them, so a null set by a caller would throw there.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest clear() {
            this.roomId = "";
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending number order and leaves out empty strings.
         */
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.roomId.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.roomId);
            }
            if (!this.gameId.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.gameId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Must skip the same empty fields as writeTo. Example: roomId "r1" with an empty gameId gives
         * 1 + 1 + 2 = 4 bytes.
         */
        protected int computeSerializedSize() {
            int n = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.gameId.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            return n;
        }

        /**
         * Tag 10 is field 1 and tag 18 is field 2, both length-delimited. If a field repeats, the last
         * value wins. Tag 0 means end of input.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.roomId = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 18: {
                        this.gameId = codedInputByteBufferNano.readString();
                        continue;
                    }
                    // Other fields are skipped. An end-group tag stops parsing.
                    default: {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest(), array);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateRequest().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Cancel-create response with no fields of its own.
     */
    public static final class MultiPlayerChatRoomGameCancelCreateResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse[] _emptyArray = null;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse[] emptyArray() {
            if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse._emptyArray == null) {
                        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse._emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse[0];
                    }
                }
            }
            return ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse._emptyArray;
        }

        public MultiPlayerChatRoomGameCancelCreateResponse() {
            super();
            this.clear();
        }

        /**
         * There is nothing to reset except the cached size.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Here continue goes to the loop condition, so parseUnknownField skips each nonzero tag.
         * Parsing stops at tag 0 or when that call reports an end-group tag.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            int tag;
            do {
                tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        continue;
                    }
                }
            } while (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag));
            return this;
        }

        /**
         * Malformed bytes raise InvalidProtocolBufferNanoException rather than yielding a message.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse(), array);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelCreateResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Push for a cancelled invite. It carries gameId, user, terminalType, payload and inviteId as
     * fields 1 to 5. user is a nested message and may be null, which means absent.
     */
    public static final class MultiPlayerChatRoomGameCancelInvitePush extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush[] _emptyArray = null;
        public String gameId;
        public ImBasic.User user;
        public int terminalType;
        public String payload;
        public String inviteId;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush[] emptyArray() {
            if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush._emptyArray == null) {
                        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush._emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush[0];
                    }
                }
            }
            return ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush._emptyArray;
        }

        public MultiPlayerChatRoomGameCancelInvitePush() {
            super();
            this.clear();
        }

        /**
         * user is reset to null, meaning absent. The string fields must stay non-null because writeTo
         * and computeSerializedSize call equals on them.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush clear() {
            this.gameId = "";
            this.user = null;
            this.terminalType = 0;
            this.payload = "";
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * A null user is left out. A non-null user is written length-prefixed even when all of its own
         * fields are defaults.
         */
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.gameId.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.gameId);
            }
            if (this.user != null) {
                codedOutputByteBufferNano.writeMessage(2, this.user);
            }
            if (this.terminalType != 0) {
                codedOutputByteBufferNano.writeInt32(3, this.terminalType);
            }
            if (!this.payload.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.payload);
            }
            if (!this.inviteId.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.inviteId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Example: a user whose own encoding is 6 bytes adds 1 tag byte, 1 length byte and 6, 8 in
         * all.
         */
        protected int computeSerializedSize() {
            int n = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.user != null) {
                n += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
            }
            if (this.terminalType != 0) {
                n += CodedOutputByteBufferNano.computeInt32Size(3, this.terminalType);
            }
            if (!this.payload.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(4, this.payload);
            }
            if (!this.inviteId.equals("")) {
                n += CodedOutputByteBufferNano.computeStringSize(5, this.inviteId);
            }
            return n;
        }

        /**
         * Tags 10, 34 and 42 are string fields 1, 4 and 5. 18 is the nested user, field 2. 24 is
         * terminalType, field 3, as a varint.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.gameId = codedInputByteBufferNano.readString();
                        continue;
                    }
                    // An existing user is reused and merged into, not replaced. Two user entries on
                    // the wire combine field by field, and a user set before parsing is changed in
                    // place.
                    case 18: {
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        codedInputByteBufferNano.readMessage(this.user);
                        continue;
                    }
                    case 24: {
                        this.terminalType = codedInputByteBufferNano.readInt32();
                        continue;
                    }
                    case 34: {
                        this.payload = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 42: {
                        this.inviteId = codedInputByteBufferNano.readString();
                        continue;
                    }
                    // Unknown fields are skipped. An end-group tag ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush(), array);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInvitePush().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Request to cancel one or more invites. Each CancelInviteInfo is written as its own field-1
     * entry.
     */
    public static final class MultiPlayerChatRoomGameCancelInviteRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest[] _emptyArray = null;
        public ImGameMultiPlayerChatRoom.CancelInviteInfo[] cancelInviteInfo;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest[] emptyArray() {
            if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest._emptyArray == null) {
                        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest._emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest[0];
                    }
                }
            }
            return ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest._emptyArray;
        }

        public MultiPlayerChatRoomGameCancelInviteRequest() {
            super();
            this.clear();
        }

        /**
         * A cleared message holds the shared zero-length array, not null. That array is never written
         * into, because mergeFrom always builds a new one.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest clear() {
            this.cancelInviteInfo = ImGameMultiPlayerChatRoom.CancelInviteInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Null entries are skipped, so a reader gets fewer elements than the array holds. A null or
         * empty array writes nothing.
         */
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.cancelInviteInfo != null && this.cancelInviteInfo.length > 0) {
                for (int i = 0; i < this.cancelInviteInfo.length; ++i) {
                    final ImGameMultiPlayerChatRoom.CancelInviteInfo info = this.cancelInviteInfo[i];
                    if (info != null) {
                        codedOutputByteBufferNano.writeMessage(1, info);
                    }
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        protected int computeSerializedSize() {
            int n = super.computeSerializedSize();
            if (this.cancelInviteInfo != null && this.cancelInviteInfo.length > 0) {
                for (int i = 0; i < this.cancelInviteInfo.length; ++i) {
                    final ImGameMultiPlayerChatRoom.CancelInviteInfo info = this.cancelInviteInfo[i];
                    if (info != null) {
                        n += CodedOutputByteBufferNano.computeMessageSize(1, info);
                    }
                }
            }
            return n;
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        // Counts how many field-1 entries follow back to back, this one included,
                        // without consuming them.
                        final int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                        int length;
                        if (this.cancelInviteInfo == null) {
                            length = 0;
                        }
                        else {
                            length = this.cancelInviteInfo.length;
                        }
                        // Parsing appends, keeping existing entries in front. Example: 2 existing
                        // entries and 3 consecutive on the wire give an array of 5, filled at indices
                        // 2, 3 and 4.
                        final ImGameMultiPlayerChatRoom.CancelInviteInfo[] array = new ImGameMultiPlayerChatRoom.CancelInviteInfo[length + repeatedFieldArrayLength];
                        if (length != 0) {
                            System.arraycopy(this.cancelInviteInfo, 0, array, 0, length);
                        }
                        // After each element but the last, the next tag is consumed. The count above
                        // guarantees that tag is another field-1 tag.
                        while (length < array.length - 1) {
                            array[length] = new ImGameMultiPlayerChatRoom.CancelInviteInfo();
                            codedInputByteBufferNano.readMessage(array[length]);
                            codedInputByteBufferNano.readTag();
                            ++length;
                        }
                        // The last element is read without consuming the following tag, so the outer
                        // loop's readTag sees it.
                        array[length] = new ImGameMultiPlayerChatRoom.CancelInviteInfo();
                        codedInputByteBufferNano.readMessage(array[length]);
                        // The field is replaced by a new array, so the shared empty array and any
                        // array a caller set are not modified.
                        this.cancelInviteInfo = array;
                        continue;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest(), array);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteRequest().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Cancel-invite response with no fields of its own.
     */
    public static final class MultiPlayerChatRoomGameCancelInviteResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse[] _emptyArray = null;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse[] emptyArray() {
            if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse._emptyArray == null) {
                        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse._emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse[0];
                    }
                }
            }
            return ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse._emptyArray;
        }

        public MultiPlayerChatRoomGameCancelInviteResponse() {
            super();
            this.clear();
        }

        /**
         * Only the cached size is reset, since there are no fields.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * continue jumps to the loop condition, so parseUnknownField skips each nonzero tag. The loop
         * ends at tag 0 or when that call returns false on an end-group tag.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            int tag;
            do {
                tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        continue;
                    }
                }
            } while (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag));
            return this;
        }

        /**
         * Bytes that are not well-formed protobuf raise InvalidProtocolBufferNanoException.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse(), array);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelInviteResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Two string fields, 1 and 2. An empty string is the default and is never written, so after a
     * round trip it cannot be told apart from unset.
     */
    public static final class MultiPlayerChatRoomGameCancelReadyRequest extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelReadyRequest[] _emptyArray;
      public String roomId;
      public String gameId;

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelReadyRequest[] emptyArray() {
        // Double-checked lazy init. The volatile field makes the shared zero-length array visible to
        // other threads once it is published.
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelReadyRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public MultiPlayerChatRoomGameCancelReadyRequest() {
        clear();
      }

      public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelReadyRequest clear() {
        roomId = "";
        gameId = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (!this.roomId.equals("")) {
          output.writeString(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
          output.writeString(2, this.gameId);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same conditions as writeTo, or the reported size will not match the bytes
        // written. Example: roomId "abc" costs 1 tag + 1 length + 3 = 5 bytes.
        if (!this.roomId.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(2, this.gameId);
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelReadyRequest mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        while (true) {
          // A tag is the field number shifted left 3, ORed with the wire type. So 10 is field 1 and 18
          // is field 2, both length-delimited, and 0 marks the end of input.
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
            case 10: {
              this.roomId = input.readString();
              break;
            }
            case 18: {
              this.gameId = input.readString();
              break;
            }
          }
        }
      }

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelReadyRequest parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelReadyRequest(), data);
      }

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelReadyRequest parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCancelReadyRequest().mergeFrom(input);
      }
    }

    /**
     * Same layout as the cancel-ready request: string fields 1 and 2, with empty values left out on
     * write.
     */
    public static final class MultiPlayerChatRoomGameCreateRequest extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateRequest[] _emptyArray;
      public String roomId;
      public String gameId;

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public MultiPlayerChatRoomGameCreateRequest() {
        clear();
      }

      public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateRequest clear() {
        roomId = "";
        gameId = "";
        // Marks the cached size as stale, so a reset message never reports its old size.
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (!this.roomId.equals("")) {
          output.writeString(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
          output.writeString(2, this.gameId);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(2, this.gameId);
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateRequest mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // Unrecognised tags are skipped and discarded, not kept for re-serialization. A false
              // return ends parsing with whatever was read so far.
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              // A repeated field overwrites the earlier value. Fields absent from the input keep what
              // this instance already held, since mergeFrom does not clear first.
              this.roomId = input.readString();
              break;
            }
            case 18: {
              this.gameId = input.readString();
              break;
            }
          }
        }
      }

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateRequest parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Malformed or truncated bytes surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateRequest(), data);
      }

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateRequest parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateRequest().mergeFrom(input);
      }
    }

    /**
     * Single string field 1. An empty gameRoomId is not serialized, so a response with no id encodes
     * to zero bytes.
     */
    public static final class MultiPlayerChatRoomGameCreateResponse extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateResponse[] _emptyArray;
      public String gameRoomId;

      /**
       * Shared zero-length instance, created once under the library's lock. The volatile field makes
       * the double check sound.
       */
      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateResponse[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateResponse[0];
            }
          }
        }
        return _emptyArray;
      }

      public MultiPlayerChatRoomGameCreateResponse() {
        clear();
      }

      public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateResponse clear() {
        gameRoomId = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (!this.gameRoomId.equals("")) {
          output.writeString(1, this.gameRoomId);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Kept in step with writeTo. Example: a 10-character ASCII id gives 1 tag byte + 1 length byte
        // + 10 = 12 bytes.
        if (!this.gameRoomId.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(1, this.gameRoomId);
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateResponse mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        while (true) {
          // 10 is field 1 with wire type 2 (1 << 3 | 2). Tag 0 means the input is exhausted.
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
            case 10: {
              this.gameRoomId = input.readString();
              break;
            }
          }
        }
      }

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateResponse parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateResponse(), data);
      }

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateResponse parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameCreateResponse().mergeFrom(input);
      }
    }

    /**
     * Push carrying roomId (field 1), emoj (field 2, int32) and sender (field 3, nested message).
     * Zero, empty string and null are the defaults and are left out on write.
     */
    public static final class MultiPlayerChatRoomGameEmojPush extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojPush[] _emptyArray;
      public String roomId;
      public int emoj;
      public ImBasic.User from;

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojPush[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojPush[0];
            }
          }
        }
        return _emptyArray;
      }

      public MultiPlayerChatRoomGameEmojPush() {
        clear();
      }

      public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojPush clear() {
        roomId = "";
        emoj = 0;
        // null means no sender. Unlike the strings, a non-null but empty User is still written, as a
        // zero-length field 3.
        from = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (!this.roomId.equals("")) {
          output.writeString(1, this.roomId);
        }
        if (this.emoj != 0) {
          output.writeInt32(2, this.emoj);
        }
        if (this.from != null) {
          output.writeMessage(3, this.from);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(1, this.roomId);
        }
        // A negative emoj is sign-extended to a 10-byte varint. emoj 5 costs 1 tag byte + 1 value
        // byte.
        if (this.emoj != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(2, this.emoj);
        }
        if (this.from != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(3, this.from);
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojPush mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            case 10: {
              this.roomId = input.readString();
              break;
            }
            // 16 is field 2 as a varint; 26 is field 3, length-delimited.
            case 16: {
              this.emoj = input.readInt32();
              break;
            }
            case 26: {
              // A second field 3 merges into the existing User instead of replacing it, as protobuf
              // requires for message fields.
              if (this.from == null) {
                this.from = new ImBasic.User();
              }
              input.readMessage(this.from);
              break;
            }
          }
        }
      }

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojPush parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojPush(), data);
      }

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojPush parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojPush().mergeFrom(input);
      }
    }

    /**
     * roomId (field 1) and emoj (field 2, int32). 0 and "" are never written, so emoj 0 reads back the
     * same as absent.
     */
    public static final class MultiPlayerChatRoomGameEmojRequest extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojRequest[] _emptyArray;
      public String roomId;
      public int emoj;

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public MultiPlayerChatRoomGameEmojRequest() {
        clear();
      }

      /**
       * Resets every field to its wire default and invalidates the cached size. The constructor relies
       * on this.
       */
      public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojRequest clear() {
        roomId = "";
        emoj = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (!this.roomId.equals("")) {
          output.writeString(1, this.roomId);
        }
        // Must match the check in computeSerializedSize, or any length prefix computed from the size
        // will be wrong.
        if (this.emoj != 0) {
          output.writeInt32(2, this.emoj);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(1, this.roomId);
        }
        if (this.emoj != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(2, this.emoj);
        }
        return size;
      }

      @Override
      public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojRequest mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // Fields this class does not know are skipped and dropped. A false return stops parsing
              // and keeps the fields read so far.
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              this.roomId = input.readString();
              break;
            }
            // 16 is field 2 with the varint wire type. A value outside int32 range keeps only its low
            // 32 bits.
            case 16: {
              this.emoj = input.readInt32();
              break;
            }
          }
        }
      }

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojRequest parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojRequest(), data);
      }

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojRequest parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojRequest().mergeFrom(input);
      }
    }

    /**
     * Message with no fields. writeTo and computeSerializedSize are not overridden, so it serializes
     * to zero bytes.
     */
    public static final class MultiPlayerChatRoomGameEmojResponse extends MessageNano {
      private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojResponse[] _emptyArray;

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojResponse[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojResponse[0];
            }
          }
        }
        return _emptyArray;
      }

      public MultiPlayerChatRoomGameEmojResponse() {
        clear();
      }

      public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojResponse clear() {
        // Only the cached size needs resetting, since there are no fields.
        cachedSize = -1;
        return this;
      }

      @Override
      public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojResponse mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        // Every tag other than 0 is skipped, so any content sent is consumed and discarded.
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

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojResponse parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Still rejects malformed bytes with InvalidProtocolBufferNanoException, even though nothing
        // is kept.
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojResponse(), data);
      }

      public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojResponse parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameEmojResponse().mergeFrom(input);
      }
    }

    /**
     * Wire message for a game invite push. Its field numbers are set by the tag cases in mergeFrom and
     * by the writeTo calls, so all three must change together. Field 7 is never written or read here.
     */
    public static final class MultiPlayerChatRoomGameInvitePush extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInvitePush[] _emptyArray;
        public int callType;
        public String gameId;
        public String inviteId;
        public String inviteSeq;
        public ImBasic.User inviter;
        public int mediaEngineType;
        public String payload;

        /**
         * Shared zero-length array, created once under the library's lazy-init lock. The volatile
         * field lets the double check see a fully built array.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInvitePush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInvitePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameInvitePush() {
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1 so the next size query
         * recomputes. Strings go back to "", not null, because writeTo calls equals on them and would
         * throw on null.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInvitePush clear() {
            this.gameId = "";
            this.inviter = null;
            this.inviteSeq = "";
            this.callType = 0;
            this.mediaEngineType = 0;
            this.payload = "";
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Default values (empty string, 0, null) are skipped, so a receiver cannot tell an unset
            // field from one holding its default.
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.inviter != null) {
                output.writeMessage(2, this.inviter);
            }
            if (!this.inviteSeq.equals("")) {
                output.writeString(3, this.inviteSeq);
            }
            if (this.callType != 0) {
                output.writeInt32(4, this.callType);
            }
            if (this.mediaEngineType != 0) {
                output.writeInt32(5, this.mediaEngineType);
            }
            if (!this.payload.equals("")) {
                output.writeString(6, this.payload);
            }
            if (!this.inviteId.equals("")) {
                output.writeString(8, this.inviteId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test exactly the same conditions as writeTo. Otherwise the length prefix an
            // enclosing message writes for this one will not match the bytes.
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.inviter != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.inviter);
            }
            if (!this.inviteSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.inviteSeq);
            }
            if (this.callType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.callType);
            }
            if (this.mediaEngineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.mediaEngineType);
            }
            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.payload);
            }
            if (!this.inviteId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(8, this.inviteId);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInvitePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number times 8 plus the wire type. So 10 is field 1
                // length-delimited, 32 is field 4 varint, and 66 is field 8 length-delimited. Tag 0
                // means the input is exhausted.
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag == 32) {
                                    this.callType = input.readInt32();
                                } else if (tag != 40) {
                                    if (tag != 50) {
                                        if (tag != 66) {
                                            // Unrecognised fields are skipped. False comes back on an
                                            // end-group tag, which ends parsing.
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                break;
                                            }
                                        } else {
                                            this.inviteId = input.readString();
                                        }
                                    } else {
                                        this.payload = input.readString();
                                    }
                                } else {
                                    this.mediaEngineType = input.readInt32();
                                }
                            } else {
                                this.inviteSeq = input.readString();
                            }
                        } else {
                            // A repeated field 2 merges into the existing inviter rather than
                            // replacing it.
                            if (this.inviter == null) {
                                this.inviter = new ImBasic.User();
                            }
                            input.readMessage(this.inviter);
                        }
                    } else {
                        this.gameId = input.readString();
                    }
                } else {
                    return this;
                }
            }
            return this;
        }

        /**
         * Malformed bytes surface as InvalidProtocolBufferNanoException.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInvitePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInvitePush(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInvitePush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInvitePush().mergeFrom(input);
        }
    }

    /**
     * Wire message for an invite request sent to several users. Field numbers are fixed by writeTo and
     * the tag cases in mergeFrom. Field 6 is never written, and on input it is skipped as unknown.
     */
    public static final class MultiPlayerChatRoomGameInviteRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteRequest[] _emptyArray;
        public int callType;
        public String chatRoomId;
        public String gameId;
        public String inviteSeq;
        public int mediaEngineType;
        public String payload;
        public ImBasic.User[] target;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameInviteRequest() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteRequest clear() {
            this.gameId = "";
            // target starts as the shared empty array, so it is non-null after clear. writeTo still
            // tolerates a null array.
            this.target = ImBasic.User.emptyArray();
            this.callType = 0;
            this.inviteSeq = "";
            this.mediaEngineType = 0;
            this.payload = "";
            this.chatRoomId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            // Each non-null element goes out as its own field-2 entry. Null entries are dropped, so
            // fewer users can come back than target.length held.
            if (this.target != null && this.target.length > 0) {
                for (ImBasic.User element : this.target) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.callType != 0) {
                output.writeInt32(3, this.callType);
            }
            if (!this.inviteSeq.equals("")) {
                output.writeString(4, this.inviteSeq);
            }
            if (this.mediaEngineType != 0) {
                output.writeInt32(5, this.mediaEngineType);
            }
            if (!this.payload.equals("")) {
                output.writeString(7, this.payload);
            }
            if (!this.chatRoomId.equals("")) {
                output.writeString(8, this.chatRoomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            // Has to skip null elements exactly as writeTo does, or the computed size will not match
            // the bytes written.
            if (this.target != null && this.target.length > 0) {
                for (ImBasic.User element : this.target) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.callType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.callType);
            }
            if (!this.inviteSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.inviteSeq);
            }
            if (this.mediaEngineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.mediaEngineType);
            }
            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.payload);
            }
            if (!this.chatRoomId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(8, this.chatRoomId);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags here: 18 is field 2 length-delimited, 24 is field 3 varint, 34 is field 4, 58
                // is field 7 and 66 is field 8.
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 24) {
                                if (tag == 34) {
                                    this.inviteSeq = input.readString();
                                } else if (tag != 40) {
                                    if (tag != 58) {
                                        if (tag != 66) {
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                break;
                                            }
                                        } else {
                                            this.chatRoomId = input.readString();
                                        }
                                    } else {
                                        this.payload = input.readString();
                                    }
                                } else {
                                    this.mediaEngineType = input.readInt32();
                                }
                            } else {
                                this.callType = input.readInt32();
                            }
                        } else {
                            // Counts this tag plus the run of consecutive tag-18 entries after it,
                            // then rewinds to the first. So arrayLength is at least 1.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            // New users are appended after any parsed earlier. For example, 2 existing
                            // and a run of 3 give an array of 5, filled from index 2.
                            int i = this.target == null ? 0 : this.target.length;
                            ImBasic.User[] newArray = new ImBasic.User[(i + arrayLength)];
                            if (i != 0) {
                                System.arraycopy(this.target, 0, newArray, 0, i);
                            }
                            // Between elements the next tag, known to be 18, is consumed. After the
                            // last element it is not, so the outer loop reads the following tag
                            // itself.
                            while (i < newArray.length - 1) {
                                newArray[i] = new ImBasic.User();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            this.target = newArray;
                        }
                    } else {
                        this.gameId = input.readString();
                    }
                } else {
                    return this;
                }
            }
            return this;
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteRequest().mergeFrom(input);
        }
    }

    /**
     * Reply to an invite request, holding the sequence, the engine type and the invite id. Its field
     * numbers must stay in step across writeTo, computeSerializedSize and mergeFrom.
     */
    public static final class MultiPlayerChatRoomGameInviteResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse[] _emptyArray;
        public String inviteId;
        public String inviteSeq;
        public int mediaEngineType;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameInviteResponse() {
            clear();
        }

        /**
         * Strings reset to "" rather than null, since writeTo calls equals on them. cachedSize -1
         * forces the size to be recomputed.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse clear() {
            this.inviteSeq = "";
            this.mediaEngineType = 0;
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Empty strings and a zero engine type are omitted, so they read back as defaults.
            if (!this.inviteSeq.equals("")) {
                output.writeString(1, this.inviteSeq);
            }
            if (this.mediaEngineType != 0) {
                output.writeInt32(2, this.mediaEngineType);
            }
            if (!this.inviteId.equals("")) {
                output.writeString(3, this.inviteId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors the conditions in writeTo. A mismatch corrupts the length prefix of any
            // enclosing message.
            int size = super.computeSerializedSize();
            if (!this.inviteSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.inviteSeq);
            }
            if (this.mediaEngineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaEngineType);
            }
            if (!this.inviteId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.inviteId);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // 10 is field 1 string, 16 is field 2 varint, 26 is field 3 string. 0 marks end of
                // input.
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (tag != 16) {
                            if (tag != 26) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    break;
                                }
                            } else {
                                this.inviteId = input.readString();
                            }
                        } else {
                            this.mediaEngineType = input.readInt32();
                        }
                    } else {
                        this.inviteSeq = input.readString();
                    }
                } else {
                    return this;
                }
            }
            return this;
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse().mergeFrom(input);
        }
    }

    /**
     * Ready request naming a room and a game. roomId is field 1 and gameId field 2, which is the
     * reverse of the declaration order.
     */
    public static final class MultiPlayerChatRoomGameReadyRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyRequest[] _emptyArray;
        public String gameId;
        public String roomId;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameReadyRequest() {
            clear();
        }

        /**
         * Both strings reset to "" because writeTo compares them with equals and would throw on null.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyRequest clear() {
            this.roomId = "";
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Empty strings are not written and parse back as "".
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must use the same conditions as writeTo so the cached size matches the output.
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.gameId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // 10 is roomId and 18 is gameId, both length-delimited. Any other tag is skipped.
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }
                        } else {
                            this.gameId = input.readString();
                        }
                    } else {
                        this.roomId = input.readString();
                    }
                } else {
                    return this;
                }
            }
            return this;
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyRequest().mergeFrom(input);
        }
    }

    /**
     * Empty reply with no fields. writeTo and computeSerializedSize are inherited unchanged from
     * MessageNano, so the message serializes to zero bytes.
     */
    public static final class MultiPlayerChatRoomGameReadyResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyResponse[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameReadyResponse() {
            clear();
        }

        /**
         * Only the cached size needs resetting here.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Every incoming tag is unknown and skipped. Parsing stops at end of input or at an
                // end-group tag.
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    return this;
                }
            }
            return this;
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameReadyResponse().mergeFrom(input);
        }
    }

    /**
     * Heartbeat for a room, carrying only roomId as field 1.
     */
    public static final class MultiPlayerChatRoomHeartbeatRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest[] _emptyArray;
        public int userSpeakStatus;
        public String roomId;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomHeartbeatRequest() {
            clear();
        }

        /**
         * roomId resets to "", not null, because writeTo calls equals on it.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest clear() {
            this.roomId = "";
            this.userSpeakStatus = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty roomId is omitted, so the heartbeat can serialize to zero bytes and parse back
            // with roomId "".
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.userSpeakStatus != 0) {
                output.writeInt32(2, this.userSpeakStatus);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must match writeTo's condition so the size agrees with the bytes written.
            int size = super.computeSerializedSize();
            if (this.userSpeakStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.userSpeakStatus);
            }
            if (!this.roomId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 10 is field 1 length-delimited. Other tags are skipped, and tag 0 ends parsing.
                int tag = input.readTag();
                if (tag == 16) {
                    this.userSpeakStatus = input.readInt32();
                    continue;
                }
                if (tag != 0) {
                    if (tag != 10) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        this.roomId = input.readString();
                    }
                } else {
                    return this;
                }
            }
            return this;
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest().mergeFrom(input);
        }
    }

    /**
     * Heartbeat reply with four optional fields. A field holding its default (0, null or an empty byte
     * array) is left off the wire, and it reads back as that same default.
     */
    public static final class MultiPlayerChatRoomHeartbeatResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse[] _emptyArray;
        public byte[] extra;
        public int heartbeatIntervalMs;
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail roomDetail;
        public long serverTimeNow;

        /**
         * Lazily creates one shared zero-length array. The volatile field and the second null check
         * inside the lock mean only one instance is ever published.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomHeartbeatResponse() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse clear() {
            this.heartbeatIntervalMs = 0;
            this.roomDetail = null;
            this.extra = WireFormatNano.EMPTY_BYTES;
            this.serverTimeNow = 0;
            // -1 marks the cached size as stale, so the next size query recomputes it.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.heartbeatIntervalMs != 0) {
                output.writeInt32(1, this.heartbeatIntervalMs);
            }
            if (this.roomDetail != null) {
                output.writeMessage(2, this.roomDetail);
            }
            // Arrays.equals compares contents, so any zero-length array is omitted, not only the
            // shared EMPTY_BYTES.
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, this.extra);
            }
            if (this.serverTimeNow != 0) {
                output.writeInt64(4, this.serverTimeNow);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // This must skip exactly the fields writeTo skips, or the length prefix written for this
            // message will not match its bytes.
            int size = super.computeSerializedSize();
            if (this.heartbeatIntervalMs != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.heartbeatIntervalMs);
            }
            if (this.roomDetail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.roomDetail);
            }
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.extra);
            }
            if (this.serverTimeNow != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(4, this.serverTimeNow);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // A tag is the field number times 8 plus the wire type. Here 8 is field 1 varint, 18
                // is field 2 length-delimited, 26 is field 3 length-delimited and 32 is field 4
                // varint.
                if (tag == 8) {
                    this.heartbeatIntervalMs = input.readInt32();
                } else if (tag == 18) {
                    // An existing roomDetail is reused, so a repeated field 2 merges into it rather
                    // than replacing it.
                    if (this.roomDetail == null) {
                        this.roomDetail = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail();
                    }
                    input.readMessage(this.roomDetail);
                } else if (tag == 26) {
                    this.extra = input.readBytes();
                } else if (tag == 32) {
                    this.serverTimeNow = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse().mergeFrom(input);
        }
    }

    /**
     * Request answering an invitation. roomId "", accept false and inviter null are the defaults and
     * are never written.
     */
    public static final class MultiPlayerChatRoomInviteAcceptRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest[] _emptyArray;
        public boolean accept;
        public ImBasic.User inviter;
        public String roomId;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomInviteAcceptRequest() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest clear() {
            this.roomId = "";
            this.accept = false;
            this.inviter = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            // False is the default, so only a true answer is sent, and a reader that finds no field 2
            // sees false.
            if (this.accept) {
                output.writeBool(2, this.accept);
            }
            if (this.inviter != null) {
                output.writeMessage(3, this.inviter);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The field checks mirror writeTo, so the computed size matches the written bytes.
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.accept) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.accept);
            }
            if (this.inviter != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.inviter);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until tag 0, the end of input. A scalar field seen twice keeps the last value.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is field 1 length-delimited, 16 is field 2 varint, and 26 is field 3
                // length-delimited.
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 16) {
                    this.accept = input.readBool();
                } else if (tag == 26) {
                    // Reusing an existing inviter makes a second field 3 merge into the first.
                    if (this.inviter == null) {
                        this.inviter = new ImBasic.User();
                    }
                    input.readMessage(this.inviter);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest().mergeFrom(input);
        }
    }

    /**
     * Reply carrying only the room detail. A null roomDetail writes nothing, so an empty message
     * parses back with roomDetail null.
     */
    public static final class MultiPlayerChatRoomInviteAcceptResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse[] _emptyArray;
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail roomDetail;

        /**
         * Same lazy shared empty array as the other messages. The outer check avoids taking the lock
         * once the array exists.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomInviteAcceptResponse() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse clear() {
            this.roomDetail = null;
            // Reset so the next size query recomputes instead of reusing a stale cached size.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roomDetail != null) {
                output.writeMessage(1, this.roomDetail);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomDetail != null) {
                // The size is the tag byte plus the length varint plus the nested size, matching what
                // writeMessage emits.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.roomDetail);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is field 1 with wire type 2: (1 << 3) | 2.
                if (tag == 10) {
                    // Merging into an existing roomDetail means two field 1 entries combine rather
                    // than the second replacing the first.
                    if (this.roomDetail == null) {
                        this.roomDetail = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail();
                    }
                    input.readMessage(this.roomDetail);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse().mergeFrom(input);
        }
    }

    /**
     * Invitation notice with four optional fields. "" and null are the defaults and are never sent.
     */
    public static final class MultiPlayerChatRoomInviteMessage extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage[] _emptyArray;
        public ImBasic.User inviter;
        public ImBasic.User owner;
        public String roomId;
        public String topic;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor starts from the defaults clear sets, which are exactly the values writeTo
         * omits.
         */
        public MultiPlayerChatRoomInviteMessage() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage clear() {
            this.roomId = "";
            this.topic = "";
            this.inviter = null;
            this.owner = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The strings must be non-null because equals is called on them, so use "" for an absent
            // value.
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.topic.equals("")) {
                output.writeString(2, this.topic);
            }
            if (this.inviter != null) {
                output.writeMessage(3, this.inviter);
            }
            if (this.owner != null) {
                output.writeMessage(4, this.owner);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Same field checks as writeTo, so the size matches the written bytes.
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.topic.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.topic);
            }
            if (this.inviter != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.inviter);
            }
            if (this.owner != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(4, this.owner);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10, 18, 26 and 34 are fields 1 to 4, all length-delimited (wire type 2); for example
                // 34 = (4 << 3) | 2.
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    this.topic = input.readString();
                } else if (tag == 26) {
                    // inviter and owner are reused when present, so repeated entries merge into one
                    // object each.
                    if (this.inviter == null) {
                        this.inviter = new ImBasic.User();
                    }
                    input.readMessage(this.inviter);
                } else if (tag == 34) {
                    if (this.owner == null) {
                        this.owner = new ImBasic.User();
                    }
                    input.readMessage(this.owner);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage().mergeFrom(input);
        }
    }

    /**
     * Invitation of several users to one room. invitee is repeated field 2, with one entry per user.
     */
    public static final class MultiPlayerChatRoomInviteRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest[] _emptyArray;
        public ImBasic.User[] invitee;
        public String roomId;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomInviteRequest() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest clear() {
            this.roomId = "";
            // A shared empty array is used rather than null, although writeTo and the size computation
            // also accept null.
            this.invitee = ImBasic.User.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            // Null entries are skipped, so they vanish on a round trip. computeSerializedSize skips
            // them the same way.
            if (this.invitee != null && this.invitee.length > 0) {
                for (int i = 0; i < this.invitee.length; i++) {
                    ImBasic.User element = this.invitee[i];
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
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.invitee != null && this.invitee.length > 0) {
                for (int i = 0; i < this.invitee.length; i++) {
                    ImBasic.User element = this.invitee[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    // Counts this tag plus the run of identical tags right after it, so the array
                    // grows once per run. For example, 2 existing invitees and 3 consecutive field 2
                    // entries give an array of 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Existing entries are kept, and the parsed ones are appended after them.
                    int i = this.invitee == null ? 0 : this.invitee.length;
                    ImBasic.User[] newArray = new ImBasic.User[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.invitee, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        // Consumes the next field 2 tag already counted above. The last element skips
                        // this step so the outer loop reads whatever tag follows.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImBasic.User();
                    input.readMessage(newArray[i]);
                    this.invitee = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest().mergeFrom(input);
        }
    }

    /**
     * Empty reply with no fields, so it serializes to zero bytes and any received fields are skipped.
     */
    public static final class MultiPlayerChatRoomInviteResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteResponse[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomInviteResponse() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteResponse clear() {
            // Only cachedSize needs resetting, since there are no fields.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 0 is the end of input. parseUnknownField skips a field and returns false on an
                // end-group tag, and either case ends the message.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteResponse().mergeFrom(input);
        }
    }

    /**
     * Request carrying a single string field, roomId, as field 1.
     */
    public static final class MultiPlayerChatRoomLinkMicApplyRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest[] _emptyArray;
        public String roomId;

        /**
         * Returns one shared zero-length array, built once under the library's lazy-init lock. The
         * volatile field lets the unlocked first check see a fully built array.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomLinkMicApplyRequest() {
            clear();
        }

        /**
         * cachedSize -1 marks the serialized size as not yet computed, so it is worked out again on
         * next use.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest clear() {
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The empty string is the default and is not written, so a reader leaves roomId empty when
            // field 1 is absent.
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This must skip exactly what writeTo skips. For "abc" it counts 1 tag byte, 1 length byte
            // and 3 bytes, 5 in all.
            if (this.roomId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 is field 1 with the length-delimited wire type. Parsing stops on tag 0
                    // (end of input) or when parseUnknownField returns false for an end-group tag.
                    if (tag != 10) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.roomId = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest().mergeFrom(input);
        }
    }

    /**
     * Message with no fields of its own, so it adds nothing to what the base class writes.
     */
    public static final class MultiPlayerChatRoomLinkMicApplyResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyResponse[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomLinkMicApplyResponse() {
            clear();
        }

        /**
         * Only the cached size needs resetting, as there are no fields.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        /**
         * Any well-formed input parses to the same empty instance state.
         */
        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyResponse().mergeFrom(input);
        }
    }

    /**
     * Paging request with offset as field 1 (int64) and count as field 2 (int32).
     */
    public static final class MultiPlayerChatRoomListRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest[] _emptyArray;
        public int count;
        public long offset;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomListRequest() {
            clear();
        }

        /**
         * Zero is the default for both fields. cachedSize -1 forces the size to be recomputed.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest clear() {
            this.offset = 0;
            this.count = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending number and zero values are left out, so offset 0 with
            // count 0 serializes to no bytes.
            long offset = this.offset;
            if (offset != 0) {
                output.writeInt64(1, offset);
            }
            int count = this.count;
            if (count != 0) {
                // writeInt32 sign-extends, so a negative count takes ten varint bytes.
                output.writeInt32(2, count);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long offset = this.offset;
            // This mirrors writeTo. An offset of 300 costs 1 tag byte plus 2 varint bytes, 3 in all.
            if (offset != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, offset);
            }
            int count = this.count;
            if (count != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(2, count);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 8 is field 1 and tag 16 is field 2, both varints. If a field appears twice,
                    // the last value read wins.
                    if (tag == 8) {
                        this.offset = input.readInt64();
                    } else if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.count = input.readInt32();
                    }
                } else {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest().mergeFrom(input);
        }
    }

    /**
     * One page of results: friendList (field 1) and chatRoomList (field 2) are repeated messages, and
     * offset (field 3) is an int64.
     */
    public static final class MultiPlayerChatRoomListResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse[] _emptyArray;
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[] chatRoomList;
        public ImGameMultiPlayerChatRoom.FriendRoom[] friendList;
        public long offset;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomListResponse() {
            clear();
        }

        /**
         * The arrays reset to shared empty arrays rather than null, so length can be read directly.
         * writeTo and mergeFrom still accept null.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse clear() {
            this.friendList = ImGameMultiPlayerChatRoom.FriendRoom.emptyArray();
            this.chatRoomList = ImGameMultiPlayerChatRoom.MultiPlayerChatRoom.emptyArray();
            this.offset = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each element is written as its own field-1 entry, in array order. Null entries are
            // skipped, so they disappear on a round trip and the list read back can be shorter.
            ImGameMultiPlayerChatRoom.FriendRoom[] friendRooms = this.friendList;
            if (friendRooms != null && friendRooms.length > 0) {
                int i = 0;
                while (true) {
                    ImGameMultiPlayerChatRoom.FriendRoom[] currentFriendRooms = this.friendList;
                    if (i >= currentFriendRooms.length) {
                        break;
                    }
                    ImGameMultiPlayerChatRoom.FriendRoom element = currentFriendRooms[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            // All field 2 entries follow the field 1 entries. The order across different fields does
            // not affect parsing.
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[] chatRooms = this.chatRoomList;
            if (chatRooms != null && chatRooms.length > 0) {
                int i2 = 0;
                while (true) {
                    ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[] currentChatRooms = this.chatRoomList;
                    if (i2 >= currentChatRooms.length) {
                        break;
                    }
                    ImGameMultiPlayerChatRoom.MultiPlayerChatRoom element2 = currentChatRooms[i2];
                    if (element2 != null) {
                        output.writeMessage(2, element2);
                    }
                    i2++;
                }
            }
            long offset = this.offset;
            if (offset != 0) {
                output.writeInt64(3, offset);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This must skip the same null elements and zero offset as writeTo, or the cached size
            // would not match the bytes written.
            ImGameMultiPlayerChatRoom.FriendRoom[] friendRooms = this.friendList;
            if (friendRooms != null && friendRooms.length > 0) {
                int i = 0;
                while (true) {
                    ImGameMultiPlayerChatRoom.FriendRoom[] currentFriendRooms = this.friendList;
                    if (i >= currentFriendRooms.length) {
                        break;
                    }
                    ImGameMultiPlayerChatRoom.FriendRoom element = currentFriendRooms[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                    i++;
                }
            }
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[] chatRooms = this.chatRoomList;
            if (chatRooms != null && chatRooms.length > 0) {
                int i2 = 0;
                while (true) {
                    ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[] currentChatRooms = this.chatRoomList;
                    if (i2 >= currentChatRooms.length) {
                        break;
                    }
                    ImGameMultiPlayerChatRoom.MultiPlayerChatRoom element2 = currentChatRooms[i2];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                    }
                    i2++;
                }
            }
            long offset = this.offset;
            if (offset != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(3, offset);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. Tag 24 is field 3 as
                // a varint.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.offset = input.readInt64();
                        }
                    } else {
                        // getRepeatedFieldArrayLength counts how many tag-18 entries follow in a row,
                        // starting with the one just read, and then rewinds. New messages go after any
                        // entries already present, so merging twice joins the lists.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[] newArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[(arrayLength + (this.chatRoomList == null ? 0 : this.chatRoomList.length))];
                        int i = 0;
                        if (this.chatRoomList != null) {
                            System.arraycopy(this.chatRoomList, 0, newArray, 0, this.chatRoomList.length);
                            i = this.chatRoomList.length;
                        }
                        // Between elements, readTag consumes the next tag-18 marker. After the last
                        // element no tag is read, so the outer loop reads the following tag. For
                        // example, three entries in a row on an empty list give arrayLength 3: two
                        // loop passes and one final read.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoom();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoom();
                        input.readMessage(newArray[i]);
                        this.chatRoomList = newArray;
                    }
                } else {
                    // Same append scheme as field 2, counting consecutive tag-10 entries.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    ImGameMultiPlayerChatRoom.FriendRoom[] newArray2 = new ImGameMultiPlayerChatRoom.FriendRoom[(arrayLength2 + (this.friendList == null ? 0 : this.friendList.length))];
                    int i2 = 0;
                    if (this.friendList != null) {
                        System.arraycopy(this.friendList, 0, newArray2, 0, this.friendList.length);
                        i2 = this.friendList.length;
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new ImGameMultiPlayerChatRoom.FriendRoom();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new ImGameMultiPlayerChatRoom.FriendRoom();
                    input.readMessage(newArray2[i2]);
                    this.friendList = newArray2;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse().mergeFrom(input);
        }
    }

    /**
     * Chat room message: msgType (field 1, int32), text (field 2, string) and an optional richText
     * submessage (field 3).
     */
    public static final class MultiPlayerChatRoomMsg extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg[] _emptyArray;
        public int msgType;
        public ImMessageNotice.RichTextNoticeMessage richText;
        public String text;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomMsg() {
            clear();
        }

        /**
         * A null richText means absent. The other fields reset to defaults that writeTo leaves out.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg clear() {
            this.msgType = 0;
            this.text = "";
            this.richText = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int msgType = this.msgType;
            if (msgType != 0) {
                output.writeInt32(1, msgType);
            }
            // Empty text is not written and reads back as empty.
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            ImMessageNotice.RichTextNoticeMessage richTextMessage = this.richText;
            // A non-null richText is written even when all its own fields hold defaults, so an empty
            // submessage still reads back as present.
            if (richTextMessage != null) {
                output.writeMessage(3, richTextMessage);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int msgType = this.msgType;
            if (msgType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, msgType);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            ImMessageNotice.RichTextNoticeMessage richTextMessage = this.richText;
            if (richTextMessage != null) {
                // This mirrors writeTo. The submessage size includes its length prefix and tag.
                return size + CodedOutputByteBufferNano.computeMessageSize(3, richTextMessage);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 8 is field 1 as a varint. Tag 18 is field 2 and tag 26 is field 3, both
                    // length-delimited.
                    if (tag == 8) {
                        this.msgType = input.readInt32();
                    } else if (tag == 18) {
                        this.text = input.readString();
                    } else if (tag != 26) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // A repeated field 3 merges into the existing submessage instead of replacing
                        // it. The scalar fields just keep the last value read.
                        if (this.richText == null) {
                            this.richText = new ImMessageNotice.RichTextNoticeMessage();
                        }
                        input.readMessage(this.richText);
                    }
                } else {
                    return this;
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg().mergeFrom(input);
        }
    }

    /**
     * Request with no fields, so it adds nothing to what the base class writes.
     */
    public static final class MultiPlayerChatRoomShareRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareRequest[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomShareRequest() {
            clear();
        }

        /**
         * Only the cached size needs resetting, as there are no fields.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareRequest().mergeFrom(input);
        }
    }

    /**
     * Response with no fields of its own. Any data the sender includes is read past and dropped.
     */
    public static final class MultiPlayerChatRoomShareResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareResponse[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomShareResponse() {
            clear();
        }

        /**
         * Resetting the cached size is the whole reset, since nothing else is stored.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareResponse().mergeFrom(input);
        }
    }

    /**
     * Wire message for one member's state in a multiplayer chat room; field numbers run 1 to 4 and do
     * not follow the order of the declarations here.
     */
    public static final class MultiPlayerChatRoomUserStatus extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus[] _emptyArray;
        public boolean openLinkMic;
        public int userInGameStatus;
        public ImBasic.User user;
        public int linkMicStatus;

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomUserStatus() {
            this.clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus clear() {
            this.user = null;
            this.linkMicStatus = 0;
            this.userInGameStatus = 0;
            this.openLinkMic = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Fields at their default (null, 0, false) are not written, so a receiver cannot tell a
            // zero status from an absent one.
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.linkMicStatus != 0) {
                // A negative value is encoded as ten varint bytes, so -1 costs one tag byte plus ten,
                // eleven in total.
                output.writeInt32(2, this.linkMicStatus);
            }
            if (this.userInGameStatus != 0) {
                output.writeInt32(3, this.userInGameStatus);
            }
            if (this.openLinkMic != false) {
                output.writeBool(4, this.openLinkMic);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // These checks must match writeTo exactly, or the length prefix an enclosing message
            // writes for this one will not match the bytes that follow.
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.linkMicStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.linkMicStatus);
            }
            if (this.userInGameStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.userInGameStatus);
            }
            if (this.openLinkMic != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.openLinkMic);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); an existing user is merged into
                    // rather than replaced, so a repeated field 1 accumulates.
                    case 10:
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    case 16:
                        this.linkMicStatus = input.readInt32();
                        break;
                    case 24:
                        this.userInGameStatus = input.readInt32();
                        break;
                    case 32:
                        this.openLinkMic = input.readBool();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                    }
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus().mergeFrom(input);
        }
    }

    /**
     * Response with no fields: it always serializes to zero bytes, and any field found while parsing
     * is skipped.
     */
    public static final class MultiPlayerGameChatRoomCancelReadyResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerGameChatRoomCancelReadyResponse[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.MultiPlayerGameChatRoomCancelReadyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerGameChatRoomCancelReadyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameChatRoomCancelReadyResponse() {
            this.clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerGameChatRoomCancelReadyResponse clear() {
            // -1 means the serialized size has not been computed yet, so the next size request
            // recomputes it.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerGameChatRoomCancelReadyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of input, which is the normal way parsing finishes.
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and discarded; false comes only for an end-group
                        // tag, which closes this message early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                    }
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerGameChatRoomCancelReadyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerGameChatRoomCancelReadyResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerGameChatRoomCancelReadyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerGameChatRoomCancelReadyResponse().mergeFrom(input);
        }
    }

    /**
     * Game entry with three string fields; none may be null when serialized, since writeTo and
     * computeSerializedSize call equals on each.
     */
    public static final class MultiPlayerGameItem extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.MultiPlayerGameItem[] _emptyArray;
        public String description;
        public String introductionUrl;
        public int minPlayerCount;
        public int maxPlayerCount;
        public int backgroundGradientStart;
        public int backgroundGradientEnd;
        public MultiPlayerGameResource androidResource;
        public String gameId;
        public String icon;
        public String name;

        public static ImGameMultiPlayerChatRoom.MultiPlayerGameItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.MultiPlayerGameItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameItem() {
            this.clear();
        }

        public ImGameMultiPlayerChatRoom.MultiPlayerGameItem clear() {
            // Fields reset to "" rather than null, which keeps the non-null rule and makes every field
            // count as unset.
            this.gameId = "";
            this.icon = "";
            this.name = "";
            this.description = "";
            this.introductionUrl = "";
            this.minPlayerCount = 0;
            this.maxPlayerCount = 0;
            this.backgroundGradientStart = 0;
            this.backgroundGradientEnd = 0;
            this.androidResource = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // An empty string is never written, so sending "" and leaving the field unset look the
            // same to a receiver.
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.icon.equals("")) {
                output.writeString(2, this.icon);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (!this.description.equals("")) {
                output.writeString(4, this.description);
            }
            if (!this.introductionUrl.equals("")) {
                output.writeString(5, this.introductionUrl);
            }
            if (this.minPlayerCount != 0) {
                output.writeInt32(6, this.minPlayerCount);
            }
            if (this.maxPlayerCount != 0) {
                output.writeInt32(7, this.maxPlayerCount);
            }
            if (this.backgroundGradientStart != 0) {
                output.writeInt32(8, this.backgroundGradientStart);
            }
            if (this.backgroundGradientEnd != 0) {
                output.writeInt32(9, this.backgroundGradientEnd);
            }
            if (this.androidResource != null) {
                output.writeMessage(10, this.androidResource);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
            }
            if (!this.introductionUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.introductionUrl);
            }
            if (this.minPlayerCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.minPlayerCount);
            }
            if (this.maxPlayerCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.maxPlayerCount);
            }
            if (this.backgroundGradientStart != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.backgroundGradientStart);
            }
            if (this.backgroundGradientEnd != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.backgroundGradientEnd);
            }
            if (this.androidResource != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.androidResource);
            }
            if (!this.gameId.equals("")) {
                // Each string costs tag, length varint and UTF-8 bytes: "abc" as field 1 takes 1 + 1 +
                // 3 = 5 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.icon);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.MultiPlayerGameItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 34) {
                    this.description = input.readString();
                    continue;
                }
                if (tag == 42) {
                    this.introductionUrl = input.readString();
                    continue;
                }
                if (tag == 48) {
                    this.minPlayerCount = input.readInt32();
                    continue;
                }
                if (tag == 56) {
                    this.maxPlayerCount = input.readInt32();
                    continue;
                }
                if (tag == 64) {
                    this.backgroundGradientStart = input.readInt32();
                    continue;
                }
                if (tag == 72) {
                    this.backgroundGradientEnd = input.readInt32();
                    continue;
                }
                if (tag == 82) {
                    if (this.androidResource == null) {
                        this.androidResource = new MultiPlayerGameResource();
                    }
                    input.readMessage(this.androidResource);
                    continue;
                }
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (length-delimited),
                    // since tag = field << 3 | type.
                    case 10:
                        this.gameId = input.readString();
                        break;
                    case 18:
                        this.icon = input.readString();
                        break;
                    case 26:
                        this.name = input.readString();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                    }
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerGameItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.MultiPlayerGameItem(), data);
        }

        public static ImGameMultiPlayerChatRoom.MultiPlayerGameItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.MultiPlayerGameItem().mergeFrom(input);
        }
    }

    /**
     * Request carrying a game id and a match sequence; both must be non-null when written, since each
     * is compared with equals.
     */
    public static final class QuickCancelMatchRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.QuickCancelMatchRequest[] _emptyArray;
        public String gameId;
        public String matchSeq;

        public static ImGameMultiPlayerChatRoom.QuickCancelMatchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.QuickCancelMatchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuickCancelMatchRequest() {
            this.clear();
        }

        public ImGameMultiPlayerChatRoom.QuickCancelMatchRequest clear() {
            this.gameId = "";
            this.matchSeq = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Writes follow field-number order; computeSerializedSize must test the same conditions so
            // the computed length equals what is written.
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.matchSeq.equals("")) {
                output.writeString(2, this.matchSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A plain MessageNano contributes 0 here, so only the two string fields count.
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.matchSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.matchSeq);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.QuickCancelMatchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A later occurrence of the same field overwrites the earlier one; the last value
                // wins.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.gameId = input.readString();
                        break;
                    case 18:
                        this.matchSeq = input.readString();
                        break;
                    default: {
                        // Unknown fields are skipped and not kept, so parsing and rewriting loses
                        // them.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                    }
                }
            }
        }

        /**
         * Malformed bytes throw InvalidProtocolBufferNanoException rather than returning a partly
         * filled message.
         */
        public static ImGameMultiPlayerChatRoom.QuickCancelMatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.QuickCancelMatchRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.QuickCancelMatchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.QuickCancelMatchRequest().mergeFrom(input);
        }
    }

    /**
     * Empty response: the inherited writeTo and computeSerializedSize have nothing to add, so it
     * encodes to zero bytes.
     */
    public static final class QuickCancelMatchResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.QuickCancelMatchResponse[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.QuickCancelMatchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.QuickCancelMatchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * clear() only resets the cached size because there are no fields to reset.
         */
        public QuickCancelMatchResponse() {
            this.clear();
        }

        public ImGameMultiPlayerChatRoom.QuickCancelMatchResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameMultiPlayerChatRoom.QuickCancelMatchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Every field is skipped; parsing stops at end of input (tag 0) or at an
                        // end-group tag, where parseUnknownField returns false.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;

                        break;
                    }
                }
            }
        }

        /**
         * Zero-length input is valid and yields an empty instance.
         */
        public static ImGameMultiPlayerChatRoom.QuickCancelMatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.QuickCancelMatchResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.QuickCancelMatchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.QuickCancelMatchResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a game id and a match sequence; both must be non-null when serialized because
     * writeTo calls equals on them.
     */
    public static final class QuickMatchRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.QuickMatchRequest[] _emptyArray;
        public String gameId;
        public String matchSeq;

        /**
         * The second null check under the shared lock keeps two threads from each creating an array;
         * volatile makes the finished one visible to all.
         */
        public static ImGameMultiPlayerChatRoom.QuickMatchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.QuickMatchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuickMatchRequest() {
            this.clear();
        }

        public ImGameMultiPlayerChatRoom.QuickMatchRequest clear() {
            this.gameId = "";
            this.matchSeq = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Skipping "" keeps defaults off the wire; the receiver's clear() already sets "".
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.matchSeq.equals("")) {
                output.writeString(2, this.matchSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.matchSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.matchSeq);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.QuickMatchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (wire type 2).
                    case 10:
                        this.gameId = input.readString();
                        break;
                    case 18:
                        this.matchSeq = input.readString();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                    }
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.QuickMatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.QuickMatchRequest(), data);
        }

        /**
         * Reads until the stream ends or an end-group tag; unlike the byte[] overload, it does not
         * check which tag stopped it.
         */
        public static ImGameMultiPlayerChatRoom.QuickMatchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.QuickMatchRequest().mergeFrom(input);
        }
    }

    /**
     * Response carrying the matched room's details in field 1; a null roomDetail means the field was
     * absent.
     */
    public static final class QuickMatchResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.QuickMatchResponse[] _emptyArray;
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail roomDetail;

        public static ImGameMultiPlayerChatRoom.QuickMatchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.QuickMatchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuickMatchResponse() {
            this.clear();
        }

        public ImGameMultiPlayerChatRoom.QuickMatchResponse clear() {
            this.roomDetail = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Only null is left out; an empty non-null roomDetail is still written as a tag byte and a
            // zero length, two bytes.
            if (this.roomDetail != null) {
                output.writeMessage(1, this.roomDetail);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomDetail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.roomDetail);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.QuickMatchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing roomDetail is merged into, not replaced, so parsing into a
                        // reused instance combines old and new contents unless clear() runs first.
                        if (this.roomDetail == null) {
                            this.roomDetail = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail();
                        }
                        // readMessage limits the nested parse to its length prefix, so the nested
                        // message cannot consume bytes beyond its own.
                        input.readMessage(this.roomDetail);
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                    }
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.QuickMatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.QuickMatchResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.QuickMatchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.QuickMatchResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a game id and match sequence under the same field numbers as the other quick-match
     * requests; both strings must be non-null when written.
     */
    public static final class QuickMatchSyncRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.QuickMatchSyncRequest[] _emptyArray;
        public String gameId;
        public String matchSeq;

        public static ImGameMultiPlayerChatRoom.QuickMatchSyncRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.QuickMatchSyncRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuickMatchSyncRequest() {
            this.clear();
        }

        public ImGameMultiPlayerChatRoom.QuickMatchSyncRequest clear() {
            this.gameId = "";
            this.matchSeq = "";
            // -1 forces the size to be recomputed after clear(), since the old cached value would
            // describe the previous contents.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.matchSeq.equals("")) {
                output.writeString(2, this.matchSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.matchSeq.equals("")) {
                // String length counts UTF-8 bytes, not characters: "é" as field 2 takes 1 + 1 + 2 = 4
                // bytes.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.matchSeq);
            }
            return size;
        }

        @Override
        public ImGameMultiPlayerChatRoom.QuickMatchSyncRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags are field << 3 | wire type: 10 = 1 << 3 | 2 and 18 = 2 << 3 | 2.
                    case 10:
                        this.gameId = input.readString();
                        break;
                    case 18:
                        this.matchSeq = input.readString();
                        break;
                    default: {
                        // Skipped fields are dropped, not stored, so they do not survive
                        // reserializing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                    }
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.QuickMatchSyncRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.QuickMatchSyncRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.QuickMatchSyncRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameMultiPlayerChatRoom.QuickMatchSyncRequest().mergeFrom(input);
        }
    }

    /**
     * Message with roomDetail as field 1 and matchSeq as field 2. A null roomDetail and an empty
     * matchSeq count as unset and are never written.
     */
    public static final class QuickMatchSyncResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.QuickMatchSyncResponse[] _emptyArray;
        public String matchSeq;
        public ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail roomDetail;

        public static ImGameMultiPlayerChatRoom.QuickMatchSyncResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.QuickMatchSyncResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuickMatchSyncResponse() {
            clear();
        }

        /**
         * Resets both fields to their unset values. A cachedSize of -1 marks the cached size as stale,
         * so the next size query recomputes it.
         */
        public ImGameMultiPlayerChatRoom.QuickMatchSyncResponse clear() {
            this.roomDetail = null;
            this.matchSeq = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail detail = this.roomDetail;
            if (detail != null) {
                codedOutputByteBufferNano.writeMessage(1, detail);
            }
            // An empty matchSeq is left out, so after a round trip it cannot be told apart from one
            // that was never set.
            if (!this.matchSeq.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.matchSeq);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail detail = this.roomDetail;
            if (detail != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, detail);
            }
            // This must skip exactly the fields writeTo skips. Otherwise the length prefix an
            // enclosing message writes for this one would be wrong.
            return !this.matchSeq.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.matchSeq) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ImGameMultiPlayerChatRoom.QuickMatchSyncResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 10 is field 1 shifted left 3 bits, with wire type 2 (length-delimited). Tag 18
                // is field 2 with the same wire type.
                if (readTag != 10) {
                    if (readTag != 18) {
                        // Unknown fields are skipped. A false result means an end-group tag, so
                        // parsing stops there.
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.matchSeq = codedInputByteBufferNano.readString();
                    }
                } else {
                    // A repeated field 1 merges into the existing detail instead of replacing it.
                    if (this.roomDetail == null) {
                        this.roomDetail = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail();
                    }
                    codedInputByteBufferNano.readMessage(this.roomDetail);
                }
            }
        }

        public static ImGameMultiPlayerChatRoom.QuickMatchSyncResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.QuickMatchSyncResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.QuickMatchSyncResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.QuickMatchSyncResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Request that carries only roomId, as field 1.
     */
    public static final class QuitMultiPlayerChatRoomRequest extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest[] _emptyArray;
        public String roomId;

        /**
         * Shared zero-length array, created once under the library lock. The field is volatile so this
         * double-checked lock publishes the array correctly.
         */
        public static ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuitMultiPlayerChatRoomRequest() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest clear() {
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // An empty roomId is not written, so a request holding "" serializes to zero bytes.
            if (!this.roomId.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.roomId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            return !this.roomId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.roomId) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 10 is field 1, length-delimited. A later occurrence overwrites an earlier one.
                if (readTag != 10) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.roomId = codedInputByteBufferNano.readString();
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest(), data);
        }

        public static ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * This message has no fields. Every tag is skipped on parse, and it writes nothing of its own.
     */
    public static final class QuitMultiPlayerChatRoomResponse extends MessageNano {
        private static volatile ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomResponse[] _emptyArray;

        public static ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuitMultiPlayerChatRoomResponse() {
            clear();
        }

        public ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Skips fields until the end of input (tag 0) or an end-group tag, where parseUnknownField
            // returns false. Both cases return this.
            int readTag;
            do {
                readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag));
            return this;
        }

        public static ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomResponse(), data);
        }

        public static ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    public static final class MultiPlayerRoomInfo extends MessageNano {
        private static volatile MultiPlayerRoomInfo[] _emptyArray;
        public String roomId;
        public String topic;
        public String backgroundImg;
        public String announcement;
        public String[] seatName;
        public int themeType;

        public static MultiPlayerRoomInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerRoomInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerRoomInfo() {
            clear();
        }

        public MultiPlayerRoomInfo clear() {
            this.roomId = "";
            this.topic = "";
            this.backgroundImg = "";
            this.announcement = "";
            this.seatName = WireFormatNano.EMPTY_STRING_ARRAY;
            this.themeType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.topic.equals("")) {
                output.writeString(2, this.topic);
            }
            if (!this.backgroundImg.equals("")) {
                output.writeString(3, this.backgroundImg);
            }
            if (!this.announcement.equals("")) {
                output.writeString(4, this.announcement);
            }
            if (this.seatName != null && this.seatName.length > 0) {
                for (int i = 0; i < this.seatName.length; i++) {
                    String element = this.seatName[i];
                    if (element != null) {
                        output.writeString(5, element);
                    }
                }
            }
            if (this.themeType != 0) {
                output.writeInt32(6, this.themeType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.topic.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.topic);
            }
            if (!this.backgroundImg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.backgroundImg);
            }
            if (!this.announcement.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.announcement);
            }
            if (this.seatName != null && this.seatName.length > 0) {
                for (int i = 0; i < this.seatName.length; i++) {
                    String element = this.seatName[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(5, element);
                    }
                }
            }
            if (this.themeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.themeType);
            }
            return size;
        }

        @Override
        public MultiPlayerRoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.topic = input.readString();
                        break;
                    case 26:
                        this.backgroundImg = input.readString();
                        break;
                    case 34:
                        this.announcement = input.readString();
                        break;
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.seatName == null ? 0 : this.seatName.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.seatName, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.seatName = newArray;
                        break;
                    }
                    case 48:
                        this.themeType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MultiPlayerRoomInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerRoomInfo(), data);
        }

        public static MultiPlayerRoomInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerRoomInfo().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomInfoGetRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomInfoGetRequest[] _emptyArray;
        public String roomId;
        public int[] updateField;

        public static MultiPlayerChatRoomInfoGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomInfoGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomInfoGetRequest() {
            clear();
        }

        public MultiPlayerChatRoomInfoGetRequest clear() {
            this.roomId = "";
            this.updateField = WireFormatNano.EMPTY_INT_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.updateField != null && this.updateField.length > 0) {
                for (int i = 0; i < this.updateField.length; i++) {
                    int element = this.updateField[i];
                    output.writeInt32(2, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.updateField != null && this.updateField.length > 0) {
                for (int i = 0; i < this.updateField.length; i++) {
                    int element = this.updateField[i];
                    size += CodedOutputByteBufferNano.computeInt32Size(2, element);
                }
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomInfoGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.updateField == null ? 0 : this.updateField.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.updateField, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.updateField = newArray;
                        break;
                    }
                    case 18: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.updateField == null ? 0 : this.updateField.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.updateField, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.updateField = newArray;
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

        public static MultiPlayerChatRoomInfoGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomInfoGetRequest(), data);
        }

        public static MultiPlayerChatRoomInfoGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomInfoGetRequest().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomInfoGetResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomInfoGetResponse[] _emptyArray;
        public MultiPlayerRoomInfo roomInfo;
        public int[] updateField;

        public static MultiPlayerChatRoomInfoGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomInfoGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomInfoGetResponse() {
            clear();
        }

        public MultiPlayerChatRoomInfoGetResponse clear() {
            this.roomInfo = null;
            this.updateField = WireFormatNano.EMPTY_INT_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roomInfo != null) {
                output.writeMessage(1, this.roomInfo);
            }
            if (this.updateField != null && this.updateField.length > 0) {
                for (int i = 0; i < this.updateField.length; i++) {
                    int element = this.updateField[i];
                    output.writeInt32(2, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.roomInfo);
            }
            if (this.updateField != null && this.updateField.length > 0) {
                for (int i = 0; i < this.updateField.length; i++) {
                    int element = this.updateField[i];
                    size += CodedOutputByteBufferNano.computeInt32Size(2, element);
                }
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomInfoGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.roomInfo == null) {
                            this.roomInfo = new MultiPlayerRoomInfo();
                        }
                        input.readMessage(this.roomInfo);
                        break;
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.updateField == null ? 0 : this.updateField.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.updateField, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.updateField = newArray;
                        break;
                    }
                    case 18: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.updateField == null ? 0 : this.updateField.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.updateField, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.updateField = newArray;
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

        public static MultiPlayerChatRoomInfoGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomInfoGetResponse(), data);
        }

        public static MultiPlayerChatRoomInfoGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomInfoGetResponse().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomInfoUpdate extends MessageNano {
        private static volatile MultiPlayerChatRoomInfoUpdate[] _emptyArray;
        public String roomId;
        public int[] updateField;

        public static MultiPlayerChatRoomInfoUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomInfoUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomInfoUpdate() {
            clear();
        }

        public MultiPlayerChatRoomInfoUpdate clear() {
            this.roomId = "";
            this.updateField = WireFormatNano.EMPTY_INT_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.updateField != null && this.updateField.length > 0) {
                for (int i = 0; i < this.updateField.length; i++) {
                    int element = this.updateField[i];
                    output.writeInt32(2, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.updateField != null && this.updateField.length > 0) {
                for (int i = 0; i < this.updateField.length; i++) {
                    int element = this.updateField[i];
                    size += CodedOutputByteBufferNano.computeInt32Size(2, element);
                }
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomInfoUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.updateField == null ? 0 : this.updateField.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.updateField, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.updateField = newArray;
                        break;
                    }
                    case 18: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.updateField == null ? 0 : this.updateField.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.updateField, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.updateField = newArray;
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

        public static MultiPlayerChatRoomInfoUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomInfoUpdate(), data);
        }

        public static MultiPlayerChatRoomInfoUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomInfoUpdate().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomThemeUpdateRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomThemeUpdateRequest[] _emptyArray;
        public String roomId;
        public int themeType;

        public static MultiPlayerChatRoomThemeUpdateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomThemeUpdateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomThemeUpdateRequest() {
            clear();
        }

        public MultiPlayerChatRoomThemeUpdateRequest clear() {
            this.roomId = "";
            this.themeType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.themeType != 0) {
                output.writeInt32(2, this.themeType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.themeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.themeType);
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomThemeUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 16:
                        this.themeType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MultiPlayerChatRoomThemeUpdateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomThemeUpdateRequest(), data);
        }

        public static MultiPlayerChatRoomThemeUpdateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomThemeUpdateRequest().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomThemeUpdateResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomThemeUpdateResponse[] _emptyArray;

        public static MultiPlayerChatRoomThemeUpdateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomThemeUpdateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomThemeUpdateResponse() {
            clear();
        }

        public MultiPlayerChatRoomThemeUpdateResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public MultiPlayerChatRoomThemeUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerChatRoomThemeUpdateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomThemeUpdateResponse(), data);
        }

        public static MultiPlayerChatRoomThemeUpdateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomThemeUpdateResponse().mergeFrom(input);
        }
    }

    public static final class UpdateSeatNameRequest extends MessageNano {
        private static volatile UpdateSeatNameRequest[] _emptyArray;
        public String roomId;
        public int position;
        public String seatName;

        public static UpdateSeatNameRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateSeatNameRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UpdateSeatNameRequest() {
            clear();
        }

        public UpdateSeatNameRequest clear() {
            this.roomId = "";
            this.position = 0;
            this.seatName = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.position != 0) {
                output.writeInt32(2, this.position);
            }
            if (!this.seatName.equals("")) {
                output.writeString(3, this.seatName);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.position);
            }
            if (!this.seatName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.seatName);
            }
            return size;
        }

        @Override
        public UpdateSeatNameRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 16:
                        this.position = input.readInt32();
                        break;
                    case 26:
                        this.seatName = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static UpdateSeatNameRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateSeatNameRequest(), data);
        }

        public static UpdateSeatNameRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateSeatNameRequest().mergeFrom(input);
        }
    }

    public static final class UpdateSeatNameResponse extends MessageNano {
        private static volatile UpdateSeatNameResponse[] _emptyArray;

        public static UpdateSeatNameResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateSeatNameResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UpdateSeatNameResponse() {
            clear();
        }

        public UpdateSeatNameResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public UpdateSeatNameResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UpdateSeatNameResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateSeatNameResponse(), data);
        }

        public static UpdateSeatNameResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateSeatNameResponse().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomBackgroundListRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomBackgroundListRequest[] _emptyArray;

        public static MultiPlayerChatRoomBackgroundListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomBackgroundListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomBackgroundListRequest() {
            clear();
        }

        public MultiPlayerChatRoomBackgroundListRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public MultiPlayerChatRoomBackgroundListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerChatRoomBackgroundListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomBackgroundListRequest(), data);
        }

        public static MultiPlayerChatRoomBackgroundListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomBackgroundListRequest().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomBackgroundListResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomBackgroundListResponse[] _emptyArray;
        public String[] customizeBackgroundImg;
        public String[] defaultBackgroundImg;

        public static MultiPlayerChatRoomBackgroundListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomBackgroundListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomBackgroundListResponse() {
            clear();
        }

        public MultiPlayerChatRoomBackgroundListResponse clear() {
            this.customizeBackgroundImg = WireFormatNano.EMPTY_STRING_ARRAY;
            this.defaultBackgroundImg = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.customizeBackgroundImg != null && this.customizeBackgroundImg.length > 0) {
                for (int i = 0; i < this.customizeBackgroundImg.length; i++) {
                    String element = this.customizeBackgroundImg[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            if (this.defaultBackgroundImg != null && this.defaultBackgroundImg.length > 0) {
                for (int i = 0; i < this.defaultBackgroundImg.length; i++) {
                    String element = this.defaultBackgroundImg[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.customizeBackgroundImg != null && this.customizeBackgroundImg.length > 0) {
                for (int i = 0; i < this.customizeBackgroundImg.length; i++) {
                    String element = this.customizeBackgroundImg[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(1, element);
                    }
                }
            }
            if (this.defaultBackgroundImg != null && this.defaultBackgroundImg.length > 0) {
                for (int i = 0; i < this.defaultBackgroundImg.length; i++) {
                    String element = this.defaultBackgroundImg[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomBackgroundListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.customizeBackgroundImg == null ? 0 : this.customizeBackgroundImg.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.customizeBackgroundImg, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.customizeBackgroundImg = newArray;
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.defaultBackgroundImg == null ? 0 : this.defaultBackgroundImg.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.defaultBackgroundImg, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.defaultBackgroundImg = newArray;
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

        public static MultiPlayerChatRoomBackgroundListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomBackgroundListResponse(), data);
        }

        public static MultiPlayerChatRoomBackgroundListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomBackgroundListResponse().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomBackgroundUpdateRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomBackgroundUpdateRequest[] _emptyArray;
        public String[] customizeBackgroundImg;

        public static MultiPlayerChatRoomBackgroundUpdateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomBackgroundUpdateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomBackgroundUpdateRequest() {
            clear();
        }

        public MultiPlayerChatRoomBackgroundUpdateRequest clear() {
            this.customizeBackgroundImg = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.customizeBackgroundImg != null && this.customizeBackgroundImg.length > 0) {
                for (int i = 0; i < this.customizeBackgroundImg.length; i++) {
                    String element = this.customizeBackgroundImg[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.customizeBackgroundImg != null && this.customizeBackgroundImg.length > 0) {
                for (int i = 0; i < this.customizeBackgroundImg.length; i++) {
                    String element = this.customizeBackgroundImg[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomBackgroundUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.customizeBackgroundImg == null ? 0 : this.customizeBackgroundImg.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.customizeBackgroundImg, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.customizeBackgroundImg = newArray;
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

        public static MultiPlayerChatRoomBackgroundUpdateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomBackgroundUpdateRequest(), data);
        }

        public static MultiPlayerChatRoomBackgroundUpdateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomBackgroundUpdateRequest().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomBackgroundUpdateResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomBackgroundUpdateResponse[] _emptyArray;

        public static MultiPlayerChatRoomBackgroundUpdateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomBackgroundUpdateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomBackgroundUpdateResponse() {
            clear();
        }

        public MultiPlayerChatRoomBackgroundUpdateResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public MultiPlayerChatRoomBackgroundUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerChatRoomBackgroundUpdateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomBackgroundUpdateResponse(), data);
        }

        public static MultiPlayerChatRoomBackgroundUpdateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomBackgroundUpdateResponse().mergeFrom(input);
        }
    }

    public static final class ChatRoomBackgroundModifyRequest extends MessageNano {
        private static volatile ChatRoomBackgroundModifyRequest[] _emptyArray;
        public String roomId;
        public String backgroundImg;

        public static ChatRoomBackgroundModifyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatRoomBackgroundModifyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatRoomBackgroundModifyRequest() {
            clear();
        }

        public ChatRoomBackgroundModifyRequest clear() {
            this.roomId = "";
            this.backgroundImg = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.backgroundImg.equals("")) {
                output.writeString(2, this.backgroundImg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.backgroundImg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.backgroundImg);
            }
            return size;
        }

        @Override
        public ChatRoomBackgroundModifyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.backgroundImg = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ChatRoomBackgroundModifyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatRoomBackgroundModifyRequest(), data);
        }

        public static ChatRoomBackgroundModifyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChatRoomBackgroundModifyRequest().mergeFrom(input);
        }
    }

    public static final class ChatRoomBackgroundModifyResponse extends MessageNano {
        private static volatile ChatRoomBackgroundModifyResponse[] _emptyArray;

        public static ChatRoomBackgroundModifyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatRoomBackgroundModifyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatRoomBackgroundModifyResponse() {
            clear();
        }

        public ChatRoomBackgroundModifyResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public ChatRoomBackgroundModifyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ChatRoomBackgroundModifyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatRoomBackgroundModifyResponse(), data);
        }

        public static ChatRoomBackgroundModifyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChatRoomBackgroundModifyResponse().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomAnnouncementGetRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomAnnouncementGetRequest[] _emptyArray;

        public static MultiPlayerChatRoomAnnouncementGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomAnnouncementGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomAnnouncementGetRequest() {
            clear();
        }

        public MultiPlayerChatRoomAnnouncementGetRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public MultiPlayerChatRoomAnnouncementGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerChatRoomAnnouncementGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomAnnouncementGetRequest(), data);
        }

        public static MultiPlayerChatRoomAnnouncementGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomAnnouncementGetRequest().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomAnnouncementGetResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomAnnouncementGetResponse[] _emptyArray;
        public String announcement;

        public static MultiPlayerChatRoomAnnouncementGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomAnnouncementGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomAnnouncementGetResponse() {
            clear();
        }

        public MultiPlayerChatRoomAnnouncementGetResponse clear() {
            this.announcement = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.announcement.equals("")) {
                output.writeString(1, this.announcement);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.announcement.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.announcement);
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomAnnouncementGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.announcement = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MultiPlayerChatRoomAnnouncementGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomAnnouncementGetResponse(), data);
        }

        public static MultiPlayerChatRoomAnnouncementGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomAnnouncementGetResponse().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomAnnouncementSetRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomAnnouncementSetRequest[] _emptyArray;
        public String roomId;
        public String announcement;

        public static MultiPlayerChatRoomAnnouncementSetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomAnnouncementSetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomAnnouncementSetRequest() {
            clear();
        }

        public MultiPlayerChatRoomAnnouncementSetRequest clear() {
            this.roomId = "";
            this.announcement = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.announcement.equals("")) {
                output.writeString(2, this.announcement);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.announcement.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.announcement);
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomAnnouncementSetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.announcement = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MultiPlayerChatRoomAnnouncementSetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomAnnouncementSetRequest(), data);
        }

        public static MultiPlayerChatRoomAnnouncementSetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomAnnouncementSetRequest().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomAnnouncementSetResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomAnnouncementSetResponse[] _emptyArray;

        public static MultiPlayerChatRoomAnnouncementSetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomAnnouncementSetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomAnnouncementSetResponse() {
            clear();
        }

        public MultiPlayerChatRoomAnnouncementSetResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public MultiPlayerChatRoomAnnouncementSetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerChatRoomAnnouncementSetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomAnnouncementSetResponse(), data);
        }

        public static MultiPlayerChatRoomAnnouncementSetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomAnnouncementSetResponse().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomRandomRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomRandomRequest[] _emptyArray;

        public static MultiPlayerChatRoomRandomRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomRandomRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomRandomRequest() {
            clear();
        }

        public MultiPlayerChatRoomRandomRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public MultiPlayerChatRoomRandomRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerChatRoomRandomRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomRandomRequest(), data);
        }

        public static MultiPlayerChatRoomRandomRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomRandomRequest().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomRandomResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomRandomResponse[] _emptyArray;
        public String roomId;

        public static MultiPlayerChatRoomRandomResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomRandomResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomRandomResponse() {
            clear();
        }

        public MultiPlayerChatRoomRandomResponse clear() {
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomRandomResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MultiPlayerChatRoomRandomResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomRandomResponse(), data);
        }

        public static MultiPlayerChatRoomRandomResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomRandomResponse().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomRecoListRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomRecoListRequest[] _emptyArray;

        public static MultiPlayerChatRoomRecoListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomRecoListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomRecoListRequest() {
            clear();
        }

        public MultiPlayerChatRoomRecoListRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public MultiPlayerChatRoomRecoListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerChatRoomRecoListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomRecoListRequest(), data);
        }

        public static MultiPlayerChatRoomRecoListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomRecoListRequest().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomRecoListResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomRecoListResponse[] _emptyArray;
        public MultiPlayerChatRoom[] chatRoom;

        public static MultiPlayerChatRoomRecoListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomRecoListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomRecoListResponse() {
            clear();
        }

        public MultiPlayerChatRoomRecoListResponse clear() {
            this.chatRoom = MultiPlayerChatRoom.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.chatRoom != null && this.chatRoom.length > 0) {
                for (int i = 0; i < this.chatRoom.length; i++) {
                    MultiPlayerChatRoom element = this.chatRoom[i];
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
            if (this.chatRoom != null && this.chatRoom.length > 0) {
                for (int i = 0; i < this.chatRoom.length; i++) {
                    MultiPlayerChatRoom element = this.chatRoom[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomRecoListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.chatRoom == null ? 0 : this.chatRoom.length;
                        MultiPlayerChatRoom[] newArray = new MultiPlayerChatRoom[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.chatRoom, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MultiPlayerChatRoom();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MultiPlayerChatRoom();
                        input.readMessage(newArray[i]);
                        this.chatRoom = newArray;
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

        public static MultiPlayerChatRoomRecoListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomRecoListResponse(), data);
        }

        public static MultiPlayerChatRoomRecoListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomRecoListResponse().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomBannerInfoRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomBannerInfoRequest[] _emptyArray;

        public static MultiPlayerChatRoomBannerInfoRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomBannerInfoRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomBannerInfoRequest() {
            clear();
        }

        public MultiPlayerChatRoomBannerInfoRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public MultiPlayerChatRoomBannerInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerChatRoomBannerInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomBannerInfoRequest(), data);
        }

        public static MultiPlayerChatRoomBannerInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomBannerInfoRequest().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomBannerInfoResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomBannerInfoResponse[] _emptyArray;
        public ImGamePromotion.Promotion[] bannerInfo;

        public static MultiPlayerChatRoomBannerInfoResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomBannerInfoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomBannerInfoResponse() {
            clear();
        }

        public MultiPlayerChatRoomBannerInfoResponse clear() {
            this.bannerInfo = ImGamePromotion.Promotion.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.bannerInfo != null && this.bannerInfo.length > 0) {
                for (int i = 0; i < this.bannerInfo.length; i++) {
                    ImGamePromotion.Promotion element = this.bannerInfo[i];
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
            if (this.bannerInfo != null && this.bannerInfo.length > 0) {
                for (int i = 0; i < this.bannerInfo.length; i++) {
                    ImGamePromotion.Promotion element = this.bannerInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomBannerInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.bannerInfo == null ? 0 : this.bannerInfo.length;
                        ImGamePromotion.Promotion[] newArray = new ImGamePromotion.Promotion[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.bannerInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImGamePromotion.Promotion();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImGamePromotion.Promotion();
                        input.readMessage(newArray[i]);
                        this.bannerInfo = newArray;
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

        public static MultiPlayerChatRoomBannerInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomBannerInfoResponse(), data);
        }

        public static MultiPlayerChatRoomBannerInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomBannerInfoResponse().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomPermissionVerifyRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomPermissionVerifyRequest[] _emptyArray;

        public static MultiPlayerChatRoomPermissionVerifyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomPermissionVerifyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomPermissionVerifyRequest() {
            clear();
        }

        public MultiPlayerChatRoomPermissionVerifyRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public MultiPlayerChatRoomPermissionVerifyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerChatRoomPermissionVerifyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomPermissionVerifyRequest(), data);
        }

        public static MultiPlayerChatRoomPermissionVerifyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomPermissionVerifyRequest().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomPermissionVerifyResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomPermissionVerifyResponse[] _emptyArray;
        public boolean bindPhone;
        public boolean certificated;
        public boolean adult;
        public boolean accountNormal;

        public static MultiPlayerChatRoomPermissionVerifyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomPermissionVerifyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomPermissionVerifyResponse() {
            clear();
        }

        public MultiPlayerChatRoomPermissionVerifyResponse clear() {
            this.bindPhone = false;
            this.certificated = false;
            this.adult = false;
            this.accountNormal = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.bindPhone) {
                output.writeBool(1, this.bindPhone);
            }
            if (this.certificated) {
                output.writeBool(2, this.certificated);
            }
            if (this.adult) {
                output.writeBool(3, this.adult);
            }
            if (this.accountNormal) {
                output.writeBool(4, this.accountNormal);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bindPhone) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.bindPhone);
            }
            if (this.certificated) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.certificated);
            }
            if (this.adult) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.adult);
            }
            if (this.accountNormal) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.accountNormal);
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomPermissionVerifyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.bindPhone = input.readBool();
                        break;
                    case 16:
                        this.certificated = input.readBool();
                        break;
                    case 24:
                        this.adult = input.readBool();
                        break;
                    case 32:
                        this.accountNormal = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MultiPlayerChatRoomPermissionVerifyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomPermissionVerifyResponse(), data);
        }

        public static MultiPlayerChatRoomPermissionVerifyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomPermissionVerifyResponse().mergeFrom(input);
        }
    }

    public static final class GiftRankItem extends MessageNano {
        private static volatile GiftRankItem[] _emptyArray;
        public long uid;
        public int rank;
        public int rankChange;
        public String rankValue;

        public static GiftRankItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftRankItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftRankItem() {
            clear();
        }

        public GiftRankItem clear() {
            this.uid = 0L;
            this.rank = 0;
            this.rankChange = 0;
            this.rankValue = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.rank != 0) {
                output.writeInt32(2, this.rank);
            }
            if (this.rankChange != 0) {
                output.writeInt32(3, this.rankChange);
            }
            if (!this.rankValue.equals("")) {
                output.writeString(4, this.rankValue);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.rank);
            }
            if (this.rankChange != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.rankChange);
            }
            if (!this.rankValue.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.rankValue);
            }
            return size;
        }

        @Override
        public GiftRankItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.uid = input.readInt64();
                        break;
                    case 16:
                        this.rank = input.readInt32();
                        break;
                    case 24:
                        this.rankChange = input.readInt32();
                        break;
                    case 34:
                        this.rankValue = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GiftRankItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftRankItem(), data);
        }

        public static GiftRankItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftRankItem().mergeFrom(input);
        }
    }

    public static final class GiftRankInfo extends MessageNano {
        private static volatile GiftRankInfo[] _emptyArray;
        public GiftRankItem[] giftRankItem;
        public GiftRankItem myGiftRank;

        public static GiftRankInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftRankInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftRankInfo() {
            clear();
        }

        public GiftRankInfo clear() {
            this.giftRankItem = GiftRankItem.emptyArray();
            this.myGiftRank = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.giftRankItem != null && this.giftRankItem.length > 0) {
                for (int i = 0; i < this.giftRankItem.length; i++) {
                    GiftRankItem element = this.giftRankItem[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.myGiftRank != null) {
                output.writeMessage(2, this.myGiftRank);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.giftRankItem != null && this.giftRankItem.length > 0) {
                for (int i = 0; i < this.giftRankItem.length; i++) {
                    GiftRankItem element = this.giftRankItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.myGiftRank != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.myGiftRank);
            }
            return size;
        }

        @Override
        public GiftRankInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.giftRankItem == null ? 0 : this.giftRankItem.length;
                        GiftRankItem[] newArray = new GiftRankItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.giftRankItem, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftRankItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GiftRankItem();
                        input.readMessage(newArray[i]);
                        this.giftRankItem = newArray;
                        break;
                    }
                    case 18:
                        if (this.myGiftRank == null) {
                            this.myGiftRank = new GiftRankItem();
                        }
                        input.readMessage(this.myGiftRank);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GiftRankInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftRankInfo(), data);
        }

        public static GiftRankInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftRankInfo().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomGiftRankRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGiftRankRequest[] _emptyArray;
        public int rankType;

        public static MultiPlayerChatRoomGiftRankRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGiftRankRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGiftRankRequest() {
            clear();
        }

        public MultiPlayerChatRoomGiftRankRequest clear() {
            this.rankType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.rankType != 0) {
                output.writeInt32(1, this.rankType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.rankType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.rankType);
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomGiftRankRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.rankType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MultiPlayerChatRoomGiftRankRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGiftRankRequest(), data);
        }

        public static MultiPlayerChatRoomGiftRankRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomGiftRankRequest().mergeFrom(input);
        }
    }

    public static final class MultiPlayerChatRoomGiftRankResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGiftRankResponse[] _emptyArray;
        public GiftRankInfo charmRank;
        public GiftRankInfo electricRank;

        public static MultiPlayerChatRoomGiftRankResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGiftRankResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGiftRankResponse() {
            clear();
        }

        public MultiPlayerChatRoomGiftRankResponse clear() {
            this.charmRank = null;
            this.electricRank = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.charmRank != null) {
                output.writeMessage(1, this.charmRank);
            }
            if (this.electricRank != null) {
                output.writeMessage(2, this.electricRank);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.charmRank != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.charmRank);
            }
            if (this.electricRank != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.electricRank);
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomGiftRankResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.charmRank == null) {
                            this.charmRank = new GiftRankInfo();
                        }
                        input.readMessage(this.charmRank);
                        break;
                    case 18:
                        if (this.electricRank == null) {
                            this.electricRank = new GiftRankInfo();
                        }
                        input.readMessage(this.electricRank);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MultiPlayerChatRoomGiftRankResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGiftRankResponse(), data);
        }

        public static MultiPlayerChatRoomGiftRankResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomGiftRankResponse().mergeFrom(input);
        }
    }

    public static final class MultiPlayerGameEngineResource extends MessageNano {
        private static volatile MultiPlayerGameEngineResource[] _emptyArray;
        public int engineType;
        public String version;
        public String upgradeUrl;
        public String md5;

        public static MultiPlayerGameEngineResource[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameEngineResource[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameEngineResource() {
            clear();
        }

        public MultiPlayerGameEngineResource clear() {
            this.engineType = 0;
            this.version = "";
            this.upgradeUrl = "";
            this.md5 = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.engineType != 0) {
                output.writeInt32(1, this.engineType);
            }
            if (!this.version.equals("")) {
                output.writeString(2, this.version);
            }
            if (!this.upgradeUrl.equals("")) {
                output.writeString(3, this.upgradeUrl);
            }
            if (!this.md5.equals("")) {
                output.writeString(4, this.md5);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.engineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.engineType);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.version);
            }
            if (!this.upgradeUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.upgradeUrl);
            }
            if (!this.md5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.md5);
            }
            return size;
        }

        @Override
        public MultiPlayerGameEngineResource mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.engineType = input.readInt32();
                        break;
                    case 18:
                        this.version = input.readString();
                        break;
                    case 26:
                        this.upgradeUrl = input.readString();
                        break;
                    case 34:
                        this.md5 = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MultiPlayerGameEngineResource parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameEngineResource(), data);
        }

        public static MultiPlayerGameEngineResource parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameEngineResource().mergeFrom(input);
        }
    }

    public static final class MultiPlayerGameResource extends MessageNano {
        private static volatile MultiPlayerGameResource[] _emptyArray;
        public String version;
        public String upgradeUrl;
        public String md5;
        public MultiPlayerGameEngineResource engine;

        public static MultiPlayerGameResource[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameResource[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameResource() {
            clear();
        }

        public MultiPlayerGameResource clear() {
            this.version = "";
            this.upgradeUrl = "";
            this.md5 = "";
            this.engine = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.version.equals("")) {
                output.writeString(1, this.version);
            }
            if (!this.upgradeUrl.equals("")) {
                output.writeString(2, this.upgradeUrl);
            }
            if (!this.md5.equals("")) {
                output.writeString(3, this.md5);
            }
            if (this.engine != null) {
                output.writeMessage(4, this.engine);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.version);
            }
            if (!this.upgradeUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.upgradeUrl);
            }
            if (!this.md5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.md5);
            }
            if (this.engine != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.engine);
            }
            return size;
        }

        @Override
        public MultiPlayerGameResource mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.version = input.readString();
                        break;
                    case 18:
                        this.upgradeUrl = input.readString();
                        break;
                    case 26:
                        this.md5 = input.readString();
                        break;
                    case 34:
                        if (this.engine == null) {
                            this.engine = new MultiPlayerGameEngineResource();
                        }
                        input.readMessage(this.engine);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static MultiPlayerGameResource parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameResource(), data);
        }

        public static MultiPlayerGameResource parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameResource().mergeFrom(input);
        }
    }
}
