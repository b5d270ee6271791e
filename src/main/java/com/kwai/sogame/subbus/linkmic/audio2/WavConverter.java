/*
 * Turns an audio source path, either a file on disk or one prefixed "assets/" for a packaged
 * asset, into a decoded WAV file and reads it into an AudioFormatInfo holding PCM data, sample
 * rate, channels and duration. buildAudioInfo first tries a WAV that already exists and calls
 * convertToWav only when that file is missing or yields no data. convertToWav decodes with the
 * JLayer Converter into the path from getWavPath, which names the output by the MD5 hex of the
 * source path, so one source always maps to the same WAV and an earlier conversion is found again.
 * createModel wraps a finished info in a fresh AudioPlayBuffer.
 */
package com.kwai.sogame.subbus.linkmic.audio2;

import android.os.Environment;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.sogame.subbus.linkmic.WavReader;
import com.kwai.sogame.subbus.linkmic.data.AudioFormatInfo;
import com.kwai.sogame.subbus.linkmic.data.AudioPlayBuffer;

import java.io.File;
import java.io.InputStream;

import javazoom.jl.converter.Converter;

/**
 * 用来做音频转换
 */
public class WavConverter {

    /**
     * Returns null when a non-asset source is missing, no destination can be derived, the empty
     * destination cannot be created, or decoding throws; otherwise it returns the destination only
     * if it ended up non-empty.
     */
    public static File convertToWav(String src) {
        // Asset paths never exist on the filesystem, so the existence check below is skipped for
        // them.
        boolean fromAssert = src.startsWith("assets/");
        if (!new File(src).exists() && !fromAssert) {
            return null;
        }
        String dest = getWavPath(src);
        if (TextUtils.isEmpty(dest))
            return null;
        File desF = new File(dest);
        // Creating the empty file first turns an unwritable destination into an early null before
        // any decoding starts.
        if (!desF.exists()) {
            try {
                desF.createNewFile();
            } catch (Exception e) {
                Logger.logException(e);
                return null;
            }
        }
        Converter d2p = new Converter();
        try {
            if (fromAssert) {

                // AssetManager.open takes paths relative to the assets root, so the prefix is
                // removed before opening.
                InputStream in = AppContext.getContext().getResources()
                        .getAssets().open(src.replace("assets/", ""));
                try {
                    d2p.convert(in, dest, null, null);
                } finally {
                    // Closed in finally so a decode that throws does not leave the asset stream
                    // open.
                    in.close();
                }
            } else {
                d2p.convert(src, dest);
            }
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        } catch (Error e) {
            Logger.logException(e);
            return null;
        }
        desF = new File(dest);
        // Rejects the zero-length file created above when the decoder wrote nothing into it.
        if (desF.exists() && desF.length() > 0) {
            return desF;
        }
        return null;
    }

    /**
     * Returns null for null input; otherwise a buffer stamped with the current wall-clock time
     * whose playback offset starts at 0.
     */
    public static AudioPlayBuffer createModel(AudioFormatInfo audioFormatInfo) {
        if (audioFormatInfo == null) {
            return null;
        }
        AudioPlayBuffer audioPlayBuffer = new AudioPlayBuffer();
        audioPlayBuffer.setCreateTime(System.currentTimeMillis());
        audioPlayBuffer.setAudioInfo(audioFormatInfo);
        audioPlayBuffer.setOffset(0);
        return audioPlayBuffer;
    }

    /**
     * 生成audioinfo
     */

    public static AudioFormatInfo buildAudioInfo(String src, String wavPath) {
        // Both paths are required: wavPath for the fast read, src for conversion and for the
        // sourcePath recorded in the result.
        if (TextUtils.isEmpty(wavPath) || TextUtils.isEmpty(src)) {
            return null;
        }
        File wavFile = new File(wavPath);
        if (wavFile.exists()) {//如果存在的话
            WavReader waveRD = new WavReader(wavFile.getAbsolutePath());
            byte[] rawData = waveRD.readData();
            if (rawData != null) {
                AudioFormatInfo audioFormatInfo = new AudioFormatInfo();
                audioFormatInfo.setData(rawData);
                audioFormatInfo.setSampleRate(waveRD.getSampleRate());
                audioFormatInfo.setChannels(waveRD.getChannels());
                audioFormatInfo.setSourcePath(src);
                audioFormatInfo.setWavPath(wavFile.getAbsolutePath());
                // getDuration is truncated to int by the cast.
                audioFormatInfo.setDuration((int) (waveRD.getDuration()));
                return audioFormatInfo;
            }
        }
        // 文件不存在或读取失败时先转换再读取
        File finalAudioFile = convertToWav(src);
        if (finalAudioFile == null || !finalAudioFile.exists() || finalAudioFile.length() <= 0) {
            return null;
        }
        WavReader waveRD = new WavReader(finalAudioFile.getAbsolutePath());
        byte[] rawData = waveRD.readData();
        if (rawData != null) {
            AudioFormatInfo audioFormatInfo = new AudioFormatInfo();
            audioFormatInfo.setData(rawData);
            audioFormatInfo.setSampleRate(waveRD.getSampleRate());
            audioFormatInfo.setChannels(waveRD.getChannels());
            audioFormatInfo.setSourcePath(src);
            audioFormatInfo.setWavPath(finalAudioFile.getAbsolutePath());
            audioFormatInfo.setDuration((int) (waveRD.getDuration()));
            return audioFormatInfo;
        }
        return null;
    }

    /**
     * Asset sources share a hidden ".wavsound" folder under external storage; file sources get
     * their WAV beside the original, e.g. "/sdcard/a/x" becomes "/sdcard/a/<md5 of
     * /sdcard/a/x>.wav". Returns null for an empty path or a missing non-asset file.
     */
    public static String getWavPath(String originPath) {
        if (TextUtils.isEmpty(originPath))
            return null;
        if (originPath.startsWith("assets/")) {
            String des = Environment.getExternalStorageDirectory()
                    + "/SoGame" + "/.wavsound";
            if (!new File(des).exists()) {
                // mkdirs also creates missing parent levels.
                new File(des).mkdirs();
            }
            return des + "/" + getWavFileName(originPath);
        } else {
            File origin = new File(originPath);
            if (origin.exists()) {
                return origin.getParentFile().getAbsolutePath()
                        + "/" + getWavFileName(originPath);
            }
            return null;
        }
    }

    /**
     * Hashing the full path rather than just the name keeps same-named sources in different
     * folders from overwriting each other's WAV.
     */
    public static String getWavFileName(String originPath) {
        if (TextUtils.isEmpty(originPath))
            return null;
        return Md5Utils.md5Hex(originPath) + ".wav";
    }


}
