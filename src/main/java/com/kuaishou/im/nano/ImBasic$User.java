package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Identifies a user by an int32 app id in field 1 and an int64 uid in field 2.
 */
public final class ImBasic$User extends MessageNano {

	private static volatile ImBasic$User[] _emptyArray;

	public static ImBasic$User[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ImBasic$User[0];
				}
			}
		}
		return _emptyArray;
	}

	public int appId;
	public long uid;

	public ImBasic$User() {
		clear();
	}

	public ImBasic$User clear() {
		appId = 0;
		uid = 0L;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// A negative appId is sign-extended by the int32 encoding and takes 10 varint bytes, not
		// 5.
		if (this.appId != 0) {
			output.writeInt32(1, this.appId);
		}
		if (this.uid != 0L) {
			output.writeInt64(2, this.uid);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (this.appId != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(1, this.appId);
		}
		// Uses the same condition as writeTo. For example, uid 1 costs 2 bytes: tag 16 plus one
		// varint byte.
		if (this.uid != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
		}
		return size;
	}

	@Override
	public ImBasic$User mergeFrom(CodedInputByteBufferNano input)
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
			case 8:
				this.appId = input.readInt32();
				break;
			// Tag 16 is field 2 with the varint wire type (2 << 3 | 0).
			case 16:
				this.uid = input.readInt64();
				break;
			}
		}
		return this;
	}

	public static ImBasic$User parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new ImBasic$User(), data);
	}

	public static ImBasic$User parseFrom(CodedInputByteBufferNano input)
			throws IOException {
		return new ImBasic$User().mergeFrom(input);
	}
}
