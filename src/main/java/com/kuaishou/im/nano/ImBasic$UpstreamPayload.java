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
 * Upstream envelope holding a command name, sequence id, retry count and payload bytes, plus
 * optional nested messages in fields 5, 7 and 8.
 */
public final class ImBasic$UpstreamPayload extends MessageNano {

	private static volatile ImBasic$UpstreamPayload[] _emptyArray;

	public static ImBasic$UpstreamPayload[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ImBasic$UpstreamPayload[0];
				}
			}
		}
		return _emptyArray;
	}

	public String command;
	public long seqId;
	public int retryCount;
	public byte[] payloadData;
	public ImBasic$UserInstance userInstance;
	public int errorCode;
	public ImBasic$SettingInfo settingInfo;
	public ImBasic$RequsetBasicInfo requestBasicInfo;

	public ImBasic$UpstreamPayload() {
		clear();
	}

	public ImBasic$UpstreamPayload clear() {
		// These defaults match the tests in writeTo. An empty string, zero, EMPTY_BYTES or null
		// each mean "not set" and are not written.
		command = "";
		seqId = 0L;
		retryCount = 0;
		payloadData = WireFormatNano.EMPTY_BYTES;
		userInstance = null;
		errorCode = 0;
		settingInfo = null;
		requestBasicInfo = null;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Fields go out in field-number order and only when not at their default.
		// computeSerializedSize must apply the same tests.
		if (!this.command.equals("")) {
			output.writeString(1, this.command);
		}
		if (this.seqId != 0L) {
			output.writeInt64(2, this.seqId);
		}
		// Written as uint32, so a negative int goes on the wire as its unsigned bit pattern.
		if (this.retryCount != 0) {
			output.writeUInt32(3, this.retryCount);
		}
		if (!Arrays.equals(this.payloadData, WireFormatNano.EMPTY_BYTES)) {
			output.writeBytes(4, this.payloadData);
		}
		if (this.userInstance != null) {
			output.writeMessage(5, this.userInstance);
		}
		if (this.errorCode != 0) {
			output.writeInt32(6, this.errorCode);
		}
		if (this.settingInfo != null) {
			output.writeMessage(7, this.settingInfo);
		}
		if (this.requestBasicInfo != null) {
			output.writeMessage(8, this.requestBasicInfo);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (!this.command.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, this.command);
		}
		if (this.seqId != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(2, this.seqId);
		}
		if (this.retryCount != 0) {
			size += CodedOutputByteBufferNano
					.computeUInt32Size(3, this.retryCount);
		}
		if (!Arrays.equals(this.payloadData, WireFormatNano.EMPTY_BYTES)) {
			size += CodedOutputByteBufferNano
					.computeBytesSize(4, this.payloadData);
		}
		if (this.userInstance != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(5,
					this.userInstance);
		}
		if (this.errorCode != 0) {
			size += CodedOutputByteBufferNano
					.computeInt32Size(6, this.errorCode);
		}
		if (this.settingInfo != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(7,
					this.settingInfo);
		}
		if (this.requestBasicInfo != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(8,
					this.requestBasicInfo);
		}
		return size;
	}

	@Override
	public ImBasic$UpstreamPayload mergeFrom(CodedInputByteBufferNano input)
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
			// Scalar, string and bytes cases overwrite the field, so the last occurrence wins.
			case 10:
				this.command = input.readString();
				break;
			case 16:
				this.seqId = input.readInt64();
				break;
			// Tag 24 is field 3 with the varint wire type (3 << 3 | 0).
			case 24:
				this.retryCount = input.readUInt32();
				break;
			case 34:
				this.payloadData = input.readBytes();
				break;
			// Tag 42 is field 5, length-delimited. An existing instance is reused, so repeated
			// occurrences merge into it instead of replacing it.
			case 42:
				if (this.userInstance == null) {
					this.userInstance = new ImBasic$UserInstance();
				}
				input.readMessage(this.userInstance);
				break;
			case 48:
				this.errorCode = input.readInt32();
				break;
			case 58:
				if (this.settingInfo == null) {
					this.settingInfo = new ImBasic$SettingInfo();
				}
				input.readMessage(this.settingInfo);
				break;
			case 66:
				if (this.requestBasicInfo == null) {
					this.requestBasicInfo = new ImBasic$RequsetBasicInfo();
				}
				input.readMessage(this.requestBasicInfo);
				break;
			}
		}
		return this;
	}

	public static ImBasic$UpstreamPayload parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new ImBasic$UpstreamPayload(), data);
	}

	public static ImBasic$UpstreamPayload parseFrom(
			CodedInputByteBufferNano input) throws IOException {
		return new ImBasic$UpstreamPayload().mergeFrom(input);
	}
}
