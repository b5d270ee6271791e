/*
 * Defines the integer result codes a response can carry, as constants grouped into numeric ranges
 * by feature: 0 for success, the 10000s for connection and protocol failures, and higher ranges
 * for messaging, social, game, room, feed, trade, gift and group outcomes. It also holds two
 * protobuf-nano message classes for localized error text. ErrorMessage holds a repeated list of
 * LocaleMessage entries, and each LocaleMessage pairs a locale string with an int-to-string map.
 * In both classes, clear() resets the defaults, writeTo and computeSerializedSize must emit and
 * count the same fields, and mergeFrom reads tags until the input ends, skipping tags it does not
 * know.
 */
package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Every field here is implicitly public static final and set to a constant expression, so javac
 * copies the values into the code that reads them; changing a number means recompiling those
 * callers. The nested classes are implicitly public and static.
 */
public interface ImResponse {

  int CHANNEL_INVALID_CHANNEL_ID = 81000;
  
  int MESSAGE_TOO_LARGE_TO_SEND = 82000;
  
  /**
   * Zero is also Java's default int value, so an int code field that was never assigned reads as
   * success.
   */
  int SUCC = 0;

  /**
   * BASIC_MIN opens the 10000 range, and the basic codes after it count up from 10001.
   */
  int BASIC_MIN = 10000;
  int INTERNEL_ERROR = 10001;
  int SERVICE_UNAVAILABLE = 10002;
  int SERVICE_TIMEOUT = 10003;
  int INVALID_TOKEN = 10004;
  int REG_ENCYRPT_WITHOUT_TOKEN = 10005;
  int PARSE_PB_HDR_FAIL = 10006;
  int PARSE_PB_PLD_FAIL = 10007;
  int PARSE_PB_FAIL = 10008;
  int DECODED_LEN_FAIL = 10009;
  int INVALID_KEY = 10010;
  int ENCRYPT_FAIL = 10011;
  int DECRYPT_FAIL = 10012;
  int INVALID_TAG = 10013;
  int INVALID_VER = 10014;
  int INVALID_COMPRESS_TYPE = 10016;
  int INVALID_ENCRYPT_TYPE = 10017;
  int NOT_REGISTER = 10018;
  int USER_NOT_ONLINE = 10019;
  int INVALID_COMMAND = 10020;
  int PUSH_UNREGISTER_ERROR = 10021;
  int INVALID_SID = 10022;
  int INVALID_INSTANCE_ID = 10023;
  int CLIENT_LOCALE_NOT_MATCH = 10024;
  int INVALID_TOKEN_PASSWORD_CHANGED = 10025;
  int INVALID_TOKEN_TOKEN_EXPIRED = 10026;
  int INVALID_TOKEN_TOKEN_VALUE_ERROR = 10027;
  int INVALID_TOKEN_LOGIN_ON_OTHER_DEVICE = 10028;
  int FORCE_RECONNECT = 10029;
  int CLIENT_TIMEOUT = 10030;
  int INVALID_ARGUMENT = 10031;
  int INVALID_FORMAT_TOKEN = 10032;
  int EMPTY_PAYLOAD = 10033;
  int COMPRESS_FAIL = 10034;
  int DECOMPRESS_FAIL = 10035;
  int OUT_OF_ORDER = 10036;
  /**
   * Carries its LocaleMessage entries as repeated field 1, each encoded as a length-delimited
   * nested message.
   */
  final class ErrorMessage extends MessageNano {
    /**
     * Holds one zero-length array that is built on first use and shared; volatile makes sure
     * readers outside the lock see a fully published reference.
     */
    private static volatile ErrorMessage[] _emptyArray;
    /**
     * Uses double-checked locking. The outer null check skips the lock once the array exists, and
     * the inner check under InternalNano.LAZY_INIT_LOCK stops two threads from each creating one,
     * so every caller gets the same instance.
     */
    public static ErrorMessage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ErrorMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * When this is null or empty, nothing is written. Null slots are skipped both on write and in
     * the size count, so an array with gaps serializes as only its non-null entries.
     */
    public LocaleMessage[] localeMessages;

    public ErrorMessage() {
      // Calling clear() here means a new message starts with the shared empty array rather than
      // null.
      clear();
    }

    public ErrorMessage clear() {
      // Reuses the shared empty array, so resetting a message allocates nothing.
      localeMessages = LocaleMessage.emptyArray();
      // A value of -1 marks the stored size as not yet computed, so the next size query recomputes
      // it from the cleared fields.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.localeMessages != null && this.localeMessages.length > 0) {
        for (int i = 0; i < this.localeMessages.length; i++) {
          LocaleMessage element = this.localeMessages[i];
          if (element != null) {
            // Writes tag 10, then the element's size, then its bytes; that size prefix is why
            // computeSerializedSize must count exactly what writeTo writes.
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the base class size and adds each non-null element with the same test writeTo
      // uses. If the two loops drift apart, a length prefix written by an enclosing message will
      // not match the bytes that follow it.
      int size = super.computeSerializedSize();
      if (this.localeMessages != null && this.localeMessages.length > 0) {
        for (int i = 0; i < this.localeMessages.length; i++) {
          LocaleMessage element = this.localeMessages[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public ErrorMessage mergeFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Loops until readTag returns 0 at the end of input, or until parseUnknownField reports a
      // tag that ends this message.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 shifted left by 3 and combined with wire type 2 (length-delimited):
          // (1 << 3) | 2 = 10.
          case 10: {
            // Counts how many tag-10 entries follow one another from the current position without
            // consuming them, so the array grows once per run rather than once per element.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            // Merging appends to the existing entries. For example, with 2 existing entries and a
            // run of 3, newArray has length 5: slots 0–1 are copied, the loop fills slots 2 and 3,
            // and slot 4 is filled after the loop.
            int i = this.localeMessages == null ? 0 : this.localeMessages.length;
            LocaleMessage[] newArray = new LocaleMessage[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.localeMessages, 0, newArray, 0, i);
            }
            // The readTag inside the loop consumes the next tag 10, which was already counted.
            // Skipping it after the last element leaves the following tag for the readTag at the
            // top of the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new LocaleMessage();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new LocaleMessage();
            input.readMessage(newArray[i]);
            // Replaces the array rather than filling the old one, so references taken to the
            // previous array keep their old contents.
            this.localeMessages = newArray;
            break;
          }
          default: {
            // Unknown fields are skipped and not stored, so they are lost if the message is
            // written again. A false return, as for an end-group tag, ends the merge.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Runs a full merge over the byte array into a fresh message; input that does not decode is
     * reported as InvalidProtocolBufferNanoException.
     */
    public static ErrorMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ErrorMessage(), data);
    }

    /**
     * Reads until a zero or ending tag, so the stream passed in should hold only this message or
     * be bounded by a limit.
     */
    public static ErrorMessage parseFrom(
        CodedInputByteBufferNano input) throws IOException {
      return new ErrorMessage().mergeFrom(input);
    }
  }

  /**
   * Encodes locale as string field 1 and errorMessage as map field 2, with int32 keys and string
   * values.
   */
  final class LocaleMessage extends MessageNano {
    private static volatile LocaleMessage[] _emptyArray;
    public static LocaleMessage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LocaleMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * The empty string is the default and is never written. It must not be null, because writeTo
     * and computeSerializedSize call equals on it.
     */
    public String locale;
    /**
     * Null stands for an empty map. mergeFrom creates the map from the factory when the first
     * entry arrives.
     */
    public java.util.Map<Integer, String> errorMessage;

    public LocaleMessage() {
      clear();
    }

    public LocaleMessage clear() {
      locale = "";
      errorMessage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.locale.equals("")) {
        output.writeString(1, this.locale);
      }
      if (this.errorMessage != null) {
        // Arguments 5 and 9 are the protobuf descriptor type codes for int32 and string. Each map
        // pair goes out as its own field-2 entry message holding key field 1 and value field 2.
        InternalNano.serializeMapField(output, this.errorMessage, 2, 5, 9);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Mirrors the two tests in writeTo, so the same fields are counted as are written.
      if (!this.locale.equals("")) {
        size += CodedOutputByteBufferNano
            .computeStringSize(1, this.locale);
      }
      if (this.errorMessage != null) {
        size += InternalNano.computeMapFieldSize(this.errorMessage, 2, 5, 9);
      }
      return size;
    }

    @Override
    public LocaleMessage mergeFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Supplies the map implementation that mergeMapEntry uses when errorMessage is still null.
      com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // If field 1 appears more than once, the last value read wins.
            this.locale = input.readString();
            break;
          }
          case 18: {
            // Tag 18 is field 2 with wire type 2: (2 << 3) | 2 = 18. Each call reads one entry,
            // whose key carries tag 8 (field 1, varint) and whose value carries tag 18. A repeated
            // key replaces the earlier value. The returned map may be newly created, which is why
            // it is assigned back.
            this.errorMessage = InternalNano.mergeMapEntry(input, this.errorMessage, mapFactory, 5, 9, null, 8, 18);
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

    public static LocaleMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LocaleMessage(), data);
    }

    public static LocaleMessage parseFrom(
        CodedInputByteBufferNano input) throws IOException {
      return new LocaleMessage().mergeFrom(input);
    }
  }


  /**
   * MESSAGE_MIN opens the 20000 range.
   */
  int MESSAGE_MIN = 20000;
  int ILLEGAL_PARAMETER = 20001;
  int SYSTEM_BUSY = 20002;
  int ILLEGAL_USER = 20003;
  int PARAMETER_LEN_TOO_LONG = 20004;
  int DATABASE_ERROR_MYSQL = 20005;
  int DATABASE_ERROR_HBASE = 20006;
  int DATABASE_ERROR_REDIS = 20007;
  /**
   * Declaration order does not follow numeric order here (20010 comes before 20009 and 20008), so
   * search by value before picking a new code.
   */
  int LOCKED_USER_ACCOUNT_NEED_UPDATE_VERSION = 20010; 
  int FLOW_CONTROL = 20009;
  int USER_REGISTER_LIMIT_IN_ALPHA = 20008;

  /**
   * Codes for client configuration use the 22000 range.
   */
  int CLIENT_CONFIG_READ_ERROR = 22000;
  int CLIENT_CONFIG_NOT_EXISTS_ERROR = 22001;
  
  /**
   * The 21xxx and 24xxx codes are interleaved through the next lines, so check both runs before
   * adding to either one.
   */
  int MORE_THAN_MAX_LENGTH = 24000; 
  int USER_NOT_REGISTER = 21003; 
  int USER_NOT_FOUND = 21004; 
  int FRIEND_ADD_NEED_VERIFY = 21005;

  int NO_FRIEND_REQUEST = 21006;

  int TOO_MANY_FRIENDS = 21007;

  int FRIEND_REQUEST_TOO_FREQUENTLY = 21008;

  int ADD_FRIEND_BLOCKED = 21010;

  int CANNOT_ADD_FRIEND_TO_SELF = 21011;

  //关注相关增加的错误码
  int ADD_FOLLOW_BLOCKED = 21013;
  int TARGET_FRIEND_TOO_MANY = 21014;
  int TOO_MANY_IDOLS = 21015; // 关注上限
  int FRIEND_FOLLOW_OVER_LIMIT = 21016; // 关注上限
  int FRIEND_FOLLOW_SPAM = 21017; // 频繁关注

  /**
   * 21009 is declared apart from its neighbours, between 21017 and the 24xxx codes.
   */
  int CHAT_NEED_TO_BE_FRIEND = 21009; 

  int MSG_TEXT_MAX_LENGTH = 24001; 

  int MSG_CANCEL_OVERDUE = 24002; 
  
  /**
   * 50911 sits in the feed block (50900–50915) but is declared here rather than with the other
   * feed codes.
   */
  int FEED_PUBLISH_BANNED = 50911; 

  int CANNOT_RECALL_NON_SELF_MSG = 24003; 

  int SEND_MESSAGE_IS_BANNED = 50211;

  int RECALL_NOT_EXIST_MSG = 24004;

  int CANNOT_FOLLOW_SELF = 21012;

  int USER_LOCATION_FAILD = 50079;

  int USE_RANK_TITLE_FAILED = 50078;

  /**
   * Together with 24000–24004 declared above, these form the 24xxx run; the 241xx codes run from
   * 24100 to 24105.
   */
  int SEND_KS_MESSAGE_NOT_MATCH_RULE = 24100;
  int FIND_USER_FREQUENCY = 24101;
  int KUAISHOU_FANS_TOKEN_INVALID = 24102;
  int KUAISHOU_AUTHORIZE_FAILED = 24103;

  int ADD_FRIEND_TOO_FREQUENTLY = 24104;
  int BLACK_LIST_REACHED_LIMIT = 24105;
  
  int CONTENT_HIT_SENSITIVE_WORDS = 23000;

  //Game errors, begin with 50000
  int GAME_NOT_EXIST = 50008;
  int TARGET_ALREADY_IN_GAME = 50007;
  int ALREADY_IN_GAME = 50006;
  int USER_FREQUENT_LEAVE_GAME_BE_PUNISHED = 50013;
  int GAME_ROOM_IS_EXPIRED = 50004;
  int GAME_SERVER_ERROR = 50003;
  int CREATE_GAME_ROOM_FAIL = 50002;
  int GAME_ROOM_IS_RELEASED = 50001;

  int GAME_MATCH_TEAM_OTHER_ALREADY_JOIN_SUCC = 50023;
  int GAME_MATCH_TEAM_NO_TARGET = 50022;
  int GAME_MATCH_TEAM_NOT_EXIST = 50021;
  int INVITATION_SEND_REACH_LIMITATION = 50020;
  int GAME_MATCH_SYNC_ALREADY_FINISH = 50019;
  int GAME_MATCH_SYNC_NO_MATCH = 50018;
  int GAME_RESOURCE_NO_EXIST = 50017;
  int FORBID_MATCH = 50016;
  int GAME_MATH_TEAM_DISBANDED = 50030;

  int RELATIONSHIP_INVALID_CANNOT_SEND_GAME_INVITE = 50014;
  int GAME_USER_MATCH_TIMES_LIMIT = 50075;
  int GAME_SKIN_BUY_FAIL = 50076;
  int GAME_RESULT_VERIFY_NOT_PASS = 50077;
  int THIRD_PARTY_NO_FRIEND_PERMISSION = 50042;
  int THIRD_PARTY_TOKEN_EXPIRE = 50041;
  int THIRD_PARTY_NOT_BIND = 50040;
  int UNFREEZE_USER_ACCOUNT_APPLY_IN_PROCESS = 50029;
  int FORZEN_USER = 50024;
  int FORZEN_USER_PROFILE = 50025;
  int FORZEN_USER_ACCOUNT = 50026;
  int TEMP_FORZEN_USER_ACCOUNT = 50027;
  int PROFILE_UPDATE_NOT_PERMIT = 50033;
  int GAME_REQUEST_TOO_FREQUENTLY = 50034;
  int CAPTCHA_VERIFY_FAILED = 50032;
  int LOCKED_USER_ACCOUNT = 50028;
  int USER_ACCOUNT_IS_NOT_FORZEN = 50031;
  int WECHAT_GAME_INVITE_ACCEPTED = 50051;
  int WECHAT_GAME_INVITE_CANCEL = 50050;
  int GAME_INVITE_INFO_NOT_EXIST = 50060;
  int GAME_ACCEPT_BUT_ALREAD_IN_GAME = 50009;
  int GAME_ACCEPT_BUT_TARGET_ALREADY_IN_GAME = 50010;
  int GAME_ACCEPT_BUT_APP_VERSION_TOO_LOW = 50011;
  int GAME_USER_MATCH_FAIL = 50012;
  int GAME_USER_MATCH_SYNC_NO_MATCH = 50015;
  int GAME_ACCEPT_IS_INVALID = 50061;
  int GAME_ARENA_NOT_EXIST = 50062;
  int GAME_SHOP_PROPS_BUY_FAIL = 50063;
  int GAME_SHOP_PROPS_USE_FAIL = 50064;
  int GAME_SHOP_PROPS_NOT_EXIST = 50065;
  int GAME_SHOP_PROPS_COUNT_UNMATCH = 50066;
  int GAME_SKIN_NOT_EXIST = 50067;
  int GAME_COIN_SHARE_TAKE_OVER_LIMIT = 50068;
  int GAME_COIN_TIMELY_TAKE_IN_CD = 50069;
  int GAME_SKIN_IN_LOCKED = 50070;
  int GAME_SKIN_ALREADY_UNLOCKED = 50072;
  int GAME_SKIN_UPDATE_FAIL = 50073;
  int GAME_SKIN_IS_IN_USED = 50074;
  int GAME_SHOP_BALANCE_NOT_ENOUGH = 50071;

  //Game link mic errors, begin with 50100
  int GAME_LINK_MIC_ROOM_NOT_EXIST = 50100;
  int GAME_LINK_MIC_USER_NOT_IN_ROOM = 50101;
  int GAME_LINK_MIC_ROOM_UNEXPECTED_MESSAGE = 50102;
  int GAME_LINK_MIC_USER_ALREADY_IN_ROOM = 50103;

  //Chat room errors, begin with 50200
  int CHAT_ROOM_NOT_EXIST = 50200;
  int CHAT_ROOM_NOT_MEMBER = 50201;
  int CHAT_ROOM_TARGET_LEAVE = 50202;
  int CHAT_ROOM_TARGET_LEAVE_2P = 50203;
  int CHAT_ROOM_FORBID_IMAGE_BETWEEN_STRANGER = 50204;
  int CHAT_ROOM_LEAVE_TOO_FREQUENTLY = 50205;
  int SESSION_FORBID_IMAGE_BETWEEN_STRANGER = 50210;

  //Draw guess error
  int WHO_SPY_ROOM_NOT_EXIST = 50700;
  int WHO_SPY_ROOM_NOT_MEMBER = 50701;
  int GUESS_WORD_NOT_EXIST = 50501;
  int NOT_DRAW_USER = 50503;
  int CANNOT_DRAW_NOW = 50506;
  int CANNOT_GUESS_NOW = 50504;
  int DRAW_USER_CANNOT_GUESS = 50505;
  int SPY_CANNOT_GUESS = 50705;
  int GUESS_WORD_EXCEED_MAX_LENGTH = 50507;
  int SPY_GUESS_WORD_EXCEED_MAX_LENGTH = 50711;
  int GUESS_WORD_HIT_SENSITIVE_WORDS = 50508;
  int SPY_GUESS_WORD_HIT_SENSITIVE_WORDS = 50712;
  int DRAW_GUESS_ROOM_NOT_EXIST = 50500;
  int DRAW_GUESS_ROOM_NOT_MEMBER = 50502;
  int DESCRIPTION_EXCEED_MAX_LENGTH = 50709;
  int DESCRIPTION_HIT_SENSITIVE_WORDS = 50710;
  int NOT_DESCRIBE_USER = 50706;
  int NOT_VOTE_USER = 50707;
  int NO_AVAILABLE_CHAT_ROOM = 50837;
  int INVALID_VOTE_TARGET = 50708;
  int CANNOT_DESCRIBE_NOW = 50703;
  int CANNOT_VOTE_NOW = 50704;

  // 问答活动
  int QUIZZES_NOT_EXIST = 50300;
  int QUIZZES_ANSWER_TIMEOUT = 50301;

  //邀请码
  int ALREADY_USED_INVITATION_CODE = 50302;
  int CANNOT_USE_ONESELF_INVITATION_CODE = 50303;
  int INVITATION_CODE_IS_INVALID = 50304;

  // Multiplayer game room errors, begin with 50400
  int MULTIPLAYER_GAME_ROOM_NOT_EXIST = 50400;
  int MULTIPLAYER_GAME_ROOM_NOT_MEMBER = 50401;
  int MULTIPLAYER_GAME_ROOM_MEMBER_KICKED = 50402;
  int MULTIPLAYER_GAME_ROOM_LEAVE_FREQUENCY = 50403;
  // Travel errors, begin with 50600
  int PEER_IN_TRAVEL = 50601;
  int USER_IN_TRAVEL_FOR_INVITOR = 50600;
  int TRAVEL_FINISHED = 50602;
  int TRAVEL_INVITE_INVALID = 50603;
  int TRAVEL_NOT_FRIEND = 50604;
  int TRAVEL_NOT_EXIST = 50605;
  int TRAVEL_SELF_FORBID = 50606;
  int TRAVEL_SCENARIO_END = 50607;
  int USER_IN_TRAVEL_FOR_ACCEPTOR = 50608;
  int TRAVEL_ENTRANCE_CLOSED = 50609;
  int USER_HAS_OPERATED_MESSAGE = 50610;
  int TRAVEL_NOT_FRIEND_FOR_ACCEPTOR = 50611;

  //  秘密信号相关
  int SECRET_SIGNAL_GENERATE_FAIL = 50950;
  int SECRET_SIGNAL_SHARE_FAIL = 50951;
  int SECRET_SIGNAL_INVALID_PREFIX = 50952;
  int SECRET_SIGNAL_MATCH_FAIL = 50953;
  int SECRET_SIGNAL_DUPLICATE_MATCH = 50954;
  int SECRET_SIGNAL_FORBID_MATCH_SELF = 50955;

  // Multiplayer chat room errors, begin with 50800
  int MULTI_PLAYER_CHAT_ROOM_FULL = 50810;
  int MULTI_PLAYER_CHAT_ROOM_CREATE_FAIL = 50802;
  int MULTI_PLAYER_CHAT_ROOM_CREATE_FREQUENT = 50803;
  int MULTI_PLAYER_CHAT_ROOM_NOT_EXIST = 50804;
  int OPERATION_ALLOWED_FOR_OWNER_ONLY = 50805;
  int MULTI_PLAYER_CHAT_ROOM_GAME_CREATE_FAIL = 50806;
  int MULTI_PLAYER_CHAT_ROOM_GAME_NOT_MATCH = 50807;
  int QUICK_MATCH_SYNC_NO_MATCH = 50814;
  int NOT_MEMBER_FOR_MULTI_PLAYER_CHAT_ROOM = 50808;
  int MULTI_PLAYER_CHAT_ROOM_RELEASED = 50809;
  int ALREADY_IN_MULTI_PLAYER_CHAT_ROOM = 50800;
  int ALREADY_IN_OTHER_MULTI_PLAYER_CHAT_ROOM = 50811;
  int FORBID_JOIN_PRIVATE_MULTI_PLAYER_CHAT_ROOM = 50812;
  int MULTI_PLAYER_CHAT_ROOM_JOIN_FAIL = 50813;
  int CHAT_ROOM_TOPIC_HIT_SENSITIVE_WORDS = 50801;
  int PLAYER_LEAVE_MULTI_PLAYER_CHAT_ROOM = 50815;
  int LINKMIC_COUNT_REACH_LIMIT = 50816;
  int PLAYER_ALREADY_LINKMIC_ONLINE = 50817;
  int PLAYER_ALREADY_LINKMIC_OFFLINE = 50818;
  int PLAYER_ALREADY_LEAVE_CHAT_ROOM = 50819;
  int FORBID_LINK_MIC_OFFLINE_FOR_OWNER = 50820;
  int FORBID_LINK_MIC_OFFLINE_PLAYING_GAME = 50821;
  int FORBID_LINK_MIC_ONLINE_PLAYING_GAME = 50822;
  int MULTI_PLAYER_CHAT_ROOM_MEMBER_KICKEDOUT = 50823;
  int FORBID_KICKOUT_PLAYER_PLAYING_GAME = 50824;
  int MULTI_PLAYER_CHAT_ROOM_GAME_NOT_EXIST = 50825;
  int MULTI_PLAYER_CHAT_ROOM_MEMBER_TIMEOUT = 50826;
  int FORBID_GAME_UNREADY_FOR_OWNER = 50827;
  int FORBID_CREATE_CHAT_ROOM = 50828;
  int CHAT_ROOM_TOPIC_NOT_ALLOWED_EMPTY = 50829;
  int MULTI_PLAYER_CHAT_ROOM_GAME_ROOM_FULL = 50830;
  int PLAYER_NOT_LINKMIC_ONLINE = 50831;
  int LINKMIC_STATUS_ALREADY_UPDATE = 50832;
  int CANNOT_APPLY_LINKMIC = 50833;


  int CANNOT_CREATE_CHAT_ROOM_FOR_BLACKLIST = 50834;
  int CANNOT_CREATE_CHAT_ROOM_FOR_NOT_BIND = 50835;
  int CANNOT_JOIN_CHAT_ROOM_FOR_BLACKLIST = 50836;
  int MAX_PLAYER_COUNT_REACH_LIMIT = 50838;
  int CHAT_ROOM_SEATNAME_HIT_SENSITIVE_WORDS = 50843;
  int MULTI_PLAYER_CHAT_ROOM_FORBID_CANCEL_CREATE = 50842;
  int MULTI_PLAYER_CHAT_ROOM_ALREADY_IN_GAME = 50841;
  int MULTI_PLAYER_CHAT_ROOM_START_GAME_UPDATE_VERSION = 50840;
  int MULTI_PLAYER_CHAT_ROOM_NEED_UPDATE_VERSION = 50839;
  int CHAT_ROOM_THEME_NOT_EXIST = 50844;
  int ONLY_VIP_CAN_UPLOAD_BACKGROUND = 50845;
  int MORE_THAN_BACKGROUND_MAX_COUNT = 50846;
  int MODIFY_BACKGROUND_FOR_NORMAL_ROOM = 50847;
  int CHAT_ROOM_ANNOUNCEMENT_EXCEED_MAX_LENGTH = 50848;
  int CHAT_ROOM_ANNOUNCEMENT_HIT_SENSITIVE_WORDS = 50849;
  int NOT_THEME_ROOM = 50850;

  /**
   * This group covers 50860–50866.
   */
  int DIAN_DIAN_COVER_IMAGE_NOT_REAL = 50860;
  int DIAN_DIAN_COVER_IMAGE_NOT_SET = 50861;
  int DIAN_DIAN_SETTING_UPDATE_FAIL = 50862;
  int DIAN_DIAN_ALBUM_UPDATE_FAIL = 50863;
  int DIAN_DIAN_USER_FROZEN = 50864;
  int DIAN_DIAN_LIKE_FREQUENCY_LIMIT = 50865;
  int DIAN_DIAN_YOUNG_AGE_LIMIT = 50866;

  //Feed errors, begin with 50900
  int FEED_NOT_EXIST = 50900;
  int FEED_NOT_OWNER = 50901;
  int FEED_PUBLISHED = 50902;
  int FEED_TEXT_EXCEED_MAX_LENGTH = 50903;
  int FEED_TEXT_HIT_SENSITIVE_WORDS = 50904;
  int FEED_ATTACHMENT_MISSING_INFO = 50905;
  int FEED_USER_LIKED = 50906;
  int FEED_CITY_NOT_LOCATED = 50907;
  int FEED_PROFILE_AUTHOR_BLOCK_USER = 50908;
  int FEED_PROFILE_USER_BLOCK_AUTHOR = 50909;
  int FEED_USER_NOT_LIKED = 50910;
  int FEED_FROZEN_USER = 50912;
  int FEED_PUBLISH_OVER_LIMIT = 50913;
  int FEED_PUBLISH_REQUEST_OVER_LIMIT = 50914;
  int FEED_LIKE_SPAM = 50915;

  //IM group errors, begin with 80100

  int GROUP_CREATE_FAIL = 80100;

  int NOT_GROUP_MEMBER = 80101;

  int NOT_GROUP_ADMIN = 80102;

  int GROUP_DELETE_FAIL = 80103;

  int GROUP_ADMIN_CANNOT_QUIT = 80107;

  int GROUP_SHARE_INVITEOR_NOT_GROUP_MEMBER = 80117;

  int GROUP_SHARE_LINK_INVALID = 80121;

  int USER_CREATE_GROUP_EXCEED_MAX_COUNT = 80111;

  int GROUP_NOT_ENOUGH_MEMBERS = 80110;

  int ADMIN_TRANSFER_FAIL = 80104;

  int CANNOT_KICK_ADMIN = 80108;

  int FORBID_USER_CREATE_GROUP = 80115;

  /**
   * Trade codes run from 50921 to 50934 and sit just after the feed codes numerically.
   */
  int TRADE_PRODUCT_NOT_FOUND = 50921;

  int TRADE_PRODUCT_CHANGED = 50922;

  int TRADE_ORDER_DUPLICATE = 50923;

  int TRADE_ORDER_FAILED = 50924;

  int TRADE_ORDER_NOT_FOUND = 50925;

  int TRADE_RECEIPT_BINDED = 50926;

  int TRADE_RECEIPT_VERIFY_FAILED = 50927;

  int TRADE_RECEIPT_VERIFY_SYSTEM_ERROR = 50928;

  int TRADE_RECEIPT_VERIFY_CHECK_FAILED = 50929;

  int TRADE_RECEIPT_UNSUPPORTED_VERSION = 50930;

  int TRADE_RECEIPT_BUY_FAILED = 50931;

  int TRADE_SERVICE_UNAVAILABLE = 50932;

  int TRADE_AGREEMENT_NOT_FOUND = 50933;

  int TRADE_AGREEMENT_UNSIGN_FAILED = 50934;

  /**
   * These four codes, 60001 to 60004, form the 60000 range.
   */
  int GAME_INVALID_COMMAND = 60001;

  int GAME_USER_NOT_FOUND = 60002;

  int GAME_INVALID_MESSAGE = 60003;

  int GAME_FINISHED = 60004;

  /**
   * 70001 is the only code in the 70000 range.
   */
  int REPORT_TOO_FREQUENTLY = 70001;

  /**
   * Gift codes use 51000 to 51004.
   */
  int GIFT_BALANCE_NOT_ENOUGH = 51000;

  int GIFT_GIVED = 51001;

  int GIFT_RECEIVER_NOT_EXIST = 51002;

  int GIFT_RECEIVER_NOT_IN_ROOM = 51003;

  int GIFT_INFO_NOT_EXIST = 51004;

  /**
   * This continues the 801xx group codes declared above.
   */
  int GROUP_SHARE_GROUP_NOT_EXIST = 80116;

  int GROUP_NAME_UNAVAILABLE = 80112;

  int GROUP_NOT_EXISTS = 80109;

  int GROUP_EXCEED_MAX_NUMBERS = 80106;

  int GROUP_SETTING_FAIL = 80105;

  int USER_NICK_NAME_UNAVAILABLE = 80113;

  int GROUP_SHARE_QR_CODE_EXPIRE = 80118;

  int GROUP_SHARE_GROUP_EXCEED_MAX_NUMBERS = 80119;

  int GROUP_SHARE_QR_CODE_INVALID = 80120;

  int GROUP_BULLETIN_SIZE_OVER_LIMIT = 80122;

  int GROUP_BULLETIN_NOT_ADMIN = 80123;

  int GROUP_SHARE_WITHIN_NEED_PERMISSION = 80124;

  int GROUP_JOIN_REQUEST_NOT_FOUND = 80125;

  int GROUP_JOIN_REQUEST_HAS_BEEN_PROCESSED = 80126;

  int GROUP_NAME_LENGTH_OVER_LIMIT = 80127;

  int GROUP_PK_NOT_QUIT = 80128;

  int GROUP_PK_NOT_RENAME = 80129;

  int GROUP_PK_NOT_INVITE = 80130;

  int GROUP_PK_NOT_INVITE_QR_CODE = 80131;

  int GROUP_MEMBER_NICK_NAME_LENGTH_OVER_LIMIT = 80132;


  // VIP免费体验卡
  int FREE_VIP_CARD_NO_EXIST = 51050;
  int FREE_VIP_CARD_EXPIRE = 51051;
  int FREE_VIP_CARD_USE_FAILED = 51052;


  /**
   * 80114 fills the one value missing from the group runs above.
   */
  int GROUP_OFF_LINE = 80114;


  /**
   * 51100 is the only code in the 511xx run.
   */
  int C2C_STRANGER_SESSION_OVER_LIMIT = 51100;

}
