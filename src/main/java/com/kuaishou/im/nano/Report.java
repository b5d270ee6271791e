/*
 * Defines protobuf nano message classes for filing reports, plus plain int code constants. Each
 * class keeps its fields as public members and follows one pattern: clear() resets every field to
 * its default and sets cachedSize to -1, writeTo emits only fields that differ from the default in
 * field-number order, computeSerializedSize applies the same conditions to count bytes, and
 * mergeFrom reads tags until end of input. ReportRequest carries target, category, type, opaque
 * payload bytes and source; ReportDetail adds reporter, reportAt and appId with its own field
 * numbers. The static parseFrom helpers build a fresh instance and merge into it.
 */
package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Used as a namespace: by Java rules its nested classes are implicitly public static and its
 * fields implicitly public static final constants.
 */
public interface Report {

    /**
     * Zero is what clear() assigns and what every writeTo skips, so an int field holding a code of
     * 0 never reaches the wire and reads back as 0.
     */
    int INVALID_REPORT = 0;

    int REPORT_TOUTOU = 1;
    int REPORT_USER = 2;
    int REPORT_MESSAGE = 3;
    int REPORT_MULTI_PLAYER_ROOM = 4;
    int REPORT_MULTI_PLAYER_CHAT_ROOM = 5;
    int REPORT_FEED = 6;
    int REPORT_DIANDIAN = 7;
    /**
     * Also 0, so a from value set to this constant is omitted by writeTo just like an unset one.
     */
    int INVALID_REPORT_FROM = 0;


    final class MultiPlayerRoomReportData extends MessageNano {
        /**
         * Shared per class; volatile so the double-checked initialization in emptyArray publishes
         * the array safely to other threads.
         */
        private static volatile MultiPlayerRoomReportData[] _emptyArray;
        public String roomId;
        public String gameId;

        /**
         * Lazily creates one zero-length array under InternalNano.LAZY_INIT_LOCK, checking again
         * inside the lock so two racing threads cannot each create one; every later call returns
         * that same instance.
         */
        public static MultiPlayerRoomReportData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerRoomReportData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerRoomReportData() {
            clear();
        }

        /**
         * Returns this so calls can be chained; cachedSize of -1 marks the size as unknown, so the
         * next size query recomputes it instead of reusing a stale count.
         */
        public MultiPlayerRoomReportData clear() {
            roomId = "";
            gameId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // String fields must be non-null, since equals is called on them directly; an empty
            // string counts as unset and is not written.
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }
            super.writeTo(output);
        }

        /**
         * The conditions here must match writeTo one for one, because the returned count has to
         * equal the bytes writeTo produces.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                // Counts tag, length prefix and UTF-8 bytes: roomId "abc" as field 1 costs 1 tag
                // byte + 1 length byte + 3 data bytes = 5.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            return size;
        }

        @Override
        public MultiPlayerRoomReportData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag yields 0 once the input is exhausted, which ends the loop.
                int tag = input.readTag();

                if (tag == 0) {
                    return this;
                }
                // A tag is field number shifted left 3 ORed with wire type: 10 = 1<<3|2
                // (length-delimited) for roomId, 18 = 2<<3|2 for gameId.
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    this.gameId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are malformed; fields absent
         * from data keep the defaults set by the constructor's clear().
         */
        public static MultiPlayerRoomReportData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerRoomReportData(), data);
        }

        public static MultiPlayerRoomReportData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerRoomReportData().mergeFrom(input);
        }
    }


    final class ReportDetail extends MessageNano {
        private static volatile ReportDetail[] _emptyArray;
        public long reporter;
        public String targetId;
        public int category;
        public int reportType;
        public long reportAt;
        public int appId;
        /**
         * Defaults to WireFormatNano.EMPTY_BYTES; writeTo compares contents with Arrays.equals, so
         * any zero-length array is omitted, not only that shared instance.
         */
        public byte[] reportData;
        public int from;

        public static ReportDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportDetail() {
            clear();
        }

        public ReportDetail clear() {
            reporter = 0L;
            targetId = "";
            category = 0;
            reportType = 0;
            reportAt = 0L;
            appId = 0;
            reportData = WireFormatNano.EMPTY_BYTES;
            from = 0;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending number 1 through 8; a zero reporter or reportAt is
            // indistinguishable from unset after a round trip.
            if (this.reporter != 0) {
                output.writeInt64(1, this.reporter);
            }
            if (!this.targetId.equals("")) {
                output.writeString(2, this.targetId);
            }
            if (this.category != 0) {
                output.writeInt32(3, this.category);
            }
            if (this.reportType != 0) {
                output.writeInt32(4, this.reportType);
            }
            if (this.reportAt != 0) {
                output.writeInt64(5, this.reportAt);
            }
            if (this.appId != 0) {
                output.writeInt32(6, this.appId);
            }
            if (!Arrays.equals(this.reportData, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(7, this.reportData);
            }
            if (this.from != 0) {
                output.writeInt32(8, this.from);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.reporter != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.reporter);
            }
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.targetId);
            }
            if (this.category != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.category);
            }
            if (this.reportType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.reportType);
            }
            if (this.reportAt != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.reportAt);
            }
            if (this.appId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.appId);
            }
            if (!Arrays.equals(this.reportData, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, this.reportData);
            }
            if (this.from != 0) {
                // Returning here for the last field gives the same total as adding to size and
                // falling through.
                return size + CodedOutputByteBufferNano.computeInt32Size(8, this.from);
            }
            return size;
        }

        public ReportDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag values follow field<<3|wiretype: 8, 24, 32, 40, 48, 64 are varints for
                    // fields 1, 3, 4, 5, 6, 8; 18 and 58 are length-delimited fields 2 and 7.
                    if (tag == 8) {
                        this.reporter = input.readInt64();
                    } else if (tag == 18) {
                        this.targetId = input.readString();
                    } else if (tag == 24) {
                        this.category = input.readInt32();
                    } else if (tag == 32) {
                        this.reportType = input.readInt32();
                    } else if (tag == 40) {
                        this.reportAt = input.readInt64();
                    } else if (tag == 48) {
                        this.appId = input.readInt32();
                    } else if (tag == 58) {
                        // Each occurrence replaces the field rather than appending, so if a field
                        // appears twice in the input the last value wins; this holds for every
                        // branch of the loop.
                        this.reportData = input.readBytes();
                    } else if (tag == 64) {
                        this.from = input.readInt32();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static ReportDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportDetail(), data);
        }

        public static ReportDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportDetail().mergeFrom(input);
        }
    }

    /**
     * Carries the same target, category, reportType, reportData and from as ReportDetail but
     * numbers them 1 to 5, so targetId is field 1 here and field 2 there and the two encodings are
     * not interchangeable.
     */
    final class ReportRequest extends MessageNano {
        private static volatile ReportRequest[] _emptyArray;
        public String targetId;
        public int category;
        public int reportType;
        public byte[] reportData;
        public int from;

        public static ReportRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportRequest() {
            clear();
        }

        public ReportRequest clear() {
            targetId = "";
            category = 0;
            reportType = 0;
            reportData = WireFormatNano.EMPTY_BYTES;
            from = 0;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Same omission rule as the other classes: empty strings, zero ints and empty byte
            // arrays are left off the wire.
            if (!this.targetId.equals("")) {
                output.writeString(1, this.targetId);
            }
            if (this.category != 0) {
                output.writeInt32(2, this.category);
            }
            if (this.reportType != 0) {
                output.writeInt32(3, this.reportType);
            }
            if (!Arrays.equals(this.reportData, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, this.reportData);
            }
            if (this.from != 0) {
                output.writeInt32(5, this.from);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.targetId);
            }
            if (this.category != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.category);
            }
            if (this.reportType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.reportType);
            }
            if (!Arrays.equals(this.reportData, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, this.reportData);
            }
            if (this.from != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(5, this.from);
            }
            return size;
        }

        public ReportRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // 10, 34 are length-delimited fields 1 and 4; 16, 24, 40 are varint fields 2,
                    // 3 and 5.
                    if (tag == 10) {
                        this.targetId = input.readString();
                    } else if (tag == 16) {
                        this.category = input.readInt32();
                    } else if (tag == 24) {
                        this.reportType = input.readInt32();
                    } else if (tag == 34) {
                        this.reportData = input.readBytes();
                    } else if (tag == 40) {
                        this.from = input.readInt32();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static ReportRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportRequest(), data);
        }

        public static ReportRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportRequest().mergeFrom(input);
        }
    }


    /**
     * Has no fields of its own, so clear() only resets cachedSize.
     */
    final class ReportResponse extends MessageNano {
        private static volatile ReportResponse[] _emptyArray;

        public static ReportResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportResponse() {
            clear();
        }

        public ReportResponse clear() {
            cachedSize = -1;
            return this;
        }

        public ReportResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Consumes and discards every field until input ends or parseUnknownField refuses
                // a tag, so any bytes parse to an empty response.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ReportResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportResponse(), data);
        }

        /**
         * Reads from the stream's current position until readTag returns 0, which lets it read a
         * whole buffer.
         */
        public static ReportResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportResponse().mergeFrom(input);
        }
    }

    /**
     * The messages hold category, reportType and from as raw ints, so nothing here checks an
     * incoming value against these constants.
     */
    int INVALID_CATEGORY = 0;
    int PROFILE = 1;
    int MULTI_PLAYER_CHAT_ROOM = 2;
    int GAME = 3;
    int MULTI_PLAYER_GAME = 4;
    /**
     * Values repeat across groups (PROFILE and SEXY_REPORT are both 1), so an int on its own does
     * not show which constant was meant.
     */
    int SEXY_REPORT = 1;
    int SPAM_AD_REPORT = 2;
    int VIOLENCE_REPORT = 3;
    int ILLEAGE_REPORT = 4;
    int UNCIVILIZED_REPORT = 5;
    int ABUSE_REPORT = 6;
}
