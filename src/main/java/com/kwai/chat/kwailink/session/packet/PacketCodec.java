/*
 * Frames upstream requests into binary packets and unpacks downstream ones. Each packet is the two
 * MAGIC bytes, a two-byte version, a four-byte header length, a four-byte payload length, then a
 * serialized PacketHeader and a payload that is a serialized message, optionally compressed
 * through PayloadCodecs and then encrypted. toUpBytes builds that layout from a PacketData, and
 * parseDownstream reverses it: length checks, header parse, decryption, decoding, then
 * DownstreamPayload parse. The two share pendingSessionKeys: toUpBytes stores the session key
 * under the sequence id when encryption mode 1 is used, and parseDownstream removes it to decrypt
 * the reply carrying that same sequence id.
 */
package com.kwai.chat.kwailink.session.packet;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.utils.TextUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.utils.StringUtils;
import com.kwai.chat.kwailink.validation.CommandChecks;
import com.kwai.chat.kwailink.client.ChannelManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.KwaiLinkConfig;
import com.kwai.chat.kwailink.debug.DebugLogger;
import com.kwai.chat.kwailink.utils.Md5Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class PacketCodec {
    /**
     * Marker expected in the first two bytes of every packet; parseDownstream rejects input whose
     * first two bytes differ, and PacketMagic tests the same two bytes.
     */
    public static final byte[] MAGIC = new byte[]{(byte) 0xAB, (byte) 0xCD};

    private static final String TAG = "SmUtls";

    /**
     * Session keys by sequence id, written by toUpBytes and removed by parseDownstream, which may
     * run on different threads, hence the concurrent map; an entry stays until a downstream packet
     * with that sequence id is parsed.
     */
    private static final ConcurrentMap<Long, byte[]> pendingSessionKeys = new ConcurrentHashMap<Long, byte[]>();

    /**
     * Feature flag written into the packet header.
     */
    public static final int FR_GZIP = 1;

    /**
     * Returns the framed bytes, or null when packetData is null, when mode 1 lacks a service token
     * or session key, or when a stream write throws. Mode 1 encrypts with the session key and
     * attaches the token, mode 2 with the user key, any other mode sends the payload unencrypted.
     */
    public static byte[] toUpBytes(PacketData packetData, final byte encryptionMode) {
        try {
            if (packetData == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // magic,2
            out.write(MAGIC);

            // version,2
            short version = 1;
            out.write(Md5Utils.shortToBytes(version));

            final long seqId = packetData.getSeqId();

            // payload_bytes
            final ImBasic.UpstreamPayload upstreamPayload = new ImBasic.UpstreamPayload();
            upstreamPayload.command = TextUtils.nonNull(packetData.getCommand());
            upstreamPayload.seqId = packetData.getSeqId();
            upstreamPayload.retryCount = 1;
            if (packetData.getData() != null) {
                upstreamPayload.payloadData = packetData.getData();
            }
            ImBasic.SettingInfo settingInfo = new ImBasic.SettingInfo();
            settingInfo.locale = StringUtils.getLocale();
            settingInfo.timezone = 8;
            upstreamPayload.settingInfo = settingInfo;
            final byte[] upPayloadByteArray = com.google.protobuf.nano.MessageNano.
                    toByteArray(upstreamPayload);
            // A null serialization counts as an empty payload, so decodedPayloadLen and the
            // compression decision below both see 0.
            final int upStreamPayloadLen = upPayloadByteArray == null ? 0 : upPayloadByteArray.length;

            // packet_byte
            final ImBasic.PacketHeader packetHeader = new ImBasic.PacketHeader();
            packetHeader.appId = KwaiLinkGlobal.getClientAppInfo().getAppId();
            packetHeader.uid = ChannelManager.getInstance().getUid();
            packetHeader.instanceId = KwaiLinkConfig.getInstanceId();
            packetHeader.flags = 0;
            packetHeader.encodingType = 0;
            // Length before compression and encryption; parseDownstream reads the same field from
            // the peer's header and hands it to the decoder.
            packetHeader.decodedPayloadLen = upStreamPayloadLen;
            packetHeader.encryptionMode = encryptionMode;

            // 1: service token encryption
            if (packetHeader.encryptionMode == 1) {
                byte[] serviceTokenByteArray = ChannelManager.getInstance().getServiceToken();
                byte[] sessionKey = ChannelManager.getInstance().getSessionKey();

                // Mode 1 needs both values, so the whole packet is dropped rather than built
                // without them.
                if (serviceTokenByteArray == null || sessionKey == null) {
                    DebugLogger.e(TAG, "need servicetoken but is null, return null");

                    return null;
                }
                final ImBasic.TokenInfo tokenInfo = new ImBasic.TokenInfo();
                tokenInfo.tokenType = 1;
                tokenInfo.token = serviceTokenByteArray;
                packetHeader.tokenInfo = tokenInfo;

                /*
                当使用servicetoken加密时使用的key与加密后放到packetHeader的tokeninfo中的key并不相同，所以
                这里准备一个ConcurrentMap以便在解密downStream的内容时候使用
                 */
                pendingSessionKeys.put(packetData.getSeqId(), sessionKey);
            }

            packetHeader.seqId = packetData.getSeqId();

            // Ping and Basic.Register (case-insensitive) are never compressed; other payloads get
            // encoding 1 only when strictly longer than the configured threshold. Example: with a
            // threshold of 1024, a 1024-byte payload stays 0 and a 1025-byte one becomes 1. This
            // replaces the 0 set earlier and must happen before the header is serialized.
            packetHeader.encodingType =
                    CommandChecks.isPingCommand(packetData.getCommand()) || "Basic.Register"
                            .equalsIgnoreCase(packetData.getCommand()) ?
                            0 :
                            (upStreamPayloadLen > KwaiLinkConfig.getCompressThreshold() ? 1 : 0);
            // Compression runs before encryption, so the receiver has to decrypt first and decode
            // second, which is the order parseDownstream uses.
            byte[] tempPayLoadByteArray =
                    com.kwai.chat.kwailink.utils.codec.PayloadCodecs.get(packetHeader.encodingType).encode
                            (upPayloadByteArray);
            // 构造 fr
            packetHeader.features = new int[]{FR_GZIP};
            // Serialized only now, after tokenInfo, encodingType and features are set, so the
            // header bytes carry all of them; the payload is then encrypted using the key just
            // stored for this seqId, which only mode 1 uses.
            byte[] packetHeaderByteArray = com.google.protobuf.nano.MessageNano
                    .toByteArray(packetHeader);
            // 获取加密后的payload
            byte[] encryptedPayLoadByteArray = encryptPayload(tempPayLoadByteArray,
                    encryptionMode,
                    pendingSessionKeys.get(seqId));

            // packet_header_len
            out.write(Md5Utils.intToBytes(packetHeaderByteArray == null ? 0 : packetHeaderByteArray
                    .length));

            // packet_payload_len
            out.write(Md5Utils.intToBytes(encryptedPayLoadByteArray == null ? 0 :
                    encryptedPayLoadByteArray.length));

            // packet_header
            if (packetHeaderByteArray != null) {
                // Header and payload follow the two length fields, matching the offsets
                // parseDownstream reads: header at byte 12, payload directly after it.
                out.write(packetHeaderByteArray);
            }
            if (encryptedPayLoadByteArray != null) {
                out.write(encryptedPayLoadByteArray);
            } else {
                // A null payload still yields a packet, with payload length 0 and nothing after
                // the header.
                DebugLogger.e(TAG,
                        "encryptedPayLoadByteArray is null, hasSessionKey=" + ChannelManager
                                .getInstance().hasSessionKey());

            }


            byte[] result = out.toByteArray();

            return result;
        } catch (IOException e) {
            // Only IOException from the stream writes is caught; the method then falls through to
            // return null.
            DebugLogger.e(TAG, "toUpBytes byte error " + e);
        }
        return null;
    }

    /**
     * Mode 1 encrypts with the given session key, or with the channel's current one when none is
     * given; mode 2 uses the channel's user key; any other mode returns the input unchanged. Null
     * input comes back as null.
     */
    private static byte[] encryptPayload(byte[] srcPayload, byte encryptionMode, byte[]
            sessionKey) {
        byte[] result = srcPayload;
        if (srcPayload == null) {
            return result;
        }
        switch (encryptionMode) {
            case 1:
                result = com.kwai.chat.kwailink.utils.crypto.PayloadCipher.encrypt(srcPayload,
                        sessionKey != null ? sessionKey :
                                ChannelManager.getInstance().getSessionKey());
                break;
            case 2:
                final byte[] userId = ChannelManager.getInstance().getUserKey();
                result = com.kwai.chat.kwailink.utils.crypto.PayloadCipher.encrypt(srcPayload, userId);


                break;
            case 0:
            default:
                //do nothing, return the original payload
                break;
        }

        return result;

    }

    /**
     * Shares the name of the encrypting overload but decrypts, with the same key choice per mode;
     * Java selects this one when the mode argument is an int, as with the header field in
     * parseDownstream, and the byte overload when it is a byte, as in toUpBytes.
     */
    private static byte[] encryptPayload(byte[] srcPayload, int encryptionMode, byte[]
            sessionKey) {
        byte[] result = srcPayload;
        if (srcPayload == null) {
            return result;
        }
        switch (encryptionMode) {
            case 1:
                result = com.kwai.chat.kwailink.utils.crypto.PayloadCipher.decrypt(srcPayload,
                        sessionKey != null ? sessionKey :
                                ChannelManager.getInstance().getSessionKey());
                break;
            case 2:
                final byte[] userId = ChannelManager.getInstance().getUserKey();
                result = com.kwai.chat.kwailink.utils.crypto.PayloadCipher.decrypt(srcPayload, userId);

                break;
            case 0:
            default:
                //do nothing, return the original payload
                break;
        }

        return result;
    }

    /**
     * Returns null for null input, a wrong magic, impossible lengths or an unparsable header. If
     * the payload decodes to null or fails to parse, the result still carries the header's seqId
     * but no command, error fields or data.
     */
    public static PacketData parseDownstream(byte[] protoBytes) {
        if (protoBytes == null) {
            return null;
        }
        PacketData packetData = null;
        DebugLogger.log(TAG, "recv data: len=" + protoBytes.length);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(protoBytes);
        // magic,2
        byte[] payloadBegin = StringUtils.readBytes(inputStream, 2);
        if (false == StringUtils.bytesEqual(payloadBegin, MAGIC)) {
            return null;
        }
        // version,2
        byte[] version = StringUtils.readBytes(inputStream, 2);
        // The version is read only to advance the stream; its value is discarded and never
        // checked.
        Md5Utils.bytesToShort(version);// 版本

        // packet_header_len 4
        byte[] packetHeaderLenByte = StringUtils.readBytes(inputStream, 4);
        int packetHeaderLen = Md5Utils.bytesToInt(packetHeaderLenByte);

        // packet_payload_bytes 4
        byte[] packetPayloadLenByte = StringUtils.readBytes(inputStream, 4);
        int packetPayloadLen = Md5Utils.bytesToInt(packetPayloadLenByte);


        // 12 is the fixed prefix of magic, version and both lengths. Both lengths must be
        // non-negative and fit in the bytes after it. Example: a 100-byte packet with a 40-byte
        // header allows at most 48 payload bytes. This guards the allocations and array copies
        // below.
        if (packetHeaderLen < 0 || packetPayloadLen < 0
                || packetHeaderLen > protoBytes.length - (4 + 8)
                || packetPayloadLen > protoBytes.length - (4 + 8) - packetHeaderLen) {
            DebugLogger.e(TAG, "parser downstream invalid length, headerLen=" + packetHeaderLen
                    + ", payloadLen=" + packetPayloadLen + ", total=" + protoBytes.length);
            return null;
        }

        byte[] headerByteArray = new byte[packetHeaderLen];

        // The header starts right after the 12-byte prefix.
        System.arraycopy(protoBytes, 4 + 8, headerByteArray, 0, packetHeaderLen);

        ImBasic.PacketHeader packetHeader = null;

        int decodePayloadLen = 0;
        int encodingType = 0;

        try {
            packetHeader = com.google.protobuf.nano.MessageNano.mergeFrom(new ImBasic.PacketHeader(),
                    headerByteArray);
            decodePayloadLen = packetHeader.decodedPayloadLen;
            encodingType = packetHeader.encodingType;

        } catch (InvalidProtocolBufferNanoException e) {
            DebugLogger.e(TAG, "parser downstream packet header error " + e);
        }

        // A header parse failure leaves packetHeader null, so the method returns null.
        if (packetHeader != null) {
            packetData = new PacketData();
            packetData.setSeqId(packetHeader.seqId);

            byte[] payLoadByteArray = new byte[packetPayloadLen];
            System.arraycopy(protoBytes, 4 + 8 + packetHeaderLen, payLoadByteArray, 0,
                    packetPayloadLen);

            // Removing the stored key consumes it for this seqId; when none was stored, mode 1
            // falls back to the channel's current session key. Decryption comes before decoding,
            // the reverse of toUpBytes.
            try {
                // 处理加密
                byte[] decryptedPayloadByteArray = encryptPayload(payLoadByteArray,
                        packetHeader.encryptionMode,
                        pendingSessionKeys.remove(packetData.getSeqId()));

                // 处理压缩（解码）
                byte[] downPayLoadByteArray =
                        com.kwai.chat.kwailink.utils.codec.PayloadCodecs.get(encodingType).decode(
                                decryptedPayloadByteArray,
                                decodePayloadLen);

                if (downPayLoadByteArray != null) {
                    ImBasic.DownstreamPayload downstreamPayload = ImBasic.DownstreamPayload.parseFrom
                            (downPayLoadByteArray);
                    if (downstreamPayload != null) {
                        packetData.setCommand(downstreamPayload.command);
                        packetData.setErrorCode(downstreamPayload.errorCode);
                        packetData.setErrorMsg(downstreamPayload.errorMsg);
                        packetData.setErrorData(downstreamPayload.errorData);
                        packetData.setData(downstreamPayload.payloadData);

                        // Push status depends only on the command name.
                        if (CommandChecks.isPushCommand(downstreamPayload.command)) {
                            packetData.setPushPacket(true);
                        } else {
                            packetData.setPushPacket(false);
                        }
                    }
                } else {
                    DebugLogger.d(TAG, "parser downstream downpaylodarray  == null !!!");
                }
            } catch (InvalidProtocolBufferNanoException e) {
                DebugLogger.e(TAG, "parser downstream down payload error " + e);
            }
        }

        return packetData;
    }
}
