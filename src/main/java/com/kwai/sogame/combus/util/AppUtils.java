/*
 * Static helpers shared across the app, grouped by concern: storage folders, time and date text,
 * colours and drawables, the clipboard, file and asset I/O, version and number comparison, and
 * small dialog and toast wrappers. Folder getters build paths under the app's external or internal
 * storage or the external storage root, create them on demand, and mark them with a .nomedia file
 * so their media stays out of the gallery. Time helpers compare a timestamp against the device
 * clock, or against server time for feeds, and count local calendar days by shifting epoch
 * milliseconds by TIME_ZONE_OFFSET. The only shared state is that offset, fixed once at class
 * load; most other methods read the global context from AppContext, so it must be available before
 * they are called.
 */
package com.kwai.sogame.combus.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.getkeepsafe.relinker.ReLinker;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.components.utils.TimeUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.audio.MediaPlayerManager;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.combus.config.MediaConfig;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.ErrorInfo;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.net.ResultInfo;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.subbus.game.data.ResultTipInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * Offset of the default zone from UTC at class-load time, daylight saving included; it is
     * never refreshed, so a zone or DST change while the process lives keeps the old value. Adding
     * it to epoch millis before dividing by one day gives a local day number.
     */
    public static final long TIME_ZONE_OFFSET = java.util.TimeZone.getDefault().getOffset(java.lang.System.currentTimeMillis());

    /**
     * The app's cache directory: the external one when asked for and available, else the
     * internal one.
     */
    public static String getCacheRoot(boolean external) {
        android.content.Context context = com.kwai.chat.components.clogic.base.AppContext.getContext();
        // The external cache dir is only tried when asked for; getExternalCacheDir can return null
        // when external storage is unavailable, so the internal cache is the fallback in both
        // cases.
        File dir = external ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /** The app's folder of that name on the external storage (the internal files folder without one), created. */
    public static File getAppDir(String name) {
        android.content.Context context = AppContext.getContext();
        // With no usable external storage this falls back to the internal files folder, so the
        // returned folder always sits under one of the two roots and is created on each call.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        FileUtils.ensureDirectory(dir);
        return dir;
    }

    /** Marks an app folder so that the media scanner leaves the files in it out of the gallery. */
    static void initDirectory(File dir) {
        File noMedia = new File(dir, ".nomedia");
        // Runs only for an existing folder and writes the marker only once; a failed create is
        // logged and otherwise ignored, so callers still get their folder back.
        if (dir.isDirectory() && !noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (java.io.IOException e) {
                Logger.w("AppUtils", "no .nomedia in " + dir);
            }
        }
    }

    /** A short toast. */
    public static void showMessage(CharSequence text) {
        ToastUtils.showToast(text);
    }

    public static void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    public static void showToast(CharSequence text) {
        ToastUtils.showToast(text);
    }

    public static void showLongToast(int resId) {
        ToastUtils.showLongToast(resId);
    }

    /**
     * Both showTip overloads route to the same short toast as showToast.
     */
    public static void showTip(int resId) {
        ToastUtils.showToast(resId);
    }

    public static void showTip(CharSequence text) {
        ToastUtils.showToast(text);
    }

    public static boolean isNetworkAvailable() {
        return SoGameUtils.isNetworkAvailable();
    }

    /**
     * True when a network is connected; otherwise tells the user and returns false.
     */
    public static boolean checkNetwork() {
        return ToastUtils.checkNetworkAvailable();
    }

    public static boolean isLoggedIn() {
        return SoGameUtils.isLoggedIn();
    }

    /**
     * Whether the version present is at least the wanted one.
     */
    public static boolean isVersionUpToDate(String existVersion, String wantedVersion) {
        // Same rule as isVersionNewer: only three-part dotted versions compare, anything else
        // gives false.
        return isVersionNewer(existVersion, wantedVersion);
    }

    /**
     * A colour sent without an alpha byte is made opaque.
     */
    public static int parseColor(int color) {
        // Only the top byte is tested, so any colour whose alpha is zero, fully transparent ones
        // included, becomes opaque; for example 0x00FF8800 becomes 0xFFFF8800, while 0x80FF8800 is
        // returned unchanged.
        return (color & 0xFF000000) == 0 ? (color | 0xFF000000) : color;
    }

    /**
     * The resource, engine and download folders are aliases for the record, event and downloading
     * folders below, so they resolve to the same paths.
     */
    public static File getGameResourceDir() {
        return getGameRecordDir();
    }

    public static File getGameEngineDir() {
        return getGameEventDir();
    }

    public static File getGameDownloadDir() {
        return getDownloadingDir();
    }

    public static File getDownloadingDir() {
        // Each of these getters builds a hidden subfolder of the app folder, creates it if needed
        // and adds the .nomedia marker on every call, so callers need no setup.
        File sogameDir = new File(AppUtils.getAppDir("SoGame"), ".downloading");
        FileUtils.ensureDirectory(sogameDir);
        initDirectory(sogameDir);
        return sogameDir;
    }

    public static File getGameRecordDir() {
        File sogameDir = new File(AppUtils.getAppDir("SoGame"), ".gr");
        FileUtils.ensureDirectory(sogameDir);
        initDirectory(sogameDir);
        return sogameDir;
    }

    public static File getGameEventDir() {
        File sogameDir = new File(AppUtils.getAppDir("SoGame"), ".ge");
        FileUtils.ensureDirectory(sogameDir);
        initDirectory(sogameDir);
        return sogameDir;
    }

    public static File getVideoDir() {
        File sogameDir = new File(AppUtils.getAppDir("SoGame"), ".video");
        FileUtils.ensureDirectory(sogameDir);
        initDirectory(sogameDir);
        return sogameDir;
    }

    public static File getVideoPlayerDir() {
        File sogameDir = new File(AppUtils.getAppDir("SoGame"), ".videoplayer");
        FileUtils.ensureDirectory(sogameDir);
        initDirectory(sogameDir);
        return sogameDir;
    }

    public static File getVideoResourceDir(int resourceId) {
        // An empty url makes getVideoResourceFile return the per-resource folder itself.
        return getVideoResourceFile(resourceId, "");
    }

    public static File getVideoResourceFile(int resourceId, String url) {
        File sogameDir = new File(AppUtils.getAppDir("SoGame"), ".videoResource");
        FileUtils.ensureDirectory(sogameDir);
        initDirectory(sogameDir);

        // One folder per resource id, named by its decimal value.
        File resourceDir = new File(sogameDir, String.valueOf(resourceId));
        FileUtils.ensureDirectory(resourceDir);
        if (!TextUtils.isEmpty(url)) {
            File resourceFile = new File(resourceDir, url);
            // The url is joined as a relative path; if it would resolve outside the resource
            // folder, for example through "..", the call returns null instead of a file.
            if (!isWithinDir(resourceDir, resourceFile)) {
                return null;
            }
            // The returned entry is created as a directory, not as an empty file.
            FileUtils.ensureDirectory(resourceFile);
            return resourceFile;
        }

        return resourceDir;
    }

    public static File getKtvMusicDir() {
        File sogameDir = new File(AppUtils.getAppDir("SoGame"), ".ktvmusic");
        FileUtils.ensureDirectory(sogameDir);
        initDirectory(sogameDir);
        return sogameDir;
    }

    public static String formatDateTime(Context context, long time) {
        // Today gives the locale time alone; earlier days give a day label joined with the time by
        // the time_format resource.
        Date date = new Date(time);
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
        String timeString = timeFormat.format(date);
        if (DateUtils.isToday(time)) {
            return timeString;
        }

        String dateString;
        if (TimeUtils.isYesterday(time)){
            dateString = context.getString(R.string.time_yesterday);
        } else if (TimeUtils.isWithinWeek(time)) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
            // day_of_week array from 0; the array needs seven entries in that order.
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            dateString = context.getResources().getStringArray(
                    R.array.day_of_week)[c.get(Calendar.DAY_OF_WEEK) - 1];
        } else {
            java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(context);
            dateString = dateFormat.format(date);
        }

        // time_format receives the date part first and the time part second.
        return String.format(context.getString(R.string.time_format), dateString, timeString);
    }

    public static String formatDate(Context context, long time) {
        // Unlike formatDateTime, only today's timestamps show a time; other days show just the
        // label or a short locale date.
        if (DateUtils.isToday(time)) {
            java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
            return timeFormat.format(new Date(time));
        }

        String dateString;
        if (TimeUtils.isYesterday(time)){
            dateString = context.getString(R.string.time_yesterday);
        } else if (TimeUtils.isWithinWeek(time)) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(time));
            dateString = context.getResources().getStringArray(
                    R.array.day_of_week)[c.get(Calendar.DAY_OF_WEEK) - 1];
        } else {
            java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
            dateString = dateFormat.format(new Date(time));
        }
        return dateString;
    }

    public static boolean checkResponse(ResultInfo rst) {
        // A null result shows a generic toast; a failed one shows the server message only when it
        // is not empty, so some failures return false without any message.
        if (rst == null) {
            showToast(R.string.common_response_null);
            return false;
        }

        if (rst.isSuccess()) {
            return true;
        }

        if (!TextUtils.isEmpty(rst.errorMsg)) {
            showToast((CharSequence) rst.errorMsg);
        }
        return false;
    }

    public static File getPathFile(String filename) {
        // Makes sure the image folder exists; the returned file itself is not created.
        File dir = new File(MediaConfig.IMAGE_DIR);
        FileUtils.ensureDirectory(dir);
        return new File(dir, filename);
    }

    public static void runAsync() {
        // Runs LogoutAction off the calling thread on the long-task pool; subscribe() is given no
        // handlers, so nothing is reported back to the caller.
        io.reactivex.Observable.create(new LogoutAction()).subscribeOn(RxSchedulers.longPool()).subscribe();
    }

    /** Ends the app: its other processes first, then this one. */
    public static void exitProcess() {
        // The other processes go first because killing this process ends execution, and no line
        // after it would run.
        killOtherProcesses();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void killOtherProcesses() {
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = (am == null) ? null :
                am.getRunningAppProcesses();

        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : infos) {
                // The main process has exactly the package name and is skipped here; exitProcess
                // kills it last.
                if (appProcess.processName.equals(AppContext.getContext().getPackageName())) {
                    continue;
                }
                if (appProcess.processName.startsWith(AppContext.getContext().getPackageName())) {
                    // Processes whose names start with the package name are killed except the one
                    // ending in ":kwailink"; processes of other packages are never touched.
                    if (appProcess.processName.endsWith(":kwailink")) {
                        continue;
                    }
                    android.os.Process.killProcess(appProcess.pid);
                }
            }
        }
    }

    public static File getAudioDir() {
        // Unlike getAppDir, these folders sit under the root of external storage. Null is returned
        // only when the base folder can neither be found nor made.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        File audio = new File(dir, "audio");
        // The audio folder is returned even if mkdirs fails; only the .nomedia step is skipped, so
        // callers may get a path that does not exist.
        if (audio.isDirectory() || audio.mkdirs()) {
            initDirectory(audio);
        }
        return audio;
    }

    public static File getAryaDir() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        File thumbnail = new File(dir, ".arya");
        if (thumbnail.isDirectory() || thumbnail.mkdirs()) {
            initDirectory(thumbnail);
        }
        return thumbnail;
    }

    public static File getThumbnailDir() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        File thumbnail = new File(dir, "thumbnail");
        if (thumbnail.isDirectory() || thumbnail.mkdirs()) {
            initDirectory(thumbnail);
        }
        return thumbnail;
    }

    public static File getPublishAudioDir() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        File audio = new File(dir, "audio");
        // This getter is stricter than getAudioDir: null when the audio folder cannot be made.
        if (!audio.isDirectory() && !audio.mkdirs()) {
            return null;
        }

        File publishAudioDir = new File(audio, "publish");
        if (publishAudioDir.isDirectory() || publishAudioDir.mkdirs()) {
            // The marker goes into the parent audio folder, and publishAudioDir is returned
            // whether or not it was created.
            initDirectory(audio);
        }
        return publishAudioDir;
    }

    public static File getGiftDir(String resourceUrl) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        //礼物目录
        File giftDir = new File(dir, ".gift");
        // Null when the hidden gift folder is missing and cannot be made.
        if (!giftDir.isDirectory() && !giftDir.mkdirs()) {
            return null;
        }

        //礼物资源目录
        File resourceDir = new File(giftDir, resourceUrl);
        // Rejects a resourceUrl that resolves outside the gift folder, such as one containing
        // "..", before anything is created.
        if (!isWithinDir(giftDir, resourceDir)) {
            return null;
        }
        if (resourceDir.isDirectory() || resourceDir.mkdirs()) {
            initDirectory(resourceDir);
        }
        return resourceDir;
    }

    private static boolean isWithinDir(File dir, File file) {
        try {
            // Canonical paths resolve "..", "." and symbolic links before comparing, so a path
            // that only looks nested is judged by where it really points.
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The separator is appended so a sibling with a shared prefix fails; with base
            // /a/gift, /a/gift/x passes but /a/gift2/x does not. The folder itself also counts as
            // within. Any IOException while resolving gives false.
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static File getTempDir() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        File tmp = new File(dir, ".tmp");
        if (tmp.isDirectory() || tmp.mkdirs()) {
            initDirectory(tmp);
        }

        return tmp;
    }

    public static void copyToClipboard(CharSequence txt) {
        if (!TextUtils.isEmpty(txt)) {
            ClipboardManager clipboard = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Text is converted by SmileyParser.toGlobalText before copying; empty input leaves
            // the clipboard unchanged.
            CharSequence globalTxt = SmileyParser.toGlobalText(txt);
            if (clipboard != null){
                clipboard.setText(globalTxt);
            }
        }
    }

    public static String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            CharSequence clip = clipboard.getText();
            // Never returns null: no clipboard service or empty clip both give "".
            return TextUtils.isEmpty(clip) ? "" : clip.toString();
        }
        return "";
    }

    public static void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setText("");
        }
    }

    public static File getImageDir() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        File image = new File(dir, "image");
        if (image.isDirectory() || image.mkdirs()) {
            initDirectory(image);
        }
        return image;
    }

    public static CharSequence getOnlineTimeText(Context context, long updateAt) {
        // Uses the device clock. A future updateAt gives a negative interval and the "unknown"
        // text.
        long interval = System.currentTimeMillis() - updateAt;
        String text = "";
        boolean grey = false;

        if (interval < 0) {
            text = context.getString(R.string.time_unknown);
            grey = false;
        } else if (interval >= 0 && interval < 1 * 60 * 1000) {
            // Under one minute counts as online and is the only grey case apart from updateAt ==
            // 1.
            text = context.getString(R.string.time_online);
            grey = true;
        } else if (interval >= 1 * 60 * 1000 && interval < 1 * 60 * 60 * 1000) {
            // Whole minutes, rounded down: an interval of 150000 ms is 2.5 minutes and is shown as
            // 2.
            text = context.getString(R.string.time_in_hour,
                    (int)Math.floor((interval * 1.0) / (1 * 60 * 1000)));
            grey = false;
        } else if (interval >= 1 * 60 * 60 * 1000 && interval < 24 * 60 * 60 * 1000) {
            // Whole hours, rounded down: 90 minutes shows 1.
            text = context.getString(R.string.time_in_day,
                    (int)Math.floor((interval * 1.0) / (1 * 60 * 60 * 1000)));
            grey = false;
        } else if (updateAt == 1) {
            text = context.getString(R.string.time_online);
            grey = true;
        }

        if (TextUtils.isEmpty(text)) {
            return null;
        }

        ForegroundColorSpan timeColor = null;
        // Without grey the span is null, so only online texts get the online_time_color tint.
        if (grey) {
            timeColor = new ForegroundColorSpan(
                    context.getResources().getColor(R.color.online_time_color));
        }

        SpannableString timeText = new SpannableString(text);
        timeText.setSpan(timeColor, 0, timeText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return timeText;
    }

    public static CharSequence getFeedTimeText(Context context, long createAt) {
        String timeText = "";
        // Measures age against server time, not the device clock, so wrong local time does not
        // shift feed labels.
        long interval = ServerTimeManager.getInstance().getServerTime(false) - createAt;
        if (interval < 0) {
            // A future createAt is shown as zero seconds.
            timeText = context.getString(R.string.feed_time_in_minuter, 0);
        } else if (interval < 1 * 60 * 1000) {
            // Under a minute the count is whole seconds: 45000 ms shows 45.
            timeText = context.getString(R.string.feed_time_in_minuter,
                    (int)Math.floor((interval * 1.0) / (1 * 1000)));
        } else if (interval >= 1 * 60 * 1000 && interval < 1 * 60 * 60 * 1000) {
            timeText = context.getString(R.string.feed_time_in_hour,
                    (int)Math.floor((interval * 1.0) / (1 * 60 * 1000)));
        } else if (interval >= 1 * 60 * 60 * 1000 && interval < 24 * 60 * 60 * 1000) {
            timeText = context.getString(R.string.feed_time_in_day,
                    (int)Math.floor((interval * 1.0) / (1 * 60 * 60 * 1000)));
        } else if (interval >= 24 * 60 * 60 * 1000 && interval < 30L * 24 * 60 * 60 * 1000) {
            // From one day up to thirty days the count is whole days: 3.5 days shows 3.
            timeText = context.getString(R.string.feed_time_in_month,
                    (int)Math.floor((interval * 1.0) / (24 * 60 * 60 * 1000)));
        } else if (interval >= 30L * 24 * 60 * 60 * 1000 && interval < 12L * 30 * 24 * 60 * 60 * 1000) {
            // Months are fixed 30-day blocks: 65 days shows 2.
            timeText = context.getString(R.string.feed_time_in_year,
                    (int)Math.floor((interval * 1.0) / (30L * 24 * 60 * 60 * 1000)));
        } else if (interval >= 12L * 30 * 24 * 60 * 60 * 1000) {
            // Years are twelve 30-day blocks, 360 days, so 400 days shows 1.
            timeText = context.getString(R.string.feed_time_out_year,
                    (int)Math.floor((interval * 1.0) / (12L * 30 * 24 * 60 * 60 * 1000)));
        }

        if (timeText == null) {
            timeText = "";
        }

        return timeText;
    }

    public static String formatSlashDate(long timestamp) {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return ft.format(new Date(timestamp));
    }

    public static String getTimeFormatSetting(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
    }

    public static String formatTime12Or24(long timeStamp, boolean use24) {
        if (use24) {
            return DateFormat.format(AppContext.getContext().getString(
                    R.string.time_format_24h_hh_mm), timeStamp).toString();
        } else {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(timeStamp);
            // AM_PM is 0 for the morning, so that picks the am pattern and any other value the pm
            // pattern.
            int isPm = mCalendar.get(Calendar.AM_PM);
            if (isPm == 0) {
                return DateFormat.format(AppContext.getContext().getString(
                        R.string.time_format_12h_am_hh_mm), timeStamp).toString();
            } else {
                return DateFormat.format(AppContext.getContext().getString(
                        R.string.time_format_12h_pm_hh_mm), timeStamp).toString();
            }
        }
    }

    // 相对于当前时间显示时间
    public static String formatRelativeTime(long timeStamp, boolean use24) {
        long now = System.currentTimeMillis();

        // Difference of local day numbers, not elapsed time: 23:50 yesterday and 00:10 today are 1
        // apart although only 20 minutes passed. A future day gives a negative value and falls to
        // default.
        int deltaDays = (int) ((now + TIME_ZONE_OFFSET) / (1000 * 60 * 60 * 24) - (timeStamp + TIME_ZONE_OFFSET) / (1000 * 60 * 60 * 24));
        switch (deltaDays)
        {
            case 0:
                long deltaMinutes = (now - timeStamp) / (1000 * 60);
                if (deltaMinutes < 60)
                {
                    // Under an hour on the same day the count is minutes, and a timestamp up to a
                    // minute ahead or in the future is clamped to 1 rather than 0 or negative.
                    deltaMinutes = deltaMinutes <= 0 ? 1 : deltaMinutes;
                    return AppContext.getContext().getResources().getString(R.string.feed_time_in_hour, deltaMinutes);
                } else {
                    return formatTime12Or24(timeStamp, use24);
                }
            case 1:
                return AppContext.getContext().getString(R.string.feed_time_yesterday) + formatTime12Or24(timeStamp, use24);
            case 2:
                return AppContext.getContext().getString(R.string.feed_time_the_day_before_yesterday) + formatTime12Or24(timeStamp, use24);
            // Three or more days back, or any later day, shows the full date pattern followed by
            // the time.
            default:
                return DateFormat.format(AppContext.getContext().getString(
                        R.string.time_format_yyyy_mm_dd), timeStamp).toString() + " " + formatTime12Or24(timeStamp, use24);
        }
    }

    public static String getRelativeDaysText(long createAt) {
        long now = System.currentTimeMillis();
        long interval = now - createAt;

        // Truncating toward zero means an interval between minus one day and plus one day gives 0;
        // only a full day or more in the future returns "".
        int deltaDays = (int)((interval) / (1000 * 60 * 60 * 24));

        if (deltaDays < 0) {
            return "";
        }

        if (deltaDays == 0) {
            // Math.abs covers slightly future timestamps, so 30 minutes ahead shows 30 minutes. At
            // or past an hour, whole hours are shown: 150 minutes shows 2.
            if (Math.abs(interval) >= 60 * 60 * 1000) {
                return AppContext.getContext().getString(R.string.feed_time_in_day, Math.abs(interval) / (60 * 60 * 1000));
            } else {
                return AppContext.getContext().getString(R.string.feed_time_in_hour, Math.abs(interval) / (60 * 1000));
            }
        } else {
            // One day or more shows the whole-day count: 49 hours shows 2.
            return AppContext.getContext().getString(R.string.feed_time_in_month, deltaDays);
        }
    }

    public static String getRelativeDayName(long timestamp) {
        long now = System.currentTimeMillis();
        // Same local-day arithmetic as formatRelativeTime, based on the class-load time-zone
        // offset.
        long todayUnit = (now + TIME_ZONE_OFFSET) / (1000 * 60 * 60 * 24);
        long targetUnit = (timestamp + TIME_ZONE_OFFSET) / (1000 * 60 * 60 * 24);
        int deltaDays = (int) (todayUnit - targetUnit);
        switch (deltaDays)
        {
            case 0:
                return AppContext.getContext().getResources().getString(R.string.feed_time_today);
            case 1:
                return AppContext.getContext().getString(R.string.feed_time_yesterday);
            case 2:
                return AppContext.getContext().getString(R.string.feed_time_the_day_before_yesterday);
            // Null for anything older than two days and for any later day, so callers must handle
            // null.
            default:
                return null;
        }
    }

    public static boolean isToday(long timestamp) {
        boolean result;
        // Local-day test by day numbers, not DateUtils.isToday, so it follows the fixed offset
        // rather than the current zone rules.
        long todayUnit = (System.currentTimeMillis() + TIME_ZONE_OFFSET) / (1000 * 60 * 60 * 24);
        long targetUnit = (timestamp + TIME_ZONE_OFFSET) / (1000 * 60 * 60 * 24);
        long deltaDays = todayUnit - targetUnit;
        if(deltaDays == 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static int stripAlpha(int color) {
        // Rebuilds the colour from its red, green and blue parts, which leaves it fully opaque.
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }

    public static ShapeDrawable createRoundRectDrawable(int color, int radius) {

        // Eight values are four corner pairs of x and y radii, so every corner gets the same
        // radius.
        float[] outerR = new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius};

        float[] innerR = new float[]{0f, 0f, 0f, 0f,
                0f, 0f, 0f, 0f};

        RectF inset = new RectF(0f, 0f, 0f, 0f);


        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR, inset, innerR));
        // The paint fills the shape with anti-aliased edges in the given colour, alpha included.
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);

        return drawable;
    }

    /**
     * version1 是否不低于 version2
     */
    public static boolean isVersionNewer(String version1, String version2) {
        boolean result = false;

        if (!TextUtils.isEmpty(version1) && !TextUtils.isEmpty(version2)) {

            String version1Splits[] = version1.split("\\.");
            String version2Splits[] = version2.split("\\.");
            if (version1Splits != null && version1Splits.length == 3 && version2Splits != null
                    && version2Splits.length == 3) {
                // Parts compare as numbers, major then minor then patch: "1.10.0" against "1.9.9"
                // is true because 10 > 9, and equal versions such as "2.0.1" and "2.0.1" are true
                // through >=.
                if (NumberUtils.parseInt(version1Splits[0]) > NumberUtils.parseInt(version2Splits[0])) {
                    result = true;
                } else if (NumberUtils.parseInt(version1Splits[0]) == NumberUtils.parseInt(version2Splits[0])) {

                    if (NumberUtils.parseInt(version1Splits[1]) > NumberUtils.parseInt(version2Splits[1])) {
                        result = true;
                    } else if (NumberUtils.parseInt(version1Splits[1]) == NumberUtils
                            .parseInt(version2Splits[1])) {

                        if (NumberUtils.parseInt(version1Splits[2]) >= NumberUtils
                                .parseInt(version2Splits[2])) {
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }

    public static WebInfo buildWebInfo(String title, String summary, String imageStr, String link) {
        // The image string is resolved to a URL and then stripped of its property key before it is
        // stored; the other fields are copied as given.
        String imageUrl = ImageUrlResolver.stripPropertyKey(ImageUrlResolver.getUrl(imageStr));
        WebInfo info = new WebInfo();
        info.setTitle(title);
        info.setDescription(summary);
        info.setImageUrl(imageUrl);
        info.setActionUrl(link);
        return info;
    }

    /**
     * 保存图片到系统相册
     */
    public static void saveImageToGallery(Context context, String bmpFilePath) {
        // A missing source returns silently; every later failure, copy or broadcast, is caught and
        // logged, so callers get no signal either way.
        final File bmpFile = new File(bmpFilePath);
        if (!bmpFile.exists()) {
            return;
        }
        try {
            // The target keeps the source's name, taken after the last '/'.
            String shortFileName = bmpFilePath.substring(bmpFilePath.lastIndexOf("/") + 1, bmpFilePath.length());

            // 首先保存图片
            File appDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
            // Lists only subfolders of DCIM and uses one named camera in any case; without one the
            // copy goes straight into DCIM.
            File[] dcim = appDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.isDirectory();
                }
            });
            if (dcim != null) {
                for (File folder : dcim) {
                    if ("camera".equalsIgnoreCase(folder.getName())) {
                        appDir = folder;
                        break;
                    }
                }
            }
            File file = new File(appDir, shortFileName);

            // An existing file of the same name is overwritten by the copy.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileUtils.copyFile(bmpFile, file);
            // 其次把文件插入到系统图库
            scanMediaFile(context, file);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 刷新系统的媒体库
     */
    public static void scanMediaFile(Context context, File file) {
        if(file == null) {
            return;
        }
        // Announces the file through the media scanner broadcast; a null file does nothing.
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(intent);
    }

    public static String formatFileSize(long size) {
        // Integer division truncates: 1536 bytes gives "1K" and 1572864 gives "1M".
        if(size < 1024) {
            return size + "B";
        } else if(size < 1024 * 1024) {
            return size / 1024 + "K";
        } else if(size < 1024 * 1024 * 1024) {
            return size / (1024 * 1024) + "M";
        } else {
            return size / (1024 * 1024 * 1024) + "G";
        }
    }

    public static TextView createGameTagView(Context context, ResultTipInfo labelInfo) {
        // Null when there is no label or its tip is empty.
        if(labelInfo != null && !TextUtils.isEmpty(labelInfo.getTip())) {
            // Inflating with no parent means layout params from the XML root are not applied; the
            // caller sets them when adding the view.
            TextView labelTxt = (TextView) LayoutInflater.from(context).inflate(R.layout.textview_game_reault_label,null);
            labelTxt.setText(labelInfo.getTip());
            // The background is the label colour with its alpha removed and 3dp corners, converted
            // to pixels for this display.
            labelTxt.setBackground(createRoundRectDrawable(stripAlpha(labelInfo.getBgColor()), DisplayUtils.dpToPx(context,3.0f)));
            return labelTxt;
        }
        return null;
    }

    public static void notifyText(MediaPlayerManager player, String resId) {
        // resId is a path string passed to playPath; a null player or path does nothing.
        if(player != null && resId != null) {
            player.playPath(resId);
        }
    }

    public static Typeface getDinMediumTypeface(Context context) {
        // Each of these getters loads a fresh Typeface from assets on every call; nothing here
        // caches it.
        return Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Medium2.ttf");
    }

    public static Typeface getGameYuanTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/KwaiGameYuan.otf");
    }

    public static Typeface getGothamBoldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/gothamround_bold_numbers.otf");
    }

    public static Typeface getDinBlackItalicTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DIN-BlackItalic.ttf");
    }

    /**
     * 创建GradientDrawable类型的Drawable
     * @param shape 可选值RECTANGLE、OVAL、LINE、RING
     * @param radius 圆角的弧度
     * @param startColor 渐变开始色
     * @param endColor 渐变结束色，设为-1时表示没有渐变色，startColor作为填充色
     */
    public static Drawable createGradientDrawable(int shape, float radius,int startColor, int endColor) {
        GradientDrawable gradientDrawable;
        // -1 is opaque white as an ARGB int, so passing white as endColor also gives a solid fill
        // of startColor.
        if(-1 == endColor) {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(startColor);
        } else {
            int[]mColors = new int[]{startColor,endColor};
             // Otherwise the gradient runs from startColor at the top to endColor at the bottom.
             gradientDrawable = new GradientDrawable( //创建drawable
                    GradientDrawable.Orientation.TOP_BOTTOM, mColors);
        }
        gradientDrawable.setShape(shape);//指定shape
        gradientDrawable.setCornerRadius(radius);//设置该控件的4个圆角弧度都为radius
        return gradientDrawable;
    }

    /**
     * 获取top domain
     */
    public static String getTopDomain(String url) {
        if (url == null) {
            return null;
        }
        String[] domains = url.split("\\.");
        int length = domains.length;
        return (length >= 2) ? "." + domains[length - 2] + "." + domains[length - 1] : url;
    }

    /**
     * 是否http、https或file链接
     */
    public static boolean isHttpUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        // The scheme comparison is case-sensitive, so an upper-case scheme such as "HTTP" is not
        // accepted.
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme()) || "file".equals(uri.getScheme());
    }

    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(File file) {
        // Sums file lengths recursively through subfolders. A null or missing path, or a folder
        // that cannot be listed, counts as 0; a plain file passed in also gives 0, since its
        // listing is null.
        long size = 0;
        if (file != null && file.exists()) {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
        return size;
    }

    public static String readAssetText(Context context, String fileName) {
        InputStream in = null;
        DataInputStream dataInputStream = null;
        // Returns "" when the asset cannot be opened or read; errors are printed, not thrown.
        String text = "";
        try {
            in = context.getAssets().open(fileName);

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (in != null) {
            try {
                dataInputStream = new DataInputStream(in);
                // The buffer is sized by available() and filled by a single read, then decoded as
                // UTF-8.
                byte[] buffer = new byte[dataInputStream.available()];
                dataInputStream.read(buffer);
                text = new String(buffer, "UTF-8");

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (dataInputStream != null) {
                    IoUtils.closeQuietly(dataInputStream);
                }
            }
        }
        return text;
    }

    /**
     * 文件md5校验
     */
    public static boolean checkFileMd5(String md5, File file) {
        // A missing file or an empty expected digest is never a match. The comparison ignores
        // case, so upper- or lower-case hex both match.
        if (file == null || !file.exists() || TextUtils.isEmpty(md5)) {
            return false;
        }

        try {
            // The expected md5 is the hex digest, as the resource managers' other check
            // (BizUtils.checkValidDownloadedFile) reads the same answer. Any read or hashing error
            // gives false.
            String fileMd5 = com.kwai.chat.components.utils.StringUtils.toHex(Md5Utils.md5Bytes(file));
            return fileMd5 != null && fileMd5.equalsIgnoreCase(md5) ? true : false;
        } catch (Exception ex) {
            return false;
        }
    }

    /** 计算2个地点之间的距离（单位：公里）*/
    public static double calculateDistance(GeoLocation geo1, GeoLocation geo2) {
        if (geo1 == null || geo2 == null) {
            return -1;
        }
        // Kilometres on a sphere of the equatorial radius, via the spherical law of cosines; -1
        // marks a missing location.
        final double EARTH_RADIUS = 6378.137;
        // Math.min clamps rounding just above 1 so acos cannot return NaN; two identical points
        // give acos(1) = 0 km.
        double distance = EARTH_RADIUS * Math.acos(Math.min(1.0D,
                Math.cos(toRadians(geo1.latitude)) * Math.cos(toRadians(geo2.latitude))
                * Math.cos(toRadians(geo1.longitude - geo2.longitude))
                + Math.sin(toRadians(geo1.latitude)) * Math.sin(toRadians(geo2.latitude))));
        return distance;
    }

    private static double toRadians(double lontitude) {
        return Math.toRadians(lontitude);
    }

    public static void loadNativeLibrary(String libName) {
        ReLinker.loadLibrary(AppContext.getContext(), libName);
    }

    public static int compareFloat(float x,float y) {
        // Compares to five decimal places: 0.123451 and 0.123454 both round to 12345 and count as
        // equal. Math.round on a float clamps to the int range, so very large values compare as
        // equal.
        int pre_x = Math.round(x * 100000);
        int pre_y = Math.round(y * 100000);
        if (pre_x > pre_y) {
            return 1;
        }else if(pre_x < pre_y ){
            return -1;
        }else{
            return 0;
        }
    }


    public static String formatStorageSize(long mSize2) {
        StringBuffer buf2 = new StringBuffer();
        // One decimal for KB and above: 1536 gives "1.5KB" and exactly 1048576 gives "1.0MB". The
        // pattern has no forced integer digit, so a value below 1 would print without a leading
        // zero.
        DecimalFormat dft = new DecimalFormat("###.0");
        if (mSize2 >= 1024 * 1024 * 1024) {

            buf2.append(dft.format(((double) mSize2) / (1024 * 1024 * 1024)));
            buf2.append("GB");
        } else if (mSize2 >= 1024 * 1024) {

            buf2.append(dft.format(((double) mSize2) / (1024 * 1024)));
            buf2.append("MB");
        } else if (mSize2 >= 1024) {
            buf2.append(dft.format(((double) mSize2) / 1024));
            buf2.append("KB");
        } else if(mSize2 < 1024) {
            // Zero and negative sizes both show "0B"; 1 to 1023 bytes print as whole bytes.
            if(mSize2 <= 0) {
                buf2.append("0B");
            }else {
                buf2.append((int) mSize2);
                buf2.append("B");
            }
        }
        return buf2.toString();
    }


    public static boolean isFullScreen(Activity activity){
        int winFlag = activity.getWindow().getAttributes().flags;
        // FLAG_FULLSCREEN has the value 1024, so comparing the masked bits with 1024 tests that
        // one flag.
        boolean isFullScreen = (winFlag & WindowManager.LayoutParams.FLAG_FULLSCREEN ) == 1024 ;
        return isFullScreen ;
    }

    /**
     * 是否 Vivo X7
     */
    public static boolean isVivoX7(){
        // Matches the device model string ignoring case.
        return "vivo X7".equalsIgnoreCase(Build.MODEL);
    }

    public static  <T extends Serializable> void saveSerializable(File file, T t) {
        // A null object writes nothing and leaves any existing file untouched.
        if (t == null) {
            return;
        }
        ObjectOutputStream oos = null;
        try {
            // The file is replaced, not appended to; open and write errors are logged only, and
            // the stream is always closed.
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(t);
        } catch (FileNotFoundException e) {
            Logger.e(e.getMessage());
        } catch (IOException e) {
            Logger.e(e.getMessage());
        } finally {
            IoUtils.closeQuietly(oos);
        }

    }

    public static <T extends Serializable> T loadSerializable(File file) {
        // Returns null when the file is missing, unreadable, or holds a class that is not on the
        // classpath.
        T t = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            // The cast to T is unchecked, so an object of another type only fails where the caller
            // uses it as T.
            t = (T) ois.readObject();
        } catch (FileNotFoundException e) {
            Logger.e(e.getMessage());
        } catch (IOException e) {
            Logger.e(e.getMessage());
        } catch (ClassNotFoundException e) {
            Logger.e(e.getMessage());
        } finally {
            IoUtils.closeQuietly(ois);
            IoUtils.closeQuietly(fis);
        }

        return t;
    }

    public static void showAlertDialog(Activity activity, ErrorInfo errorInfo, String error){
        // An empty error shows nothing at all.
        if(TextUtils.isEmpty(error)){
            return ;
        }
        // Without an alert title the error falls back to a short toast.
        if(errorInfo == null || TextUtils.isEmpty(errorInfo.getAlertTitle())){
            showMessage((CharSequence) error);
            return ;
        }

        // The dialog cannot be dismissed by back or outside touch; only its OK button closes it.
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(activity);
        builder.setTitle(errorInfo.getAlertTitle())
                .setMessage(error)
                .setPositiveButton(R.string.antispam_alertdlg_ok, (dialog1, which) -> dialog1.dismiss())
                .setCancelable(false)
                .show();
    }
}
