/*
 * Defines four int constants and one nano protobuf message, AntispamEvent, which holds an int
 * event type, a long user id and a string of data. MessageNano serializes it by first asking
 * computeSerializedSize for the length and then calling writeTo. parseFrom builds a fresh instance
 * and runs mergeFrom over the input. Fields equal to their default of 0, 0L or the empty string
 * are never written, so after a round trip a default value and a missing field look the same.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface ImGameAntispam {

    int ANTISPAM_UNKNOWN = 0;

    int ANTISPAM_VALID_GAME = 1;

    int ANTISPAM_USER_MATCH = 2;

    int ANTISPAM_GAME_MATCH = 3;

    final class
            AntispamEvent extends
            MessageNano {
        /**
         * Volatile so that the double-checked lock in emptyArray hands other threads a fully built
         * array and never a half-published reference.
         */
        private static volatile AntispamEvent[] _emptyArray;

        public static AntispamEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray =
                                new AntispamEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int eventType;

        public long userId;

        public String data;

        public AntispamEvent() {
            clear();
        }

        /**
         * Setting cachedSize to -1 marks any cached byte count as stale, so the next size request
         * recomputes it from the reset fields.
         */
        public AntispamEvent clear() {
            eventType = 0;
            userId =
                    0L;
            data = "";
            cachedSize =
                    -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // computeSerializedSize below must skip exactly the same default-valued fields, or the
            // length MessageNano prepares will not match the bytes written here.
            if (eventType != 0) {
                output.writeInt32(
                        1, eventType);
            }
            if (userId != 0L) {
                output.writeInt64(
                        2, userId);
            }
            if (!data.equals("")) {
                output.writeString(
                        3, data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size =
                    super.computeSerializedSize();
            if (eventType != 0) {
                size +=
                        CodedOutputByteBufferNano
                                .computeInt32Size(
                                        1, eventType);
            }
            if (userId != 0L) {
                size +=
                        CodedOutputByteBufferNano
                                .computeInt64Size(
                                        2, userId);
            }
            if (!data.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(
                                3, data);
            }
            return size;
        }

        @Override
        public AntispamEvent mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Each tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
            // 16 is field 2 as a varint, and 26 is field 3 length-delimited (3*8+2). Tag 0 marks
            // the end of input, and a field seen twice keeps its last value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        eventType =
                                input.readInt32();
                        break;
                    }
                    case 16: {
                        userId =
                                input.readInt64();
                        break;
                    }
                    case 26: {
                        data =
                                input.readString();
                        break;
                    }
                    default: {
                        // Fields this class does not know are skipped; a false result ends the
                        // merge and returns whatever was read so far.
                        if (!WireFormatNano
                                .parseUnknownField(
                                        input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static AntispamEvent parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(
                            new AntispamEvent(),
                            data);
        }

        public static AntispamEvent parseFrom(
                CodedInputByteBufferNano
                        input)
                throws java.io.IOException {
            return new AntispamEvent()
                    .mergeFrom(input);
        }
    }
}
