/*
 * Shared static helpers for the KTV recording feature. ProjectModel snapshots an editor project's
 * audio settings together with its KtvInfo and output path. It saves them as JSON under one
 * preference key and rebuilds an equivalent project when a preview for the same output path is
 * loaded again; that project and createExportOptions feed the editor SDK export. The other helpers
 * wrap lyric lines to a pixel width, format times, read files, build temp-folder paths, detect
 * headsets and set marquee text. Several constants read AppContext and resources at class load, so
 * the application context must be ready before this class is first used.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.sogame.subbus.feed.ktv.data.Lyrics;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class KtvUtils {

    public static final String KTV_LOG_TAG = "ktv_log";

    public static final float VOLUME_HIGH = 0.9F;

    public static final float VOLUME_MID = 0.7F;

    public static final float VOLUME_LOW = 0.4F;

    /**
     * 210 seconds (3 × 60 + 30).
     */
    public static final long MIN_CLIP_DURATION_SEC = 3 * 60 + 30;

    public static final int NO_VALUE = -1;

    public static final int ZERO = 0;

    public static final long POLL_INTERVAL_MS = 5000L;

    public static final long TIMEOUT_MS = 5000L;

    /**
     * A dot-prefixed folder under external storage, ending in a slash so file names can be
     * appended directly, as newRecordPath does.
     */
    public static final String TEMP_DIR = Environment.getExternalStorageDirectory() + "/SoGame/.ktv_temp/";

    /**
     * Not final: the export size and the black image both read these, so reassigning them changes
     * later results.
     */
    public static int VIDEO_WIDTH = AppContext.getScreenWidth(); //视频宽高默认

    /**
     * A 16:9 height derived from the screen width and truncated by the int cast; for example, a
     * 1080 px width gives 607.5, stored as 607.
     */
    public static int VIDEO_HEIGHT = (int)(AppContext.getScreenWidth() * 9F / 16);

    /**
     * Resolved once at class load, so the value stays fixed for the life of the process.
     */
    @ColorInt
    public static final int HIGHLIGHT_COLOR = AppContext.getContext().getResources().getColor(R.color.color_FFCC22);

    public static final int SUBTLE_TEXT_COLOR = AppContext.getContext().getResources().getColor(R.color.white_70_transparent);

    /**
     * 17 dp converted to pixels once, at class load.
     */
    public static final int TEXT_SIZE_PX = DisplayUtils.dip2px(AppContext.getContext(), 17f);

    public static final boolean SEPARATE_TRACK_ENABLED = false;

    /**
     * A single preference key, so only one preview project is stored at a time and each save
     * replaces the previous one.
     */
    private static final String PREVIEW_PROJECT_KEY = "sp_key_ktv_preview_project";

    /**
     * A 233 dp cap used by the limited marquee helpers.
     */
    private static final int PREVIEW_MAX_WIDTH = DisplayUtils.dip2px(AppContext.getContext(), 233F);

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Uses the wall clock, so a clock change between the two readings affects the result.
     */
    public static long elapsedSince(long startTimeMs) {
        return nowMillis() - startTimeMs;
    }

    /**
     * Returns normally when interrupted, so the caller cannot tell a shortened sleep from a full
     * one.
     */
    public static void sleepQuietly(long durationMs) {
        try {
            Thread.sleep(durationMs);
        } catch (InterruptedException e) {
        }
    }

    /**
     * A persistable snapshot of a preview: the KtvInfo, the output path, both audio volumes, the
     * first asset's filter settings and its clip start. The public constructor reads a live
     * project; the private one is used only by fromJson.
     */
    public static class ProjectModel {

        public KtvInfo getKtvInfo() {
            return ktvInfo;
        }

        /**
         * Rebuilds an editor project from the snapshot and returns null, after logging, if
         * anything throws. Without an MV video the visual track is the generated black image,
         * which may be written to disk, so this call belongs off the main thread.
         */
        public EditorSdk2.VideoEditorProject buildEditorProject() {
            try {
                EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(ktvInfo.hasMvVideo() ? ktvInfo.getMvVideoPath() : getBlackAvatarPath());
                // Asset 0 is the recorded voice; only this asset gets the saved denoise and AGC
                // settings on top of a fresh filter param.
                EditorSdk2.AudioAsset asset0 = EditorSdk2Utils.openAudioAsset(ktvInfo.getRecordAudioPath(), volume0, false);
                asset0.audioFilterParam = EditorSdk2Utils.createAudioFilterParam(0, 12, true);
                asset0.audioFilterParam.enableAgc = agcEnabled;
                asset0.audioFilterParam.agcTargetEnergy = agcTargetEnergy;
                asset0.audioFilterParam.originAudioMaxValue = originAudioMaxValue;
                asset0.audioFilterParam.enableDenoise = denoiseEnabled;

                //伴奏音频clip
                EditorSdk2.AudioAsset asset1 = EditorSdk2Utils.openAudioAsset(ktvInfo.getAccompanyAudioPath(), volume1, false);
                // Asset 1 is the accompaniment. The voice-then-accompaniment order matters because
                // the constructor reads these same indexes back.
                asset1.audioFilterParam = EditorSdk2Utils.createAudioFilterParam(0, 12, true);
                project.audioAssets = new EditorSdk2.AudioAsset[] {asset0, asset1};

                if (ktvInfo.hasMvVideo()) {
                    project.trackAssets[0].volume = 0d; //如果是mv，去原唱
                }

                // Both audio clips last the recording's duration. The voice starts at the saved
                // offset within its file, and the accompaniment starts at the song position where
                // recording began. For example, with a start of 30, a duration of 60 and an offset
                // of 0.2, the voice covers 0.2 to 60.2 and the accompaniment 30 to 90.
                EditorExporter.setAudioClipRange(asset0, recordOffset, ktvInfo.getRecordAudioDuration());
                EditorExporter.setAudioClipRange(asset1, ktvInfo.getRecordAudioStart(), ktvInfo.getRecordAudioDuration());

                // The MV video is cut at the same song position as the accompaniment so the two
                // stay aligned; the still black image starts at 0.
                double clipStart = ktvInfo.hasMvVideo() ? ktvInfo.getRecordAudioStart() : 0;
                EditorExporter.setTrackClipRange(project.trackAssets[0], clipStart, ktvInfo.getRecordAudioDuration());

                return project;
            } catch (Exception e) {
                Logger.e(ProjectModel.class.getSimpleName(), e.getMessage());
                return null;
            }
        }

        public String getOutputPath() {
            return outputPath;
        }

        /**
         * Keys mirror fromJson, with the output path under outpath. Returns null if a put fails;
         * for example, org.json rejects a NaN double.
         */
        public String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ktvInfo", ktvInfo.toJson());
                jsonObject.put("volume0", volume0);
                jsonObject.put("volume1", volume1);
                jsonObject.put("enableDenoise", denoiseEnabled);
                jsonObject.put("enableAgc", agcEnabled);
                jsonObject.put("agcTargetEnergy", agcTargetEnergy);
                jsonObject.put("originAudioMaxValue", originAudioMaxValue);
                jsonObject.put("recordOffset", recordOffset);
                jsonObject.put("outpath", outputPath);
                return jsonObject.toString();
            } catch (JSONException e) {
                Logger.e(ProjectModel.class.getSimpleName(), e.getMessage());
                return null;
            }
        }

        /**
         * Requires at least two audio assets, read by index as voice and accompaniment. The filter
         * settings and offset keep their defaults (false and 0) when the first asset has no filter
         * param or clipped range.
         */
        public ProjectModel(KtvInfo ktvInfo, EditorSdk2.VideoEditorProject project, String outputPath) {
            this.ktvInfo = ktvInfo;
            this.outputPath = outputPath;
            this.volume0 = project.audioAssets[0].volume;
            this.volume1 = project.audioAssets[1].volume;
            if (project.audioAssets[0].audioFilterParam != null) {
                denoiseEnabled = project.audioAssets[0].audioFilterParam.enableDenoise;
                agcEnabled = project.audioAssets[0].audioFilterParam.enableAgc;
                agcTargetEnergy = project.audioAssets[0].audioFilterParam.agcTargetEnergy;
                originAudioMaxValue = project.audioAssets[0].audioFilterParam.originAudioMaxValue;
            }
            if (project.audioAssets[0].clippedRange != null) {
                recordOffset = project.audioAssets[0].clippedRange.start;
            }
        }

        /**
         * Returns null for null or empty text and for text that is not a JSON object. Missing keys
         * fall back to org.json defaults: the volumes become NaN, the flags false, the ints 0, the
         * offset 0 and the path empty.
         */
        public static ProjectModel fromJson(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            try {
                JSONObject jsonObject = new JSONObject(json);
                ProjectModel projectModel = new ProjectModel();
                projectModel.ktvInfo = KtvInfo.fromJson(jsonObject.optString("ktvInfo"));
                projectModel.volume0 = jsonObject.optDouble("volume0");
                projectModel.volume1 = jsonObject.optDouble("volume1");
                projectModel.denoiseEnabled = jsonObject.optBoolean("enableDenoise");
                projectModel.agcEnabled = jsonObject.optBoolean("enableAgc");
                projectModel.agcTargetEnergy = jsonObject.optInt("agcTargetEnergy");
                projectModel.originAudioMaxValue = jsonObject.optInt("originAudioMaxValue");
                projectModel.recordOffset = jsonObject.optDouble("recordOffset", 0);
                projectModel.outputPath = jsonObject.optString("outpath");
                return projectModel;
            } catch (JSONException e) {
                Logger.e(ProjectModel.class.getSimpleName(), e.getMessage());
                return null;
            }
        }

        KtvInfo ktvInfo;

        /**
         * Volume of the recorded voice asset.
         */
        double volume0;

        /**
         * Volume of the accompaniment asset.
         */
        double volume1;

        boolean denoiseEnabled;

        boolean agcEnabled;

        int agcTargetEnergy;

        int originAudioMaxValue;

        /**
         * Start of the voice clip within the recorded audio file.
         */
        double recordOffset;

        String outputPath;

        private ProjectModel() {

        }
    }

    /**
     * Builds export options for the project. The editor SDK fits the size to VIDEO_WIDTH ×
     * VIDEO_HEIGHT, the video bitrate is 2 000 000 with a fixed x264 preset and parameter string,
     * and the audio is written separately to separateAudioTrackPath. Returns null, after logging,
     * if any step throws.
     */
    public static EditorSdk2.ExportOptions createExportOptions(EditorSdk2.VideoEditorProject project, String separateAudioTrackPath) {
        try {
            EditorSdk2.ExportOptions exportOptions = EditorSdk2Utils.createDefaultExportOptions();
            Pair<Integer, Integer> videoSize = EditorSdk2Utils.getExportSize(project, VIDEO_WIDTH, VIDEO_HEIGHT);
            exportOptions.x264Preset = "veryfast";
            exportOptions.x264Params = "ref=2:cabac=1:mixed-refs=0:rc-lookahead=10:subme=5:trellis=0:weightp=1:crf=23:qpmin=0:qpmax=69:" +
                    "merange=16:me=hex:scenecut=0:ipratio=1.4:qcomp=0.6:keyint=1000:bframes=0:deblock=-3,-3:psy-rd=2.0,0.7:aq-strength=1.2:" +
                    "keyint-min=1000:open-gop=0";
            exportOptions.separateAudioTrack = true;
            exportOptions.separateAudioTrackPath = separateAudioTrackPath;
            exportOptions.width = videoSize.first;
            exportOptions.height = videoSize.second;
            exportOptions.videoBitrate = 2000000;
            // Enables skipping transcoding for inputs of up to 10 × 1 000 000 = 10 000 000 bytes,
            // with advanced colorspace support turned off.
            exportOptions.skipTranscodeConfig = new com.kwai.video.editorsdk2.model.nano.EditorSdk2.ProtoSkipTranscodeConfig();
            exportOptions.skipTranscodeConfig.enabled = true;
            exportOptions.skipTranscodeConfig.maxBytes = 10 * 1000000;
            exportOptions.skipTranscodeConfig.supportAdvancedColorspace = false;
            return exportOptions;
        } catch (Exception e) {
            Logger.logThrowable(e);
            return null;
        }
    }

    /**
     * A new formatter is created on each call because SimpleDateFormat is not thread-safe; it uses
     * the device's default time zone.
     */
    public static String currentTimestampText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(nowMillis()));
    }


    /**
     * Reads the whole file as UTF-8 in 1024-char chunks. On any exception it prints the stack
     * trace and returns an empty string; the reader is closed in every case.
     */
    public static String readFileText(String path) {
        InputStreamReader isr = null;
        try {
            String fileCharset = "UTF-8";
            isr = new InputStreamReader(new BufferedInputStream(new FileInputStream(path)), fileCharset);
            StringWriter stringWriter = new StringWriter();
            char[] chars = new char[1024];
            int readSize = 0;
            while ((readSize = isr.read(chars)) != -1) {
                stringWriter.write(chars, 0, readSize);
            }
            return stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(isr);
        }
        return "";
    }

    /**
     * Ignores null and swallows any IOException from close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e)

            {
            }
        }
    }

    /**
     * 规则：文本宽度超过maxWidth的行，做截断，并将后续内容移到下一行
     */
    public static void wrapLyricLines(List<Lyrics.Line> lines, Paint paint, int maxWidth) {
        // Works in place on the list. Each split-off line is inserted at i + 1, so the loop visits
        // it next and a long line is split repeatedly. If maxWidth fits 10 characters, a
        // 25-character line becomes pieces of 10, 10 and 5, less any whitespace trimmed from the
        // ends of each moved piece.
        for (int i = 0; i < lines.size(); i++) {
            Lyrics.Line line = lines.get(i);
            int overflowIndex = line.mText.length();
            // Shrinks the prefix one character at a time until its measured width, truncated to
            // int, fits within maxWidth.
            while (overflowIndex > 0 && (int)paint.measureText(line.mText, 0, overflowIndex) > maxWidth) {
                overflowIndex--;
            }
            if (overflowIndex == line.mText.length()) {
                continue;
            }
            String overflowText = line.mText.substring(overflowIndex, line.mText.length()).trim();
            // When only whitespace overflows, the line is left untouched.
            if (TextUtils.isEmpty(overflowText)) {
                continue;
            }
            Lyrics.Line nextLine = new Lyrics.Line();
            nextLine.mText = overflowText;
            nextLine.mMeta = new ArrayList<>();
            // Walks the moved characters backwards and inserts each meta at the front, so the new
            // line keeps the original order. Indexes beyond the meta list are skipped, which
            // tolerates meta shorter than the text.
            for (int j = line.mText.length() - 1; j >= overflowIndex; j--) {
                if (line.mMeta.size() > j) {
                    nextLine.mMeta.add(0, line.mMeta.remove(j));
                }
            }
            // The new line starts at the time of its first moved character, or takes the parent's
            // start when no meta moved.
            if (nextLine.mMeta.size() > 0) {
                nextLine.mStart = nextLine.mMeta.get(0).mStart;
            } else {
                nextLine.mStart = line.mStart;
            }
            line.mText = line.mText.substring(0, overflowIndex);
            lines.add(i + 1, nextLine);
        }

    }

    /**
     * Formats a duration as mm:ss; UTC keeps the local offset out of the result. For example, 95
     * 000 ms gives 01:35. Hours are not shown, so 3 725 000 ms gives 02:05.
     */
    public static String formatDuration(long durationMs) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(durationMs);
    }

    /**
     * Fills ktv_title_format with the song name and then the text of titleId.
     */
    public static String buildTitle(String songName, @StringRes int titleId) {
        String title = getFormattedString(R.string.ktv_title_format, songName, getString(titleId));
        return title;
    }

    public static String getString(@StringRes int resId) {
        return AppContext.getContext().getResources().getString(resId);
    }

    public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
        return AppContext.getContext().getResources().getString(resId, formatArgs);
    }

    /**
     * Returns a cached black JPEG in TEMP_DIR, creating the folder and the image on first use, or
     * null if writing fails. The image is VIDEO_WIDTH × VIDEO_HEIGHT at quality 100, and the
     * bitmap is recycled whether or not the write succeeds.
     */
    @WorkerThread
    public static String getBlackAvatarPath() {
        File parent = new File(TEMP_DIR);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        File file = new File(parent, "black_avatar.jpg");
        // Once written, the file is reused as is, so a later change to VIDEO_WIDTH or VIDEO_HEIGHT
        // does not resize it.
        if (file.exists()) {
            return file.getAbsolutePath();
        }

        Bitmap bitmap = Bitmap.createBitmap(KtvUtils.VIDEO_WIDTH, KtvUtils.VIDEO_HEIGHT, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.logThrowable(e);
            return null;
        } finally {
            IoUtils.closeQuietly(os);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Only builds the name, from the wall-clock millisecond time. The folder is not created here,
     * and two calls in the same millisecond give the same path.
     */
    public static String newRecordPath() {
        return TEMP_DIR + "record_" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * True when either a wired or a Bluetooth headset is detected; with a null context only
     * Bluetooth is checked.
     */
    public static boolean isHeadsetConnected(@Nullable Context context) {
        return KtvUtils.isWiredHeadsetConnected(context) || KtvUtils.isBluetoothHeadsetConnected();
    }

    public static boolean isWiredHeadsetConnected(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A missing adapter, a disabled adapter or any state other than STATE_ON gives false.
     */
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // bluetooth is on so check the status of the a2dp, headset and health profiles
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED
                        || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                        || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH) == BluetoothProfile.STATE_CONNECTED) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 设置跑马灯效果
     */
    public static void setMarqueeText(@NonNull TextView view, String text) {
        // Marquee scrolling runs only on a single-line, selected, focusable TextView, which is why
        // these calls follow setText.
        view.setText(text);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setSingleLine();
        view.setSelected(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    /**
     * 设置跑马灯效果
     */
    public static void setMarqueeTextRes(@NonNull TextView view, @StringRes int resId) {
        // The same marquee setup as setMarqueeText, with the text taken from a string resource.
        view.setText(resId);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setSingleLine();
        view.setSelected(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    /**
     * 加限制条件，如果用在可能无限长的位置，需要加这个限制条件
     */
    public static void setLimitedMarqueeText(@NonNull TextView view, String text) {
        // Caps the width at PREVIEW_MAX_WIDTH, so long text scrolls inside a bounded view instead
        // of widening it.
        view.setMaxWidth(PREVIEW_MAX_WIDTH);
        setMarqueeText(view, text);
    }

    /**
     * 加限制条件
     */
    public static void setLimitedMarqueeTextRes(@NonNull TextView view, @StringRes int resId) {
        view.setMaxWidth(PREVIEW_MAX_WIDTH);
        setMarqueeTextRes(view, resId);
    }

    /**
     * Saves nothing when the project or info is null. The snapshot is built and written on the
     * short thread pool, so this returns at once and an immediate load may still see the previous
     * entry.
     */
    @AnyThread
    public static void savePreviewProject(final KtvInfo ktvInfo, final EditorSdk2.VideoEditorProject project, final String outputPath) {
        if (project == null || ktvInfo == null) {
            return;
        }
        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                ProjectModel projectModel = new ProjectModel(ktvInfo, project, outputPath);
                PreferenceUtils.putString(AppContext.getContext(), PREVIEW_PROJECT_KEY, projectModel.toJson());
            }
        });
    }

    /**
     * Returns the stored snapshot only if it parses, can rebuild a project, has a KtvInfo and has
     * an output path equal to outputPath. The rebuilt project is discarded; it serves only as a
     * check and may create the black image. Only a path mismatch clears the stored entry,
     * asynchronously; data that fails the other checks stays.
     */
    @WorkerThread
    public static ProjectModel loadPreviewProject(String outputPath) {
        String json = PreferenceUtils.getString(AppContext.getContext(), PREVIEW_PROJECT_KEY, null);
        ProjectModel projectModel = ProjectModel.fromJson(json);
        if (projectModel == null || projectModel.buildEditorProject() == null || projectModel.ktvInfo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(projectModel.getOutputPath()) && projectModel.getOutputPath().equals(outputPath)) {
            return projectModel;
        } else {
            clearPreviewProject();
        }
        return null;
    }

    /**
     * The removal runs on the short thread pool, so the entry may still be readable briefly after
     * this returns.
     */
    @AnyThread
    public static void clearPreviewProject() {
        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                PreferenceUtils.remove(AppContext.getContext(), PREVIEW_PROJECT_KEY);
            }
        });
    }
}
