/*
 * Defines two protobuf nano message types: a request with two string fields and a response with
 * three, each written as length-delimited fields numbered from 1. The constructor calls clear(),
 * so every field starts as an empty string rather than null. writeTo and computeSerializedSize
 * skip empty strings the same way, so the size computed in advance matches the bytes written.
 * mergeFrom reads tag by tag until input ends, and the static parseFrom helpers create a fresh
 * message and merge data into it.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImGameLaunch {
    public static final class GameLaunchByCocosRequest extends MessageNano {
        /**
         * Shared zero-length array, created lazily; volatile makes the double-checked locking in
         * emptyArray publish the array to other threads correctly.
         */
        private static volatile GameLaunchByCocosRequest[] _emptyArray;
        public String clientSeq;
        public String gameId;

        public static GameLaunchByCocosRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // The second null check, inside the lock, stops two threads that both passed
                    // the first check from each creating an array.
                    if (_emptyArray == null) {
                        _emptyArray = new GameLaunchByCocosRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLaunchByCocosRequest() {
            clear();
        }

        public GameLaunchByCocosRequest clear() {
            this.gameId = "";
            this.clientSeq = "";
            // A cachedSize of -1 marks the size as not yet computed, so the next size request
            // recomputes it after the fields were reset.
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty string is not written at all; a reader still gets "" because clear() sets
            // that default before merging.
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.clientSeq.equals("")) {
                output.writeString(2, this.clientSeq);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.clientSeq.equals("")) {
                // Returning here gives the same total as adding the size and falling through to
                // the final return.
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
            }
            return size;
        }

        public GameLaunchByCocosRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs the field number and wire type as (number << 3) | type; readTag
                // returns 0 at the end of the input, which ends the loop.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is (1 << 3) | 2, field 1 as a length-delimited string; if field 1 appears
                // twice, the later value replaces the earlier one.
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.clientSeq = input.readString();
                }
            }
        }

        public static GameLaunchByCocosRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Malformed bytes surface as InvalidProtocolBufferNanoException rather than a partly
            // filled message.
            return MessageNano.mergeFrom(new GameLaunchByCocosRequest(), data);
        }

        public static GameLaunchByCocosRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            // This variant reads until the stream reports tag 0, so the caller must limit the
            // input to this one message.
            return new GameLaunchByCocosRequest().mergeFrom(input);
        }
    }

    public static final class GameLaunchByCocosResponse extends MessageNano {
        private static volatile GameLaunchByCocosResponse[] _emptyArray;
        public String clientSeq;
        public String deviceModel;
        public String roomId;

        public static GameLaunchByCocosResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLaunchByCocosResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLaunchByCocosResponse() {
            clear();
        }

        public GameLaunchByCocosResponse clear() {
            this.roomId = "";
            this.clientSeq = "";
            this.deviceModel = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // As in the request, each empty string is left out of the output, and
            // computeSerializedSize below must test exactly the same conditions.
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.clientSeq.equals("")) {
                output.writeString(2, this.clientSeq);
            }
            if (!this.deviceModel.equals("")) {
                output.writeString(3, this.deviceModel);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.clientSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
            }
            if (!this.deviceModel.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.deviceModel);
            }
            return size;
        }

        public GameLaunchByCocosResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 10, 18 and 26 are fields 1, 2 and 3, each a length-delimited string; for
                // example, 26 is (3 << 3) | 2.
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    this.clientSeq = input.readString();
                } else if (tag != 26) {
                    // A false result means an end-group tag was reached, so parsing stops and
                    // keeps the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.deviceModel = input.readString();
                }
            }
        }

        public static GameLaunchByCocosResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLaunchByCocosResponse(), data);
        }

        public static GameLaunchByCocosResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            // The new message starts from the cleared defaults, so any field missing from the
            // input stays "".
            return new GameLaunchByCocosResponse().mergeFrom(input);
        }
    }
}
