package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano protobuf message for a game's play result. A field equal to its default (0 or empty string)
 * is not written, so a reader cannot tell an unset field from one set to the default.
 */
public final class ImGameWhoSpy$WhoSpyGamePlayResult extends MessageNano {
    /**
     * The constants below form two sets that reuse numbers. ALL_CIVILIAN_DEAD and CIVILIAN_WIN are
     * both 2, so the number alone does not identify the constant; the field that holds it (status
     * or reason) does.
     */
    public static final int ALL_CIVILIAN_DEAD = 2;
    public static final int ALL_SPY_DEAD = 3;
    public static final int CIVILIAN_WIN = 2;
    public static final int INVALID_GAME_OVER_REASON = 0;
    public static final int INVALID_PLAY_RESULT_STATUS = 0;
    public static final int REACH_MAX_ROUND_NUM = 1;
    public static final int SPY_GUESS_RIGHT = 4;
    public static final int SPY_GUESS_WRONG = 5;
    public static final int SPY_WIN = 1;
    private static volatile ImGameWhoSpy$WhoSpyGamePlayResult[] _emptyArray;
    public ImGameWhoSpy$ResultRecord[] civilianRecord;
    public String civilianWord;
    public int reason;
    public ImGameWhoSpy$ResultRecord[] spyRecord;
    public String spyWord;
    public int status;

    /**
     * Returns one shared zero-length array, built once under double-checked locking. The volatile
     * field makes the finished array visible to other threads.
     */
    public static ImGameWhoSpy$WhoSpyGamePlayResult[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyGamePlayResult[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyGamePlayResult() {
        clear();
    }

    /**
     * Resets every field to its default and returns this. A cachedSize of -1 marks the serialized
     * size as not yet computed, so it is recomputed on the next request.
     */
    public ImGameWhoSpy$WhoSpyGamePlayResult clear() {
        this.status = 0;
        this.spyRecord = ImGameWhoSpy$ResultRecord.emptyArray();
        this.civilianRecord = ImGameWhoSpy$ResultRecord.emptyArray();
        this.spyWord = "";
        this.civilianWord = "";
        this.reason = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int status = this.status;
        if (status != 0) {
            output.writeInt32(1, status);
        }
        ImGameWhoSpy$ResultRecord[] spyRecords = this.spyRecord;
        int civilianIndex = 0;
        // Each non-null record becomes its own field-2 entry. Null slots are skipped, so a null in
        // the array does not survive a write and read.
        if (spyRecords != null && spyRecords.length > 0) {
            for (int spyIndex = 0; spyIndex < this.spyRecord.length; spyIndex++) {
                ImGameWhoSpy$ResultRecord spyRecordItem = this.spyRecord[spyIndex];
                if (spyRecordItem != null) {
                    output.writeMessage(2, spyRecordItem);
                }
            }
        }
        ImGameWhoSpy$ResultRecord[] civilianRecords = this.civilianRecord;
        if (civilianRecords != null && civilianRecords.length > 0) {
            while (true) {
                ImGameWhoSpy$ResultRecord[] currentCivilianRecords = this.civilianRecord;
                if (civilianIndex >= currentCivilianRecords.length) {
                    break;
                }
                ImGameWhoSpy$ResultRecord civilianRecordItem = currentCivilianRecords[civilianIndex];
                if (civilianRecordItem != null) {
                    output.writeMessage(3, civilianRecordItem);
                }
                civilianIndex++;
            }
        }
        // Empty strings are not written. spyWord and civilianWord must be non-null here, or equals
        // throws.
        if (!this.spyWord.equals("")) {
            output.writeString(4, this.spyWord);
        }
        if (!this.civilianWord.equals("")) {
            output.writeString(5, this.civilianWord);
        }
        int reason = this.reason;
        if (reason != 0) {
            output.writeInt32(6, reason);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must count exactly the fields that writeTo emits, using the same skip rules.
        // Otherwise the length prefix of an enclosing message disagrees with the bytes written.
        int size = super.computeSerializedSize();
        int status = this.status;
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }
        ImGameWhoSpy$ResultRecord[] spyRecords = this.spyRecord;
        int civilianIndex = 0;
        if (spyRecords != null && spyRecords.length > 0) {
            for (int spyIndex = 0; spyIndex < this.spyRecord.length; spyIndex++) {
                ImGameWhoSpy$ResultRecord spyRecordItem = this.spyRecord[spyIndex];
                if (spyRecordItem != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, spyRecordItem);
                }
            }
        }
        ImGameWhoSpy$ResultRecord[] civilianRecords = this.civilianRecord;
        if (civilianRecords != null && civilianRecords.length > 0) {
            while (true) {
                ImGameWhoSpy$ResultRecord[] currentCivilianRecords = this.civilianRecord;
                if (civilianIndex >= currentCivilianRecords.length) {
                    break;
                }
                ImGameWhoSpy$ResultRecord civilianRecordItem = currentCivilianRecords[civilianIndex];
                if (civilianRecordItem != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, civilianRecordItem);
                }
                civilianIndex++;
            }
        }
        if (!this.spyWord.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.spyWord);
        }
        if (!this.civilianWord.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.civilianWord);
        }
        int reason = this.reason;
        return reason != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(6, reason) : size;
    }

    @Override
    public ImGameWhoSpy$WhoSpyGamePlayResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left 3 bits plus the wire type: 8 = 1<<3|0 (varint
            // status), 18 = 2<<3|2 (length-delimited spyRecord), 48 = 6<<3|0 (reason). A tag of 0
            // means the input is exhausted.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.status = input.readInt32();
            } else if (tag == 18) {
                // Counts the run of consecutive tag-18 entries from here without consuming them.
                // New records are appended after any already present, so merging twice
                // concatenates the lists. For example, 2 existing records plus a run of 3 gives an
                // array of 5.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                ImGameWhoSpy$ResultRecord[] spyRecords = this.spyRecord;
                int length = spyRecords == null ? 0 : spyRecords.length;
                ImGameWhoSpy$ResultRecord[] newArray = new ImGameWhoSpy$ResultRecord[(arrayLength + length)];
                if (length != 0) {
                    System.arraycopy(this.spyRecord, 0, newArray, 0, length);
                }
                // Every record except the last is followed by readTag, which steps over the next
                // tag 18 in the run. The last record leaves the following tag for the outer loop
                // to read.
                while (length < newArray.length - 1) {
                    newArray[length] = new ImGameWhoSpy$ResultRecord();
                    input.readMessage(newArray[length]);
                    input.readTag();
                    length++;
                }
                newArray[length] = new ImGameWhoSpy$ResultRecord();
                input.readMessage(newArray[length]);
                this.spyRecord = newArray;
            } else if (tag == 26) {
                int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                ImGameWhoSpy$ResultRecord[] civilianRecords = this.civilianRecord;
                int length2 = civilianRecords == null ? 0 : civilianRecords.length;
                ImGameWhoSpy$ResultRecord[] newArray2 = new ImGameWhoSpy$ResultRecord[(arrayLength2 + length2)];
                if (length2 != 0) {
                    System.arraycopy(this.civilianRecord, 0, newArray2, 0, length2);
                }
                while (length2 < newArray2.length - 1) {
                    newArray2[length2] = new ImGameWhoSpy$ResultRecord();
                    input.readMessage(newArray2[length2]);
                    input.readTag();
                    length2++;
                }
                newArray2[length2] = new ImGameWhoSpy$ResultRecord();
                input.readMessage(newArray2[length2]);
                this.civilianRecord = newArray2;
            } else if (tag == 34) {
                this.spyWord = input.readString();
            } else if (tag == 42) {
                this.civilianWord = input.readString();
            } else if (tag == 48) {
                this.reason = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameWhoSpy$WhoSpyGamePlayResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyGamePlayResult(), data);
    }

    public static ImGameWhoSpy$WhoSpyGamePlayResult parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$WhoSpyGamePlayResult().mergeFrom(input);
    }
}
