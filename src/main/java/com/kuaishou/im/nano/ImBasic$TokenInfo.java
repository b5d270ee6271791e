package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Carries a token type in field 1 and the raw token bytes in field 2.
 */
public final class ImBasic$TokenInfo extends MessageNano {

	private static volatile ImBasic$TokenInfo[] _emptyArray;

	public static ImBasic$TokenInfo[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ImBasic$TokenInfo[0];
				}
			}
		}
		return _emptyArray;
	}

	/**
	 * kInvalid equals the int default, so a token of this type is never written and reads back as
	 * 0.
	 */
	public static final int kInvalid = 0;
	public static final int kServiceToken = 1;

	public int tokenType;
	public byte[] token;

	public ImBasic$TokenInfo() {
		clear();
	}

	public ImBasic$TokenInfo clear() {
		tokenType = 0;

		token = WireFormatNano.EMPTY_BYTES;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (this.tokenType != 0) {
			output.writeInt32(1, this.tokenType);
		}
		// This compares contents, so any zero-length array counts as empty and is left out, not
		// only the shared EMPTY_BYTES instance.
		if (!Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
			output.writeBytes(2, this.token);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (this.tokenType != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(1, this.tokenType);
		}
		if (!Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
			size += CodedOutputByteBufferNano.computeBytesSize(2, this.token);
		}
		return size;
	}

	@Override
	public ImBasic$TokenInfo mergeFrom(CodedInputByteBufferNano input)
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
				this.tokenType = input.readInt32();
				break;
			// Tag 18 is field 2, length-delimited (2 << 3 | 2). A later occurrence replaces the
			// earlier token.
			case 18:
				this.token = input.readBytes();
				break;
			}
		}
		return this;
	}

	public static ImBasic$TokenInfo parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new ImBasic$TokenInfo(), data);
	}

	public static ImBasic$TokenInfo parseFrom(CodedInputByteBufferNano input)
			throws IOException {
		return new ImBasic$TokenInfo().mergeFrom(input);
	}
}
