/*
 * Defines the protobuf nano messages a client and server exchange for configuration: A/B test
 * key/value pairs, named client configs with version numbers, app update checks, favorite GIF
 * emojis with a sync cookie, a home page ad, and a phone level code. Every message class follows
 * the same cycle. The constructor calls clear() to set wire defaults. writeTo emits only fields
 * that differ from their default, in field-number order, and computeSerializedSize must count
 * exactly the same fields so that length prefixes match. mergeFrom reads tags until the input
 * ends, and parseFrom creates a fresh instance and merges into it. The only shared state is each
 * class's lazily created empty array, built under InternalNano.LAZY_INIT_LOCK.
 */
package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * Groups the message classes together with the phone level codes 0 to 3 carried by
 * PhoneModelLevelResponse.phoneModelLevel. Those codes are plain ints, so nothing in the parsing
 * here limits a received level to that range.
 */
public interface ImGameConfig {
  /**
   * 无效手机等级
   */
  public static final int PHONE_MODEL_LEVEL_INVALID = 0;

  /**
   * 入门级
   */
  public static final int PHONE_MODEL_LOW_LEVEL = 1;

  /**
   * 主流级
   */
  public static final int PHONE_MODEL_MIDDLE_LEVEL = 2;

  /**
   * 旗舰级
   */
  public static final int PHONE_MODEL_HIGH_LEVEL = 3;

  /**
   * abtest配置项
   */
  public static final class AbtestConfig extends
      MessageNano {
    /**
     * One zero-length array per class, created on the first emptyArray() call and then reused as
     * the default value of repeated fields of this type. It is volatile so that a thread seeing it
     * non-null also sees the finished array.
     */
    private static volatile AbtestConfig[] _emptyArray;
    /**
     * Double-checked locking. The outer null check keeps later calls free of the lock. The inner
     * check stops two threads that both saw null from each creating and publishing a separate
     * array. The lock object is shared by all message classes, not owned by this one.
     */
    public static AbtestConfig[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AbtestConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field number 1, length-delimited. It is never null after clear(), and writeTo relies on that
     * when it calls equals on it.
     */
    public String key;

    /**
     * Field number 2, written as a signed int32 varint.
     */
    public int value;

    /**
     * Calls clear() so that every field starts at its wire default. Without it, key would be null
     * and writeTo would throw on key.equals.
     */
    public AbtestConfig() {
      clear();
    }

    /**
     * Restores the defaults and sets cachedSize to -1, which marks the stored size as unknown so
     * the next size request recomputes it. Returns this so calls can be chained after creating or
     * reusing an instance.
     */
    public AbtestConfig clear() {
      key = "";
      value = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // An empty key is not written, so on the wire it cannot be told apart from a key that was
      // never set. Using equals rather than == means an empty string built at runtime is skipped
      // too.
      if (!this.key.equals("")) {
        output.writeString(1, this.key);
      }
      // Zero is the default and is omitted. A negative value is still written, as a sign-extended
      // varint, which takes ten bytes; for example, -1 costs ten bytes plus the one-byte tag.
      if (this.value != 0) {
        output.writeInt32(2, this.value);
      }
      // The base call comes after this message's own fields, so any output it adds follows them.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the base size and adds only what writeTo writes. Each condition here must
      // match the one in writeTo, because a parent message writes this message's length prefix
      // from this figure.
      int size = super.computeSerializedSize();
      if (!this.key.equals("")) {
        // computeStringSize counts the tag, the length varint and the UTF-8 bytes.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
      }
      if (this.value != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.value);
      }
      return size;
    }

    @Override
    public AbtestConfig mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        // readTag returns 0 once the input is used up, and that is the only normal way out of the
        // loop besides an end-group tag.
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          // A tag is the field number shifted left three bits, ORed with the wire type. Here 10 =
          // (1 << 3) | 2 is field 1 length-delimited, and 16 = (2 << 3) | 0 is field 2 varint. If
          // a field arrives with another wire type, its tag matches no case and it is skipped.
          case 10: {
            // A later occurrence of field 1 overwrites an earlier one, so the last value on the
            // wire wins.
            this.key = input.readString();
            break;
          }
          case 16: {
            this.value = input.readInt32();
            break;
          }
          // Unknown tags are passed to parseUnknownField, which skips their payload. It returns
          // false on an end-group tag, which ends this message early with the fields read so far.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new instance. Malformed input surfaces as
     * InvalidProtocolBufferNanoException, not as a partly filled object.
     */
    public static AbtestConfig parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AbtestConfig(), data);
    }

    /**
     * Reads until the stream reports end of input. A caller embedding this message in a larger
     * buffer must limit the stream to the message bytes first, or the following data is merged in
     * too.
     */
    public static AbtestConfig parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new AbtestConfig().mergeFrom(input);
    }
  }

  /**
   * 客户端请求
   */
  public static final class AbtestConfigGetRequest extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile AbtestConfigGetRequest[] _emptyArray;
    public static AbtestConfigGetRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AbtestConfigGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * This message has no fields. It overrides neither writeTo nor computeSerializedSize, so it
     * serializes to nothing of its own and its encoded size is zero bytes.
     */
    public AbtestConfigGetRequest() {
      clear();
    }

    /**
     * Only the cached size needs resetting, because there are no fields.
     */
    public AbtestConfigGetRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public AbtestConfigGetRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Every tag received goes to the default branch and is skipped, so whatever a sender adds is
      // read past without error and then dropped.
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * An empty array parses successfully into an empty request.
     */
    public static AbtestConfigGetRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AbtestConfigGetRequest(), data);
    }

    public static AbtestConfigGetRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new AbtestConfigGetRequest().mergeFrom(input);
    }
  }

  /**
   * 服务端返回
   */
  public static final class AbtestConfigGetResponse extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile AbtestConfigGetResponse[] _emptyArray;
    public static AbtestConfigGetResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AbtestConfigGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * abtest配置
     */
    public AbtestConfig[] abtestConfig;

    /**
     * Starts with an empty list rather than null, so callers can read abtestConfig.length at once.
     */
    public AbtestConfigGetResponse() {
      clear();
    }

    public AbtestConfigGetResponse clear() {
      // Points at the shared zero-length array. Because it has length zero it cannot be written
      // into, so sharing it between instances cannot leak entries from one to another.
      abtestConfig = AbtestConfig.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // The null check covers callers that assign null directly, because the field is public. Null
      // elements are skipped, so an array of {a, null, b} goes out as two entries and parses back
      // with length 2.
      if (abtestConfig != null && abtestConfig.length > 0) {
        for (int i = 0; i < abtestConfig.length; i++) {
          AbtestConfig element = abtestConfig[i];
          if (element != null) {
            // Each element is written as its own field 1 entry with a length prefix. The entries
            // are not packed, so the reader sees one tag per element.
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (abtestConfig != null && abtestConfig.length > 0) {
        for (int i = 0; i < abtestConfig.length; i++) {
          AbtestConfig element = abtestConfig[i];
          if (element != null) {
            // computeMessageSize counts the tag, the length varint and the nested message's own
            // size, and that size is also what writeMessage uses as the prefix.
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public AbtestConfigGetResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // Counts how many consecutive field 1 entries follow, including the one whose tag was
            // just read. It then rewinds the stream so that reading resumes at this element's
            // body.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Existing entries are kept and the new ones are appended, so merging two encodings
            // concatenates their lists instead of replacing them.
            int i = abtestConfig == null ? 0 : abtestConfig.length;
            // The array is sized to old plus new. For example, with 2 existing entries and 3
            // consecutive entries on the wire, it gets length 5; indices 0 and 1 are copied, and
            // indices 2 to 4 are read.
            AbtestConfig[] newArray =
                new AbtestConfig[i + arrayLength];
            if (i != 0) {
              System.arraycopy(abtestConfig, 0, newArray, 0, i);
            }
            // Fills every new slot except the last. In the example above, indices 2 and 3 are
            // handled here, each followed by a readTag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AbtestConfig();
              input.readMessage(newArray[i]);
              // Consumes the tag of the next element. The count already showed that this tag is
              // another field 1 tag, so its value can be discarded.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new AbtestConfig();
            // The last element is read without consuming a tag, so the outer loop's readTag sees
            // whatever follows the run.
            input.readMessage(newArray[i]);
            // The field is replaced only after all reads succeed. If readMessage throws part way
            // through, abtestConfig still holds the previous array.
            abtestConfig = newArray;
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

    public static AbtestConfigGetResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AbtestConfigGetResponse(), data);
    }

    public static AbtestConfigGetResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new AbtestConfigGetResponse().mergeFrom(input);
    }
  }

  /**
   * 客户端请求
   */
  public static final class ClientConfigGetRequest extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile ClientConfigGetRequest[] _emptyArray;
    public static ClientConfigGetRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientConfigGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * A nested message pairing a name (field 1) with an unsigned version number (field 2). The
     * enclosing request sends a list of these.
     */
    public static final class ClientConfigParam extends
        MessageNano {
      /**
       * This nested class has its own empty array, separate from the outer class's one.
       */
      private static volatile ClientConfigParam[] _emptyArray;
      public static ClientConfigParam[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ClientConfigParam[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * 配置名
       */
      public String name;

      /**
       * 配置版本号
       */
      public int version;

      /**
       * Calls clear() so that name is non-null before any writeTo.
       */
      public ClientConfigParam() {
        clear();
      }

      /**
       * Resets name and version and marks the cached size unknown.
       */
      public ClientConfigParam clear() {
        name = "";
        version = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws IOException {
        // An empty name is omitted, like the other string fields in this file.
        if (!this.name.equals("")) {
          output.writeString(1, this.name);
        }
        if (this.version != 0) {
          // version is sent as uint32, so the int's bits are encoded as unsigned. For example, -1
          // is written as the 5-byte varint for 4294967295, not as the 10 bytes int32 would use.
          output.writeUInt32(2, this.version);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.version != 0) {
          // computeUInt32Size must be used here to match writeUInt32 in writeTo. The int32 size
          // differs for negative values, with 10 bytes against 5.
          size += CodedOutputByteBufferNano.computeUInt32Size(2, this.version);
        }
        return size;
      }

      @Override
      public ClientConfigParam mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        while (true) {
          int tag = input.readTag();
          if (tag == 0) {
            return this;
          }
          switch (tag) {
            // Tag 10 is field 1 length-delimited and tag 16 is field 2 varint, the same numbering
            // as AbtestConfig.
            case 10: {
              this.name = input.readString();
              break;
            }
            case 16: {
              // readUInt32 returns a Java int, so a received version above 2147483647 shows up as
              // a negative number. Writing it back restores the same wire value.
              this.version = input.readUInt32();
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

      /**
       * Parses one ClientConfigParam on its own, outside any request.
       */
      public static ClientConfigParam parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientConfigParam(), data);
      }

      public static ClientConfigParam parseFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        return new ClientConfigParam().mergeFrom(input);
      }
    }
    /**
     * The list of names and versions for this request, field 1, repeated. It defaults to the
     * nested class's shared empty array.
     */
    public ClientConfigGetRequest.ClientConfigParam[] clientConfigParam;

    /**
     * Calls clear() so that clientConfigParam starts as an empty array rather than null.
     */
    public ClientConfigGetRequest() {
      clear();
    }

    public ClientConfigGetRequest clear() {
      // Resets the list to the shared empty array, which drops any entries from earlier use of
      // this instance.
      clientConfigParam = ClientConfigGetRequest.ClientConfigParam.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Null entries are skipped, exactly as in AbtestConfigGetResponse.writeTo, and the list is
      // written as unpacked field 1 entries.
      if (clientConfigParam != null && clientConfigParam.length > 0) {
        for (int i = 0; i < clientConfigParam.length; i++) {
          ClientConfigGetRequest.ClientConfigParam element = clientConfigParam[i];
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
      // Counts the same non-null elements that writeTo writes, keeping the two passes in step.
      if (clientConfigParam != null && clientConfigParam.length > 0) {
        for (int i = 0; i < clientConfigParam.length; i++) {
          ClientConfigGetRequest.ClientConfigParam element = clientConfigParam[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public ClientConfigGetRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // Reads a run of consecutive field 1 entries and appends it to the existing list. The
            // grow, copy and read-ahead steps are the same as in
            // AbtestConfigGetResponse.mergeFrom.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = clientConfigParam == null ? 0 : clientConfigParam.length;
            ClientConfigGetRequest.ClientConfigParam[] newArray =
                new ClientConfigGetRequest.ClientConfigParam[i + arrayLength];
            if (i != 0) {
              System.arraycopy(clientConfigParam, 0, newArray, 0, i);
            }
            // Each entry except the last is followed by a readTag that consumes the next entry's
            // field 1 tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClientConfigGetRequest.ClientConfigParam();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ClientConfigGetRequest.ClientConfigParam();
            // The last entry of the run is read without taking a tag. The list is replaced only
            // after the whole run parses.
            input.readMessage(newArray[i]);
            clientConfigParam = newArray;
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

    /**
     * Builds a new request from bytes. An input with no field 1 tags gives an empty list, not
     * null.
     */
    public static ClientConfigGetRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClientConfigGetRequest(), data);
    }

    public static ClientConfigGetRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new ClientConfigGetRequest().mergeFrom(input);
    }
  }

  /**
   * 服务端返回
   */
  public static final class ClientConfigGetResponse extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile ClientConfigGetResponse[] _emptyArray;
    public static ClientConfigGetResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientConfigGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * A nested message holding a config's name (field 1), uint32 version (field 2) and data string
     * (field 3), as returned in the response list.
     */
    public static final class ClientConfig extends
        MessageNano {
      private static volatile ClientConfig[] _emptyArray;
      public static ClientConfig[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ClientConfig[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * 配置名
       */
      public String name;

      /**
       * 配置版本号
       */
      public int version;

      /**
       * 配置数据
       */
      public String data;

      /**
       * Calls clear() so all three fields are non-null or zero before use.
       */
      public ClientConfig() {
        clear();
      }

      /**
       * Both strings go to empty and version goes to zero, so a cleared entry serializes to zero
       * bytes.
       */
      public ClientConfig clear() {
        name = "";
        version = 0;
        data = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws IOException {
        // Fields are written in number order 1, 2, 3, and each is skipped when it holds its
        // default.
        if (!this.name.equals("")) {
          output.writeString(1, this.name);
        }
        if (this.version != 0) {
          output.writeUInt32(2, this.version);
        }
        // An empty data string is not written. A reader therefore gets data as empty either way.
        if (!this.data.equals("")) {
          output.writeString(3, this.data);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.version != 0) {
          // Uses the uint32 size to match writeUInt32, as in ClientConfigParam.
          size += CodedOutputByteBufferNano.computeUInt32Size(2, this.version);
        }
        if (!this.data.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.data);
        }
        return size;
      }

      @Override
      public ClientConfig mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        while (true) {
          int tag = input.readTag();
          if (tag == 0) {
            return this;
          }
          switch (tag) {
            case 10: {
              this.name = input.readString();
              break;
            }
            case 16: {
              this.version = input.readUInt32();
              break;
            }
            // Tag 26 = (3 << 3) | 2 is field 3 length-delimited, the data string.
            case 26: {
              this.data = input.readString();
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

      /**
       * Parses one ClientConfig on its own.
       */
      public static ClientConfig parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientConfig(), data);
      }

      public static ClientConfig parseFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        return new ClientConfig().mergeFrom(input);
      }
    }
    /**
     * The returned configs, field 1, repeated. It defaults to the shared empty array of
     * ClientConfig.
     */
    public ClientConfigGetResponse.ClientConfig[] clientConfig;

    /**
     * Calls clear() so that clientConfig starts as an empty array.
     */
    public ClientConfigGetResponse() {
      clear();
    }

    /**
     * Resets the list to the shared empty array.
     */
    public ClientConfigGetResponse clear() {
      clientConfig = ClientConfigGetResponse.ClientConfig.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Writes each non-null config as its own field 1 entry. Nulls are dropped, so the reader's
      // list can be shorter than this array.
      if (clientConfig != null && clientConfig.length > 0) {
        for (int i = 0; i < clientConfig.length; i++) {
          ClientConfigGetResponse.ClientConfig element = clientConfig[i];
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
      // Must skip the same null elements that writeTo skips.
      if (clientConfig != null && clientConfig.length > 0) {
        for (int i = 0; i < clientConfig.length; i++) {
          ClientConfigGetResponse.ClientConfig element = clientConfig[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public ClientConfigGetResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // Counts the run of field 1 entries starting at the current one, then rewinds to this
            // entry's body.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = clientConfig == null ? 0 : clientConfig.length;
            ClientConfigGetResponse.ClientConfig[] newArray =
                new ClientConfigGetResponse.ClientConfig[i + arrayLength];
            if (i != 0) {
              System.arraycopy(clientConfig, 0, newArray, 0, i);
            }
            // Reads every entry but the last, consuming the following field 1 tag after each.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClientConfigGetResponse.ClientConfig();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ClientConfigGetResponse.ClientConfig();
            // The last entry of the run is read without a tag. The field is replaced only after
            // the whole run parses.
            input.readMessage(newArray[i]);
            clientConfig = newArray;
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

    /**
     * Builds a new response from bytes.
     */
    public static ClientConfigGetResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClientConfigGetResponse(), data);
    }

    public static ClientConfigGetResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new ClientConfigGetResponse().mergeFrom(input);
    }
  }

  /**
   * 版本更新客户端请求
   */
  public static final class ClientUpdateRequest extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile ClientUpdateRequest[] _emptyArray;
    public static ClientUpdateRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientUpdateRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * IPHONE is 0, the default for clientType, so a request with IPHONE never writes field 1. The
     * reader sees the missing field as 0 and therefore as IPHONE.
     */
    public static final int IPHONE = 0;
    /**
     * ANDROID is 1 and is the only client type that appears on the wire.
     */
    public static final int ANDROID = 1;

    /**
     * 客户类型
     */
    public int clientType;

    /**
     * 版本号
     */
    public String versionName;

    /**
     * 渠道
     */
    public String channel;

    /**
     * Calls clear() so both strings are non-null before writeTo.
     */
    public ClientUpdateRequest() {
      clear();
    }

    /**
     * Resets clientType to 0, which is IPHONE, and both strings to empty.
     */
    public ClientUpdateRequest clear() {
      clientType = 0;
      versionName = "";
      channel = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Field 1 is skipped when clientType is 0. Any other int is written, including values that
      // are neither constant.
      if (this.clientType != 0) {
        output.writeInt32(1, this.clientType);
      }
      if (!this.versionName.equals("")) {
        output.writeString(2, this.versionName);
      }
      if (!this.channel.equals("")) {
        output.writeString(3, this.channel);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Adds the sizes of the same non-default fields that writeTo emits.
      int size = super.computeSerializedSize();
      if (this.clientType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientType);
      }
      if (!this.versionName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.versionName);
      }
      if (!this.channel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.channel);
      }
      return size;
    }

    @Override
    public ClientUpdateRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          // Tag 8 is field 1 varint, tag 18 is field 2 string and tag 26 is field 3 string. The
          // received clientType is stored without checking it against IPHONE or ANDROID.
          case 8: {
            this.clientType = input.readInt32();
            break;
          }
          case 18: {
            this.versionName = input.readString();
            break;
          }
          case 26: {
            this.channel = input.readString();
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

    /**
     * Builds a new request from bytes.
     */
    public static ClientUpdateRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClientUpdateRequest(), data);
    }

    /**
     * Reads until the stream ends, so the stream must be limited when the request is embedded in
     * more data.
     */
    public static ClientUpdateRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new ClientUpdateRequest().mergeFrom(input);
    }
  }

  /**
   * 版本更新服务端返回
   */
  public static final class ClientUpdateResponse extends
      MessageNano {
    /**
     * 无效类型
     */
    public static final int INVALID_UPDATE_TYPE = 0;

    /**
     * 手动升级
     */
    public static final int MANUAL_UPDATE = 1;

    /**
     * 提醒升级
     */
    public static final int REMIND_UPDATE = 2;

    /**
     * 强制升级
     */
    public static final int FORCE_UPDATE = 3;

    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile ClientUpdateResponse[] _emptyArray;
    public static ClientUpdateResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientUpdateResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 最新版本名
     */
    public String latestVersionName;

    /**
     * 下载地址
     */
    public String downloadUrl;

    /**
     * 下载包的md5
     */
    public String md5;

    /**
     * 下载包的大小
     */
    public long size;

    /**
     * 描述
     */
    public String desc;

    /**
     * 升级类型
     */
    public int updateType;

    /**
     * Calls clear() so that all four string fields are non-null before writeTo compares them.
     */
    public ClientUpdateResponse() {
      clear();
    }

    /**
     * INVALID_UPDATE_TYPE is 0, so a cleared or fresh response carries that update type and writes
     * no field 6.
     */
    public ClientUpdateResponse clear() {
      latestVersionName = "";
      downloadUrl = "";
      md5 = "";
      size = 0L;
      desc = "";
      updateType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.latestVersionName.equals("")) {
        output.writeString(1, this.latestVersionName);
      }
      if (!this.downloadUrl.equals("")) {
        output.writeString(2, this.downloadUrl);
      }
      if (!this.md5.equals("")) {
        output.writeString(3, this.md5);
      }
      // size is the field this class declares, written as int64 field 4 only when it is not zero.
      if (this.size != 0L) {
        output.writeInt64(4, this.size);
      }
      if (!this.desc.equals("")) {
        output.writeString(5, this.desc);
      }
      // updateType 0, INVALID_UPDATE_TYPE, is not written. MANUAL_UPDATE, REMIND_UPDATE and
      // FORCE_UPDATE (1 to 3) are written as one-byte varints.
      if (this.updateType != 0) {
        output.writeInt32(6, this.updateType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The local variable size hides the size field inside this method. That is why the field is
      // reached as this.size below, and dropping the this. prefix would test the running total
      // instead.
      int size = super.computeSerializedSize();
      if (!this.latestVersionName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.latestVersionName);
      }
      if (!this.downloadUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.downloadUrl);
      }
      if (!this.md5.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.md5);
      }
      if (this.size != 0L) {
        // computeInt64Size matches writeInt64 in writeTo for field 4.
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.size);
      }
      if (!this.desc.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.desc);
      }
      if (this.updateType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.updateType);
      }
      return size;
    }

    @Override
    public ClientUpdateResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          // Tags 10, 18, 26 and 42 are fields 1, 2, 3 and 5, all length-delimited strings. Tag 32
          // is field 4 varint and tag 48 is field 6 varint.
          case 10: {
            this.latestVersionName = input.readString();
            break;
          }
          case 18: {
            this.downloadUrl = input.readString();
            break;
          }
          case 26: {
            this.md5 = input.readString();
            break;
          }
          case 32: {
            this.size = input.readInt64();
            break;
          }
          case 42: {
            this.desc = input.readString();
            break;
          }
          case 48: {
            // The update type is stored exactly as received. A value outside 0 to 3 is kept, not
            // mapped to INVALID_UPDATE_TYPE.
            this.updateType = input.readInt32();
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

    /**
     * Builds a new response from bytes.
     */
    public static ClientUpdateResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClientUpdateResponse(), data);
    }

    public static ClientUpdateResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new ClientUpdateResponse().mergeFrom(input);
    }
  }

  /**
   * GIF 表情
   */
  public static final class GifEmoji extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig. GifEmoji.emptyArray() is
     * also the default list of the three GIF favorites messages below.
     */
    private static volatile GifEmoji[] _emptyArray;
    public static GifEmoji[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GifEmoji[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * ADD is 0, the default for status, so an emoji marked ADD writes no field 6 and reads back as
     * ADD. Only DELETE (1) appears on the wire.
     */
    public static final int ADD = 0;
    public static final int DELETE = 1;

    /**
     * url uses field number 2. This class neither reads nor writes field 1, so a field 1 tag is
     * skipped as unknown.
     */
    public String url;

    /**
     * 宽
     */
    public int w;

    /**
     * 高
     */
    public int h;

    /**
     * 优先级
     */
    public long priority;

    /**
     * 添加/删除
     */
    public int status;

    /**
     * Calls clear() so that url is non-null before writeTo.
     */
    public GifEmoji() {
      clear();
    }

    /**
     * Resets every field, and status goes back to 0, which is ADD.
     */
    public GifEmoji clear() {
      url = "";
      w = 0;
      h = 0;
      priority = 0L;
      status = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Fields are written in order 2 to 6, each only when it is not default: url, width, height,
      // priority, status.
      if (!this.url.equals("")) {
        output.writeString(2, this.url);
      }
      if (this.w != 0) {
        output.writeInt32(3, this.w);
      }
      if (this.h != 0) {
        output.writeInt32(4, this.h);
      }
      // priority is int64. A negative priority is still written, as a ten-byte varint.
      if (this.priority != 0L) {
        output.writeInt64(5, this.priority);
      }
      if (this.status != 0) {
        output.writeInt32(6, this.status);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo field for field, so that the length prefix a parent list writes for this
      // emoji is correct.
      int size = super.computeSerializedSize();
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
      }
      if (this.w != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.w);
      }
      if (this.h != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.h);
      }
      if (this.priority != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.priority);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
      }
      return size;
    }

    @Override
    public GifEmoji mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          // Tags 18, 24, 32, 40 and 48 are fields 2 to 6: 18 = (2 << 3) | 2 for url, and the rest
          // are varints, for example 24 = (3 << 3) | 0 for the width.
          case 18: {
            this.url = input.readString();
            break;
          }
          case 24: {
            this.w = input.readInt32();
            break;
          }
          case 32: {
            this.h = input.readInt32();
            break;
          }
          case 40: {
            this.priority = input.readInt64();
            break;
          }
          case 48: {
            // status is stored as received. Values other than ADD and DELETE are kept as is.
            this.status = input.readInt32();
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

    /**
     * Parses a single emoji from bytes.
     */
    public static GifEmoji parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GifEmoji(), data);
    }

    public static GifEmoji parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new GifEmoji().mergeFrom(input);
    }
  }

  /**
   * 增加表情
   */
  public static final class GifFavoritesAddRequest extends
      MessageNano {
    /**
     * 添加在头部
     */
    public static final int HEAD = 1;

    /**
     * 添加在尾部
     */
    public static final int TAIL = 0;

    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile GifFavoritesAddRequest[] _emptyArray;
    public static GifFavoritesAddRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GifFavoritesAddRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * The emojis to add, field 1, repeated. It defaults to the shared GifEmoji empty array.
     */
    public GifEmoji[] gif;

    /**
     * 添加位置
     */
    public int addPos;

    /**
     * Calls clear() so that gif is an empty array and addPos is TAIL.
     */
    public GifFavoritesAddRequest() {
      clear();
    }

    /**
     * addPos 0 is TAIL, so a fresh or cleared request places additions at the tail.
     */
    public GifFavoritesAddRequest clear() {
      gif = GifEmoji.emptyArray();
      addPos = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Each non-null emoji is written as a separate field 1 entry, before addPos.
      if (this.gif != null && this.gif.length > 0) {
        for (int i = 0; i < this.gif.length; i++) {
          GifEmoji element = this.gif[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      // TAIL (0) is never written, so a reader that finds no field 2 takes the position as TAIL.
      // Only HEAD (1), or another nonzero value, is sent.
      if (this.addPos != 0) {
        output.writeInt32(2, this.addPos);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counts the same emojis and the same addPos condition as writeTo.
      if (this.gif != null && this.gif.length > 0) {
        for (int i = 0; i < this.gif.length; i++) {
          GifEmoji element = this.gif[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.addPos != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.addPos);
      }
      return size;
    }

    @Override
    public GifFavoritesAddRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // Counts this run of field 1 entries. If an addPos tag sits between two runs, each run
            // triggers its own pass here and is appended, so no entries are lost.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.gif == null ? 0 : this.gif.length;
            // Sized to old plus new. For example, 1 existing entry and 2 on the wire give a
            // length-3 array, with index 0 copied and indices 1 and 2 read.
            GifEmoji[] newArray = new GifEmoji[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.gif, 0, newArray, 0, i);
            }
            // Reads all but the last emoji of the run, consuming the next field 1 tag after each.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GifEmoji();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GifEmoji();
            // The last emoji of the run is read without a tag. The list is swapped in only when
            // the run is complete.
            input.readMessage(newArray[i]);
            this.gif = newArray;
            break;
          }
          case 16: {
            // Tag 16 is field 2 varint. The position is stored without checking it against HEAD or
            // TAIL.
            this.addPos = input.readInt32();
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

    /**
     * Builds a new add request from bytes.
     */
    public static GifFavoritesAddRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GifFavoritesAddRequest(), data);
    }

    public static GifFavoritesAddRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new GifFavoritesAddRequest().mergeFrom(input);
    }
  }

  /**
   * 删除表情
   */
  public static final class GifFavoritesDeleteRequest extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile GifFavoritesDeleteRequest[] _emptyArray;
    public static GifFavoritesDeleteRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GifFavoritesDeleteRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * The emojis to delete, field 1, repeated. It has the same encoding as the add request's list,
     * but there is no position field.
     */
    public GifEmoji[] gif;

    /**
     * Calls clear() so that gif starts as the shared empty array.
     */
    public GifFavoritesDeleteRequest() {
      clear();
    }

    /**
     * Resets the list to the shared empty array.
     */
    public GifFavoritesDeleteRequest clear() {
      gif = GifEmoji.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Null entries are skipped and each remaining emoji is written as its own field 1 entry.
      if (this.gif != null && this.gif.length > 0) {
        for (int i = 0; i < this.gif.length; i++) {
          GifEmoji element = this.gif[i];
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
      // Counts exactly the emojis that writeTo writes.
      if (this.gif != null && this.gif.length > 0) {
        for (int i = 0; i < this.gif.length; i++) {
          GifEmoji element = this.gif[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public GifFavoritesDeleteRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // Appends a run of field 1 entries to the existing list, using the same read-ahead
            // count and rewind as the other repeated fields.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.gif == null ? 0 : this.gif.length;
            GifEmoji[] newArray = new GifEmoji[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.gif, 0, newArray, 0, i);
            }
            // All but the last emoji are followed by a readTag that takes the next field 1 tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GifEmoji();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GifEmoji();
            // The last emoji is read without a tag, and the list is replaced after the run
            // succeeds.
            input.readMessage(newArray[i]);
            this.gif = newArray;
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

    /**
     * Builds a new delete request from bytes.
     */
    public static GifFavoritesDeleteRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GifFavoritesDeleteRequest(), data);
    }

    public static GifFavoritesDeleteRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new GifFavoritesDeleteRequest().mergeFrom(input);
    }
  }

  /**
   * 拉取用户所有表情
   */
  public static final class GifFavoritesGetRequest extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile GifFavoritesGetRequest[] _emptyArray;
    public static GifFavoritesGetRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GifFavoritesGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * A nested message in field 1. It defaults to null rather than an empty instance, so an unset
     * cookie is simply not written.
     */
    public ImBasic.SyncCookie syncCookie;

    /**
     * Calls clear() so that syncCookie starts as null.
     */
    public GifFavoritesGetRequest() {
      clear();
    }

    /**
     * Sets syncCookie to null, so reusing this instance drops a cookie set earlier instead of
     * merging into it.
     */
    public GifFavoritesGetRequest clear() {
      syncCookie = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // A null cookie is omitted. A non-null one, even with all default fields, is written as a
      // field 1 entry with a zero or larger length.
      if (this.syncCookie != null) {
        output.writeMessage(1, this.syncCookie);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Matches writeTo, counting the cookie only when it is non-null.
      if (this.syncCookie != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.syncCookie);
      }
      return size;
    }

    @Override
    public GifFavoritesGetRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // An instance is created only on first sight. A second field 1 entry is merged into
            // the same cookie, not swapped for a new one, so its set fields override and its unset
            // fields keep the earlier values.
            if (this.syncCookie == null) {
              this.syncCookie = new ImBasic.SyncCookie();
            }
            input.readMessage(this.syncCookie);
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

    /**
     * Builds a new get request from bytes.
     */
    public static GifFavoritesGetRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GifFavoritesGetRequest(), data);
    }

    public static GifFavoritesGetRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new GifFavoritesGetRequest().mergeFrom(input);
    }
  }

  /**
   * 拉取用户表情服务端返回
   */
  public static final class GifFavoritesResponse extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile GifFavoritesResponse[] _emptyArray;
    public static GifFavoritesResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GifFavoritesResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * The returned emojis, field 1, repeated. It defaults to the shared empty array.
     */
    public GifEmoji[] gif;

    /**
     * A cookie returned alongside the emojis, field 2. It is null when absent.
     */
    public ImBasic.SyncCookie syncCookie;

    /**
     * Calls clear() so the list is empty and the cookie is null.
     */
    public GifFavoritesResponse() {
      clear();
    }

    /**
     * Resets both the list and the cookie, so a reused response carries nothing from its previous
     * contents.
     */
    public GifFavoritesResponse clear() {
      gif = GifEmoji.emptyArray();
      syncCookie = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // The emojis are written first as field 1 entries, skipping nulls, and the cookie follows as
      // field 2.
      if (this.gif != null && this.gif.length > 0) {
        for (int i = 0; i < this.gif.length; i++) {
          GifEmoji element = this.gif[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.syncCookie != null) {
        output.writeMessage(2, this.syncCookie);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Counts the same non-null emojis and the optional cookie.
      int size = super.computeSerializedSize();
      if (this.gif != null && this.gif.length > 0) {
        for (int i = 0; i < this.gif.length; i++) {
          GifEmoji element = this.gif[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.syncCookie != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.syncCookie);
      }
      return size;
    }

    @Override
    public GifFavoritesResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // Reads a run of field 1 emojis and appends it after any already held, as in the other
            // list fields.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.gif == null ? 0 : this.gif.length;
            GifEmoji[] newArray = new GifEmoji[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.gif, 0, newArray, 0, i);
            }
            // All but the last emoji are followed by a readTag that consumes the next field 1 tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GifEmoji();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GifEmoji();
            // The last emoji is read without a tag, and the list is replaced once the run is
            // complete.
            input.readMessage(newArray[i]);
            this.gif = newArray;
            break;
          }
          // Tag 18 = (2 << 3) | 2 is field 2, the cookie. A repeated cookie entry merges into the
          // existing instance.
          case 18: {
            if (this.syncCookie == null) {
              this.syncCookie = new ImBasic.SyncCookie();
            }
            input.readMessage(this.syncCookie);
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

    /**
     * Builds a new response from bytes.
     */
    public static GifFavoritesResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GifFavoritesResponse(), data);
    }

    public static GifFavoritesResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new GifFavoritesResponse().mergeFrom(input);
    }
  }

  /**
   * 移动端请求
   */
  public static final class HomePageAdsRequest extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile HomePageAdsRequest[] _emptyArray;
    public static HomePageAdsRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HomePageAdsRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * No fields: the base writeTo and computeSerializedSize apply, so the request encodes to zero
     * bytes.
     */
    public HomePageAdsRequest() {
      clear();
    }

    /**
     * Only the cached size needs resetting.
     */
    public HomePageAdsRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public HomePageAdsRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Every tag is skipped as unknown, because the class declares no fields.
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * An empty byte array yields a valid empty request.
     */
    public static HomePageAdsRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new HomePageAdsRequest(), data);
    }

    public static HomePageAdsRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new HomePageAdsRequest().mergeFrom(input);
    }
  }

  /**
   * 服务端返回
   */
  public static final class HomePageAdsResponse extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile HomePageAdsResponse[] _emptyArray;
    public static HomePageAdsResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HomePageAdsResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 首页广告信息
     */
    public HomePageAd homePageAd;

    /**
     * Calls clear() so that homePageAd starts as null, meaning no ad.
     */
    public HomePageAdsResponse() {
      clear();
    }

    /**
     * Setting homePageAd to null means a reused response sends no ad until a new one is assigned.
     */
    public HomePageAdsResponse clear() {
      homePageAd = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // The ad is written as field 1 only when present. A reader then gets null when no ad was
      // sent.
      if (this.homePageAd != null) {
        output.writeMessage(1, this.homePageAd);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counts the nested ad's tag, length prefix and body when it is present.
      if (this.homePageAd != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.homePageAd);
      }
      return size;
    }

    @Override
    public HomePageAdsResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // Creates the ad on first sight. A later field 1 entry merges into the same ad, so the
            // fields it sets override earlier values.
            if (this.homePageAd == null) {
              this.homePageAd = new HomePageAd();
            }
            input.readMessage(this.homePageAd);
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

    /**
     * Builds a new ads response from bytes.
     */
    public static HomePageAdsResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new HomePageAdsResponse(), data);
    }

    public static HomePageAdsResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new HomePageAdsResponse().mergeFrom(input);
    }
  }

  /**
   * 首页广告信息
   */
  public static final class HomePageAd extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile HomePageAd[] _emptyArray;
    public static HomePageAd[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HomePageAd[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 广告ID
     */
    public String id;

    /**
     * 广告图片
     */
    public String image;

    /**
     * 跳转URL
     */
    public String linkUrl;

    /**
     * 广告倒计时(ms)
     */
    public long countDownMs;

    /**
     * 广告投放覆盖上线(次)
     */
    public int maxShowCount;

    /**
     * 每天广告投放覆盖上线(次)
     */
    public int dayMaxShowCount;

    /**
     * 广告展示时间间隔
     */
    public long showIntervalMs;

    /**
     * 广告开始时间,ms
     */
    public long adBeginMs;

    /**
     * 广告结束时间,ms
     */
    public long adEndMs;

    /**
     * Calls clear() so that the three strings are non-null before writeTo.
     */
    public HomePageAd() {
      clear();
    }

    /**
     * All counters and times go to 0 and all strings to empty. A cleared ad therefore serializes
     * to zero bytes.
     */
    public HomePageAd clear() {
      id = "";
      image = "";
      linkUrl = "";
      countDownMs = 0L;
      maxShowCount = 0;
      dayMaxShowCount = 0;
      showIntervalMs = 0L;
      adBeginMs = 0L;
      adEndMs = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Fields 1 to 9 are written in number order, each skipped at its default: three strings,
      // then int64 and int32 varints.
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (!this.image.equals("")) {
        output.writeString(2, this.image);
      }
      if (!this.linkUrl.equals("")) {
        output.writeString(3, this.linkUrl);
      }
      if (this.countDownMs != 0L) {
        output.writeInt64(4, this.countDownMs);
      }
      if (this.maxShowCount != 0) {
        output.writeInt32(5, this.maxShowCount);
      }
      if (this.dayMaxShowCount != 0) {
        output.writeInt32(6, this.dayMaxShowCount);
      }
      // The long field is compared with the int literal 0, which Java widens to long, so the test
      // is the same as comparing with 0L.
      if (this.showIntervalMs != 0) {
        output.writeInt64(7,this.showIntervalMs);
      }
      if (this.adBeginMs != 0) {
        output.writeInt64(8, this.adBeginMs);
      }
      if (this.adEndMs != 0) {
        output.writeInt64(9, this.adEndMs);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must skip exactly the fields that writeTo skips. Fields 7 to 9 use the int64 size to match
      // writeInt64.
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (!this.image.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.image);
      }
      if (!this.linkUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.linkUrl);
      }
      if (this.countDownMs != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.countDownMs);
      }
      if (this.maxShowCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.maxShowCount);
      }
      if (this.dayMaxShowCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.dayMaxShowCount);
      }
      if (this.showIntervalMs != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.showIntervalMs);
      }
      if (this.adBeginMs != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.adBeginMs);
      }
      if (this.adEndMs != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(9, this.adEndMs);
      }
      return size;
    }

    @Override
    public HomePageAd mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          // Tags 10, 18 and 26 are the string fields 1 to 3. Tags 32 to 72, stepping by 8, are the
          // varint fields 4 to 9; for example, 72 = (9 << 3) | 0 for adEndMs.
          case 10: {
            this.id = input.readString();
            break;
          }
          case 18: {
            this.image = input.readString();
            break;
          }
          case 26: {
            this.linkUrl = input.readString();
            break;
          }
          case 32: {
            // The millisecond values are stored as received, and nothing here checks that
            // adBeginMs comes before adEndMs or that any of them is positive.
            this.countDownMs = input.readInt64();
            break;
          }
          case 40: {
            this.maxShowCount = input.readInt32();
            break;
          }
          case 48: {
            this.dayMaxShowCount = input.readInt32();
            break;
          }
          case 56: {
            this.showIntervalMs = input.readInt64();
            break;
          }
          case 64: {
            this.adBeginMs = input.readInt64();
            break;
          }
          case 72: {
            this.adEndMs = input.readInt64();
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

    /**
     * Builds a new ad from bytes.
     */
    public static HomePageAd parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new HomePageAd(), data);
    }

    public static HomePageAd parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new HomePageAd().mergeFrom(input);
    }
  }

  /**
   * 手机级别请求
   */
  public static final class PhoneModelLevelRequest extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile PhoneModelLevelRequest[] _emptyArray;
    public static PhoneModelLevelRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PhoneModelLevelRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * No fields: the request encodes to zero bytes through the base class methods.
     */
    public PhoneModelLevelRequest() {
      clear();
    }

    /**
     * Only the cached size needs resetting.
     */
    public PhoneModelLevelRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public PhoneModelLevelRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // All tags are skipped as unknown, because the class declares none.
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Builds a new level request from bytes.
     */
    public static PhoneModelLevelRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PhoneModelLevelRequest(), data);
    }

    public static PhoneModelLevelRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new PhoneModelLevelRequest().mergeFrom(input);
    }
  }

  /**
   * 手机级别服务端返回
   */
  public static final class PhoneModelLevelResponse extends
      MessageNano {
    /**
     * The same lazily created empty-array pattern as in AbtestConfig.
     */
    private static volatile PhoneModelLevelResponse[] _emptyArray;
    public static PhoneModelLevelResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PhoneModelLevelResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 手机等级，见上面常量定义
     */
    public int phoneModelLevel;

    /**
     * Calls clear() so the level starts at 0, PHONE_MODEL_LEVEL_INVALID.
     */
    public PhoneModelLevelResponse() {
      clear();
    }

    /**
     * Resetting to 0 makes a reused response report the invalid level until a new level is set.
     */
    public PhoneModelLevelResponse clear() {
      phoneModelLevel = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // PHONE_MODEL_LEVEL_INVALID (0) is not written, so a reader that finds no field 1 gets 0.
      // Levels 1 to 3 are each sent as a one-byte varint after the tag.
      if (this.phoneModelLevel != 0) {
        output.writeInt32(1, this.phoneModelLevel);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Adds the field 1 size only when writeTo would write it.
      int size = super.computeSerializedSize();
      if (this.phoneModelLevel != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneModelLevel);
      }
      return size;
    }

    @Override
    public PhoneModelLevelResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          // Tag 8 = (1 << 3) | 0 is field 1 varint. The level is stored as received, even when it
          // is outside the constants 0 to 3.
          case 8: {
            this.phoneModelLevel = input.readInt32();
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

    /**
     * Builds a new level response from bytes.
     */
    public static PhoneModelLevelResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PhoneModelLevelResponse(), data);
    }

    /**
     * Reads to the end of the stream, so a caller embedding the response must limit the stream to
     * its bytes first.
     */
    public static PhoneModelLevelResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new PhoneModelLevelResponse().mergeFrom(input);
    }
  }
}
