package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with one int64 field, field 1. An offset of 0 is the default and is never written.
 */
public final class ImBasic$SyncCookie extends MessageNano {

	private static volatile ImBasic$SyncCookie[] _emptyArray;

	/**
	 * All callers share one zero-length array. Double-checked locking on the volatile field
	 * creates it only once.
	 */
	public static ImBasic$SyncCookie[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ImBasic$SyncCookie[0];
				}
			}
		}
		return _emptyArray;
	}

	public long syncOffset;

	public ImBasic$SyncCookie() {
		clear();
	}

	public ImBasic$SyncCookie clear() {
		syncOffset = 0L;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (this.syncOffset != 0) {
			output.writeInt64(1, this.syncOffset);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// This must test the same condition as writeTo, or the cached size will not match the
		// bytes written. For example, offset 300 costs 3 bytes: 1 tag byte plus a 2-byte varint.
		if (this.syncOffset != 0) {
			size += CodedOutputByteBufferNano
					.computeInt64Size(1, this.syncOffset);
		}
		return size;
	}

	@Override
	public ImBasic$SyncCookie mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				break;
			}
			switch (tag) {
			default:
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			// Tag 8 is field 1 with the varint wire type (1 << 3 | 0).
			case 8:
				this.syncOffset = input.readInt64();
				break;
			}
		}
		return this;
	}

	public static ImBasic$SyncCookie parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new ImBasic$SyncCookie(), data);
	}

	public static ImBasic$SyncCookie parseFrom(CodedInputByteBufferNano input)
			throws IOException {
		return new ImBasic$SyncCookie().mergeFrom(input);
	}
}
