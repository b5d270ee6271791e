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
 * Device description: a platform code, string fields and one byte field. Any field at its default
 * is omitted on write.
 */
public final class ImBasic$DeviceInfo extends MessageNano {

	public static ImBasic$DeviceInfo[] emptyArray() {
		if (_emptyArray == null)
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null)
					_emptyArray = new ImBasic$DeviceInfo[0];
			}
		return _emptyArray;
	}

	public static ImBasic$DeviceInfo parseFrom(byte data[])
			throws InvalidProtocolBufferNanoException {
		return MessageNano
				.mergeFrom(new ImBasic$DeviceInfo(), data);
	}

	public static ImBasic$DeviceInfo parseFrom(
			CodedInputByteBufferNano input)
			throws IOException {
		return (new ImBasic$DeviceInfo())
				.mergeFrom(input);
	}

	public ImBasic$DeviceInfo clear() {
		platformType = 0;
		osVersion = "";
		deviceModel = "";
		imeiMd5 = WireFormatNano.EMPTY_BYTES;
		deviceId = "";
		softDid = "";
		kwaiDid = "";
		cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int i = super.computeSerializedSize();
		if (platformType != 0)
			i += CodedOutputByteBufferNano.computeInt32Size(1, platformType);
		if (!osVersion.equals(""))
			i += CodedOutputByteBufferNano.computeStringSize(2, osVersion);
		if (!deviceModel.equals(""))
			i += CodedOutputByteBufferNano.computeStringSize(3, deviceModel);
		// Arrays compare by content, so any zero-length array counts as unset, not just the shared
		// EMPTY_BYTES instance.
		if (!Arrays.equals(imeiMd5, WireFormatNano.EMPTY_BYTES))
			i += CodedOutputByteBufferNano.computeBytesSize(4, imeiMd5);
		if (!deviceId.equals(""))
			i += CodedOutputByteBufferNano.computeStringSize(5, deviceId);
		if (!softDid.equals(""))
			i += CodedOutputByteBufferNano.computeStringSize(6, softDid);
		if (!kwaiDid.equals(""))
			i += CodedOutputByteBufferNano.computeStringSize(7, kwaiDid);
		return i;
	}

	@Override
	public ImBasic$DeviceInfo mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		do {
			int i = input.readTag();
			if (i == 0)
				break;
			// Tags 8 to 58 in steps of 8 are fields 1 to 7. Field 1 is a varint and the rest are
			// length-delimited, for example 26 = 3*8+2.
			if (i != 8) {
				if (i != 18) {
					if (i != 26) {
						if (i != 34) {
							if (i != 42) {
								if (i != 50) {
									if (i != 58) {
										if (WireFormatNano.parseUnknownField(
												input, i))
											continue;
										// A false return from parseUnknownField ends the message.
										break;
									}
									kwaiDid = input
											.readString();
									continue;
								}
								softDid = input.readString();
								continue;
							}
							deviceId = input.readString();
							continue;
						}
						imeiMd5 = input.readBytes();
						continue;
					}
					deviceModel = input.readString();
					continue;
				}
				osVersion = input.readString();
				continue;
			}
			// The always-true loop reads the next tag without a continue.
			platformType = input.readInt32();
		} while (true);
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		// Keep these omission tests identical to computeSerializedSize so the cached size matches
		// the bytes written.
		if (platformType != 0)
			output.writeInt32(1, platformType);
		if (!osVersion.equals(""))
			output.writeString(2, osVersion);
		if (!deviceModel.equals(""))
			output.writeString(3, deviceModel);
		if (!Arrays.equals(imeiMd5, WireFormatNano.EMPTY_BYTES))
			output.writeBytes(4, imeiMd5);
		if (!deviceId.equals(""))
			output.writeString(5, deviceId);
		if (!softDid.equals(""))
			output.writeString(6, softDid);
		if (!kwaiDid.equals(""))
			output.writeString(7, kwaiDid);
		super.writeTo(output);
	}

	/**
	 * Platform codes run from 0 to 4. kPlatformNum is 5, the count of codes and one past the last.
	 */
	public static final int kInvalid = 0;
	public static final int kAndroid = 1;
	public static final int kiOS = 2;
	public static final int kWindows = 3;
	public static final int kMiniprogram = 4;
	public static final int kPlatformNum = 5;
	private static volatile ImBasic$DeviceInfo _emptyArray[];
	public int platformType;
	public String osVersion;
	public String deviceModel;
	public byte imeiMd5[];
	public String deviceId;
	public String softDid;
	public String kwaiDid;

	public ImBasic$DeviceInfo() {
		clear();
	}
}
