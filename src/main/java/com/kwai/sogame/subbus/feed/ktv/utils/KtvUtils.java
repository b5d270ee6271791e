/*
 * Static helpers for a karaoke recording feature: headset detection, editor SDK export settings,
 * time and string formatting, file reading, splitting lyric lines to a pixel width, a cached black
 * placeholder image, marquee titles, and saving one preview project. saveProject snapshots an
 * editor project into a ProjectModel and stores it as JSON under a single preference key on a
 * background task. getProjectModelFromSP reads it back, rejects it if it cannot be rebuilt, and
 * clears it when its output path differs from the one asked for. ProjectModel.getProject rebuilds
 * the editor project from the stored settings, using getBlackJpg as the picture when there is no
 * MV video. Several constants read resources through GlobalData.app() when the class loads, so the
 * application context must exist before first use.
 */
package com.kwai.sogame.subbus.feed.ktv.utils;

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

import com.kwai.chat.components.appbiz.ScreenCompat;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.DisplayUtils;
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
    /**
     * Colors and sizes are resolved once, when the class is first loaded, from the application's
     * resources.
     */
    public static final int LYRIC_NORMAL_COLOR = GlobalData.app().getResources().getColor(R.color.white_70_transparent);
    @ColorInt
    public static final int LYRIC_HIGH_LIGHT_COLOR = GlobalData.app().getResources().getColor(R.color.color_FFCC22);
    public static final int LYRIC_SELECTED_COLOR = 0xFFFFFFFF;
    public static final int LYRIC_LINE_TOP_PADDING = 0;
    public static final int LYRIC_TEXT_SIZE = DisplayUtils.dip2px(GlobalData.app(), 17);
    public static final long SONG_RECORD_MIN_DURATION = 5000;
    public static final long KTV_CNT_DOWN_DURATION = 5000;
    /**
     * Applied as the record track's clip start offset by callers; ProjectModel stores the actual
     * offset it finds in the project.
     */
    public static final long DEFAULT_RECORD_OFFSET = 210;
    public static final float DEFAULT_RECORD_VOLUME = 0.9f;
    public static final float DEFAULT_ACCOM_VOLUME = 0.4f;
    public static final float DEFAULT_ACCOM_VOLUME_HEADSET = 0.7f;
    public static final boolean DEFAULT_REDUCE_NOISE = false;

    public static final String LOG_TAG = "ktv_log";

    /**
     * Maximum pixel width for KTV titles, 233dp converted at class load.
     */
    private static final int KTV_TITLE_W = DisplayUtils.dip2px(GlobalData.app(), 233);

    public static final String LOCAL_CACHE_DIR = Environment.getExternalStorageDirectory() + "/SoGame/.ktv_temp/";
    /**
     * A 16:9 frame based on the screen width, e.g. width 1080 gives height (int) 607.5 = 607;
     * getExportOptions uses it as the export size bound and getBlackJpg as the image size. Not
     * final, so it can be reassigned.
     */
    public static int AVATAR_W = ScreenCompat.getScreenWidth();
    public static int AVATAR_H = (int) (ScreenCompat.getScreenWidth() * 9f / 16f);

    /**
     * A null context only skips the wired check; the Bluetooth check still runs.
     */
    public static boolean isHeadsetOn(@Nullable Context context) {
        return isWiredHeadsetOn(context) || isBlueToothHeadsetOn();
    }

    public static boolean isWiredHeadsetOn(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return mgr != null && mgr.isWiredHeadsetOn();
    }

    public static boolean isBlueToothHeadsetOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        // Checked after isEnabled so that an adapter that is on but not fully in STATE_ON counts
        // as no headset.
        if (adapter.getState() != BluetoothAdapter.STATE_ON) {
            return false;
        }
        // Any one of the A2DP, HEADSET or HEALTH profiles being connected counts as a Bluetooth
        // headset.
        return adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED
                || adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                || adapter.getProfileConnectionState(BluetoothProfile.HEALTH) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Builds export settings: the output size comes from getExportSize for the project bounded by
     * AVATAR_W x AVATAR_H, audio is written as a separate track to the given path, and the video
     * bitrate is 2,000,000. Any exception is logged and null is returned.
     */
    public static EditorSdk2.ExportOptions getExportOptions(EditorSdk2.VideoEditorProject project,
                                                            String separateAudioTrackPath) {
        try {
            EditorSdk2.ExportOptions options = EditorSdk2Utils.createDefaultExportOptions();
            Pair<Integer, Integer> size = EditorSdk2Utils.getExportSize(project,
                    KtvUtils.AVATAR_W, KtvUtils.AVATAR_H);
            options.x264Preset = "veryfast";
            // The literals join into one colon-separated x264 option string; "me" + "range" forms
            // merange=16, so edits must keep the split pieces joined correctly.
            options.x264Params = "ref=2:cabac=1:mixed-refs=0:rc-lookahead=10:subme=5:"
                    + "trellis=0:weightp=1:crf=23:qpmin=0:qpmax=69:me"
                    + "range=16:me=hex:scenecut=0:ipratio=1.4:qcomp=0.6:keyint=1000"
                    + ":bframes=0:deblock=-3,-3:psy-rd=2.0,0.7:aq-strength=1.2:keyint-min=1000:open-gop=0";
            options.separateAudioTrack = true;
            options.separateAudioTrackPath = separateAudioTrackPath;
            options.width = size.first;
            options.height = size.second;
            options.videoBitrate = 2000_000L;
            options.skipTranscodeConfig = new EditorSdk2.ProtoSkipTranscodeConfig();
            options.skipTranscodeConfig.enabled = true;
            options.skipTranscodeConfig.maxBytes = 10000000;
            options.skipTranscodeConfig.supportAdvancedColorspace = false;
            return options;
        } catch (Exception e) {
            MyLog.e(e);
        }
        return null;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Elapsed milliseconds since an epoch-millisecond time taken from now().
     */
    public static long since(long time) {
        return System.currentTimeMillis() - time;
    }

    public static String timestamp() {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe; it
        // formats in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(KtvUtils.now()));
    }

    public static void sleepThread(long time) {
        try {
            // An interrupt just ends the sleep early; the exception is dropped.
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Reads the whole file as UTF-8 text. result is assigned only after the full read, so any
     * failure (missing file, decode error) returns the empty string rather than partial text.
     */
    public static String read2String(String inPath) {
        InputStreamReader reader = null;
        String result = "";
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(inPath));
            reader = new InputStreamReader(bis, "UTF-8");
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            result = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the buffered and file streams under it; if opening
            // the file failed, reader is still null and closeQuietly ignores it.
            closeQuietly(reader);
        }
        return result;
    }

    /**
     * Null is allowed, and an IOException from close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
        }
    }

    /**
     * 对超过行宽的歌词进行处理
     */
    public static void cutOutLines(List<Lyrics.Line> lines, Paint paint, int maxWidth) {
        // Index-based loop because the list grows while it is walked: a tail split off line i is
        // inserted at i + 1 and is measured again on the next pass, so a very long line is split
        // repeatedly into pieces that each fit.
        int i = 0;
        while (i < lines.size()) {
            Lyrics.Line line = lines.get(i);
            int cut = line.mText.length();
            // Shrinks the prefix one character at a time until its measured width fits maxWidth.
            // Example: "abcdef" where only four characters fit ends with cut = 4.
            while (cut > 0 && (int) (paint.measureText(line.mText, 0, cut)) > maxWidth) {
                cut--;
            }
            if (cut != line.mText.length()) {
                String cutText = line.mText.substring(cut, line.mText.length()).trim();
                // If the overflow is only whitespace, the line is left whole and untruncated
                // rather than producing an empty line.
                if (TextUtils.isEmpty(cutText)) {
                    i++;
                    continue;
                }
                Lyrics.Line cutLine = new Lyrics.Line();
                cutLine.mText = cutText;
                cutLine.mMeta = new ArrayList<>();
                // mMeta is treated as one timed entry per character index. Entries from cut to the
                // end are removed from the back and inserted at the front of the new list, so
                // their order is kept: for cut = 4 in "abcdef", entries 5 then 4 end up as [4, 5].
                // The size check skips indexes that mMeta lacks.
                for (int j = (line.mText.length() - 1); j >= cut; j--) {
                    if (line.mMeta.size() > j) {
                        Lyrics.Text text = line.mMeta.remove(j);
                        cutLine.mMeta.add(0, text);
                    }
                }
                // The new line starts at the time of its first moved character, or inherits the
                // original line's start when no timing entries moved.
                if (cutLine.mMeta.size() > 0) {
                    cutLine.mStart = cutLine.mMeta.get(0).mStart;
                } else {
                    cutLine.mStart = line.mStart;
                }
                line.mText = line.mText.substring(0, cut);
                lines.add(i + 1, cutLine);
            }
            i++;
        }
    }

    /**
     * 格式化为分钟 + 秒钟格式的时间戳
     *
     * @ps: 90s -> 01:30
     */
    public static String formatMinSecTs(long data) {
        // UTC makes the epoch formatter read the value as a plain duration: 90000 ms gives
        // "01:30". Minutes wrap at 60, so 3,600,000 ms gives "00:00".
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(data);
    }

    /**
     * The author is itself a string resource; both values fill the ktv_title_format resource.
     */
    public static String formatTitle(String songName, int authorId) {
        String author = getString(authorId);
        return getString(R.string.ktv_title_format, songName, author);
    }

    public static String getString(@StringRes int id) {
        return GlobalData.app().getResources().getString(id);
    }

    public static String getString(@StringRes int id, Object... args) {
        return GlobalData.app().getResources().getString(id, args);
    }

    @WorkerThread
    public static String getBlackJpg() {
        // Does disk I/O, hence worker-thread only. The file is created once and reused by path on
        // later calls.
        File cacheDirFile = new File(LOCAL_CACHE_DIR);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        File file = new File(cacheDirFile, "black_avatar.jpg");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // RGB_565 is enough for a solid black frame and uses half the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(AVATAR_W, AVATAR_H, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The path is computed before the finally block runs, so recycling the bitmap there
            // does not affect the result; on failure null is returned.
            return file.getAbsolutePath();
        } catch (Exception e) {
            MyLog.e(e);
        } finally {
            CloseUtils.closeQuietly(outputStream);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return null;
    }

    public static String genOutputPath() {
        // The millisecond timestamp keeps names distinct between calls; the directory is not
        // created here.
        return LOCAL_CACHE_DIR + "record_" + System.currentTimeMillis() + ".mp4";
    }

    public static void setMarqueeText(@NonNull TextView tv, String text) {
        // A marquee only scrolls when the view is single-line, selected and focusable, so all of
        // these are set together.
        tv.setText(text);
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv.setSingleLine();
        tv.setSelected(true);
        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
    }

    public static void setMarqueeText(@NonNull TextView tv, @StringRes int id) {
        tv.setText(id);
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv.setSingleLine();
        tv.setSelected(true);
        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
    }

    /**
     * Caps the width at KTV_TITLE_W so long titles scroll instead of widening the view.
     */
    public static void setMarqueeTextWithKtvW(@NonNull TextView tv, String text) {
        tv.setMaxWidth(KTV_TITLE_W);
        setMarqueeText(tv, text);
    }

    public static void setMarqueeTextWithKtvW(@NonNull TextView tv, @StringRes int id) {
        tv.setMaxWidth(KTV_TITLE_W);
        setMarqueeText(tv, id);
    }

    /**
     * One fixed key, so only the most recently saved preview project is kept; each save overwrites
     * it.
     */
    private static final String SP_KEY_KTV_PREVIEW_PROJECT = "sp_key_ktv_preview_project";

    @AnyThread
    public static void saveProject(KtvInfo ktvInfo, EditorSdk2.VideoEditorProject project, String outpath) {
        if (project == null || ktvInfo == null) {
            return;
        }
        // The model is built inside the task, so it reads the project's state when the task runs,
        // not when saveProject is called.
        AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                ProjectModel model = new ProjectModel(ktvInfo, project, outpath);
                PreferenceUtils.setDefaultString(GlobalData.app(), SP_KEY_KTV_PREVIEW_PROJECT, model.toJsonStr());
            }
        });
    }

    @WorkerThread
    public static ProjectModel getProjectModelFromSP(String outpath) {
        // getProject rebuilds the whole editor project here only to check that it can be built,
        // which may touch the disk through getBlackJpg.
        ProjectModel model = ProjectModel.fromJson(PreferenceUtils.getDefaultString(GlobalData.app(), SP_KEY_KTV_PREVIEW_PROJECT, null));
        if (model == null || model.getProject() == null || model.ktvInfo == null) {
            return null;
        }
        // A stored project for a different output path is stale: the entry is cleared in the
        // background and null is returned.
        if (TextUtils.isEmpty(model.getOutpath())
                || !model.getOutpath().equals(outpath)) {
            clearProject();
            return null;
        }
        return model;
    }

    @AnyThread
    public static void clearProject() {
        AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                PreferenceUtils.removeDefaultPreference(GlobalData.app(), SP_KEY_KTV_PREVIEW_PROJECT);
            }
        });
    }

    /**
     * Serializable snapshot of a preview mix: index 0 of the project's audio assets is the vocal
     * recording and index 1 the accompaniment. Only volumes, the recording's filter settings and
     * its clip offset are kept; the editor project is rebuilt from these and ktvInfo's media
     * paths.
     */
    public static class ProjectModel {
        KtvInfo ktvInfo; //基础数据

        double volume0;
        double volume1;

        boolean enableDenoise;
        boolean enableAgc;
        int agcTargetEnergy;
        int originAudioMaxValue;

        double recordOffset;

        String outpath;

        public KtvInfo getKtvInfo() {
            return ktvInfo;
        }

        public EditorSdk2.VideoEditorProject getProject() {
            try {
                // Uses the MV video when there is one, otherwise the black still image as the
                // picture track.
                EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(ktvInfo.hasMvVideo() ? ktvInfo.getMvVideoPath() : getBlackJpg());
                EditorSdk2.AudioAsset record = EditorSdk2Utils.openAudioAsset(ktvInfo.getRecordAudioPath(), volume0, false);
                record.audioFilterParam = EditorSdk2Utils.createAudioFilterParam(0, 12, true);
                record.audioFilterParam.enableAgc = enableAgc;
                record.audioFilterParam.agcTargetEnergy = agcTargetEnergy;
                record.audioFilterParam.originAudioMaxValue = originAudioMaxValue;
                record.audioFilterParam.enableDenoise = enableDenoise;

                EditorSdk2.AudioAsset accompany = EditorSdk2Utils.openAudioAsset(ktvInfo.getAccompanyAudioPath(), volume1, false);
                accompany.audioFilterParam = EditorSdk2Utils.createAudioFilterParam(0, 12, true);

                project.audioAssets = new EditorSdk2.AudioAsset[]{record, accompany};

                if (ktvInfo.hasMvVideo()) {
                    // The MV video's own sound is muted so only the recording and accompaniment
                    // are heard.
                    project.trackAssets[0].volume = 0;
                }
                // All three clips have the recording's duration; the recording starts at its
                // stored offset, the accompaniment and MV video at the recording's start time, and
                // a still image at 0.
                EncodeManager.setClipRange(record, recordOffset, ktvInfo.getRecordAudioDuration());
                EncodeManager.setClipRange(accompany, ktvInfo.getRecordAudioStart(), ktvInfo.getRecordAudioDuration());
                EncodeManager.setClipRange(project.trackAssets[0], ktvInfo.hasMvVideo() ? ktvInfo.getRecordAudioStart():0, ktvInfo.getRecordAudioDuration());
                return project;
            } catch (Exception e) {
                MyLog.e("ProjectModel", e.getMessage());
                return null;
            }
        }

        public String getOutpath() {
            return outpath;
        }

        public ProjectModel(KtvInfo ktvInfo, EditorSdk2.VideoEditorProject project, String outpath) {
            this.ktvInfo = ktvInfo;
            this.outpath = outpath;

            // Assumes the project has at least two audio assets; filter and offset fields keep
            // their zero or false defaults when the recording has no filter parameters or clip
            // range.
            volume0 = project.audioAssets[0].volume;
            volume1 = project.audioAssets[1].volume;

            if (project.audioAssets[0].audioFilterParam != null) {
                enableDenoise = project.audioAssets[0].audioFilterParam.enableDenoise;
                enableAgc = project.audioAssets[0].audioFilterParam.enableAgc;
                agcTargetEnergy = project.audioAssets[0].audioFilterParam.agcTargetEnergy;
                originAudioMaxValue = project.audioAssets[0].audioFilterParam.originAudioMaxValue;
            }

            if (project.audioAssets[0].clippedRange != null) {
                recordOffset = project.audioAssets[0].clippedRange.start;
            }

        }

        private ProjectModel() {

        }

        public String toJsonStr() {
            JSONObject object = new JSONObject();
            try {
                // ktvInfo is nested as a JSON string, not an object, and is parsed back with
                // KtvInfo.fromJson.
                object.put("ktvInfo", ktvInfo.toJsonStr());

                object.put("volume0", volume0);
                object.put("volume1", volume1);

                object.put("enableDenoise", enableDenoise);
                object.put("enableAgc", enableAgc);
                object.put("agcTargetEnergy", agcTargetEnergy);
                object.put("originAudioMaxValue", originAudioMaxValue);

                object.put("recordOffset", recordOffset);

                object.put("outpath", outpath);

                return object.toString();
            } catch (JSONException e) {
                MyLog.e("ProjectModel", e.getMessage());
            }
            // Returned only when a JSONException occurred.
            return null;
        }

        public static ProjectModel fromJson(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONObject object = new JSONObject(json);

                ProjectModel model = new ProjectModel();

                // opt getters never throw for missing keys: absent doubles become NaN, ints 0,
                // booleans false and strings empty, so a missing outpath makes
                // getProjectModelFromSP discard the entry.
                model.ktvInfo = KtvInfo.fromJson(object.optString("ktvInfo"));
                model.volume0 = object.optDouble("volume0");
                model.volume1 = object.optDouble("volume1");
                model.enableDenoise = object.optBoolean("enableDenoise");
                model.enableAgc = object.optBoolean("enableAgc");
                model.agcTargetEnergy = object.optInt("agcTargetEnergy");
                model.originAudioMaxValue = object.optInt("originAudioMaxValue");
                model.recordOffset = object.optDouble("recordOffset");
                model.outpath = object.optString("outpath");
                return model;
            } catch (JSONException e) {
                MyLog.e("ProjectModel", e.getMessage());
            }
            return null;
        }
    }
}
