/*
 * Defines a set of protocol buffer nano message classes nested in one interface, along with
 * several groups of int constants. The messages cover bills, balances, recharge and VIP options,
 * orders, auto-renew entries and agreements. Each message's constructor calls clear() to put every
 * field at its default. Classes with fields write and size them in step, skipping any field that
 * holds its default, and mergeFrom reads tags until the input ends. Small shared messages such as
 * Balance, BillItem, RechargeItem, TradeAutoRenewItem and VipItem are embedded either as single
 * sub-messages or as repeated arrays. Instances share no state except each class's lazily built
 * empty array.
 */
package com.kuaishou.im.game.trade.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nested classes are implicitly public and static inside an interface, so callers write
 * ImGameTrade.BillItem without an outer instance. The int constants below form groups that each
 * start at 0 and reuse the same small numbers. No field in this interface is typed to a group, so
 * a value only has meaning against the group the caller compares it with.
 */
public interface ImGameTrade {
  /**
   * 订单状态
   */
  int UNKNOWN_ORDER_STATUS = 0;
  /**
   * PAYING, PAYED and CANCELLED continue from UNKNOWN_ORDER_STATUS = 0. Zero is what an int field
   * holds after clear(), and it is also what a reader keeps when the sender left the field unset,
   * because writeTo never emits a zero.
   */
  int PAYING = 1;
  int PAYED = 2;
  int CANCELLED = 3;
  /**
   * INVALID_ACTIVITY_TYPE starts a new group at 0 and is numerically equal to
   * UNKNOWN_ORDER_STATUS. Compare activity values only against FIRST_RECHARGE and GIFT below.
   */
  int INVALID_ACTIVITY_TYPE = 0;
  /**
   * 首次充值
   */
  int FIRST_RECHARGE = 1;
  /**
   * 赠送
   */
  int GIFT = 2;
  /**
   * 订单类型
   */
  int UNKNOWN_PRODUCT_TYPE = 0;
  /**
   * RECHARGE and VIP reuse 1 and 2 alongside UNKNOWN_PRODUCT_TYPE = 0. An int such as productType
   * is stored exactly as mergeFrom reads it, so values outside 0 to 2 pass through unchecked.
   */
  int RECHARGE = 1;
  int VIP = 2;
  /**
   * 账单变更类型
   */
  int UNKNOWN_BILL_TYPE = 0;
  /**
   * ANDROID and IOS take 1 and 2 after UNKNOWN_BILL_TYPE. Because these are bare ints, ANDROID ==
   * RECHARGE == PAYING compiles and evaluates true, so keep every comparison within one group.
   */
  int ANDROID = 1;
  int IOS = 2;
  /**
   * 支付通道
   */
  int UNKNOWN_PROVIDER = 0;
  /**
   * 微信支付
   */
  int WE_CHAT = 1;
  /**
   * 支付宝
   */
  int ALI_PAY = 2;
  /**
   * UNKNOWN_DEVICE_TYPE is 0, the value int fields such as deviceType hold after clear() and the
   * value that writeTo never puts on the wire.
   */
  int UNKNOWN_DEVICE_TYPE = 0;
  /**
   * DIAN_WAN_COIN = 1 and APPLE_STORE = 3 follow in this group. A 2 read off the wire matches none
   * of the three names, yet it is still stored as received.
   */
  int DIAN_WAN_COIN = 1;
  int APPLE_STORE = 3;

  /**
   * A single bill entry with five scalar fields numbered 1 to 5. TradeBillGetResponse carries
   * these entries as its repeated field 1.
   */
  final class BillItem extends MessageNano {
    /**
     * Holds the shared zero-length array, built on the first call to emptyArray(). The volatile
     * keyword makes that write visible to other threads, which can then skip the lock entirely.
     */
    private static volatile BillItem[] _emptyArray;
    /**
     * Uses double-checked locking. The unlocked null test keeps later calls lock-free, and the
     * second test inside the shared InternalNano lock stops two racing threads from each building
     * an array. Sharing one instance works because a zero-length array has no slots that anyone
     * could change.
     */
    public static BillItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BillItem[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * String fields must stay non-null. Both writeTo and computeSerializedSize call equals("") on
     * them, which would throw NullPointerException on a null.
     */
    public String billId;
    public int type;
    public String subject;
    /**
     * coinDelta and createTime are int64 varints without zigzag encoding. A negative coinDelta
     * therefore costs ten value bytes plus its tag on the wire.
     */
    public long coinDelta;
    public long createTime;

    /**
     * Calling clear() from the constructor puts every field at its default, so a fresh instance
     * serializes to zero bytes.
     */
    public BillItem() {
      clear();
    }

    /**
     * Resets fields to empty string and zero, then sets cachedSize to -1 so that
     * MessageNano.getSerializedSize recomputes instead of returning a size left over from earlier
     * contents. It returns this so calls can chain.
     */
    public BillItem clear() {
      billId = "";
      type = 0;
      subject = "";
      coinDelta = 0L;
      createTime = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each non-default field in field-number order, preceded by its tag. A field at its
     * default is omitted, so a reader cannot tell an unset field from one explicitly set to the
     * default. The conditions here must mirror computeSerializedSize exactly, because MessageNano
     * sizes the output buffer from that method before calling this one.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.billId.equals("")) {
        // Field 1 is written as a length-delimited string: tag byte 10 (1 << 3 | 2), then a varint
        // holding the UTF-8 byte length, then the bytes themselves.
        output.writeString(1, this.billId);
      }
      if (this.type != 0) {
        output.writeInt32(2, this.type);
      }
      if (!this.subject.equals("")) {
        output.writeString(3, this.subject);
      }
      if (this.coinDelta != 0L) {
        output.writeInt64(4, this.coinDelta);
      }
      if (this.createTime != 0L) {
        output.writeInt64(5, this.createTime);
      }
      super.writeTo(output);
    }

    /**
     * Sums the bytes writeTo will emit, adding one term per non-default field. Example: billId
     * "ab" with type 2 costs 1 tag + 1 length + 2 bytes = 4 for field 1, plus 1 tag + 1 value byte
     * = 2 for field 2, for 6 in total. Fields left at their defaults add nothing.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.billId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.billId);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
      }
      if (!this.subject.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.subject);
      }
      if (this.coinDelta != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.coinDelta);
      }
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.createTime);
      }
      return size;
    }

    /**
     * Reads tags until readTag returns 0 at end of input, assigning each known field as it goes. A
     * repeated tag overwrites the earlier value, so the last occurrence wins. Unknown tags go to
     * parseUnknownField, which skips them; it returns false on an end-group tag, and the loop then
     * returns early.
     */
    @Override
    public BillItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // default sits above the field cases, but Java still dispatches to a matching case label
          // first. Only tags with no case of their own reach this branch.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Each tag value is (field number << 3) | wire type. Here 10 is field 1
          // length-delimited, 16 is field 2 varint, 26 is field 3 string, and 32 and 40 are fields
          // 4 and 5 as varints.
          case 10: {
            this.billId = input.readString();
            break;
          }
          case 16: {
            this.type = input.readInt32();
            break;
          }
          case 26: {
            this.subject = input.readString();
            break;
          }
          case 32: {
            this.coinDelta = input.readInt64();
            break;
          }
          case 40: {
            this.createTime = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses the bytes into a fresh instance through MessageNano.mergeFrom. That call throws
     * InvalidProtocolBufferNanoException when the data is malformed or truncated.
     */
    public static BillItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BillItem(), data);
    }

    /**
     * Reads from a stream the caller already positioned, continuing to its end or current limit.
     * Unlike the byte-array form, this one throws the broader IOException.
     */
    public static BillItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new BillItem().mergeFrom(input);
    }
  }

  /**
   * A message with no fields. Any payload it receives parses to an empty instance, because every
   * field is skipped, and with no writeTo override it adds no bytes of its own.
   */
  final class TradeAutoRenewCancelResponse extends MessageNano {
    private static volatile TradeAutoRenewCancelResponse[] _emptyArray;
    public static TradeAutoRenewCancelResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeAutoRenewCancelResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public TradeAutoRenewCancelResponse() {
      clear();
    }

    /**
     * With no fields to reset, clear() only invalidates the cached size.
     */
    public TradeAutoRenewCancelResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Every nonzero tag falls through to default, so each incoming field is skipped by
     * parseUnknownField. The loop ends on tag 0.
     */
    @Override
    public TradeAutoRenewCancelResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static TradeAutoRenewCancelResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeAutoRenewCancelResponse(), data);
    }

    public static TradeAutoRenewCancelResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeAutoRenewCancelResponse().mergeFrom(input);
    }
  }

  /**
   * Carries one string, agreementId, as field 1.
   */
  final class TradeAutoRenewCancelRequest extends MessageNano {
    private static volatile TradeAutoRenewCancelRequest[] _emptyArray;
    public static TradeAutoRenewCancelRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeAutoRenewCancelRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * The empty string is the default and is never written. As a result, the receiver cannot tell
     * an empty id apart from an absent one.
     */
    public String agreementId;

    public TradeAutoRenewCancelRequest() {
      clear();
    }

    public TradeAutoRenewCancelRequest clear() {
      agreementId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.agreementId.equals("")) {
        output.writeString(1, this.agreementId);
      }
      super.writeTo(output);
    }

    /**
     * Example: a 10-character ASCII agreementId costs 1 tag byte + 1 length byte + 10 = 12 bytes,
     * while the empty string costs 0.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.agreementId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.agreementId);
      }
      return size;
    }

    @Override
    public TradeAutoRenewCancelRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 10 is field 1 with wire type 2. A second occurrence replaces the first.
          case 10: {
            this.agreementId = input.readString();
            break;
          }
        }
      }
    }

    public static TradeAutoRenewCancelRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeAutoRenewCancelRequest(), data);
    }

    public static TradeAutoRenewCancelRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeAutoRenewCancelRequest().mergeFrom(input);
    }
  }

  /**
   * One auto-renew entry made of three strings, three int64 values and an int32 provider. Field
   * numbers run 1, 2, 3 and then 5 to 8; no field uses number 4.
   */
  final class TradeAutoRenewItem extends MessageNano {
    private static volatile TradeAutoRenewItem[] _emptyArray;
    public static TradeAutoRenewItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeAutoRenewItem[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Strings here must be non-null for the same equals("") checks used on write. Unlike them,
     * provider is a bare int stored with no range check.
     */
    public String agreementId;
    public String productId;
    public String productName;
    public long price;
    public long originPrice;
    public long autoRenewTime;
    public int provider;

    public TradeAutoRenewItem() {
      clear();
    }

    public TradeAutoRenewItem clear() {
      agreementId = "";
      productId = "";
      productName = "";
      price = 0L;
      originPrice = 0L;
      autoRenewTime = 0L;
      provider = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 3 as strings and fields 5 to 8 as varints. Because of the gap at 4, the
     * tags jump from 26 straight to 40.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.agreementId.equals("")) {
        output.writeString(1, this.agreementId);
      }
      if (!this.productId.equals("")) {
        output.writeString(2, this.productId);
      }
      if (!this.productName.equals("")) {
        output.writeString(3, this.productName);
      }
      if (this.price != 0L) {
        output.writeInt64(5, this.price);
      }
      if (this.originPrice != 0L) {
        output.writeInt64(6, this.originPrice);
      }
      if (this.autoRenewTime != 0L) {
        output.writeInt64(7, this.autoRenewTime);
      }
      if (this.provider != 0) {
        output.writeInt32(8, this.provider);
      }
      super.writeTo(output);
    }

    /**
     * Example: price 600 needs a two-byte varint, since 600 is at least 128, so together with tag
     * 40 it costs 3 bytes. An originPrice of 0 costs nothing.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.agreementId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.agreementId);
      }
      if (!this.productId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.productId);
      }
      if (!this.productName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.productName);
      }
      if (this.price != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.price);
      }
      if (this.originPrice != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.originPrice);
      }
      if (this.autoRenewTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.autoRenewTime);
      }
      if (this.provider != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.provider);
      }
      return size;
    }

    @Override
    public TradeAutoRenewItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // A field numbered 4 arriving from a peer has no case here, so it is skipped as unknown
          // and never stored.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.agreementId = input.readString();
            break;
          }
          case 18: {
            this.productId = input.readString();
            break;
          }
          case 26: {
            this.productName = input.readString();
            break;
          }
          // Tags 40, 48, 56 and 64 are fields 5 to 8 with wire type 0. For example, 5 << 3 = 40
          // and 8 << 3 = 64.
          case 40: {
            this.price = input.readInt64();
            break;
          }
          case 48: {
            this.originPrice = input.readInt64();
            break;
          }
          case 56: {
            this.autoRenewTime = input.readInt64();
            break;
          }
          case 64: {
            this.provider = input.readInt32();
            break;
          }
        }
      }
    }

    public static TradeAutoRenewItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeAutoRenewItem(), data);
    }

    public static TradeAutoRenewItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeAutoRenewItem().mergeFrom(input);
    }
  }

  /**
   * Wraps a repeated TradeAutoRenewItem as field 1. Each element travels as its own
   * length-delimited record with tag 10.
   */
  final class TradeAutoRenewListResponse extends MessageNano {
    private static volatile TradeAutoRenewListResponse[] _emptyArray;
    public static TradeAutoRenewListResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeAutoRenewListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Holds the shared empty array after clear(). It may still be set to null or contain null
     * slots, and both writeTo and computeSerializedSize skip those.
     */
    public TradeAutoRenewItem[] autoRenewItem;

    public TradeAutoRenewListResponse() {
      clear();
    }

    public TradeAutoRenewListResponse clear() {
      autoRenewItem = TradeAutoRenewItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each non-null element with its own tag and length prefix. The length comes from the
     * size cached on the element when computeSerializedSize ran just before.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.autoRenewItem != null && this.autoRenewItem.length > 0) {
        for (int i = 0; i < this.autoRenewItem.length; i++) {
          TradeAutoRenewItem element = this.autoRenewItem[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * computeMessageSize adds the tag, the length varint and the element's own size, and in doing
     * so refreshes that element's cached size. Null slots add nothing, which matches writeTo.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.autoRenewItem != null && this.autoRenewItem.length > 0) {
        for (int i = 0; i < this.autoRenewItem.length; i++) {
          TradeAutoRenewItem element = this.autoRenewItem[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    /**
     * Repeated items are appended to whatever the array already holds. Parse into a cleared
     * instance to get only what the input contains.
     */
    @Override
    public TradeAutoRenewListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            // getRepeatedFieldArrayLength counts how many tag-10 records sit back to back,
            // starting with the one just read, and then rewinds. arrayLength is therefore at least
            // 1.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.autoRenewItem == null ? 0 : this.autoRenewItem.length;
            // The new array has room for both old and new elements. Example: 2 existing items and
            // 3 consecutive records give length 5, and indices 2 to 4 are filled below.
            TradeAutoRenewItem[] newArray = new TradeAutoRenewItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.autoRenewItem, 0, newArray, 0, i);
            }
            // Every record except the last is followed by another tag 10. readTag consumes it so
            // that the next readMessage starts exactly at that record's length prefix.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new TradeAutoRenewItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new TradeAutoRenewItem();
            // The final record is read without consuming the following tag. This leaves the outer
            // readTag to pick up whatever field comes next, or the 0 that marks the end.
            input.readMessage(newArray[i]);
            // The field is replaced only after every record has parsed. If readMessage throws
            // partway through, the old array stays in place.
            this.autoRenewItem = newArray;
            break;
          }
        }
      }
    }

    public static TradeAutoRenewListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeAutoRenewListResponse(), data);
    }

    public static TradeAutoRenewListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeAutoRenewListResponse().mergeFrom(input);
    }
  }

  /**
   * A request with no fields. It skips any input it is given and contributes no bytes when
   * serialized.
   */
  final class TradeAutoRenewListRequest extends MessageNano {
    private static volatile TradeAutoRenewListRequest[] _emptyArray;
    public static TradeAutoRenewListRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeAutoRenewListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public TradeAutoRenewListRequest() {
      clear();
    }

    public TradeAutoRenewListRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Skips every field until tag 0, so even a payload carrying data yields an empty request.
     */
    @Override
    public TradeAutoRenewListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static TradeAutoRenewListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeAutoRenewListRequest(), data);
    }

    public static TradeAutoRenewListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeAutoRenewListRequest().mergeFrom(input);
    }
  }

  /**
   * A single boolean at field 1. false is the default and is left off the wire.
   */
  final class TradeAutoRenewStatusResponse extends MessageNano {
    private static volatile TradeAutoRenewStatusResponse[] _emptyArray;
    public static TradeAutoRenewStatusResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeAutoRenewStatusResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public boolean autoRenewEnable;

    public TradeAutoRenewStatusResponse() {
      clear();
    }

    public TradeAutoRenewStatusResponse clear() {
      autoRenewEnable = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A true flag costs 2 bytes: the tag byte 8 and a one-byte varint of 1.
      if (this.autoRenewEnable != false) {
        output.writeBool(1, this.autoRenewEnable);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.autoRenewEnable != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.autoRenewEnable);
      }
      return size;
    }

    @Override
    public TradeAutoRenewStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 8 is field 1 as a varint. readBool treats any nonzero varint as true.
          case 8: {
            this.autoRenewEnable = input.readBool();
            break;
          }
        }
      }
    }

    public static TradeAutoRenewStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeAutoRenewStatusResponse(), data);
    }

    public static TradeAutoRenewStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeAutoRenewStatusResponse().mergeFrom(input);
    }
  }

  final class TradeAutoRenewStatusRequest extends MessageNano {
    private static volatile TradeAutoRenewStatusRequest[] _emptyArray;
    public static TradeAutoRenewStatusRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeAutoRenewStatusRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public TradeAutoRenewStatusRequest() {
      clear();
    }

    public TradeAutoRenewStatusRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public TradeAutoRenewStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static TradeAutoRenewStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeAutoRenewStatusRequest(), data);
    }

    public static TradeAutoRenewStatusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeAutoRenewStatusRequest().mergeFrom(input);
    }
  }

  /**
   * Pairs a balance amount with a version number, held in int64 fields 1 and 2.
   * TradeCoinBalancePush, TradeCoinBalanceResponse, TradeOrderStatusPush and
   * TradeOrderStatusResponse all embed it.
   */
  final class Balance extends MessageNano {
    private static volatile Balance[] _emptyArray;
    public static Balance[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Balance[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Both values are stored exactly as read. Nothing in this class compares versions or rejects a
     * lower one.
     */
    public long balance;
    public long version;

    public Balance() {
      clear();
    }

    public Balance clear() {
      balance = 0L;
      version = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.balance != 0L) {
        output.writeInt64(1, this.balance);
      }
      if (this.version != 0L) {
        output.writeInt64(2, this.version);
      }
      super.writeTo(output);
    }

    /**
     * Example: balance 100 and version 1 each take 1 tag byte + 1 value byte, 4 bytes in total.
     * That total also becomes the length prefix when a Balance is embedded in another message.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.balance != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.balance);
      }
      if (this.version != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.version);
      }
      return size;
    }

    @Override
    public Balance mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tags 8 and 16 are fields 1 and 2 as varints. readInt64 accepts the full signed 64-bit
          // range.
          case 8: {
            this.balance = input.readInt64();
            break;
          }
          case 16: {
            this.version = input.readInt64();
            break;
          }
        }
      }
    }

    public static Balance parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Balance(), data);
    }

    public static Balance parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new Balance().mergeFrom(input);
    }
  }

  /**
   * One recharge option: product id, coin counts, price, a selected flag, tips text and an
   * activity type, in fields 1 to 8 in order.
   */
  final class RechargeItem extends MessageNano {
    private static volatile RechargeItem[] _emptyArray;
    public static RechargeItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RechargeItem[0];
          }
        }
      }
      return _emptyArray;
    }

    public String productId;
    public long coinNum;
    public long price;
    /**
     * selected is a bool. Because false is never written, only items marked selected carry field 4
     * at all.
     */
    public boolean selected;
    public long rechargeCoinNum;
    public long presentCoinNum;
    public String tips;
    /**
     * activityType is stored as read. Values other than the three activity constants pass through
     * unchanged.
     */
    public int activityType;

    public RechargeItem() {
      clear();
    }

    public RechargeItem clear() {
      productId = "";
      coinNum = 0L;
      price = 0L;
      selected = false;
      rechargeCoinNum = 0L;
      presentCoinNum = 0L;
      tips = "";
      activityType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 8 in number order. Strings go out as tag + length + UTF-8 bytes, and the
     * numbers and flag as varints.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.productId.equals("")) {
        output.writeString(1, this.productId);
      }
      if (this.coinNum != 0L) {
        output.writeInt64(2, this.coinNum);
      }
      if (this.price != 0L) {
        output.writeInt64(3, this.price);
      }
      if (this.selected != false) {
        output.writeBool(4, this.selected);
      }
      if (this.rechargeCoinNum != 0L) {
        output.writeInt64(5, this.rechargeCoinNum);
      }
      if (this.presentCoinNum != 0L) {
        output.writeInt64(6, this.presentCoinNum);
      }
      if (!this.tips.equals("")) {
        output.writeString(7, this.tips);
      }
      if (this.activityType != 0) {
        output.writeInt32(8, this.activityType);
      }
      super.writeTo(output);
    }

    /**
     * Example: coinNum 60, price 600 and selected true give 2 + 3 + 2 = 7 bytes. Each non-empty
     * string adds 2 bytes plus its UTF-8 length, provided that length is under 128.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.productId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.productId);
      }
      if (this.coinNum != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.coinNum);
      }
      if (this.price != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.price);
      }
      if (this.selected != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.selected);
      }
      if (this.rechargeCoinNum != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.rechargeCoinNum);
      }
      if (this.presentCoinNum != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.presentCoinNum);
      }
      if (!this.tips.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.tips);
      }
      if (this.activityType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.activityType);
      }
      return size;
    }

    @Override
    public RechargeItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.productId = input.readString();
            break;
          }
          case 16: {
            this.coinNum = input.readInt64();
            break;
          }
          case 24: {
            this.price = input.readInt64();
            break;
          }
          case 32: {
            this.selected = input.readBool();
            break;
          }
          case 40: {
            this.rechargeCoinNum = input.readInt64();
            break;
          }
          case 48: {
            this.presentCoinNum = input.readInt64();
            break;
          }
          // Tag 58 is field 7 with wire type 2 (7 << 3 | 2), which holds the tips string. Tag 64
          // after it is field 8 as a varint.
          case 58: {
            this.tips = input.readString();
            break;
          }
          case 64: {
            this.activityType = input.readInt32();
            break;
          }
        }
      }
    }

    public static RechargeItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RechargeItem(), data);
    }

    public static RechargeItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RechargeItem().mergeFrom(input);
    }
  }

  /**
   * Carries one string cursor, offset, as field 1. An empty offset is not written, so the request
   * then serializes to zero bytes.
   */
  final class TradeBillGetRequest extends MessageNano {
    private static volatile TradeBillGetRequest[] _emptyArray;
    public static TradeBillGetRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeBillGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public String offset;

    public TradeBillGetRequest() {
      clear();
    }

    public TradeBillGetRequest clear() {
      offset = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.offset.equals("")) {
        output.writeString(1, this.offset);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.offset);
      }
      return size;
    }

    @Override
    public TradeBillGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 10 sets offset, and a later duplicate replaces any earlier one.
          case 10: {
            this.offset = input.readString();
            break;
          }
        }
      }
    }

    public static TradeBillGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeBillGetRequest(), data);
    }

    public static TradeBillGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeBillGetRequest().mergeFrom(input);
    }
  }

  /**
   * Returns a page of BillItem entries together with a string cursor, nextOffset, and a hasMore
   * flag, in fields 1 to 3.
   */
  final class TradeBillGetResponse extends MessageNano {
    private static volatile TradeBillGetResponse[] _emptyArray;
    public static TradeBillGetResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeBillGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Holds the shared empty array after clear(). It may be null or hold null slots, and both are
     * skipped on write.
     */
    public BillItem[] billItem;
    public String nextOffset;
    public boolean hasMore;

    public TradeBillGetResponse() {
      clear();
    }

    public TradeBillGetResponse clear() {
      billItem = BillItem.emptyArray();
      nextOffset = "";
      hasMore = false;
      cachedSize = -1;
      return this;
    }

    /**
     * The repeated bills go out first, each as its own tag-10 record. nextOffset and hasMore
     * follow, but only when they differ from their defaults.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.billItem != null && this.billItem.length > 0) {
        for (int i = 0; i < this.billItem.length; i++) {
          BillItem element = this.billItem[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (!this.nextOffset.equals("")) {
        output.writeString(2, this.nextOffset);
      }
      if (this.hasMore != false) {
        output.writeBool(3, this.hasMore);
      }
      super.writeTo(output);
    }

    /**
     * Example: two bills of 6 bytes each cost 2 × (1 tag + 1 length + 6) = 16. Adding hasMore true
     * brings 2 more, for 18 bytes in total.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.billItem != null && this.billItem.length > 0) {
        for (int i = 0; i < this.billItem.length; i++) {
          BillItem element = this.billItem[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (!this.nextOffset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.nextOffset);
      }
      if (this.hasMore != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.hasMore);
      }
      return size;
    }

    /**
     * Bills accumulate across merges, while nextOffset and hasMore take the last value read. If
     * one instance is reused for several pages, it keeps every earlier page's bills as well.
     */
    @Override
    public TradeBillGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            // Counts the run of consecutive tag-10 records and then rewinds. The run ends at the
            // first different tag, so bill records interleaved with another field are appended in
            // separate passes through this case.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.billItem == null ? 0 : this.billItem.length;
            BillItem[] newArray = new BillItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.billItem, 0, newArray, 0, i);
            }
            // Between records, the next tag 10 is consumed so that readMessage sees the length
            // prefix. The final record is read outside the loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new BillItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new BillItem();
            input.readMessage(newArray[i]);
            this.billItem = newArray;
            break;
          }
          // Tag 18 is field 2 (2 << 3 | 2), the nextOffset string, and tag 24 is field 3, the
          // hasMore flag.
          case 18: {
            this.nextOffset = input.readString();
            break;
          }
          case 24: {
            this.hasMore = input.readBool();
            break;
          }
        }
      }
    }

    public static TradeBillGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeBillGetResponse(), data);
    }

    public static TradeBillGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeBillGetResponse().mergeFrom(input);
    }
  }

  /**
   * Holds one optional Balance sub-message as field 1. A null balance means absent, and nothing is
   * written for it.
   */
  final class TradeCoinBalancePush extends MessageNano {
    private static volatile TradeCoinBalancePush[] _emptyArray;
    public static TradeCoinBalancePush[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeCoinBalancePush[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Unlike the string fields, this is null after clear(). writeTo and computeSerializedSize test
     * it for null rather than for a default value.
     */
    public Balance balance;

    public TradeCoinBalancePush() {
      clear();
    }

    public TradeCoinBalancePush clear() {
      balance = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.balance != null) {
        output.writeMessage(1, this.balance);
      }
      super.writeTo(output);
    }

    /**
     * computeMessageSize covers the tag, the length prefix and Balance's own size. With balance
     * 100 and version 1, that comes to 1 + 1 + 4 = 6 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.balance != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.balance);
      }
      return size;
    }

    @Override
    public TradeCoinBalancePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Merges into an existing Balance rather than replacing it, so a field missing from the
          // new record keeps its previous value. A Balance instance is created only the first time
          // the tag appears.
          case 10: {
            if (this.balance == null) {
              this.balance = new Balance();
            }
            input.readMessage(this.balance);
            break;
          }
        }
      }
    }

    public static TradeCoinBalancePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeCoinBalancePush(), data);
    }

    public static TradeCoinBalancePush parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeCoinBalancePush().mergeFrom(input);
    }
  }

  /**
   * A request with no fields. It parses any input by skipping it and serializes to zero bytes.
   */
  final class TradeCoinBalanceRequest extends MessageNano {
    private static volatile TradeCoinBalanceRequest[] _emptyArray;
    public static TradeCoinBalanceRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeCoinBalanceRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public TradeCoinBalanceRequest() {
      clear();
    }

    public TradeCoinBalanceRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * Every field is skipped, so the content of the input has no effect on the result.
     */
    @Override
    public TradeCoinBalanceRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static TradeCoinBalanceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeCoinBalanceRequest(), data);
    }

    public static TradeCoinBalanceRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeCoinBalanceRequest().mergeFrom(input);
    }
  }

  /**
   * Same wire layout as TradeCoinBalancePush: one optional Balance at field 1. The bytes of either
   * class parse cleanly as the other.
   */
  final class TradeCoinBalanceResponse extends MessageNano {
    private static volatile TradeCoinBalanceResponse[] _emptyArray;
    public static TradeCoinBalanceResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeCoinBalanceResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public Balance balance;

    public TradeCoinBalanceResponse() {
      clear();
    }

    public TradeCoinBalanceResponse clear() {
      balance = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.balance != null) {
        output.writeMessage(1, this.balance);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.balance != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.balance);
      }
      return size;
    }

    @Override
    public TradeCoinBalanceResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // A second tag-10 record merges into the same Balance. For example, a version from the
          // first record survives if the second record carries only balance.
          case 10: {
            if (this.balance == null) {
              this.balance = new Balance();
            }
            input.readMessage(this.balance);
            break;
          }
        }
      }
    }

    public static TradeCoinBalanceResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeCoinBalanceResponse(), data);
    }

    public static TradeCoinBalanceResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeCoinBalanceResponse().mergeFrom(input);
    }
  }

  /**
   * Three strings: receipt, transactionId and currencyType, as fields 1 to 3.
   */
  final class TradeIOSValidateRequest extends MessageNano {
    private static volatile TradeIOSValidateRequest[] _emptyArray;
    public static TradeIOSValidateRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeIOSValidateRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * computeStringSize counts UTF-8 bytes, not characters. A receipt longer than 127 bytes
     * therefore needs a length prefix of two or more bytes.
     */
    public String receipt;
    public String transactionId;
    public String currencyType;

    public TradeIOSValidateRequest() {
      clear();
    }

    public TradeIOSValidateRequest clear() {
      receipt = "";
      transactionId = "";
      currencyType = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.receipt.equals("")) {
        output.writeString(1, this.receipt);
      }
      if (!this.transactionId.equals("")) {
        output.writeString(2, this.transactionId);
      }
      if (!this.currencyType.equals("")) {
        output.writeString(3, this.currencyType);
      }
      super.writeTo(output);
    }

    /**
     * Example: a 16-character ASCII transactionId costs 1 + 1 + 16 = 18 bytes, and each empty
     * string adds nothing.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.receipt.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.receipt);
      }
      if (!this.transactionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.transactionId);
      }
      if (!this.currencyType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.currencyType);
      }
      return size;
    }

    @Override
    public TradeIOSValidateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tags 10, 18 and 26 map to fields 1, 2 and 3. readString decodes each value as UTF-8.
          case 10: {
            this.receipt = input.readString();
            break;
          }
          case 18: {
            this.transactionId = input.readString();
            break;
          }
          case 26: {
            this.currencyType = input.readString();
            break;
          }
        }
      }
    }

    public static TradeIOSValidateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeIOSValidateRequest(), data);
    }

    public static TradeIOSValidateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeIOSValidateRequest().mergeFrom(input);
    }
  }

  /**
   * A response with no fields. Any fields it receives are skipped, and it serializes to zero
   * bytes.
   */
  final class TradeIOSValidateResponse extends MessageNano {
    private static volatile TradeIOSValidateResponse[] _emptyArray;
    public static TradeIOSValidateResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeIOSValidateResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public TradeIOSValidateResponse() {
      clear();
    }

    public TradeIOSValidateResponse clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * The loop skips everything until tag 0. A payload carrying data still yields an empty
     * response.
     */
    @Override
    public TradeIOSValidateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static TradeIOSValidateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeIOSValidateResponse(), data);
    }

    public static TradeIOSValidateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeIOSValidateResponse().mergeFrom(input);
    }
  }

  /**
   * Reports one order: a string orderId, an int status, an optional Balance and an int
   * productType, in fields 1 to 4.
   */
  final class TradeOrderStatusPush extends MessageNano {
    private static volatile TradeOrderStatusPush[] _emptyArray;
    public static TradeOrderStatusPush[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeOrderStatusPush[0];
          }
        }
      }
      return _emptyArray;
    }

    public String orderId;
    /**
     * status and productType are stored as read. Each is 0 after clear() and is not written while
     * it stays 0.
     */
    public int status;
    public Balance balance;
    public int productType;

    public TradeOrderStatusPush() {
      clear();
    }

    public TradeOrderStatusPush clear() {
      orderId = "";
      status = 0;
      balance = null;
      productType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in number order. The Balance goes out as a length-delimited record only when
     * it is non-null.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.orderId.equals("")) {
        output.writeString(1, this.orderId);
      }
      if (this.status != 0) {
        output.writeInt32(2, this.status);
      }
      if (this.balance != null) {
        output.writeMessage(3, this.balance);
      }
      if (this.productType != 0) {
        output.writeInt32(4, this.productType);
      }
      super.writeTo(output);
    }

    /**
     * The Balance term relies on computeMessageSize refreshing Balance's cached size, and writeTo
     * then reuses that size. So the sizing step must run before writing, which MessageNano's own
     * serialization does.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.orderId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.orderId);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
      }
      if (this.balance != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.balance);
      }
      if (this.productType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.productType);
      }
      return size;
    }

    @Override
    public TradeOrderStatusPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.orderId = input.readString();
            break;
          }
          case 16: {
            this.status = input.readInt32();
            break;
          }
          // Tag 26 is field 3 as a message. Repeated occurrences merge into the one Balance
          // instance.
          case 26: {
            if (this.balance == null) {
              this.balance = new Balance();
            }
            input.readMessage(this.balance);
            break;
          }
          case 32: {
            this.productType = input.readInt32();
            break;
          }
        }
      }
    }

    public static TradeOrderStatusPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeOrderStatusPush(), data);
    }

    public static TradeOrderStatusPush parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeOrderStatusPush().mergeFrom(input);
    }
  }

  /**
   * Carries one string, orderId, as field 1.
   */
  final class TradeOrderStatusRequest extends MessageNano {
    private static volatile TradeOrderStatusRequest[] _emptyArray;
    public static TradeOrderStatusRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeOrderStatusRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public String orderId;

    public TradeOrderStatusRequest() {
      clear();
    }

    public TradeOrderStatusRequest clear() {
      orderId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.orderId.equals("")) {
        output.writeString(1, this.orderId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.orderId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.orderId);
      }
      return size;
    }

    @Override
    public TradeOrderStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 10 overwrites orderId each time it appears, so the last one wins.
          case 10: {
            this.orderId = input.readString();
            break;
          }
        }
      }
    }

    public static TradeOrderStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeOrderStatusRequest(), data);
    }

    public static TradeOrderStatusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeOrderStatusRequest().mergeFrom(input);
    }
  }

  /**
   * Like TradeOrderStatusPush but without orderId, so the field numbers shift down by one: status
   * is 1, balance is 2 and productType is 3.
   */
  final class TradeOrderStatusResponse extends MessageNano {
    private static volatile TradeOrderStatusResponse[] _emptyArray;
    public static TradeOrderStatusResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeOrderStatusResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public int status;
    public Balance balance;
    public int productType;

    public TradeOrderStatusResponse() {
      clear();
    }

    public TradeOrderStatusResponse clear() {
      status = 0;
      balance = null;
      productType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.status != 0) {
        output.writeInt32(1, this.status);
      }
      if (this.balance != null) {
        output.writeMessage(2, this.balance);
      }
      if (this.productType != 0) {
        output.writeInt32(3, this.productType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
      }
      if (this.balance != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.balance);
      }
      if (this.productType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.productType);
      }
      return size;
    }

    @Override
    public TradeOrderStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 8 is status here, whereas status is tag 16 in TradeOrderStatusPush. The two
          // classes do not read each other's bytes field for field.
          case 8: {
            this.status = input.readInt32();
            break;
          }
          // Tag 18 is the Balance at field 2, merged into any existing instance.
          case 18: {
            if (this.balance == null) {
              this.balance = new Balance();
            }
            input.readMessage(this.balance);
            break;
          }
          case 24: {
            this.productType = input.readInt32();
            break;
          }
        }
      }
    }

    public static TradeOrderStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeOrderStatusResponse(), data);
    }

    public static TradeOrderStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeOrderStatusResponse().mergeFrom(input);
    }
  }

  /**
   * Requests an order using productId, coinNum, price, clientSeqId and deviceType, in fields 1 to
   * 5.
   */
  final class TradePreOrderRequest extends MessageNano {
    private static volatile TradePreOrderRequest[] _emptyArray;
    public static TradePreOrderRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradePreOrderRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public String productId;
    public long coinNum;
    public long price;
    /**
     * clientSeqId is sent exactly as set. Nothing in this class generates it or checks it.
     */
    public String clientSeqId;
    public int deviceType;

    public TradePreOrderRequest() {
      clear();
    }

    public TradePreOrderRequest clear() {
      productId = "";
      coinNum = 0L;
      price = 0L;
      clientSeqId = "";
      deviceType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.productId.equals("")) {
        output.writeString(1, this.productId);
      }
      if (this.coinNum != 0L) {
        output.writeInt64(2, this.coinNum);
      }
      if (this.price != 0L) {
        output.writeInt64(3, this.price);
      }
      if (!this.clientSeqId.equals("")) {
        output.writeString(4, this.clientSeqId);
      }
      if (this.deviceType != 0) {
        output.writeInt32(5, this.deviceType);
      }
      super.writeTo(output);
    }

    /**
     * Example: productId "p1", price 600 and deviceType 1 give 4 + 3 + 2 = 9 bytes, with the other
     * fields left at zero or empty.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.productId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.productId);
      }
      if (this.coinNum != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.coinNum);
      }
      if (this.price != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.price);
      }
      if (!this.clientSeqId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.clientSeqId);
      }
      if (this.deviceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.deviceType);
      }
      return size;
    }

    @Override
    public TradePreOrderRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.productId = input.readString();
            break;
          }
          case 16: {
            this.coinNum = input.readInt64();
            break;
          }
          case 24: {
            this.price = input.readInt64();
            break;
          }
          // Tag 34 is field 4 (4 << 3 | 2), the clientSeqId string. Tag 40 below is field 5 as a
          // varint.
          case 34: {
            this.clientSeqId = input.readString();
            break;
          }
          case 40: {
            this.deviceType = input.readInt32();
            break;
          }
        }
      }
    }

    public static TradePreOrderRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradePreOrderRequest(), data);
    }

    public static TradePreOrderRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradePreOrderRequest().mergeFrom(input);
    }
  }

  /**
   * Returns orderId and orderInfo as string fields 1 and 2.
   */
  final class TradePreOrderResponse extends MessageNano {
    private static volatile TradePreOrderResponse[] _emptyArray;
    public static TradePreOrderResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradePreOrderResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public String orderId;
    public String orderInfo;

    public TradePreOrderResponse() {
      clear();
    }

    public TradePreOrderResponse clear() {
      orderId = "";
      orderInfo = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.orderId.equals("")) {
        output.writeString(1, this.orderId);
      }
      if (!this.orderInfo.equals("")) {
        output.writeString(2, this.orderInfo);
      }
      super.writeTo(output);
    }

    /**
     * Each non-empty string costs its tag byte, a length varint and its UTF-8 bytes. Two empty
     * strings cost 0.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.orderId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.orderId);
      }
      if (!this.orderInfo.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.orderInfo);
      }
      return size;
    }

    @Override
    public TradePreOrderResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tags 10 and 18 set the two strings, and duplicates overwrite earlier values.
          case 10: {
            this.orderId = input.readString();
            break;
          }
          case 18: {
            this.orderInfo = input.readString();
            break;
          }
        }
      }
    }

    public static TradePreOrderResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradePreOrderResponse(), data);
    }

    public static TradePreOrderResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradePreOrderResponse().mergeFrom(input);
    }
  }

  /**
   * Carries deviceType at field 1 and currencyType at field 2. TradeVipListRequest has the same
   * layout, so the bytes of one parse cleanly as the other.
   */
  final class TradeRechargeListRequest extends MessageNano {
    private static volatile TradeRechargeListRequest[] _emptyArray;
    public static TradeRechargeListRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeRechargeListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public int deviceType;
    public String currencyType;

    public TradeRechargeListRequest() {
      clear();
    }

    public TradeRechargeListRequest clear() {
      deviceType = 0;
      currencyType = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.deviceType != 0) {
        output.writeInt32(1, this.deviceType);
      }
      if (!this.currencyType.equals("")) {
        output.writeString(2, this.currencyType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.deviceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceType);
      }
      if (!this.currencyType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.currencyType);
      }
      return size;
    }

    @Override
    public TradeRechargeListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 8 reads deviceType as a varint. A negative value was written in ten bytes and
          // reads back unchanged.
          case 8: {
            this.deviceType = input.readInt32();
            break;
          }
          case 18: {
            this.currencyType = input.readString();
            break;
          }
        }
      }
    }

    public static TradeRechargeListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeRechargeListRequest(), data);
    }

    public static TradeRechargeListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeRechargeListRequest().mergeFrom(input);
    }
  }

  /**
   * A repeated RechargeItem at field 1, read and written in the same way as the other list
   * responses.
   */
  final class TradeRechargeListResponse extends MessageNano {
    private static volatile TradeRechargeListResponse[] _emptyArray;
    public static TradeRechargeListResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeRechargeListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public RechargeItem[] rechargeItem;

    public TradeRechargeListResponse() {
      clear();
    }

    public TradeRechargeListResponse clear() {
      rechargeItem = RechargeItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.rechargeItem != null && this.rechargeItem.length > 0) {
        for (int i = 0; i < this.rechargeItem.length; i++) {
          RechargeItem element = this.rechargeItem[i];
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
      if (this.rechargeItem != null && this.rechargeItem.length > 0) {
        for (int i = 0; i < this.rechargeItem.length; i++) {
          RechargeItem element = this.rechargeItem[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public TradeRechargeListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Appends a run of consecutive RechargeItem records to the existing array. Example: with
          // 0 existing items and 4 records, the array gets 4 slots; the loop reads 3 items and the
          // last is read after it.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.rechargeItem == null ? 0 : this.rechargeItem.length;
            RechargeItem[] newArray = new RechargeItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.rechargeItem, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RechargeItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new RechargeItem();
            input.readMessage(newArray[i]);
            this.rechargeItem = newArray;
            break;
          }
        }
      }
    }

    public static TradeRechargeListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeRechargeListResponse(), data);
    }

    public static TradeRechargeListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeRechargeListResponse().mergeFrom(input);
    }
  }

  /**
   * Carries only deviceType, as field 1.
   */
  final class TradeRechargeProviderRequest extends MessageNano {
    private static volatile TradeRechargeProviderRequest[] _emptyArray;
    public static TradeRechargeProviderRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeRechargeProviderRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public int deviceType;

    public TradeRechargeProviderRequest() {
      clear();
    }

    public TradeRechargeProviderRequest clear() {
      deviceType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.deviceType != 0) {
        output.writeInt32(1, this.deviceType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.deviceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceType);
      }
      return size;
    }

    @Override
    public TradeRechargeProviderRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 8 sets deviceType, and the last occurrence wins.
          case 8: {
            this.deviceType = input.readInt32();
            break;
          }
        }
      }
    }

    public static TradeRechargeProviderRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeRechargeProviderRequest(), data);
    }

    public static TradeRechargeProviderRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeRechargeProviderRequest().mergeFrom(input);
    }
  }

  /**
   * Returns a repeated int32 provider list at field 1 and a selected int at field 2. writeTo sends
   * the list unpacked, with one tag per value, while mergeFrom accepts both unpacked values (tag
   * 8) and a packed block (tag 10).
   */
  final class TradeRechargeProviderResponse extends MessageNano {
    private static volatile TradeRechargeProviderResponse[] _emptyArray;
    public static TradeRechargeProviderResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeRechargeProviderResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Holds WireFormatNano.EMPTY_INT_ARRAY after clear(). It may be null, in which case writeTo
     * and computeSerializedSize skip it.
     */
    public int[] provider;
    public int selected;

    public TradeRechargeProviderResponse() {
      clear();
    }

    public TradeRechargeProviderResponse clear() {
      provider = WireFormatNano.EMPTY_INT_ARRAY;
      selected = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each value gets its own tag 8. A negative provider costs 11 bytes, because negative int32
      // values are sign-extended to ten-byte varints.
      if (this.provider != null && this.provider.length > 0) {
        for (int i = 0; i < this.provider.length; i++) {
          output.writeInt32(1, this.provider[i]);
        }
      }
      if (this.selected != 0) {
        output.writeInt32(2, this.selected);
      }
      super.writeTo(output);
    }

    /**
     * The tag for field 1 with wire type 0 is one byte, so tag cost is 1 × length. Example:
     * provider {1, 2} with selected 1 gives 2 data bytes + 2 tag bytes + 2 bytes for field 2 = 6.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.provider != null && this.provider.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.provider.length; i++) {
          dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.provider[i]);
        }
        size += dataSize;
        size += 1 * this.provider.length;
      }
      if (this.selected != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.selected);
      }
      return size;
    }

    @Override
    public TradeRechargeProviderResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          case 8: {
            // Unpacked form: count the run of consecutive tag-8 values, which is at least 1. Then
            // read them, consuming the repeated tag before every value after the first.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            int i = 0;
            int[] newArray = new int[arrayLength];
            int j = 0;
            for (; i < arrayLength; i++) {
              if (i != 0) {
                input.readTag();
              }
              newArray[j++] = input.readInt32();
            }
            // j always ends equal to arrayLength here. When provider is still empty, the freshly
            // read array is used as is; otherwise the old and new values are joined so earlier
            // values keep their places.
            if (j != 0) {
              int elements = this.provider == null ? 0 : this.provider.length;
              if (elements == 0 && j == newArray.length) {
                this.provider = newArray;
                break;
              }
              int[] newArray2 = new int[elements + j];
              if (elements != 0) {
                System.arraycopy(this.provider, 0, newArray2, 0, elements);
              }
              System.arraycopy(newArray, 0, newArray2, elements, j);
              this.provider = newArray2;
            }
            break;
          }
          case 10: {
            // Packed form, tag 10: a length prefix covers a block of varints with no tags between
            // them.
            int length = input.readRawVarint32();
            // pushLimit confines reads to the block. A first pass only counts the values, and then
            // the stream rewinds to startPos for a second pass that stores them.
            final int limit = input.pushLimit(length);
            int arrayLength = 0;
            final int startPos = input.getPosition();
            // Example: a 3-byte block holding three one-byte varints gives arrayLength 3, so three
            // slots are added after the existing values.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            // An empty block leaves provider untouched and needs no rewind, because nothing inside
            // it was consumed.
            if (arrayLength != 0) {
              input.rewindToPosition(startPos);
              int elements = this.provider == null ? 0 : this.provider.length;
              int[] newArray = new int[elements + arrayLength];
              if (elements != 0) {
                System.arraycopy(this.provider, 0, newArray, 0, elements);
              }
              for (; input.getBytesUntilLimit() > 0;) {
                newArray[elements++] = input.readInt32();
              }
              this.provider = newArray;
            }
            // popLimit restores the outer limit. Leaving the limit pushed would cut every later
            // read short at the block's end.
            input.popLimit(limit);
            break;
          }
          // Tag 16 is selected, field 2. It is stored as read, and nothing checks that its value
          // appears in provider.
          case 16: {
            this.selected = input.readInt32();
            break;
          }
        }
      }
    }

    public static TradeRechargeProviderResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeRechargeProviderResponse(), data);
    }

    public static TradeRechargeProviderResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeRechargeProviderResponse().mergeFrom(input);
    }
  }

  /**
   * A request with no fields. Any input is skipped, and it serializes to zero bytes.
   */
  final class TradeRechargeStatusRequest extends MessageNano {
    private static volatile TradeRechargeStatusRequest[] _emptyArray;
    public static TradeRechargeStatusRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeRechargeStatusRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public TradeRechargeStatusRequest() {
      clear();
    }

    public TradeRechargeStatusRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * All tags other than 0 are skipped, so the result is always an empty request.
     */
    @Override
    public TradeRechargeStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static TradeRechargeStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeRechargeStatusRequest(), data);
    }

    public static TradeRechargeStatusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeRechargeStatusRequest().mergeFrom(input);
    }
  }

  /**
   * A single boolean, coinFirstRecharge, at field 1.
   */
  final class TradeRechargeStatusResponse extends MessageNano {
    private static volatile TradeRechargeStatusResponse[] _emptyArray;
    public static TradeRechargeStatusResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeRechargeStatusResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public boolean coinFirstRecharge;

    public TradeRechargeStatusResponse() {
      clear();
    }

    public TradeRechargeStatusResponse clear() {
      coinFirstRecharge = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.coinFirstRecharge != false) {
        output.writeBool(1, this.coinFirstRecharge);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.coinFirstRecharge != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.coinFirstRecharge);
      }
      return size;
    }

    @Override
    public TradeRechargeStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 8 reads the flag. When the field is absent it stays false, because clear() set it
          // and nothing overwrote it.
          case 8: {
            this.coinFirstRecharge = input.readBool();
            break;
          }
        }
      }
    }

    public static TradeRechargeStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeRechargeStatusResponse(), data);
    }

    public static TradeRechargeStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeRechargeStatusResponse().mergeFrom(input);
    }
  }

  /**
   * Carries deviceType and currencyType at fields 1 and 2, the same wire layout as
   * TradeRechargeListRequest.
   */
  final class TradeVipListRequest extends MessageNano {
    private static volatile TradeVipListRequest[] _emptyArray;
    public static TradeVipListRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeVipListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public int deviceType;
    public String currencyType;

    public TradeVipListRequest() {
      clear();
    }

    public TradeVipListRequest clear() {
      deviceType = 0;
      currencyType = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.deviceType != 0) {
        output.writeInt32(1, this.deviceType);
      }
      if (!this.currencyType.equals("")) {
        output.writeString(2, this.currencyType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.deviceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceType);
      }
      if (!this.currencyType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.currencyType);
      }
      return size;
    }

    @Override
    public TradeVipListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 8 is deviceType as a varint and tag 18 is the currencyType string. Both overwrite
          // on repeat.
          case 8: {
            this.deviceType = input.readInt32();
            break;
          }
          case 18: {
            this.currencyType = input.readString();
            break;
          }
        }
      }
    }

    public static TradeVipListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeVipListRequest(), data);
    }

    public static TradeVipListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeVipListRequest().mergeFrom(input);
    }
  }

  /**
   * A repeated VipItem at field 1.
   */
  final class TradeVipListResponse extends MessageNano {
    private static volatile TradeVipListResponse[] _emptyArray;
    public static TradeVipListResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeVipListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public VipItem[] vipItem;

    public TradeVipListResponse() {
      clear();
    }

    public TradeVipListResponse clear() {
      vipItem = VipItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.vipItem != null && this.vipItem.length > 0) {
        for (int i = 0; i < this.vipItem.length; i++) {
          VipItem element = this.vipItem[i];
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
      if (this.vipItem != null && this.vipItem.length > 0) {
        for (int i = 0; i < this.vipItem.length; i++) {
          VipItem element = this.vipItem[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public TradeVipListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Appends consecutive VipItem records to the existing array. A later run starts a new
          // pass, and that pass copies the array again.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.vipItem == null ? 0 : this.vipItem.length;
            VipItem[] newArray = new VipItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.vipItem, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new VipItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new VipItem();
            input.readMessage(newArray[i]);
            this.vipItem = newArray;
            break;
          }
        }
      }
    }

    public static TradeVipListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeVipListResponse(), data);
    }

    public static TradeVipListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeVipListResponse().mergeFrom(input);
    }
  }

  /**
   * One VIP option: a product id, months, price, discount text and two flags, in fields 1 to 6. It
   * appears both as a repeated element of TradeVipListResponse and as the single item of
   * TradeVipPreOrderRequest.
   */
  final class VipItem extends MessageNano {
    private static volatile VipItem[] _emptyArray;
    public static VipItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VipItem[0];
          }
        }
      }
      return _emptyArray;
    }

    public String vipProductId;
    /**
     * months is int32 and price is int64. Both are stored as read, with no range checks.
     */
    public int months;
    public long price;
    /**
     * discount is a string, so it travels as text rather than as a number. It must also stay
     * non-null for the equals("") checks.
     */
    public String discount;
    public boolean autoRenew;
    public boolean selected;

    public VipItem() {
      clear();
    }

    public VipItem clear() {
      vipProductId = "";
      months = 0;
      price = 0L;
      discount = "";
      autoRenew = false;
      selected = false;
      cachedSize = -1;
      return this;
    }

    /**
     * The flags autoRenew and selected are written only when true, and each then takes a 2-byte
     * record.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.vipProductId.equals("")) {
        output.writeString(1, this.vipProductId);
      }
      if (this.months != 0) {
        output.writeInt32(2, this.months);
      }
      if (this.price != 0L) {
        output.writeInt64(3, this.price);
      }
      if (!this.discount.equals("")) {
        output.writeString(4, this.discount);
      }
      if (this.autoRenew != false) {
        output.writeBool(5, this.autoRenew);
      }
      if (this.selected != false) {
        output.writeBool(6, this.selected);
      }
      super.writeTo(output);
    }

    /**
     * Example: months 12, price 600 and autoRenew true give 2 + 3 + 2 = 7 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.vipProductId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.vipProductId);
      }
      if (this.months != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.months);
      }
      if (this.price != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.price);
      }
      if (!this.discount.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.discount);
      }
      if (this.autoRenew != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.autoRenew);
      }
      if (this.selected != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.selected);
      }
      return size;
    }

    @Override
    public VipItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.vipProductId = input.readString();
            break;
          }
          case 16: {
            this.months = input.readInt32();
            break;
          }
          case 24: {
            this.price = input.readInt64();
            break;
          }
          // Tag 34 is field 4, discount. Tags 40 and 48 are the two bools at fields 5 and 6.
          case 34: {
            this.discount = input.readString();
            break;
          }
          case 40: {
            this.autoRenew = input.readBool();
            break;
          }
          case 48: {
            this.selected = input.readBool();
            break;
          }
        }
      }
    }

    public static VipItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VipItem(), data);
    }

    public static VipItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new VipItem().mergeFrom(input);
    }
  }

  /**
   * Sends one VipItem as a sub-message at field 1, plus clientSeqId, deviceType and provider at
   * fields 2 to 4.
   */
  final class TradeVipPreOrderRequest extends MessageNano {
    private static volatile TradeVipPreOrderRequest[] _emptyArray;
    public static TradeVipPreOrderRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeVipPreOrderRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * null after clear(). When set, the whole VipItem is nested with its own length prefix.
     */
    public VipItem vipItem;
    public String clientSeqId;
    public int deviceType;
    public int provider;

    public TradeVipPreOrderRequest() {
      clear();
    }

    public TradeVipPreOrderRequest clear() {
      vipItem = null;
      clientSeqId = "";
      deviceType = 0;
      provider = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.vipItem != null) {
        output.writeMessage(1, this.vipItem);
      }
      if (!this.clientSeqId.equals("")) {
        output.writeString(2, this.clientSeqId);
      }
      if (this.deviceType != 0) {
        output.writeInt32(3, this.deviceType);
      }
      if (this.provider != 0) {
        output.writeInt32(4, this.provider);
      }
      super.writeTo(output);
    }

    /**
     * computeMessageSize asks VipItem for its size, which also refreshes VipItem's cachedSize.
     * writeTo then writes that cached length, so sizing must come before writing.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.vipItem != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.vipItem);
      }
      if (!this.clientSeqId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.clientSeqId);
      }
      if (this.deviceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.deviceType);
      }
      if (this.provider != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.provider);
      }
      return size;
    }

    @Override
    public TradeVipPreOrderRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 10 merges into the existing VipItem, so fields from two partial records combine.
          case 10: {
            if (this.vipItem == null) {
              this.vipItem = new VipItem();
            }
            input.readMessage(this.vipItem);
            break;
          }
          case 18: {
            this.clientSeqId = input.readString();
            break;
          }
          case 24: {
            this.deviceType = input.readInt32();
            break;
          }
          case 32: {
            this.provider = input.readInt32();
            break;
          }
        }
      }
    }

    public static TradeVipPreOrderRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeVipPreOrderRequest(), data);
    }

    public static TradeVipPreOrderRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeVipPreOrderRequest().mergeFrom(input);
    }
  }

  /**
   * Returns orderId and orderInfo at fields 1 and 2, and agreementId and agreementInfo at fields 3
   * and 4.
   */
  final class TradeVipPreOrderResponse extends MessageNano {
    private static volatile TradeVipPreOrderResponse[] _emptyArray;
    /**
     * These two fields are declared above emptyArray, but they are ordinary instance fields and
     * clear() resets them along with the rest.
     */
    public String agreementId;
    public String agreementInfo;
    public static TradeVipPreOrderResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TradeVipPreOrderResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public String orderId;
    public String orderInfo;

    public TradeVipPreOrderResponse() {
      clear();
    }

    public TradeVipPreOrderResponse clear() {
      orderId = "";
      orderInfo = "";
      this.agreementId = "";
      this.agreementInfo = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 4 in number order. A field is skipped whenever its string is empty.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.orderId.equals("")) {
        output.writeString(1, this.orderId);
      }
      if (!this.orderInfo.equals("")) {
        output.writeString(2, this.orderInfo);
      }
      if (!this.agreementId.equals("")) {
          output.writeString(3, this.agreementId);
      }
      if (!this.agreementInfo.equals("")) {
          output.writeString(4, this.agreementInfo);
      }
      super.writeTo(output);
    }

    /**
     * Adds fields 3 and 4 before 1 and 2. The order of terms does not matter, because only the sum
     * is used and each condition matches its counterpart in writeTo.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.agreementId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.agreementId);
      }
      if (!this.agreementInfo.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.agreementInfo);
      }
      if (!this.orderId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.orderId);
      }
      if (!this.orderInfo.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.orderInfo);
      }
      return size;
    }

    @Override
    public TradeVipPreOrderResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Tags 26 and 34 (fields 3 and 4, wire type 2) are handled before the switch. continue
        // goes straight to the next readTag, so these tags never reach the default branch.
        if (tag == 26) {
            this.agreementId = input.readString();
            continue;
        }
        if (tag == 34) {
            this.agreementInfo = input.readString();
            continue;
        }
        // Of the remaining tags, 0 ends parsing, 10 and 18 set orderId and orderInfo, and any
        // other tag is skipped.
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
            this.orderId = input.readString();
            break;
          }
          case 18: {
            this.orderInfo = input.readString();
            break;
          }
        }
      }
    }

    public static TradeVipPreOrderResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TradeVipPreOrderResponse(), data);
    }

    public static TradeVipPreOrderResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TradeVipPreOrderResponse().mergeFrom(input);
    }
  }

  /**
   * A single int, provider, at field 1. The explicit public static only restates what nesting in
   * an interface already implies.
   */
  public static final class TradeAutoRenewPreAgreeRequest extends MessageNano {
      private static volatile TradeAutoRenewPreAgreeRequest[] _emptyArray;
      public int provider;

      public static TradeAutoRenewPreAgreeRequest[] emptyArray() {
          if (_emptyArray == null) {
              synchronized (InternalNano.LAZY_INIT_LOCK) {
                  if (_emptyArray == null) {
                      _emptyArray = new TradeAutoRenewPreAgreeRequest[0];
                  }
              }
          }
          return _emptyArray;
      }

      public TradeAutoRenewPreAgreeRequest() {
          clear();
      }

      public TradeAutoRenewPreAgreeRequest clear() {
          this.provider = 0;
          this.cachedSize = -1;
          return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (this.provider != 0) {
              output.writeInt32(1, this.provider);
          }
          super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (this.provider != 0) {
              size += CodedOutputByteBufferNano.computeInt32Size(1, this.provider);
          }
          return size;
      }

      /**
       * Case 8 reads provider. Here default is listed last, which behaves the same as the
       * default-first layout in the other classes.
       */
      @Override
      public TradeAutoRenewPreAgreeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
              int tag = input.readTag();
              switch (tag) {
                  case 0:
                      return this;
                  case 8:
                      this.provider = input.readInt32();
                      break;
                  default:
                      if (!WireFormatNano.parseUnknownField(input, tag)) {
                          return this;
                      }
                      break;
              }
          }
      }

      public static TradeAutoRenewPreAgreeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new TradeAutoRenewPreAgreeRequest(), data);
      }

      public static TradeAutoRenewPreAgreeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
          return new TradeAutoRenewPreAgreeRequest().mergeFrom(input);
      }
  }

  /**
   * Carries agreementId and agreementInfo at fields 1 and 2. The same two names sit at fields 3
   * and 4 in TradeVipPreOrderResponse, so the two classes are not interchangeable on the wire.
   */
  public static final class TradeAutoRenewPreAgreeResponse extends MessageNano {
      private static volatile TradeAutoRenewPreAgreeResponse[] _emptyArray;
      public String agreementId;
      public String agreementInfo;

      public static TradeAutoRenewPreAgreeResponse[] emptyArray() {
          if (_emptyArray == null) {
              synchronized (InternalNano.LAZY_INIT_LOCK) {
                  if (_emptyArray == null) {
                      _emptyArray = new TradeAutoRenewPreAgreeResponse[0];
                  }
              }
          }
          return _emptyArray;
      }

      public TradeAutoRenewPreAgreeResponse() {
          clear();
      }

      public TradeAutoRenewPreAgreeResponse clear() {
          this.agreementId = "";
          this.agreementInfo = "";
          this.cachedSize = -1;
          return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (!this.agreementId.equals("")) {
              output.writeString(1, this.agreementId);
          }
          if (!this.agreementInfo.equals("")) {
              output.writeString(2, this.agreementInfo);
          }
          super.writeTo(output);
      }

      /**
       * Example: an agreementId of 8 ASCII characters costs 1 + 1 + 8 = 10 bytes, and an empty
       * agreementInfo adds nothing.
       */
      @Override
      protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (!this.agreementId.equals("")) {
              size += CodedOutputByteBufferNano.computeStringSize(1, this.agreementId);
          }
          if (!this.agreementInfo.equals("")) {
              size += CodedOutputByteBufferNano.computeStringSize(2, this.agreementInfo);
          }
          return size;
      }

      /**
       * Tags 10 and 18 set the two strings, with the last occurrence winning. Unknown tags are
       * skipped, and tag 0 ends the read.
       */
      @Override
      public TradeAutoRenewPreAgreeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
              int tag = input.readTag();
              switch (tag) {
                  case 0:
                      return this;
                  case 10:
                      this.agreementId = input.readString();
                      break;
                  case 18:
                      this.agreementInfo = input.readString();
                      break;
                  default:
                      if (!WireFormatNano.parseUnknownField(input, tag)) {
                          return this;
                      }
                      break;
              }
          }
      }

      public static TradeAutoRenewPreAgreeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new TradeAutoRenewPreAgreeResponse(), data);
      }

      public static TradeAutoRenewPreAgreeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
          return new TradeAutoRenewPreAgreeResponse().mergeFrom(input);
      }
  }

  /**
   * Carries agreementId at field 1 and an int status at field 2. status is stored as read, without
   * checking it against any constant group.
   */
  public static final class TradeAgreementStatusPush extends MessageNano {
      private static volatile TradeAgreementStatusPush[] _emptyArray;
      public String agreementId;
      public int status;

      public static TradeAgreementStatusPush[] emptyArray() {
          if (_emptyArray == null) {
              synchronized (InternalNano.LAZY_INIT_LOCK) {
                  if (_emptyArray == null) {
                      _emptyArray = new TradeAgreementStatusPush[0];
                  }
              }
          }
          return _emptyArray;
      }

      public TradeAgreementStatusPush() {
          clear();
      }

      public TradeAgreementStatusPush clear() {
          this.agreementId = "";
          this.status = 0;
          this.cachedSize = -1;
          return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (!this.agreementId.equals("")) {
              output.writeString(1, this.agreementId);
          }
          if (this.status != 0) {
              output.writeInt32(2, this.status);
          }
          super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (!this.agreementId.equals("")) {
              size += CodedOutputByteBufferNano.computeStringSize(1, this.agreementId);
          }
          if (this.status != 0) {
              size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
          }
          return size;
      }

      /**
       * Tag 10 reads the id and tag 16 the status. Duplicates overwrite earlier values and unknown
       * tags are skipped.
       */
      @Override
      public TradeAgreementStatusPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
              int tag = input.readTag();
              switch (tag) {
                  case 0:
                      return this;
                  case 10:
                      this.agreementId = input.readString();
                      break;
                  case 16:
                      this.status = input.readInt32();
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
       * Builds a fresh push from a byte array. It throws InvalidProtocolBufferNanoException if the
       * bytes end mid-field or are otherwise malformed.
       */
      public static TradeAgreementStatusPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new TradeAgreementStatusPush(), data);
      }

      public static TradeAgreementStatusPush parseFrom(CodedInputByteBufferNano input) throws IOException {
          return new TradeAgreementStatusPush().mergeFrom(input);
      }
  }
}
