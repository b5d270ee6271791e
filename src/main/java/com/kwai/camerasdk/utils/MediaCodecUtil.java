/*
 * Adjusts an H.264 MediaFormat to what the device's first listed H.264 encoder reports it
 * supports. Both public methods return without changes below API 21, when no such encoder exists,
 * or when capability data is missing. Otherwise they write only settings that encoder claims to
 * support, and selectCodecInfo supplies that encoder to both.
 */
package com.kwai.camerasdk.utils;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

public class MediaCodecUtil {
    private static final String H264_MIME_TYPE = "video/avc";

    /**
     * 如果硬件编码器支持 VBR 模式，则开启硬件编码器 "bitrate-mode" 功能，否则尝试 CBR 模式
     * @param mediaFormat
     */
    public static void setMediaCodecBitrateMode(MediaFormat mediaFormat) {
        // EncoderCapabilities only exists from API 21, so older devices keep the format as given.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        MediaCodecInfo mediaCodecInfo = selectCodecInfo(H264_MIME_TYPE);
        if (mediaCodecInfo == null) {
            return;
        }
        MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(H264_MIME_TYPE);
        if (codecCapabilities == null) {
            return;
        }
        MediaCodecInfo.EncoderCapabilities encoderCaps = codecCapabilities.getEncoderCapabilities();
        if (encoderCaps == null) {
            return;
        }
        // VBR is used when offered and CBR is the fallback; if neither is supported,
        // KEY_BITRATE_MODE is left unset.
        if (encoderCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)) {
            mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        } else if (encoderCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)) {
            mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        }
    }

    public static void setMediaCodecProfile(MediaFormat mediaFormat, int width, int height, int profile, int level) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        MediaCodecInfo mediaCodecInfo = selectCodecInfo(H264_MIME_TYPE);
        if (mediaCodecInfo == null) {
            return;
        }
        MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(H264_MIME_TYPE);
        if (codecCapabilities == null) {
            return;
        }

        // A throwaway format of the same size is probed first. The caller's format gets profile
        // and level only together and only if they are accepted; otherwise both keys stay as they
        // were.
        MediaFormat testMediaFormat = MediaFormat.createVideoFormat(H264_MIME_TYPE, width, height);
        testMediaFormat.setInteger(MediaFormat.KEY_PROFILE, profile);
        testMediaFormat.setInteger(MediaFormat.KEY_LEVEL, level);
        if (codecCapabilities.isFormatSupported(testMediaFormat)) {
            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, profile);
            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, level);
        }
    }

    @TargetApi(18)
    private static MediaCodecInfo selectCodecInfo(String mimeType) {
        // Returns the first encoder in list order whose supported types match the MIME type,
        // ignoring case. Decoders are skipped, and null means no match.
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; ++i) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (int j = 0; j < types.length; ++j) {
                    if (types[j].equalsIgnoreCase(mimeType)) {
                        return codecInfo;
                    }
                }
            }
        }
        return null;
    }
}
