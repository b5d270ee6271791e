/*
 * Turns an MP3 sound effect, given as a file path or as an entry with the "assets/" prefix, into a
 * WAV file, and wraps the decoded WAV data in an EffectSoundModel. getEffectModel first tries an
 * already converted WAV at the given path. Only when that fails does it call mp3ConvertToWav,
 * which gets its output path from getWavFilePath and decodes with the JLayer converter. Each WAV
 * is named by the MD5 of the MP3 path string, so converting the same path again targets the same
 * file. WAVs from assets go to a fixed directory on external storage, and WAVs from files go next
 * to their MP3. getWaitingPlayEffect wraps a model in an item that records its creation time and a
 * play position of 0.
 */
package com.kwai.sogame.subbus.linkmic.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.sogame.subbus.linkmic.WavReader;
import com.kwai.sogame.subbus.linkmic.data.EffectSoundModel;
import com.kwai.sogame.subbus.linkmic.data.WaitingPlayEffectSoundItem;

import java.io.File;
import java.io.InputStream;

import javazoom.jl.converter.Converter;

public class SoundEffectUtils {

    /**
     * 获取转换后Wav格式文件
     */
    public static File mp3ConvertToWav(String soundPath) {
        // 原文件不存在且不是assets资源时，返回null

        if (!new File(soundPath).exists()
                && !soundPath.startsWith("assets/")) {
            return null;
        }
        // An existing WAV at the target path does not end this method early; conversion runs again
        // into the same path.
        String wavFilePath = getWavFilePath(soundPath);
        if (TextUtils.isEmpty(wavFilePath)) {
            return null;
        }
        File wavFile = new File(wavFilePath);
        // An empty file created here fails the length() > 0 checks below and in getEffectModel if
        // conversion writes nothing into it.
        if (!wavFile.exists()) {
            try {
                wavFile.createNewFile();
            } catch (Exception e1) {
                MyLog.e(e1);
                return null;
            }
        }
        Converter converter = new Converter();
        try {
            if (soundPath.startsWith("assets/")) {
                // Asset entries are opened relative to the asset root, so the "assets/" prefix is
                // removed first.
                InputStream is = GlobalData.app().getResources().getAssets().open(
                        soundPath.replace("assets/", ""));
                try {
                    converter.convert(is, wavFilePath, null, null);
                } finally {
                    is.close();
                }
            } else {
                converter.convert(soundPath, wavFilePath);
            }
        } catch (Exception e1) {
            MyLog.e(e1);
            return null;
        } catch (Error error) {
            MyLog.e(error);
            return null;
        }

        File convertWavFile = new File(wavFilePath);
        // Success is judged by a non-empty output file, not by anything the converter returns.
        if (convertWavFile.exists() && convertWavFile.length() > 0) {
            return convertWavFile;
        }
        return null;
    }

    /**
     * 获取音效对象
     *
     * @param convertSoundUrl mp3原始文件路径，用来做标记
     */
    public static EffectSoundModel getEffectModel(String convertSoundUrl, String soundFile) {
        if (TextUtils.isEmpty(soundFile) || TextUtils.isEmpty(convertSoundUrl)) {
            return null;
        }
        // soundFile is a WAV converted earlier; if it exists and its data reads as non-null, the
        // MP3 is not touched. A null read falls through to a fresh conversion.
        File wavFile = new File(soundFile);
        if (wavFile.exists()) {
            WavReader waveFile = new WavReader(wavFile.getAbsolutePath());
            byte[] bytes = waveFile.readData();
            if (bytes != null) {
                EffectSoundModel effectSoundModel = new EffectSoundModel();
                effectSoundModel.setData(bytes);
                effectSoundModel.setBits(waveFile.getBitsPerSample());
                effectSoundModel.setChannelNum(waveFile.getChannels());
                effectSoundModel.setMp3FilePath(convertSoundUrl);
                effectSoundModel.setWavFilePath(wavFile.getAbsolutePath());
                effectSoundModel.setSampleRate(waveFile.getSampleRate());
                return effectSoundModel;
            }
        }

        // Conversion writes to the path derived from convertSoundUrl, which may differ from
        // soundFile, so the returned model's WAV path can be this new file.
        File convertWavFile = mp3ConvertToWav(convertSoundUrl);
        if (convertWavFile == null || !convertWavFile.exists() || convertWavFile.length() <= 0) {
            return null;
        }
        //读取WAV文件内容里的字节
        WavReader waveFile = new WavReader(convertWavFile.getAbsolutePath());
        byte[] bytes = waveFile.readData();
        if (bytes != null) {
            EffectSoundModel effectSoundModel = new EffectSoundModel();
            effectSoundModel.setData(bytes);
            effectSoundModel.setBits(waveFile.getBitsPerSample());
            effectSoundModel.setChannelNum(waveFile.getChannels());
            effectSoundModel.setMp3FilePath(convertSoundUrl);
            effectSoundModel.setWavFilePath(convertWavFile.getAbsolutePath());
            effectSoundModel.setSampleRate(waveFile.getSampleRate());
            return effectSoundModel;
        }

        return null;
    }

    public static String getWavFilePath(String mp3FilePath) {
        if (TextUtils.isEmpty(mp3FilePath)) {
            return null;
        }

        if (mp3FilePath.startsWith("assets/")) {
            // Asset entries have no directory of their own, so their WAVs go to one shared folder
            // on external storage.
            String dirPath = Environment.getExternalStorageDirectory() + "/SoGame/.wavsound";
            if (!new File(dirPath).exists()) {
                // mkdirs also creates missing parent levels, and its result is not checked.
                new File(dirPath).mkdirs();
            }
            return dirPath + "/" + getWavSimpleName(mp3FilePath);
        } else {
            File mp3File = new File(mp3FilePath);
            if (mp3File.exists()) {
                // A file source gets its WAV beside the MP3: /x/y/a.mp3 gives /x/y/ plus the MD5
                // of "/x/y/a.mp3" plus ".wav".
                return mp3File.getParentFile().getAbsolutePath() + "/" + getWavSimpleName(mp3FilePath);
            } else {
                // A missing source file yields null, which mp3ConvertToWav treats as failure.
                return null;
            }
        }
    }

    public static String getWavSimpleName(String mp3FilePath) {
        if (TextUtils.isEmpty(mp3FilePath)) {
            return null;
        }
        // The path string is hashed as given, so one file reached through two different path
        // spellings gets two different WAV names.
        String md5 = MD5Utils.getMd5Digest(mp3FilePath);
        return md5 + ".wav";
    }

    public static WaitingPlayEffectSoundItem getWaitingPlayEffect(EffectSoundModel effectSoundModel) {
        if (effectSoundModel == null) {
            return null;
        }
        WaitingPlayEffectSoundItem effectSound = new WaitingPlayEffectSoundItem();
        // The new item records when it was created and starts at play position 0.
        effectSound.setCreateTime(System.currentTimeMillis());
        effectSound.setEffectSoundModel(effectSoundModel);
        effectSound.setHasPlayPosition(0);
        return effectSound;
    }

}
