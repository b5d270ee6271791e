/*
 * Static helpers for the KTV feature: headset detection, export options, time and string
 * formatting, marquee text setup, temp file paths and a saved preview project. Every static field
 * reads AppContext at class load, so the app context must be ready before this class is first
 * touched. The preview project is kept as JSON under one preferences key. savePreviewProject and
 * clearPreviewProject queue SavePreviewTask and ClearPreviewTask on a short-task pool, while
 * loadPreviewProject runs on the caller. screenWidth and screenHeight drive both the export size
 * and the black placeholder image.
 */
package com.kwai.sogame.subbus.feed.ktv.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Environment;
import android.support.annotation.AnyThread;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * KTV 功能辅助类
 * 提供音频设备检测、导出、工具方法等功能
 */
public class KtvHelper {

    /**
     * 临时文件目录
     */
    public static final String tempDir = Environment.getExternalStorageDirectory() + "/SoGame/.ktv_temp/";

    /**
     * 屏幕宽度
     */
    public static int screenWidth = ScreenMetrics.getShortSide();

    /**
     * 按 9:16 比例计算的高度
     */
    public static int screenHeight = (int) (ScreenMetrics.getShortSide() * 9.0f / 16.0f);

    /**
     * 高亮颜色
     */
    @ColorInt
    public static final int highlightColor = AppContext.getContext().getResources().getColor(R.color.color_FFCC22);

    /**
     * 半透明白色
     */
    public static final int transparentWhiteColor = AppContext.getContext().getResources().getColor(R.color.white_70_transparent);

    /**
     * 17 dp converted to pixels once, at class load, with the app context's display metrics.
     */
    public static final int smallTextSize = DisplayUtils.dp2px(AppContext.getContext(), 17.0f);

    /**
     * 标题最大宽度
     */
    private static final int titleMaxWidth = DisplayUtils.dp2px(AppContext.getContext(), 233.0f);

    /**
     * 预览工程配置类
     */
    public static class PreviewProject {

        /**
         * Song data; also the source of media paths, start time and recorded duration in
         * buildProject.
         */
        KtvInfo ktvInfo;

        /**
         * Volume of audioAssets[0], the recorded voice.
         */
        double originalVolume;

        /**
         * Volume of audioAssets[1], the accompaniment.
         */
        double accompanimentVolume;

        /**
         * This and the next three fields are copied from the recorded asset's audioFilterParam and
         * keep false or 0 when it has none.
         */
        boolean denoiseEnabled;

        boolean agcEnabled;

        int agcTargetEnergy;

        int maxOriginAudioValue;

        /**
         * Start of the recorded asset's clipped range, copied with no unit change; 0 when the
         * asset has no range.
         */
        double recordOffset;

        /**
         * Export target this preview belongs to; loadPreviewProject only accepts an entry whose
         * path matches.
         */
        String outputPath;

        public KtvInfo getKtvInfo() {
            return ktvInfo;
        }

        /**
         * 从 VideoEditorProject 构建预览工程
         */
        public PreviewProject(KtvInfo ktvInfo, EditorSdk2.VideoEditorProject project, String outputPath) {
            this.ktvInfo = ktvInfo;
            this.outputPath = outputPath;

            // Needs at least two audio assets, recording at index 0 and accompaniment at 1; fewer
            // throw ArrayIndexOutOfBoundsException, which is not caught here.
            originalVolume = project.audioAssets[0].volume;
            accompanimentVolume = project.audioAssets[1].volume;
            if (project.audioAssets[0].audioFilterParam != null) {
                denoiseEnabled = project.audioAssets[0].audioFilterParam.enableDenoise;
                agcEnabled = project.audioAssets[0].audioFilterParam.enableAgc;
                agcTargetEnergy = project.audioAssets[0].audioFilterParam.agcTargetEnergy;
                maxOriginAudioValue = project.audioAssets[0].audioFilterParam.originAudioMaxValue;
            }
            if (project.audioAssets[0].clippedRange != null) {
                recordOffset = project.audioAssets[0].clippedRange.start;
            }
        }

        /**
         * 构建 VideoEditorProject
         */
        public EditorSdk2.VideoEditorProject buildProject() {
            try {
                // Uses the MV video as the picture track when there is one, otherwise a black
                // still image that getBlackAvatarPath may first have to write to disk.
                String avatarPath = ktvInfo.hasMvVideo() ? ktvInfo.getMvVideoPath() : getBlackAvatarPath();
                EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(avatarPath);

                // Recording goes first and accompaniment second, the order the constructor reads
                // volumes in, so a rebuilt project can be read back by the constructor.
                EditorSdk2.AudioAsset recordAudio = EditorSdk2Utils.openAudioAsset(ktvInfo.getRecordAudioPath(), originalVolume, false);
                // Fresh filter parameters are created, then the saved AGC, max-value and denoise
                // settings overwrite the matching fields.
                recordAudio.audioFilterParam = EditorSdk2Utils.createAudioFilterParam(0, 12, true);
                recordAudio.audioFilterParam.enableAgc = agcEnabled;
                recordAudio.audioFilterParam.agcTargetEnergy = agcTargetEnergy;
                recordAudio.audioFilterParam.originAudioMaxValue = maxOriginAudioValue;
                recordAudio.audioFilterParam.enableDenoise = denoiseEnabled;

                EditorSdk2.AudioAsset accompanimentAudio = EditorSdk2Utils.openAudioAsset(ktvInfo.getAccompanyAudioPath(), accompanimentVolume, false);
                // The accompaniment gets the same createAudioFilterParam arguments but none of the
                // saved settings.
                accompanimentAudio.audioFilterParam = EditorSdk2Utils.createAudioFilterParam(0, 12, true);
                project.audioAssets = new EditorSdk2.AudioAsset[]{recordAudio, accompanimentAudio};

                // Muting the MV track's own sound leaves only the two audio assets audible.
                if (ktvInfo.hasMvVideo()) {
                    project.trackAssets[0].volume = 0.0d;
                }

                // All three clips last the recorded duration and both setters divide by 1000, so a
                // start of 30000 with a duration of 60000 gives a 30 s to 90 s window;
                // accompaniment and MV start at the song start time, the still image at 0.
                ProjectExporter.setAudioClipRange(recordAudio, recordOffset, ktvInfo.getRecordAudioDuration());
                ProjectExporter.setAudioClipRange(accompanimentAudio, ktvInfo.getStartTime(), ktvInfo.getRecordAudioDuration());
                ProjectExporter.setTrackClipRange(project.trackAssets[0], ktvInfo.hasMvVideo() ? ktvInfo.getStartTime() : 0.0d, ktvInfo.getRecordAudioDuration());
                return project;
            } catch (Exception e) {
                // Any failure, including a null ktvInfo, is logged and returned as null;
                // loadPreviewProject relies on this to reject unusable entries.
                Logger.e("ProjectModel", e.getMessage());
                return null;
            }
        }

        public String getOutputPath() {
            return outputPath;
        }

        /**
         * 序列化为 JSON 字符串
         */
        public String toJson() {
            // Keys must match those fromJson reads, e.g. volume0, volume1 and outpath.
            JSONObject json = new JSONObject();
            try {
                json.put("ktvInfo", ktvInfo.toJson());
                json.put("volume0", originalVolume);
                json.put("volume1", accompanimentVolume);
                json.put("enableDenoise", denoiseEnabled);
                json.put("enableAgc", agcEnabled);
                json.put("agcTargetEnergy", agcTargetEnergy);
                json.put("originAudioMaxValue", maxOriginAudioValue);
                json.put("recordOffset", recordOffset);
                json.put("outpath", outputPath);
                return json.toString();
            } catch (JSONException e) {
                Logger.e("ProjectModel", e.getMessage());
                return null;
            }
        }

        /**
         * 从 JSON 字符串反序列化
         */
        public static PreviewProject fromJson(String json) {
            // Null or empty input, as when nothing has been saved, gives null without logging.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONObject jsonObj = new JSONObject(json);
                // Missing keys fall back to the opt defaults: NaN for the volumes, false, 0 and an
                // empty string.
                PreviewProject modelFromJson = new PreviewProject();
                // Gets an empty string when the key is missing; whatever KtvInfo.fromJson returns
                // is kept, and loadPreviewProject checks it for null.
                modelFromJson.ktvInfo = KtvInfo.fromJson(jsonObj.optString("ktvInfo"));
                modelFromJson.originalVolume = jsonObj.optDouble("volume0");
                modelFromJson.accompanimentVolume = jsonObj.optDouble("volume1");
                modelFromJson.denoiseEnabled = jsonObj.optBoolean("enableDenoise");
                modelFromJson.agcEnabled = jsonObj.optBoolean("enableAgc");
                modelFromJson.agcTargetEnergy = jsonObj.optInt("agcTargetEnergy");
                modelFromJson.maxOriginAudioValue = jsonObj.optInt("originAudioMaxValue");
                modelFromJson.recordOffset = jsonObj.optDouble("recordOffset", 0);
                modelFromJson.outputPath = jsonObj.optString("outpath");
                return modelFromJson;
            } catch (JSONException e) {
                Logger.e("ProjectModel", e.getMessage());
                return null;
            }
        }

        /**
         * Private, so outside code creates instances only from an editor project or from JSON.
         */
        private PreviewProject() {
        }
    }

    /**
     * 检测有线耳机连接状态
     */
    public static boolean isWiredHeadsetConnected(@Nullable Context context) {
        // A null context counts as not connected.
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // getSystemService may return null; that also counts as not connected.
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            return true;
        }
        return false;
    }

    /**
     * 检测蓝牙耳机连接状态
     */
    public static boolean isBluetoothHeadsetConnected() {
        // No adapter or a disabled one gives false before any profile is queried.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
            return false;
        } else if (defaultAdapter.getState() != BluetoothAdapter.STATE_ON) {
            return false;
        } else {
            // True when any of the three profile ids reports state 2; the checks short-circuit, so
            // later profiles are queried only if earlier ones are not connected.
            return defaultAdapter.getProfileConnectionState(2) == 2
                    || defaultAdapter.getProfileConnectionState(1) == 2
                    || defaultAdapter.getProfileConnectionState(3) == 2;
        }
    }

    /**
     * 创建导出参数配置
     */
    public static EditorSdk2.ExportOptions createExportOptions(EditorSdk2.VideoEditorProject project,
                                                               String separateAudioTrackPath) {
        // Any exception, e.g. from getExportSize, yields null, which ProjectExporter.exportProject
        // passes straight into its ExportTask.
        try {
            EditorSdk2.ExportOptions options = EditorSdk2Utils.createDefaultExportOptions();
            @SuppressWarnings("unchecked")
            Pair<Integer, Integer> exportSize = EditorSdk2Utils.getExportSize(project, screenWidth, screenHeight);
            options.x264Preset = "veryfast";
            // The encoder tuning string is handed to the SDK as is.
            options.x264Params = "ref=2:cabac=1:mixed-refs=0:rc-lookahead=10:subme=5:trellis=0:" +
                    "weightp=1:crf=23:qpmin=0:qpmax=69:merange=16:me=hex:scenecut=0:ipratio=1.4:" +
                    "qcomp=0.6:keyint=1000:bframes=0:deblock=-3,-3:psy-rd=2.0,0.7:" +
                    "aq-strength=1.2:keyint-min=1000:open-gop=0";
            // Audio is also written as its own file at separateAudioTrackPath, which exportProject
            // fills with its outputPath argument.
            options.separateAudioTrack = true;
            options.separateAudioTrackPath = separateAudioTrackPath;
            options.width = exportSize.first;
            options.height = exportSize.second;
            options.videoBitrate = 2000000L;
            options.skipTranscodeConfig = new EditorSdk2.ProtoSkipTranscodeConfig();
            options.skipTranscodeConfig.enabled = true;
            options.skipTranscodeConfig.maxBytes = 10000000;
            options.skipTranscodeConfig.supportAdvancedColorspace = false;
            return options;
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    /**
     * 计算耗时（毫秒）
     */
    public static long elapsedMillis(long startTime) {
        // Wall-clock difference, so a system clock change during the interval skews the result.
        return System.currentTimeMillis() - startTime;
    }

    /**
     * 休眠指定毫秒数
     */
    public static void sleepQuietly(long ms) {
        try {
            // An interrupt ends the sleep early and is swallowed; the thread's interrupted status
            // stays cleared afterwards.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Ignore
        }
    }

    /**
     * 读取文本文件内容
     */
    public static String readTextFile(String path) {
        InputStreamReader reader = null;
        try {
            // Decodes as UTF-8 through a buffered stream, appending 1024-char chunks until read
            // returns -1.
            reader = new InputStreamReader(new BufferedInputStream(new FileInputStream(path)), "UTF-8");
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            while (true) {
                int n = reader.read(buffer);
                if (n != -1) {
                    writer.write(buffer, 0, n);
                } else {
                    String result = writer.toString();
                    reader.close();
                    return result;
                }
            }
        } catch (Exception e) {
            // Any failure, e.g. a missing file, returns an empty string, which callers cannot tell
            // apart from an empty file.
            e.printStackTrace();
            String str = "";
            return str;
        } finally {
            // Covers the failure path, where the close above is never reached.
            closeQuietly(reader);
        }
    }

    /**
     * 静默关闭流
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is a no-op and only IOException is swallowed; runtime exceptions still propagate.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Ignore
            }
        }
    }

    /**
     * 格式化时长（mm:ss）
     */
    public static String formatDuration(long durationMs) {
        // A new formatter per call keeps this usable from any thread, as SimpleDateFormat
        // instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // 时长不应受本地时区偏移影响
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 125000 ms gives 02:05; mm is minute within the hour, so only durations under one hour
        // show in full, and 3725000 ms also gives 02:05.
        return format.format(Long.valueOf(durationMs));
    }

    /**
     * 格式化标题
     */
    public static String formatTitle(String songName, int resId) {
        // The resource text is looked up first, then it and the song name fill ktv_title_format.
        return getFormattedString(R.string.ktv_title_format, songName, getString(resId));
    }

    /**
     * 获取字符串资源
     */
    public static String getString(@StringRes int resId) {
        return AppContext.getContext().getResources().getString(resId);
    }

    /**
     * 获取格式化字符串资源
     */
    public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
        // formatArgs fill the placeholders of the resource string; too few arguments for its
        // placeholders throw when formatting.
        return AppContext.getContext().getResources().getString(resId, formatArgs);
    }

    /**
     * 获取黑色头像路径
     */
    @WorkerThread
    public static String getBlackAvatarPath() {
        // If the directory cannot be made, opening the stream below throws and the method returns
        // null.
        File dir = new File(tempDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "black_avatar.jpg");
        // The image is made once and then reused, so later changes to screenWidth or screenHeight
        // do not resize it.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // E.g. a short side of 1080 gives a 1080 by 607 image, since 1080 * 9 / 16 = 607.5 is
        // truncated.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(-16777216);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.logThrowable(e);
            // Failure is logged and the caller gets no path.
            return null;
        } finally {
            IoUtils.closeQuietly(stream);
            // The bitmap's memory is released on every path once compressing has finished or
            // failed.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 生成新的录音文件路径
     */
    public static String newRecordPath() {
        // The millisecond timestamp keeps names distinct only for calls in different milliseconds;
        // the directory is not created here.
        return tempDir + "record_" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * 设置跑马灯文本
     */
    public static void setMarqueeText(@NonNull TextView textView, String text) {
        // Android scrolls a MARQUEE-ellipsized single-line TextView only while it is selected or
        // focused, which the last three calls arrange.
        textView.setText(text);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine();
        textView.setSelected(true);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
    }

    /**
     * 设置跑马灯文本（资源 ID）
     */
    public static void setMarqueeText(@NonNull TextView textView, @StringRes int resId) {
        // Same setup as the String overload, with the text taken from a string resource.
        textView.setText(resId);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine();
        textView.setSelected(true);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
    }

    /**
     * 设置限制最大宽度的跑马灯文本
     */
    public static void setLimitedMarqueeText(@NonNull TextView textView, String text) {
        // Caps width at 233 dp so long titles scroll instead of widening the view.
        textView.setMaxWidth(titleMaxWidth);
        setMarqueeText(textView, text);
    }

    /**
     * 设置限制最大宽度的跑马灯文本（资源 ID）
     */
    public static void setLimitedMarqueeText(@NonNull TextView textView, @StringRes int resId) {
        // Same width cap as the String overload.
        textView.setMaxWidth(titleMaxWidth);
        setMarqueeText(textView, resId);
    }

    /**
     * 保存预览工程到首选项
     */
    @AnyThread
    public static void savePreviewProject(KtvInfo ktvInfo, EditorSdk2.VideoEditorProject project,
                                          String outputPath) {
        // A null project or info returns quietly and leaves any stored entry unchanged.
        if (project == null || ktvInfo == null) {
            return;
        }
        // The PreviewProject is built and serialized on the pool thread, so changes made to
        // project before the task runs are what get saved.
        ThreadPools.executeShort(new SavePreviewTask(ktvInfo, project, outputPath));
    }

    /**
     * 从首选项加载预览工程
     */
    @WorkerThread
    public static PreviewProject loadPreviewProject(String outputPath) {
        // Reads the single entry SavePreviewTask writes; null when nothing is saved, which
        // fromJson turns into null.
        String json = PrefUtils.getString(AppContext.getContext(), "sp_key_ktv_preview_project", null);
        PreviewProject project = PreviewProject.fromJson(json);
        // buildProject serves only as a validity check and its result is discarded; it may write
        // the black image file, hence the worker-thread requirement.
        if (project != null && project.buildProject() != null && project.ktvInfo != null) {
            // A buildable entry for another output path is queued for removal and null is
            // returned; entries that fail to parse or build stay stored.
            if (!TextUtils.isEmpty(project.getOutputPath()) && project.getOutputPath().equals(outputPath)) {
                return project;
            }
            clearPreviewProject();
            return null;
        }
        return null;
    }

    /**
     * 清除预览工程
     */
    @AnyThread
    public static void clearPreviewProject() {
        // Removal is asynchronous, so a load on another thread right after may still see the old
        // entry.
        ThreadPools.executeShort(new ClearPreviewTask());
    }
}
