package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Pairs a nested User in field 1 with an int64 instance id in field 2. user stays null until it is
 * set or read.
 */
public final class ImBasic$UserInstance extends MessageNano {

	private static volatile ImBasic$UserInstance[] _emptyArray;

	public static ImBasic$UserInstance[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ImBasic$UserInstance[0];
				}
			}
		}
		return _emptyArray;
	}

	public ImBasic$User user;
	public long instanceId;

	public ImBasic$UserInstance() {
		clear();
	}

	public ImBasic$UserInstance clear() {
		user = null;
		instanceId = 0L;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// A null user is left out. A non-null but empty User is still written as a 2-byte field:
		// tag 10 and length 0.
		if (this.user != null) {
			output.writeMessage(1, this.user);
		}
		if (this.instanceId != 0L) {
			output.writeInt64(2, this.instanceId);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (this.user != null) {
			size += CodedOutputByteBufferNano
					.computeMessageSize(1, this.user);
		}
		if (this.instanceId != 0L) {
			size += CodedOutputByteBufferNano
					.computeInt64Size(2, this.instanceId);
		}
		return size;
	}

	@Override
	public ImBasic$UserInstance mergeFrom(CodedInputByteBufferNano input)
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
			// Tag 10 is field 1, length-delimited. Reading merges into an existing User, so a
			// second occurrence overwrites only the fields it carries.
			case 10:
				if (this.user == null) {
					this.user = new ImBasic$User();
				}
				input.readMessage(this.user);
				break;
			case 16:
				this.instanceId = input.readInt64();
				break;
			}
		}
		return this;
	}

	public static ImBasic$UserInstance parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new ImBasic$UserInstance(), data);
	}

	public static ImBasic$UserInstance parseFrom(
			CodedInputByteBufferNano input) throws IOException {
		return new ImBasic$UserInstance().mergeFrom(input);
	}
}
