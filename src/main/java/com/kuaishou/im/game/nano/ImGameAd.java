/*
 * Defines five protobuf-nano message types: a request and response for watching a game ad, ad
 * details, and a request and response for an unfilled ad. Each type's size calculation must agree
 * with its writer, and a tag-driven reader decodes the same layout. Callers build a message with
 * the no-argument constructor, which calls clear, then set its public fields and serialize it
 * through MessageNano, which uses computeSerializedSize and writeTo. parseFrom creates a fresh
 * instance and passes it to mergeFrom. Fields that hold their default value (0, false, empty
 * string or null) are never written, so they read back as that same default.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImGameAd {
    final class WatchGameAdResponse extends MessageNano {
        /**
         * Lazily created shared zero-length array. The volatile field and the second null check
         * inside the library's lock ensure only one array is published and that no thread sees it
         * half-built.
         */
        private static volatile WatchGameAdResponse[] _emptyArray;
        public int adExp;
        public ImGameLevel.UserGameLevel userGameLevel;

        /**
         * Every call after the first returns the same instance, so callers can use it instead of
         * allocating their own empty array.
         */
        public static WatchGameAdResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchGameAdResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WatchGameAdResponse() {
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1 so the next size query
         * recomputes it. It returns this for chaining, and the constructor relies on it for
         * initial values.
         */
        public WatchGameAdResponse clear() {
            this.adExp = 0;
            this.userGameLevel = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An adExp of 0 is skipped, so a receiver cannot tell an explicit zero from an absent
            // field. A negative value is sign-extended by writeInt32 into a ten-byte varint.
            if (this.adExp != 0) {
                output.writeInt32(1, this.adExp);
            }
            if (this.userGameLevel != null) {
                output.writeMessage(2, this.userGameLevel);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each branch mirrors one in writeTo. If a field is added to one method but not the
            // other, the size reported for the buffer will not match the bytes written.
            int size = super.computeSerializedSize();
            if (this.adExp != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.adExp);
            }
            if (this.userGameLevel != null) {
                // Returning here gives the same result as adding and falling through, because this
                // is the last field.
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.userGameLevel);
            }
            return size;
        }

        @Override
        public WatchGameAdResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is (field number << 3) | wire type. So 8 is field 1 as a varint, 18 is
                // field 2 length-delimited (2 << 3 | 2), and 0 means the input has ended.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.adExp = input.readInt32();
                } else if (tag == 18) {
                    // A repeated field 2 is merged into the nested message already present rather
                    // than replacing it. The same happens when mergeFrom is called on an object
                    // that already holds a level.
                    if (this.userGameLevel == null) {
                        this.userGameLevel = new ImGameLevel.UserGameLevel();
                    }
                    input.readMessage(this.userGameLevel);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * The byte-array form goes through MessageNano.mergeFrom and reports malformed data as
         * InvalidProtocolBufferNanoException. The stream form below throws plain IOException.
         */
        public static WatchGameAdResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WatchGameAdResponse(), data);
        }

        public static WatchGameAdResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WatchGameAdResponse().mergeFrom(input);
        }
    }

    final class GameAdInfo extends MessageNano {
        private static volatile GameAdInfo[] _emptyArray;
        public String adId;
        public String gameAdTip;
        public boolean showAdEntry;

        public static GameAdInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAdInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAdInfo() {
            clear();
        }

        public GameAdInfo clear() {
            // clear must leave both strings non-null, because writeTo and computeSerializedSize
            // call equals on them and would throw on null.
            this.showAdEntry = false;
            this.gameAdTip = "";
            this.adId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // showAdEntry is written only when true, as a one-byte varint after its tag.
            if (this.showAdEntry) {
                output.writeBool(1, this.showAdEntry);
            }
            // The empty string is the absent value, so an empty gameAdTip or adId never reaches
            // the wire.
            if (!this.gameAdTip.equals("")) {
                output.writeString(2, this.gameAdTip);
            }
            if (!this.adId.equals("")) {
                output.writeString(3, this.adId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // These branches follow the order and conditions in writeTo, one per field number 1, 2
            // and 3.
            if (this.showAdEntry) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.showAdEntry);
            }
            if (!this.gameAdTip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameAdTip);
            }
            if (!this.adId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.adId);
            }
            return size;
        }

        @Override
        public GameAdInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 8, 18 and 26 are fields 1, 2 and 3, with wire types varint,
                // length-delimited and length-delimited. If a string field appears more than once,
                // the last value read wins.
                if (tag == 8) {
                    this.showAdEntry = input.readBool();
                } else if (tag == 18) {
                    this.gameAdTip = input.readString();
                } else if (tag == 26) {
                    this.adId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameAdInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAdInfo(), data);
        }

        public static GameAdInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAdInfo().mergeFrom(input);
        }
    }

    final class WatchGameAdRequest extends MessageNano {
        private static volatile WatchGameAdRequest[] _emptyArray;
        public String adId;

        public static WatchGameAdRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchGameAdRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WatchGameAdRequest() {
            clear();
        }

        public WatchGameAdRequest clear() {
            // adId holds the one payload field. It must stay non-null, since writeTo and
            // computeSerializedSize compare it with the empty string.
            this.adId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A request with an empty adId serializes to no bytes of its own.
            if (!this.adId.equals("")) {
                output.writeString(1, this.adId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This is the same condition writeTo tests, written inverted so the empty case returns
            // early.
            if (this.adId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.adId);
        }

        @Override
        public WatchGameAdRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with the length-delimited wire type, which is how a string is
                // encoded.
                if (tag == 10) {
                    this.adId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static WatchGameAdRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WatchGameAdRequest(), data);
        }

        public static WatchGameAdRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WatchGameAdRequest().mergeFrom(input);
        }
    }

    /**
     * Its field layout matches WatchGameAdRequest exactly, so bytes produced by one parse as the
     * other.
     */
    final class GameAdUnfilledRequest extends MessageNano {
        private static volatile GameAdUnfilledRequest[] _emptyArray;
        public String adId;

        public static GameAdUnfilledRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAdUnfilledRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAdUnfilledRequest() {
            clear();
        }

        public GameAdUnfilledRequest clear() {
            this.adId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // As in WatchGameAdRequest, an empty adId is omitted.
            if (!this.adId.equals("")) {
                output.writeString(1, this.adId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This mirrors the check in writeTo, so an empty adId adds no bytes to the size.
            if (this.adId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.adId);
        }

        @Override
        public GameAdUnfilledRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // adId is overwritten on each occurrence, so the last one read wins.
                if (tag == 10) {
                    this.adId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameAdUnfilledRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAdUnfilledRequest(), data);
        }

        public static GameAdUnfilledRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAdUnfilledRequest().mergeFrom(input);
        }
    }

    /**
     * A message with no fields. It does not override writeTo or computeSerializedSize, so its
     * serialized form is whatever the base class produces.
     */
    final class GameAdUnfilledResponse extends MessageNano {
        private static volatile GameAdUnfilledResponse[] _emptyArray;

        public static GameAdUnfilledResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAdUnfilledResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAdUnfilledResponse() {
            clear();
        }

        public GameAdUnfilledResponse clear() {
            // With no fields to reset, clear only invalidates the cached size.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public GameAdUnfilledResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Every tag read here is skipped. The loop stops when input ends (tag 0) or when
            // parseUnknownField returns false, and either way the message is returned unchanged.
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
         * Any bytes are accepted as long as they are well-formed wire data, because every field is
         * discarded.
         */
        public static GameAdUnfilledResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAdUnfilledResponse(), data);
        }

        public static GameAdUnfilledResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAdUnfilledResponse().mergeFrom(input);
        }
    }
}
