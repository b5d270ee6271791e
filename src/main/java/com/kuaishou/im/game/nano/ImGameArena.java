/*
 * Defines three protocol buffer nano messages for listing game arenas: a request that carries a
 * game id string, and a response that carries a repeated list of arena records, each with an id, a
 * name, reward, bet and a minimum and maximum score. Each class writes its non-default fields in
 * writeTo, and computeSerializedSize sums the sizes of those same fields under the same
 * conditions, so the two methods must change together. mergeFrom reads tags in a loop until tag 0
 * and fills the matching public fields. The response embeds each arena as a length-delimited field
 * 1 entry and starts from the arena class's shared empty array.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImGameArena {
    final class GameArena extends MessageNano {
        /**
         * One zero-length array shared by all callers, created on first use so repeated fields can
         * default to it instead of null.
         */
        private static volatile GameArena[] _emptyArray;
        public int id;
        public String name;
        public int reward;
        public int bet;
        public int minScore;
        public int maxScore;

        public static GameArena[] emptyArray() {
            // Double-checked locking: the volatile field makes the array visible to other threads
            // once the synchronized block has assigned it.
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameArena[0];
                    }
                }
            }

            return _emptyArray;
        }

        public GameArena() {
            clear();
        }

        public GameArena clear() {
            id = 0;
            name = "";
            reward = 0;
            bet = 0;
            minScore = 0;
            maxScore = 0;
            // -1 marks the serialized size as not yet computed, so the next size request
            // recomputes it after the reset.
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields equal to their default (0 or the empty string) are left out; parsing leaves
            // them at the value clear() set, so a write then read gives back the same values.
            if (id != 0) {
                output.writeInt32(1, id);
            }
            // name must be non-null here, because equals is called on it.
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (reward != 0) {
                output.writeInt32(3, reward);
            }
            if (bet != 0) {
                output.writeInt32(4, bet);
            }
            if (minScore != 0) {
                output.writeInt32(5, minScore);
            }
            if (maxScore != 0) {
                output.writeInt32(6, maxScore);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // Every condition below mirrors writeTo; if they differ, the reported size will not
            // match the bytes written.
            int computeSerializedSize = super.computeSerializedSize();
            if (id != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, id);
            }
            if (!name.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (reward != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, reward);
            }
            if (bet != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, bet);
            }
            if (minScore != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, minScore);
            }
            if (maxScore != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, maxScore);
            }

            return computeSerializedSize;
        }

        public GameArena mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag gives 0 at the end of the input, which ends the loop with the fields
                // read so far.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A tag is the field number times 8 plus the wire type, so 8 is field 1 as a
                    // varint and 18 is field 2 length-delimited (2×8+2); 24 to 48 are fields 3 to
                    // 6 as varints.
                    case 8:
                        id = input.readInt32();
                        break;
                    case 18:
                        name = input.readString();
                        break;
                    case 24:
                        reward = input.readInt32();
                        break;
                    case 32:
                        bet = input.readInt32();
                        break;
                    case 40:
                        minScore = input.readInt32();
                        break;
                    case 48:
                        maxScore = input.readInt32();
                        break;
                    default:
                        // An unrecognized field is skipped and not kept; a false result, given for
                        // an end-group tag, stops parsing and returns the message as it is.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GameArena parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // A malformed byte array raises InvalidProtocolBufferNanoException rather than
            // returning a partial message.
            return MessageNano.mergeFrom(new GameArena(), data);
        }

        public static GameArena parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads fields until the input reports tag 0, so the caller sets how much input
            // belongs to this message.
            return new GameArena().mergeFrom(input);
        }
    }

    final class GameArenaListRequest extends MessageNano {
        private static volatile GameArenaListRequest[] _emptyArray;
        public String gameId;

        public static GameArenaListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameArenaListRequest[0];
                    }
                }
            }

            return _emptyArray;
        }

        public GameArenaListRequest() {
            clear();
        }

        public GameArenaListRequest clear() {
            gameId = "";
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // gameId must be non-null; the empty string counts as absent and is not written.
            if (!gameId.equals("")) {
                output.writeString(1, gameId);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!gameId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, gameId);
            }

            return computeSerializedSize;
        }

        public GameArenaListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1×8+2), the length-delimited string.
                    case 10:
                        gameId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GameArenaListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameArenaListRequest(), data);
        }

        public static GameArenaListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameArenaListRequest().mergeFrom(input);
        }
    }

    final class GameArenaListResponse extends MessageNano {
        private static volatile GameArenaListResponse[] _emptyArray;
        /**
         * Repeated field 1; null entries are skipped when writing and when sizing, so they are
         * lost on a round trip.
         */
        public GameArena[] gameArena;

        public static GameArenaListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameArenaListResponse[0];
                    }
                }
            }

            return _emptyArray;
        }

        public GameArenaListResponse() {
            clear();
        }

        public GameArenaListResponse clear() {
            // Resets to the shared empty array, so a cleared response writes no arenas and
            // mergeFrom starts appending from length 0.
            gameArena = ImGameArena.GameArena.emptyArray();
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null or empty array writes nothing.
            if (gameArena != null && gameArena.length > 0) {
                for(int i = 0; i < gameArena.length; ++i) {
                    GameArena element = gameArena[i];
                    if (element != null) {
                        // Each arena goes out as its own length-delimited field 1 entry, so the
                        // list is rebuilt by reading those entries in order.
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (gameArena != null && gameArena.length > 0) {
                for(int i = 0; i < gameArena.length; ++i) {
                    GameArena element = gameArena[i];
                    if (element != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return computeSerializedSize;
        }

        public GameArenaListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Counts the run of consecutive tag 10 entries starting with the one just
                        // read and leaves the input position where it was, so the array can be
                        // sized once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i;
                        if (gameArena == null) {
                            i = 0;
                        } else {
                            i = gameArena.length;
                        }

                        // New arenas are appended after any already held, so merging twice
                        // accumulates entries instead of replacing them.
                        GameArena[] newArray= new GameArena[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(gameArena, 0, newArray, 0, i);
                        }

                        while (true) {
                            // Example: 2 existing arenas and a run of 3 gives length 5; elements 2
                            // and 3 are read in the loop below, and element 4 is read here with no
                            // readTag after it.
                            if (i >= newArray.length - 1) {
                                newArray[i] = new GameArena();
                                // The final element is stored and the array is assigned only after
                                // it is read, so the outer loop's readTag fetches whatever follows
                                // the run.
                                input.readMessage(newArray[i]);
                                gameArena = newArray;
                                break;
                            }

                            newArray[i] = new GameArena();
                            input.readMessage(newArray[i]);
                            // Consumes the tag 10 in front of the next element, which is known to
                            // be there from the count above.
                            input.readTag();
                            ++i;
                        }
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GameArenaListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new response whose list holds only the arenas
            // found in the data.
            return MessageNano.mergeFrom(new GameArenaListResponse(), data);
        }

        public static GameArenaListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameArenaListResponse().mergeFrom(input);
        }
    }
}
