/*
 * Builds and parses the framed byte packets exchanged over the link. toUpBytes wraps a PacketData
 * in an UpstreamPayload, may compress and then encrypt it, and writes a 12-byte prefix (tag,
 * version, header length, payload length) followed by a protobuf PacketHeader and the payload
 * bytes. getDownPacket checks that prefix on incoming bytes, parses the header, then decrypts,
 * decompresses and parses the payload back into a PacketData. Both sides share SECURITY_MAP. An
 * upstream packet sent in service-token mode stores its ssecurity key under its sequence number,
 * and the downstream packet carrying the same seqId removes that key and uses it to decrypt.
 */
package com.kwai.chat.kwailink.session.utils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.chat.kwailink.utils.Utils;
import com.kwai.chat.kwailink.utils.compress.CompressionFactory;
import com.kwai.chat.kwailink.utils.cryptor.Cryptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 数据包转换工具类
 * <p/>
 * Header结构: [0xAB CD: 2bytes][协议版本号: 2bytes][头部长度: 4bytes][负载长度: 4bytes]
 * <p/>
 * Data结构: [Header: protobuf][负载加密数据: byte[]]
 */
public class StreamUtils {
    // 通信协议版本号标志
    public static final short PACKET_VERSION = 0x0001;

    // 通信协议大包头标志
    public static final byte[] PACKET_TAG = new byte[]{(byte) 0xAB, (byte) 0xCD};

    private static final String TAG = "SmUtls";

    /**
     * Maps a sequence number to the ssecurity bytes captured when that request was encoded. A
     * reply is then decrypted with the key that encrypted its request, not with whatever the
     * account holds when the reply arrives. Entries are added only in service-token mode and are
     * removed in getDownPacket.
     */
    private static final ConcurrentMap<Long, byte[]> SECURITY_MAP = new ConcurrentHashMap<>();

    // 负载均未加密 Plain text
    public static final byte ENCRYPTION_MODE_NONE = 0;
    // 负载使用ServiceToken加密
    public static final byte ENCRYPTION_MODE_SERVICE_TOKEN = 1;
    // 负载使用SessionKey加密
    public static final byte ENCRYPTION_MODE_SESSION_KEY = 2;

    /**
     * Returns null if packetData is null, if service-token mode lacks a token or ssecurity, or on
     * an IOException. Otherwise it returns tag(2) + version(2) + headerLen(4) + payloadLen(4),
     * then the header, then the payload.
     */
    public static byte[] toUpBytes(PacketData packetData, byte encryptionMode) {
        if (packetData == null) {
            return null;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // 写入大包头标志
            outputStream.write(PACKET_TAG);

            // 写入上行协议版本号
            outputStream.write(ByteConvertUtils.shortToBytes(PACKET_VERSION));

            // 负载(payload)
            ImBasic.UpstreamPayload upstreamPayload = new ImBasic.UpstreamPayload();
            upstreamPayload.command = StringUtils.getStringNotNull(packetData.getCommand());
            upstreamPayload.seqId = packetData.getSeqNo();
            upstreamPayload.retryCount = 1;
            // 写入payload数据流，可能为null
            if (packetData.getData() != null) {
                upstreamPayload.payloadData = packetData.getData();
            }
            ImBasic.SettingInfo settingInfo = new ImBasic.SettingInfo();
            settingInfo.locale = Utils.getLinkLocale();
            settingInfo.timezone = 8;
            upstreamPayload.settingInfo = settingInfo;
            // 写入子业务字段
            if (packetData.getSubBiz() != null && packetData.getSubBiz().length() > 0) {
                upstreamPayload.subBiz = packetData.getSubBiz();
            }

            byte[] payloadArray = ImBasic.UpstreamPayload.toByteArray(upstreamPayload);
            // This is the size before compression; the receiver passes it to decompress as the
            // expected output length.
            int decodedPayloadLen = payloadArray == null ? 0 : payloadArray.length;

            // 包头
            ImBasic.PacketHeader packetHeader = new ImBasic.PacketHeader();
            packetHeader.appId = KwaiLinkGlobal.getClientAppInfo().getAppId();
            packetHeader.uid = KwaiLinkAccountManager.getInstance().getUserId();
            packetHeader.instanceId = ConfigManager.getInstanceId();
            packetHeader.flags = 0;
            // This zero is temporary; the real encoding type is assigned after the compression
            // decision below.
            packetHeader.encodingType = 0;
            packetHeader.decodedPayloadLen = decodedPayloadLen;

            packetHeader.encryptionMode = encryptionMode;
            if (encryptionMode == ENCRYPTION_MODE_SERVICE_TOKEN) {
                byte[] tokenBytes = KwaiLinkAccountManager.getInstance().getServiceTokenByteArray();
                // payload 使用 ssecurity 加密
                byte[] ssecurityBytes = KwaiLinkAccountManager.getInstance().getSSecurityByteArray();

                // With either value missing, the whole packet is dropped rather than sent without
                // a token.
                if (tokenBytes == null || ssecurityBytes == null) {
                    KwaiLinkLog.e(TAG, "need servicetoken but is null, return null");
                    return null;
                } else {
                    ImBasic.TokenInfo tokenInfo = new ImBasic.TokenInfo();
                    tokenInfo.tokenType = 1;
                    tokenInfo.token = tokenBytes;
                    packetHeader.tokenInfo = tokenInfo;
                }
                // The key is stored before encrypting so that the SECURITY_MAP.get below and the
                // later reply both use this exact snapshot.
                SECURITY_MAP.put(packetData.getSeqNo(), ssecurityBytes);
            }

            packetHeader.seqId = packetData.getSeqNo();

            // 超过阈值的负载使用LZ4压缩
            // ping 和注册包不压缩
            int encodingType = KwaiLinkCmd.isPingCmd(packetData.getCommand())
                    || "Basic.Register".equalsIgnoreCase(packetData.getCommand())
                    || decodedPayloadLen <= ConfigManager.getLz4CompressionThresholdBytes()
                    ? 0 : 1;
            // Example: with a threshold of 1024, a 1024-byte payload stays at 0 (the test is <=),
            // while a 2000-byte one for an ordinary command gets 1. Ping and register commands get
            // 0 at any size.
            packetHeader.encodingType = encodingType;

            // Compression runs before encryption, so getDownPacket must decrypt first and
            // decompress second.
            byte[] compressedPayloadArray = CompressionFactory.createCompression(encodingType)
                    .compress(payloadArray);

            // 支持的版本
            int[] features = new int[]{(int) PACKET_VERSION};
            packetHeader.features = features;

            // The header is serialized only after every field, including encodingType and
            // features, has been set.
            byte[] packetHeaderByteArray = ImBasic.PacketHeader.toByteArray(packetHeader);
            // In modes other than service-token, the map lookup normally yields null, and encrypt
            // ignores it.
            byte[] encryptedPayLoadByteArray = encrypt(compressedPayloadArray, encryptionMode,
                    SECURITY_MAP.get(packetData.getSeqNo()));

            // 包头长度
            outputStream.write(ByteConvertUtils.intToBytes(packetHeaderByteArray == null ? 0 : packetHeaderByteArray.length));
            // 负载长度
            outputStream.write(ByteConvertUtils.intToBytes(encryptedPayLoadByteArray == null ? 0 : encryptedPayLoadByteArray.length));

            // 包头
            if (packetHeaderByteArray != null) {
                outputStream.write(packetHeaderByteArray);
            }

            // 负载
            if (encryptedPayLoadByteArray != null) {
                outputStream.write(encryptedPayLoadByteArray);
            } else {
                // A null payload is still framed, with a payload length of 0 written above, so the
                // packet goes out header-only.
                KwaiLinkLog.e(TAG, "encryptedPayLoadByteArray is null, hasSessionKey="
                        + KwaiLinkAccountManager.getInstance().hasSessionKey());
            }
            return outputStream.toByteArray();
        } catch (IOException e) {
            KwaiLinkLog.e(TAG, "toUpBytes byte error " + e);
        }
        return null;
    }

    // 加密负载
    private static byte[] encrypt(byte[] data, byte mode, byte[] ssecurity) {
        if (data == null) {
            return data;
        }
        switch (mode) {
            case ENCRYPTION_MODE_SERVICE_TOKEN:
                return Cryptor.encrypt(data, ssecurity == null ?
                        KwaiLinkAccountManager.getInstance().getSSecurityByteArray() : ssecurity);
            case ENCRYPTION_MODE_SESSION_KEY:
                return Cryptor.encrypt(data, KwaiLinkAccountManager.getInstance().getSessionKey());
            case ENCRYPTION_MODE_NONE:
            default:
                return data;
        }
    }

    // 解密负载
    private static byte[] decrypt(byte[] data, int mode, byte[] ssecurity) {
        if (data == null) {
            return data;
        }
        switch (mode) {
            case ENCRYPTION_MODE_SERVICE_TOKEN:
                return Cryptor.decrypt(data, ssecurity == null ?
                        KwaiLinkAccountManager.getInstance().getSSecurityByteArray() : ssecurity);
            case ENCRYPTION_MODE_SESSION_KEY:
                return Cryptor.decrypt(data, KwaiLinkAccountManager.getInstance().getSessionKey());
            case ENCRYPTION_MODE_NONE:
            default:
                return data;
        }
    }

    /**
     * Returns null for null input, a wrong tag, inconsistent lengths or an unparsable header. If
     * only the payload fails, it returns a PacketData holding just the seqNo. An IOException can
     * come from the prefix reads.
     */
    public static PacketData getDownPacket(byte[] data) throws IOException {
        if (data == null) {
            return null;
        }

        KwaiLinkLog.v(TAG, "recv data: len=" + data.length);

        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);

        // read tag
        byte[] tag = Utils.readByte(inputStream, 2);
        if (!Utils.compareByteArray(tag, PACKET_TAG)) {
            return null;
        }

        // read version
        ByteConvertUtils.bytesToShort(Utils.readByte(inputStream, 2));

        // read header length
        byte[] headerLenByte = Utils.readByte(inputStream, 4);
        int headerLength = ByteConvertUtils.bytesToInt(headerLenByte);

        // read payload length
        byte[] payLoadLenByte = Utils.readByte(inputStream, 4);
        int payloadLength = ByteConvertUtils.bytesToInt(payLoadLenByte);

        // The checks subtract from data.length instead of adding the two lengths, so large values
        // cannot overflow. Example: with 100 bytes, a headerLength of 30 allows a payloadLength of
        // at most 58.
        if (headerLength < 0 || payloadLength < 0
                || headerLength > data.length - 12
                || payloadLength > data.length - 12 - headerLength) {
            KwaiLinkLog.e(TAG, "invalid downstream packet length, len=" + data.length
                    + ", headerLength=" + headerLength + ", payloadLength=" + payloadLength);
            return null;
        }

        // read header
        byte[] header = new byte[headerLength];
        // The header is copied from the raw array at the fixed offset 12, just past the prefix,
        // not read through the stream.
        System.arraycopy(data, 12, header, 0, headerLength);

        ImBasic.PacketHeader packetHeader = null;
        try {
            packetHeader = ImBasic.PacketHeader.parseFrom(header);
        } catch (InvalidProtocolBufferNanoException e) {
            KwaiLinkLog.e(TAG, "parser downstream packet header error " + e);
        }

        PacketData packetData = null;
        // 处理负载（payload）
        if (packetHeader != null) {
            int decodedPayloadLen = packetHeader.decodedPayloadLen;
            int encodingType = packetHeader.encodingType;
            int encryptionMode = packetHeader.encryptionMode;

            packetData = new PacketData();

            // The seqNo is set first because it is needed for the SECURITY_MAP lookup even when
            // the payload later fails to parse.
            packetData.setSeqNo(packetHeader.seqId);

            byte[] payload = new byte[payloadLength];
            System.arraycopy(data, 12 + headerLength, payload, 0, payloadLength);
            try {
                byte[] decryptedPayloadArray =
                        decrypt(payload, encryptionMode, SECURITY_MAP.remove(packetData.getSeqNo()));
                byte[] uncompressedPayloadArray = CompressionFactory.createCompression(encodingType)
                        .decompress(decryptedPayloadArray, decodedPayloadLen);

                if (uncompressedPayloadArray != null) {
                    ImBasic.DownstreamPayload downstreamPayload = ImBasic.DownstreamPayload.parseFrom(uncompressedPayloadArray);
                    if (downstreamPayload != null) {
                        packetData.setCommand(downstreamPayload.command);
                        packetData.setErrorCode(downstreamPayload.errorCode);
                        packetData.setErrorMsg(downstreamPayload.errorMsg);
                        packetData.setErrorData(downstreamPayload.errorData);
                        packetData.setData(downstreamPayload.payloadData);
                        packetData.setSubBiz(downstreamPayload.subBiz);

                        // The push flag is derived from the command name alone, regardless of
                        // seqNo.
                        if (KwaiLinkCmd.isPushCmd(downstreamPayload.command)) {
                            packetData.setIsPushPacket(true);
                        } else {
                            packetData.setIsPushPacket(false);
                        }

                    }
                } else {
                    KwaiLinkLog.w(TAG, "parser downstream downpaylodarray  == null !!!");
                }
            } catch (InvalidProtocolBufferNanoException e) {
                KwaiLinkLog.e(TAG, "parser downstream down payload error " + e);
            }
        }
        // A PacketData may come back with only seqNo filled in when decryption, decompression or
        // payload parsing did not produce a result.
        return packetData;
    }
}
