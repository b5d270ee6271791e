package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire form of a session list response, fields 1 to 7: syncCookie, sessions (repeated),
 * notFullFetch, serverTime, clearLocalData, categoryId and clientDataStatus. Zero, false and null
 * values are not written, so a reader cannot tell them from absent fields.
 */
public final class ImMessage$SessionListResponse extends MessageNano {
    private static volatile ImMessage$SessionListResponse[] _emptyArray;
    public boolean clearLocalData;
    public int clientDataStatus;
    public int categoryId;
    public ImBasic$SyncCookie syncCookie;
    public ImMessage$ChatSession[] sessions;
    public boolean notFullFetch;
    public long serverTime;

    public static ImMessage$SessionListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$SessionListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$SessionListResponse() {
        clear();
    }

    public ImMessage$SessionListResponse clear() {
        this.syncCookie = null;
        // sessions starts as the shared empty array rather than null, so its length can be read
        // without a null check.
        this.sessions = ImMessage$ChatSession.emptyArray();
        this.notFullFetch = false;
        this.serverTime = 0L;
        this.clearLocalData = false;
        this.categoryId = 0;
        this.clientDataStatus = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ImBasic$SyncCookie cookie = this.syncCookie;
        if (cookie != null) {
            output.writeMessage(1, cookie);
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
                // Null elements are skipped here and in computeSerializedSize, so they vanish on a
                // round trip.
                if (session != null) {
                    output.writeMessage(2, session);
                }
                i++;
            }
        }
        boolean notFull = this.notFullFetch;
        if (notFull) {
            output.writeBool(3, notFull);
        }
        long time = this.serverTime;
        if (time != 0) {
            output.writeInt64(4, time);
        }
        boolean clearLocal = this.clearLocalData;
        if (clearLocal) {
            output.writeBool(5, clearLocal);
        }
        int category = this.categoryId;
        if (category != 0) {
            output.writeInt32(6, category);
        }
        int clientStatus = this.clientDataStatus;
        if (clientStatus != 0) {
            output.writeInt32(7, clientStatus);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        // This must follow the same conditions as writeTo, field by field, or the written bytes
        // will not match the computed size.
        int size = super.computeSerializedSize();
        ImBasic$SyncCookie cookie = this.syncCookie;
        if (cookie != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, cookie);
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
        boolean notFull = this.notFullFetch;
        if (notFull) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, notFull);
        }
        long time = this.serverTime;
        if (time != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, time);
        }
        boolean clearLocal = this.clearLocalData;
        if (clearLocal) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, clearLocal);
        }
        int category = this.categoryId;
        if (category != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, category);
        }
        int clientStatus = this.clientDataStatus;
        return clientStatus != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(7, clientStatus) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImMessage$SessionListResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 10) {
                if (this.syncCookie == null) {
                    this.syncCookie = new ImBasic$SyncCookie();
                }
                input.readMessage(this.syncCookie);
            } else if (readTag == 18) {
                // Counts how many consecutive field-2 entries follow, this one included, so the
                // array grows once per run. For example, with 2 sessions already held and 3
                // entries in a row, the new array has 5 slots: indices 2 and 3 are read in the
                // loop and index 4 after it.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                // New entries are appended after the sessions already present and never replace
                // them.
                int length = this.sessions == null ? 0 : this.sessions.length;
                ImMessage$ChatSession[] newSessions = new ImMessage$ChatSession[repeatedFieldArrayLength + length];
                if (length != 0) {
                    System.arraycopy(this.sessions, 0, newSessions, 0, length);
                }
                while (length < newSessions.length - 1) {
                    newSessions[length] = new ImMessage$ChatSession();
                    input.readMessage(newSessions[length]);
                    // Consumes the tag of the next counted entry. The last entry is read after the
                    // loop without this call, so the outer readTag sees whatever field follows.
                    input.readTag();
                    length++;
                }
                newSessions[length] = new ImMessage$ChatSession();
                input.readMessage(newSessions[length]);
                this.sessions = newSessions;
            } else if (readTag != 24) {
                if (readTag != 32) {
                    if (readTag != 40) {
                        if (readTag != 48) {
                            if (readTag != 56) {
                                if (!WireFormatNano.parseUnknownField(input, readTag)) {
                                    return this;
                                }
                            } else {
                                this.clientDataStatus = input.readInt32();
                            }
                        } else {
                            this.categoryId = input.readInt32();
                        }
                    } else {
                        this.clearLocalData = input.readBool();
                    }
                } else {
                    this.serverTime = input.readInt64();
                }
            } else {
                this.notFullFetch = input.readBool();
            }
        }
    }

    public static ImMessage$SessionListResponse parseFrom(byte[] data) {
        return (ImMessage$SessionListResponse) MessageNano.mergeFrom(new ImMessage$SessionListResponse(), data);
    }

    public static ImMessage$SessionListResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImMessage$SessionListResponse().mergeFrom(input);
    }
}
