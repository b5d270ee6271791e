/*
 * Defines FeedLikeJob, a protobuf nano message with three int64 values and one boolean flag. The
 * constructor calls clear to set defaults; callers then fill the public fields and serialize
 * through MessageNano, which calls computeSerializedSize and writeTo. parseFrom goes the other way
 * by feeding bytes into mergeFrom. Fields at their default (zero or false) are left off the wire,
 * so a fully default job encodes to zero bytes and decodes back to the same defaults.
 */
package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds the FeedLikeJob message as a nested class.
 */
public interface ImGameFeedAi {

    public static final class FeedLikeJob
            extends MessageNano {
        private static volatile com.kuaishou.im.game.feed.nano.ImGameFeedAi.FeedLikeJob[] _emptyArray;

        /**
         * Creates one shared zero-length array on first use, under the library-wide lock. The
         * volatile field and the second null check keep two threads from publishing different
         * instances, and make sure a reader sees the finished array.
         */
        public static com.kuaishou.im.game.feed.nano.ImGameFeedAi.FeedLikeJob[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.kuaishou.im.game.feed.nano.ImGameFeedAi.FeedLikeJob[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FeedLikeJob() {
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1, so the next size query
         * recomputes instead of reusing a stale length. Returns this for chaining.
         */
        public ImGameFeedAi.FeedLikeJob clear() {
            feedId = 0L;
            feedUserId = 0L;
            needCheck = false;
            triggerTime = 0L;
            cachedSize = -1;
            return this;
        }

        public long feedId;

        public long feedUserId;

        public boolean needCheck;

        public long triggerTime;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Fields are written in field-number order and only when non-default.
            // computeSerializedSize must use the same conditions, or the cached size will not
            // match the bytes written.
            if (this.feedId != 0L) {
                output.writeInt64(1, this.feedId);
            }
            if (this.feedUserId != 0L) {
                output.writeInt64(
                        2, this.feedUserId);
            }
            if (this.needCheck) {
                output.writeBool(3, this.needCheck);
            }
            if (this.triggerTime != 0L) {
                output.writeInt64(4, this.triggerTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.feedId != 0L) {
                // Example: feedId 300 costs 3 bytes, one tag byte (8) plus a two-byte varint. A
                // negative value costs the full 10-byte varint plus the tag.
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.feedId);
            }
            if (this.feedUserId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.feedUserId);
            }
            if (this.needCheck) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.needCheck);
            }
            if (this.triggerTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.triggerTime);
            }
            return size;
        }

        @Override
        public ImGameFeedAi.FeedLikeJob mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads tags until end of input (tag 0). Each known tag is field number times 8 plus
            // wire type 0, so 8, 16, 24 and 32 map to fields 1 to 4. A repeated tag overwrites the
            // earlier value, and merging into an instance that was not cleared keeps fields absent
            // from the input.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognized tags are skipped and not kept. parseUnknownField returns
                        // false on an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.feedId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.feedUserId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.needCheck = input.readBool();
                        break;
                    }
                    case 32: {
                        this.triggerTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static com.kuaishou.im.game.feed.nano.ImGameFeedAi.FeedLikeJob parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Builds a fresh instance, so any field missing from data keeps its default from
            // clear. Malformed bytes raise InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new com.kuaishou.im.game.feed.nano.ImGameFeedAi.FeedLikeJob(), data);
        }

        public static com.kuaishou.im.game.feed.nano.ImGameFeedAi.FeedLikeJob parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new com.kuaishou.im.game.feed.nano.ImGameFeedAi.FeedLikeJob().mergeFrom(input);
        }
    }
}
