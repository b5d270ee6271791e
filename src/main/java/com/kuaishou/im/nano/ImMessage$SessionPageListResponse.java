package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire form of one page of sessions: hasMore is field 1 and sessions is repeated field 2. Only a
 * true hasMore is written.
 */
public final class ImMessage$SessionPageListResponse extends MessageNano {
    private static volatile ImMessage$SessionPageListResponse[] _emptyArray;
    public boolean hasMore;
    public ImMessage$ChatSession[] sessions;

    public static ImMessage$SessionPageListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$SessionPageListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$SessionPageListResponse() {
        clear();
    }

    public ImMessage$SessionPageListResponse clear() {
        this.hasMore = false;
        // Starts as the shared empty array, not null.
        this.sessions = ImMessage$ChatSession.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        boolean more = this.hasMore;
        if (more) {
            output.writeBool(1, more);
        }
        ImMessage$ChatSession[] sessionArray = this.sessions;
        if (sessionArray != null && sessionArray.length > 0) {
            int i = 0;
            while (true) {
                ImMessage$ChatSession[] currentSessions = this.sessions;
                if (i >= currentSessions.length) {
                    break;
                }
                ImMessage$ChatSession session = currentSessions[i];
                // Null entries are skipped, and computeSerializedSize skips them too, so the two
                // sizes stay equal.
                if (session != null) {
                    output.writeMessage(2, session);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        boolean more = this.hasMore;
        if (more) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, more);
        }
        ImMessage$ChatSession[] sessionArray = this.sessions;
        if (sessionArray != null && sessionArray.length > 0) {
            int i = 0;
            while (true) {
                ImMessage$ChatSession[] currentSessions = this.sessions;
                if (i >= currentSessions.length) {
                    break;
                }
                ImMessage$ChatSession session = currentSessions[i];
                if (session != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, session);
                }
                i++;
            }
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImMessage$SessionPageListResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            // 8 is field 1 as a varint and 18 is field 2 length-delimited.
            if (readTag == 8) {
                this.hasMore = input.readBool();
            } else if (readTag != 18) {
                if (!WireFormatNano.parseUnknownField(input, readTag)) {
                    return this;
                }
            } else {
                // Counts the run of consecutive field-2 tags starting here, so the array is
                // resized once per run. New entries are appended after the existing ones.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int length = this.sessions == null ? 0 : this.sessions.length;
                ImMessage$ChatSession[] newSessions = new ImMessage$ChatSession[repeatedFieldArrayLength + length];
                if (length != 0) {
                    System.arraycopy(this.sessions, 0, newSessions, 0, length);
                }
                // Every entry but the last reads its message and then consumes the next field-2
                // tag. The last entry leaves the following tag for the outer loop. With a single
                // entry, this loop does not run.
                while (length < newSessions.length - 1) {
                    newSessions[length] = new ImMessage$ChatSession();
                    input.readMessage(newSessions[length]);
                    input.readTag();
                    length++;
                }
                newSessions[length] = new ImMessage$ChatSession();
                input.readMessage(newSessions[length]);
                this.sessions = newSessions;
            }
        }
    }

    public static ImMessage$SessionPageListResponse parseFrom(byte[] data) {
        return (ImMessage$SessionPageListResponse) MessageNano.mergeFrom(new ImMessage$SessionPageListResponse(), data);
    }

    public static ImMessage$SessionPageListResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImMessage$SessionPageListResponse().mergeFrom(input);
    }
}
