/*
 * Static helpers shared across the app. They create hidden storage folders, turn timestamps into
 * relative labels for chats, feeds and presence, kill sibling processes by name suffix, wrap the
 * clipboard, check downloads against MD5 strings, and build drawables, typefaces and small views.
 * Most methods stand alone. The time formatters share the millisecond constants and the zone
 * offset captured once at class load. Many helpers call GlobalData.app(), so the application
 * object must be set before they run, and every directory getter creates folders as a side effect.
 */
package com.kwai.sogame.combus.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.getkeepsafe.relinker.ReLinker;
import com.kwai.chat.components.appbiz.utils.AppBizUtils;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.components.utils.TimeUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.audio.MyMediaPlayerImpl;
import com.kwai.sogame.combus.base.LocalServerTimeManager;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.http.HttpErrorInfo;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.subbus.game.data.ResultTip;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 业务相关的Utils类
 * 
 */
public class BizUtils extends AppBizUtils {

    /**
     * Fixed spans for the relative-time formatters. A month counts as 30 days and a year as 12
     * such months, so YEAR_MS is 31,104,000,000 ms (360 days). The 1000L literal keeps the
     * products in long; MONTH_MS alone (2,592,000,000) already exceeds the int range.
     */
    public static final long MINUTES_MS = 1000L * 60;
    public static final long HOUR_MS = 1000L * 60 * 60;
    public static final long DAY_MS = 1000L * 60 * 60 * 24;
    public static final long MONTH_MS = 1000L * 60 * 60 * 24 * 30;
    public static final long YEAR_MS = 1000L * 60 * 60 * 24 * 30 * 12;

    /**
     * Offset of the default zone at the moment the class loads, for example 28,800,000 for UTC+8.
     * Adding it to a UTC timestamp before dividing by DAY_MS yields local day numbers. It is never
     * refreshed, so a later zone or daylight-saving change is not seen until the process restarts.
     */
    public static final long GMT_TS_OFFSET = TimeZone.getDefault().getOffset(System.currentTimeMillis());

    /**
     * Builds a hidden subfolder under the inherited app sdcard directory, creates it and hides it
     * from the media scanner on every call. The result of ensureDirectory is ignored, so the File
     * is returned whether or not the folder now exists.
     */
    public static File getDownloadingSdcardDir() {
        File file = new File(getAppSdcardDir("SoGame"), ".downloading");
        FileUtils.ensureDirectory(file);

        AndroidUtils.hideFromMediaScanner(file);
        return file;
    }

    // 获取游戏资源下载Sdcard目录
    public static File getGameResourceSdcardDir() {
        File file = new File(getAppSdcardDir("SoGame"), ".gr");
        FileUtils.ensureDirectory(file);

        AndroidUtils.hideFromMediaScanner(file);
        return file;
    }

    // 获取游戏引擎文件下载Sdcard目录
    public static File getGameEngineSdcardDir() {
        File file = new File(getAppSdcardDir("SoGame"), ".ge");
        FileUtils.ensureDirectory(file);

        AndroidUtils.hideFromMediaScanner(file);
        return file;
    }

    /**
     * Same create-and-hide pattern as the other sdcard getters, with its own hidden subfolder
     * name.
     */
    public static File getVideoCacheSdcardDir() {
        File file = new File(getAppSdcardDir("SoGame"), ".video");
        FileUtils.ensureDirectory(file);

        AndroidUtils.hideFromMediaScanner(file);
        return file;
    }

    /**
     * Same pattern again, for the video player's cache folder.
     */
    public static File getVideoPlayerCacheSdcardDir() {
		File file = new File(getAppSdcardDir("SoGame"), ".videoplayer");
		FileUtils.ensureDirectory(file);

		AndroidUtils.hideFromMediaScanner(file);
		return file;
	}

    /**
     * Passes an empty subdir, so the result is the per-type folder itself.
     */
    public static File getVideoResourceSdcardDir(int type) {
        return getVideoResourceSdcardDir(type, "");
    }

    /**
     * Layout is <app dir>/.videoResource/<type>/[subdir]; for example, type 3 with subdir "a"
     * gives .videoResource/3/a. Only the top .videoResource folder is passed to
     * hideFromMediaScanner. The type and subdir folders are created but not hidden directly.
     */
    public static File getVideoResourceSdcardDir(int type, String subdir) {
        File file = new File(getAppSdcardDir("SoGame"), ".videoResource");
        FileUtils.ensureDirectory(file);
        AndroidUtils.hideFromMediaScanner(file);

        File videoFile = new File(file, String.valueOf(type));
        FileUtils.ensureDirectory(videoFile);
        // A null or empty subdir stops at the type folder, with no extra level.
        if (!TextUtils.isEmpty(subdir)) {
            File fileWithSubdir = new File(videoFile, subdir);
            FileUtils.ensureDirectory(fileWithSubdir);
            return fileWithSubdir;
        } else {
            return videoFile;
        }
    }

    public static File getKtvMusicCacheSdcardDir() {
        File file = new File(getAppSdcardDir("SoGame"), ".ktvmusic");
        FileUtils.ensureDirectory(file);
        AndroidUtils.hideFromMediaScanner(file);
        return file;
    }

    /**
     * Today's timestamps show only the clock time, in the device's 12/24-hour style. Older ones
     * get a date part (the yesterday label, a weekday name within six days, or else a
     * medium-length date) joined to the time.
     */
    public static String getMessageFormatTime(Context context, long dateTimestamp) {
        Date date = new Date(dateTimestamp);
        String timeStr = DateFormat.getTimeFormat(context).format(date);
        if (DateUtils.isToday(dateTimestamp)) {
            return timeStr;
        }

        String dateStr;
        if (TimeUtils.isYesterday(dateTimestamp)) {
            dateStr = context.getString(R.string.time_yesterday);
        } else if (TimeUtils.isWithinSixDays(dateTimestamp)) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
            // the resource array. That array needs seven entries in Sunday-first order.
            dateStr = context.getResources().getStringArray(com.kwai.sogame.combus.R.array.day_of_week)[c.get(Calendar.DAY_OF_WEEK) - 1];
        } else {
            dateStr = DateFormat.getMediumDateFormat(context).format(date);
        }
        // The time_format resource receives the date part as its first argument and the clock time
        // as its second.
        return String.format(context.getString(R.string.time_format), dateStr, timeStr);
    }

    /**
     * Uses the same day buckets as the message formatter, but days before today show only a label
     * or a short date, never the time.
     */
    public static String getConversationFormatTime(Context context, long dateTimestamp) {
        if (DateUtils.isToday(dateTimestamp)) {
            return DateFormat.getTimeFormat(context).format(new Date(dateTimestamp));
        }

        if (TimeUtils.isYesterday(dateTimestamp)) {
            return context.getString(R.string.time_yesterday);
        } else if (TimeUtils.isWithinSixDays(dateTimestamp)) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(dateTimestamp));
            return context.getResources().getStringArray(com.kwai.sogame.combus.R.array.day_of_week)[c.get(Calendar.DAY_OF_WEEK) - 1];
        } else {
            return DateFormat.getDateFormat(context).format(new Date(dateTimestamp));
        }
    }

    /**
     * Returns true only for a non-null response with a success code. A null response shows a fixed
     * toast. A failed response toasts the server message only when it is non-empty, so an error
     * with a blank message fails without any toast.
     */
    public static boolean checkHttpErrorInfoAndShowToast(HttpErrorInfo errorInfo) {
        if (errorInfo == null) {
            showToastShort(R.string.common_response_null);
            return false;
        } else if (errorInfo.isSuccessCode()) {
            return true;
        } else {
            if (!TextUtils.isEmpty(errorInfo.errorMsg)) {
                showToastShort(errorInfo.errorMsg);
            }
            return false;
        }
    }

    /**
     * Only the temp folder is ensured. The image file itself is not created, so callers get a path
     * to write into.
     */
    public static File createTempImageFile(String fileName) {
        File tmpDir = com.kwai.sogame.combus.util.AppUtils.getTempDir();
        FileUtils.ensureDirectory(tmpDir);
        File imageFile = new File(tmpDir, fileName);
        return imageFile;
    }

    /**
     * Builds the same path as a string without touching the disk, so the temp folder may not exist
     * yet.
     */
    public static String getTempImagePath(String fileName) {
        return com.kwai.sogame.combus.util.AppUtils.getTempDir() + "/" + fileName;
    }

    /**
     * Fire-and-forget. The account is cleared first, then the link client logs off, both on the IO
     * scheduler. The caller returns at once and is never told when or whether the work finished.
     */
    public static void cleanAccountInfo() {
        Observable.create(new ObservableOnSubscribe<Void>() {

            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                MyAccountManager.getInstance().clearAccount();
                KwaiLinkClientManager.getInstance().logoff();
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getIOScheduler()).subscribe();
    }

    /**
     * Kills every running process of this package except the main process (whose name equals the
     * package name) and the one ending in ":kwailink". For package "a.b": "a.b" is kept,
     * "a.b:kwailink" is kept, and "a.b:webgame" is killed.
     */
    public static void killAllNonMainProcessExcludeLinkProcess() {
        ActivityManager activityManager = (ActivityManager)GlobalData.app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = null;
        if (activityManager != null) {
            procInfos = activityManager.getRunningAppProcesses();
        }
        if (procInfos != null) {
            for (Iterator<ActivityManager.RunningAppProcessInfo> iter = procInfos.iterator(); iter.hasNext();) {
                ActivityManager.RunningAppProcessInfo procInfo = iter.next();
                if (procInfo.processName.equals(GlobalData.app().getPackageName())) {
                    continue;
                }
                // The prefix check limits the loop to processes of this package, since the list
                // can include other apps' processes.
                if (!procInfo.processName.startsWith(GlobalData.app().getPackageName())) {
                    continue;
                }
                if (procInfo.processName.endsWith(":kwailink")) {
                    continue;
                }
                android.os.Process.killProcess(procInfo.pid);
            }
        }
    }

    /**
     * Kills only processes of this package whose name ends with the suffix tested below. Every
     * other process is skipped.
     */
    public static void killPlayStationProcess() {
        ActivityManager activityManager = (ActivityManager)GlobalData.app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = null;
        if (activityManager != null) {
            procInfos = activityManager.getRunningAppProcesses();
        }
        if (procInfos != null) {
            for (Iterator<ActivityManager.RunningAppProcessInfo> iter = procInfos.iterator(); iter.hasNext();) {
                ActivityManager.RunningAppProcessInfo procInfo = iter.next();
                if (!procInfo.processName.startsWith(GlobalData.app().getPackageName())) {
                    continue;
                }
                if (!procInfo.processName.endsWith(":playstation")) {
                    continue;
                }

                android.os.Process.killProcess(procInfo.pid);
            }
        }
    }

    /**
     * Kills only this package's ":webgame" process or processes. If none is running, the loop does
     * nothing.
     */
    public static void killWebGameProcess() {
        ActivityManager activityManager = (ActivityManager)GlobalData.app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = null;
        if (activityManager != null) {
            procInfos = activityManager.getRunningAppProcesses();
        }
        if (procInfos != null) {
            for (Iterator<ActivityManager.RunningAppProcessInfo> iter = procInfos.iterator(); iter.hasNext();) {
                ActivityManager.RunningAppProcessInfo procInfo = iter.next();
                if (!procInfo.processName.startsWith(GlobalData.app().getPackageName())) {
                    continue;
                }
                if (!procInfo.processName.endsWith(":webgame")) {
                    continue;
                }

                android.os.Process.killProcess(procInfo.pid);
            }
        }
    }

    /**
     * Returns null only when the app root folder on external storage cannot be created. If the
     * audio subfolder cannot be made, the File is still returned, just not hidden from the
     * scanner.
     */
    public static File getAudioDirFileAndMakeDirs() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File audioDir = new File(dir, "audio");
        if (audioDir.isDirectory() || audioDir.mkdirs()) {
            AndroidUtils.hideFromMediaScanner(audioDir);
        }
        return audioDir;
    }

    /**
     * Same pattern as the audio getter, with the hidden ".arya" subfolder.
     */
    public static File getAryaDirFileAndMakeDirs() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File audioDir = new File(dir, ".arya");
        if (audioDir.isDirectory() || audioDir.mkdirs()) {
            AndroidUtils.hideFromMediaScanner(audioDir);
        }
        return audioDir;
    }

    /**
     * Same pattern as the audio getter, with the thumbnail subfolder.
     */
    public static File getThumbnailDirFileAndMakeDirs() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File audioDir = new File(dir, "thumbnail");
        if (audioDir.isDirectory() || audioDir.mkdirs()) {
            AndroidUtils.hideFromMediaScanner(audioDir);
        }
        return audioDir;
    }

    /**
     * Both the root and the audio folder must exist, or the result is null. A failure to create
     * the publish folder still returns its File.
     */
    public static File getPublishAudioDirFileAndMakeDirs() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File audioDir = new File(dir, "audio");
        if (!audioDir.isDirectory() && !audioDir.mkdirs()) {
            return null;
        }
        File publishDir = new File(audioDir, "publish");
        if (publishDir.isDirectory() || publishDir.mkdirs()) {
            // On success, the folder passed to hideFromMediaScanner is the parent audio folder.
            AndroidUtils.hideFromMediaScanner(audioDir);
        }
        return publishDir;
    }

    /**
     * Layout is <root>/.gift/<animFileName>; animFileName is used directly as a folder name.
     * Returns null if the root or .gift cannot be created. The final folder is returned even if
     * its own creation failed.
     */
    public static File getGiftAnimDirFileAndMakeDirs(String animFileName) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File giftDir = new File(dir, ".gift");
        if (!giftDir.isDirectory() && !giftDir.mkdirs()) {
            return null;
        }
        File giftAnimDir = new File(giftDir, animFileName);
        if (giftAnimDir.isDirectory() || giftAnimDir.mkdirs()) {
            AndroidUtils.hideFromMediaScanner(giftAnimDir);
        }
        return giftAnimDir;
    }

    /**
     * Same pattern as the other root getters, with the hidden ".tmp" subfolder.
     */
    public static File getTempDirFileAndMakeDirs() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File tmpDir = new File(dir, ".tmp");
        if (tmpDir.isDirectory() || tmpDir.mkdirs()) {
            AndroidUtils.hideFromMediaScanner(tmpDir);
        }
        return tmpDir;
    }

    /**
     * Null or empty input leaves the clipboard unchanged. The text goes through
     * SmileyParser.toGlobalText and then toString, so any spans are dropped before storing.
     */
    public static void copyToClipboard(CharSequence s) {
        if (!TextUtils.isEmpty(s)) {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager)GlobalData.app().getSystemService(Context.CLIPBOARD_SERVICE);
            s = SmileyParser.toGlobalText(s).toString();
            if (cmb != null) {
                cmb.setText(s);
            }
        }
    }

    /**
     * Returns an empty string, never null, when the service is missing or the clip is empty.
     */
    public static String getClipboardString() {
        android.text.ClipboardManager cmb = (android.text.ClipboardManager)GlobalData.app().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            CharSequence s = cmb.getText();
            if (TextUtils.isEmpty(s)) {
                return "";
            } else {
                return s.toString();
            }
        }
        return "";
    }

    /**
     * Clears the clipboard by storing an empty string.
     */
    public static void clearClipboardString() {
        android.text.ClipboardManager cmb = (android.text.ClipboardManager)GlobalData.app().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setText("");
        }
    }

    /**
     * Same pattern as the other root getters, with the image subfolder.
     */
    public static File getImageDirFileAndMakeDirs() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File imageDir = new File(dir, "image");
        if (imageDir.isDirectory() || imageDir.mkdirs()) {
            AndroidUtils.hideFromMediaScanner(imageDir);
        }
        return imageDir;
    }

    /**
     * Buckets by the age against the device clock. A future time shows the unknown label. Under a
     * minute shows online. From 1 minute to 1 hour the whole minutes go to time_in_hour; for
     * example, 150,000 ms gives 2. From 1 hour to 1 day the whole hours go to time_in_day.
     */
    public static CharSequence getOnlineFormatTime(Context context, long time) {
        long now = System.currentTimeMillis();
        long delta = now - time;
        boolean spanFlag = true;
        String ret = "";
        if (delta < 0) {
            ret = context.getString(R.string.time_unknown);
            spanFlag = false;
        } else if (delta >= 0 && delta < MINUTES_MS) {
            ret = context.getString(R.string.time_online);
        } else if (delta >= MINUTES_MS && delta < HOUR_MS) {
            ret = context.getString(R.string.time_in_hour, (int)Math.floor(delta * 1.0 / MINUTES_MS));
            spanFlag = false;
        } else if (delta >= HOUR_MS && delta < DAY_MS) {
            ret = context.getString(R.string.time_in_day, (int)Math.floor(delta * 1.0 / HOUR_MS));
            spanFlag = false;
        } else if (time == 1) {
            ret = context.getString(R.string.time_online);
        }
        if (TextUtils.isEmpty(ret)) {
            return null;
        }

        ForegroundColorSpan span = null;
        // Only the two online cases get the colored span; the other labels are built without a
        // color.
        if (spanFlag) {
            span = new ForegroundColorSpan(context.getResources().getColor(R.color.online_time_color));
        }

        SpannableString ss = new SpannableString(ret);
        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Uses server time rather than the device clock, so a wrong phone clock does not shift the
     * labels. A future time shows 0. Under a minute the whole seconds go to feed_time_in_minuter.
     */
    public static CharSequence getPublishFormatTime(Context context, long time) {
        String ret = "";
        long now = LocalServerTimeManager.getInstance().getServerTime(false);
        long delta = now - time;
        if (delta < 0) {
            ret = context.getString(R.string.feed_time_in_minuter, 0);
        } else if (delta < MINUTES_MS) {
            ret = context.getString(R.string.feed_time_in_minuter, (int)Math.floor(delta * 1.0 / 1000));
        } else if (delta >= MINUTES_MS && delta < HOUR_MS) {
            // Each bucket passes the count of the next smaller unit to the resource named for the
            // bucket. For example, a 40-day delta is at least MONTH_MS, so floor(40/30) = 1 goes
            // to feed_time_in_year.
            ret = context.getString(R.string.feed_time_in_hour, (int)Math.floor(delta * 1.0 / MINUTES_MS));
        } else if (delta >= HOUR_MS && delta < DAY_MS) {
            ret = context.getString(R.string.feed_time_in_day, (int)Math.floor(delta * 1.0 / HOUR_MS));
        } else if (delta >= DAY_MS && delta < MONTH_MS) {
            ret = context.getString(R.string.feed_time_in_month, (int)Math.floor(delta * 1.0 / DAY_MS));
        } else if (delta >= MONTH_MS && delta < YEAR_MS) {
            ret = context.getString(R.string.feed_time_in_year, (int)Math.floor(delta * 1.0 / MONTH_MS));
        } else if (delta >= YEAR_MS) {
            ret = context.getString(R.string.feed_time_out_year, (int)Math.floor(delta * 1.0 / YEAR_MS));
        }
        return ret == null ? "" : ret;
    }

    /**
     * True for activity within the last minute, or for the sentinel time 1. A future timestamp
     * gives false.
     */
    public static boolean isOnline(long time) {
        long now = System.currentTimeMillis();
        long delta = now - time;
        if (delta >= 0 && delta < MINUTES_MS || time == 1) {
            return true;
        }
        return false;
    }

    /**
     * The sentinel 1 is checked before any arithmetic. Ages up to 30 minutes show whole minutes;
     * for example, 29 min 59 s gives 29. Anything older, and any future time, shows the unknown
     * label.
     */
    public static String getFriendOnlineFormatTime(Context context, long time) {
        String ret = "";
        if (time == 1) {
            return context.getString(R.string.time_online);
        }

        long now = System.currentTimeMillis();
        long delta = now - time;
        if (delta >= 0 && delta < MINUTES_MS) {
            ret = context.getString(R.string.time_online);
        } else if (delta >= MINUTES_MS && delta < MINUTES_MS * 30) {
            ret = context.getString(R.string.time_in_hour, (int)Math.floor(delta * 1.0 / MINUTES_MS));
        } else {
            ret = context.getString(R.string.time_unknown);
        }
        return ret;
    }

    /**
     * A new SimpleDateFormat is made on each call, so no formatter instance is shared between
     * threads.
     */
    public static String getFormatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Compares the timestamp's calendar year with the current one in the default zone. A timestamp
     * from the previous year gets the full year pattern even if it is only a day old.
     */
    public static String getMMddSameYearYYYYMMddDiffYear(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(timestamp);
        if (calendar.get(Calendar.YEAR) == currYear) {
            return DateFormat.format(
                    GlobalData.app().getString(R.string.time_format_mm_dd), timestamp).toString();
        }
        return DateFormat.format(
                GlobalData.app().getString(R.string.time_format_yyyy_mm_dd), timestamp).toString();
    }

    /**
     * Returns the raw system setting string, which can be null when the setting has never been
     * written.
     */
    public static String getTimeFormatType_12_24(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
    }

    /**
     * The 24-hour path uses one resource pattern. Otherwise Calendar.AM_PM (0 for AM, 1 for PM)
     * picks one of two separate resource patterns.
     */
    public static String getTimeFormatHHMM(long time, boolean is24Hour) {
        if (is24Hour) {
            return DateFormat.format(
                    GlobalData.app().getString(R.string.time_format_24h_hh_mm), time).toString();
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            if (cal.get(Calendar.AM_PM) == 0) {
                return DateFormat.format(
                        GlobalData.app().getString(R.string.time_format_12h_am_hh_mm), time).toString();
            } else {
                return DateFormat.format(
                        GlobalData.app().getString(R.string.time_format_12h_pm_hh_mm), time).toString();
            }
        }
    }

    public static String getFeedsTimeFormat(long date, boolean is24Hour) {
        long now = System.currentTimeMillis();

        // Shifts both times into the local zone, then compares whole-day numbers. With a +8 h
        // offset, 00:30 local versus 23:50 the night before gives 1 ("yesterday") although only 40
        // minutes passed. Future days give negative values and fall to the default branch.
        int dayIntervalOffset = (int) ((now + GMT_TS_OFFSET) / DAY_MS - (date + GMT_TS_OFFSET) / DAY_MS);
        switch (dayIntervalOffset) {
            case 0:
                long delta = now - date;
                if (delta < HOUR_MS) {
                    long min = delta / MINUTES_MS;
                    // Clamps to at least 1, so a post from just now, or a future time later today,
                    // shows 1 rather than 0 or a negative count.
                    if (min <= 0) {
                        min = 1;
                    }

                    return GlobalData.app().getResources().getString(R.string.feed_time_in_hour, min);
                } else {
                    return getTimeFormatHHMM(date, is24Hour);
                }
            case 1:
                // The label and the clock time are concatenated with no separator. Any spacing
                // must come from the resource text.
                return GlobalData.app().getString(R.string.feed_time_yesterday) + getTimeFormatHHMM(date, is24Hour);
            case 2:
                return GlobalData.app().getString(R.string.feed_time_the_day_before_yesterday)
                        + getTimeFormatHHMM(date, is24Hour);
            default:
                return DateFormat.format(
                        GlobalData.app().getString(R.string.time_format_yyyy_mm_dd), date).toString()
                        + " " + getTimeFormatHHMM(date, is24Hour);
        }
    }

    /**
     * Integer division truncates toward zero, so a time up to a day in the future still gives day
     * 0 and passes the negative check. Math.abs then shows it as a positive age; for example, 30
     * minutes ahead gives 30.
     */
    public static String getPassTimeFormat(long date) {
        long gap = System.currentTimeMillis() - date;
        int day = (int)(gap / DAY_MS);
        if (day < 0) {
            return "";
        }
        if (day == 0) {
            if (Math.abs(gap) >= HOUR_MS) {
                return GlobalData.app().getString(R.string.feed_time_in_day, Math.abs(gap) / HOUR_MS);
            } else {
                return GlobalData.app().getString(R.string.feed_time_in_hour, Math.abs(gap) / MINUTES_MS);
            }
        } else {
            // Whole days go to feed_time_in_month with no upper cap, so a year-old item passes
            // 365.
            return GlobalData.app().getString(R.string.feed_time_in_month, day);
        }
    }

    /**
     * Uses the same local-day arithmetic as the feed formatter. It returns null for anything older
     * than two days, and for future days.
     */
    public static String getLastDateFormat(long date) {
        long now = System.currentTimeMillis();
        int dayIntervalOffset = (int) ((now + GMT_TS_OFFSET) / DAY_MS - (date + GMT_TS_OFFSET) / DAY_MS);
        switch (dayIntervalOffset) {
            case 0:
                return GlobalData.app().getResources().getString(R.string.feed_time_today);
            case 1:
                return GlobalData.app().getString(R.string.feed_time_yesterday);
            case 2:
                return GlobalData.app().getString(R.string.feed_time_the_day_before_yesterday);
            default:
                return null;
        }
    }

    /**
     * Uses the zone offset captured at class load, not the current zone, when deciding which local
     * day each time falls on.
     */
    public static boolean isToday(long date){
		long now = System.currentTimeMillis();

		long dayIntervalOffset = (now + GMT_TS_OFFSET) / DAY_MS - (date + GMT_TS_OFFSET) / DAY_MS;

		return dayIntervalOffset == 0;
	}

    /**
     * Rebuilds the color from its RGB parts only, which forces full opacity; for example,
     * 0x80FF0000 becomes 0xFFFF0000.
     */
    public static int getHexColor(int color) {
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }

    public static ShapeDrawable getFillRadiusRectShapeDrawable(int colorValue, int radiusPixel) {
        // The eight values are the x and y radius of each of the four corners in turn, so all
        // corners share one radius.
        float[] outerR = new float[] { radiusPixel, radiusPixel, radiusPixel, radiusPixel, radiusPixel, radiusPixel,
                radiusPixel, radiusPixel };
        RectF inset = new RectF(0, 0, 0, 0);
        float[] innerRadii = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };

        RoundRectShape roundRectShape = new RoundRectShape(outerR, inset, innerRadii);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(colorValue);
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * True when the server version is at least the local one, comparing three dot-separated parts
     * as numbers. "1.10.0" against "1.9.5" is true because 10 > 9, and equal versions are true.
     * Empty input, or any count of parts other than three (such as "1.2" against "1.2.0"), gives
     * false.
     */
    public static boolean isNotLessThan(String serverVersion, String localVersion) {
        if (TextUtils.isEmpty(serverVersion) || TextUtils.isEmpty(localVersion)) {
            return false;
        }
        String[] serverNums = serverVersion.split("\\.");
        String[] localNums = localVersion.split("\\.");
        if (serverNums.length == 3 && localNums.length == 3) {
            if (ConvertUtils.getInt(serverNums[0]) > ConvertUtils.getInt(localNums[0])) {
                return true;
            } else if (ConvertUtils.getInt(serverNums[0]) == ConvertUtils.getInt(localNums[0])
                    && ConvertUtils.getInt(serverNums[1]) > ConvertUtils.getInt(localNums[1])) {
                return true;
            } else if (ConvertUtils.getInt(serverNums[0]) == ConvertUtils.getInt(localNums[0])
                    && ConvertUtils.getInt(serverNums[1]) == ConvertUtils.getInt(localNums[1])
                    && ConvertUtils.getInt(serverNums[2]) >= ConvertUtils.getInt(localNums[2])) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The URL is resolved through ResourceConfig.getRealUrl and then removeProperty before it is
     * used. Note that buildWebInfo takes the icon URL before the page URL.
     */
    public static WebInfo getWebShareInfo(String title, String desc, String url, String iconUrl){
        return com.kwai.sogame.combus.util.AppUtils.buildWebInfo(title, desc, iconUrl,
                ResourceConfig.removeProperty(ResourceConfig.getRealUrl(url)));
    }

    /**
     * Copies the file into the DCIM subfolder named "camera" (matched case-insensitively) if one
     * exists, or else into DCIM itself, keeping the file name. It then asks the scanner to index
     * the copy. A missing source does nothing, and any exception is only logged.
     */
    public static void scanMediaFile(Context context, String filePath){
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        try {
            // Takes the text after the last '/'. With no slash, lastIndexOf gives -1, so the whole
            // path is used as the name.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
            File cameraDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
            File[] dirs = cameraDir.listFiles(new FileFilter() {

                @Override
                public boolean accept(File pathname) {
                    if (pathname.isDirectory()) {
                        return true;
                    }
                    return false;
                }
            });
            if (dirs != null) {
                for (File file2 : dirs) {
                    if ("camera".equalsIgnoreCase(file2.getName())) {
                        cameraDir = file2;
                        break;
                    }
                }
            }
            File target = new File(cameraDir, fileName);
            // Creates an empty target first if none exists. An existing file of that name is used
            // as the copy target.
            if (!target.exists()) {
                target.createNewFile();
            }
            FileUtils.copyFile(file, target);
            notifyscanMediaFile(context, target);
        } catch (Exception e) {
            MyLog.e(e.getMessage());
        }
    }


    public static void notifyscanMediaFile(Context context, File file) {
        if (file == null) {
            return;
        }
        Uri data = Uri.fromFile(file);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns null on any failure, such as a missing asset or an undecodable image, because the
     * exception is swallowed. The stream is closed in every case.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        InputStream is = null;
        try {
            AssetManager am = context.getResources().getAssets();
            is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
        } finally {
            CloseUtils.closeQuietly(is);
        }

        return image;
    }

    /**
     * Uses integer division, so values truncate: 1536 gives "1K" and 1024 gives "1K". Negative
     * input falls into the first branch, for example "-5B".
     */
    public static String formatStorage(long spaceByBytes) {
        if (spaceByBytes < 1024) {
            return spaceByBytes + "B";
        } else if (spaceByBytes < 1024 * 1024) {
            return spaceByBytes / 1024 + "K";
        } else if (spaceByBytes < 1024 * 1024 * 1024) {
            return spaceByBytes / (1024 * 1024) + "M";
        } else {
            return spaceByBytes / (1024 * 1024 * 1024) + "G";
        }
    }

    /**
     * Returns null when resultTip is null or its tip is empty. Inflating with a null parent means
     * the layout's own layout_* attributes are not applied. The background is a 3 dp rounded fill
     * whose color has its alpha stripped.
     */
    public static TextView getGameResultLabelView(Context context, ResultTip resultTip) {
        TextView textView = null;
        if (resultTip != null && !TextUtils.isEmpty(resultTip.getTip())) {
             textView= (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.textview_game_reault_label, null);
            textView.setText(resultTip.getTip());
            textView.setBackground(BizUtils.getFillRadiusRectShapeDrawable(BizUtils.getHexColor(resultTip.getBgColor()),
                    DisplayUtils.dip2px(context, 3)));
        }

        return textView;
    }

    /**
     * Does nothing when either the player or the uri is null.
     */
    public static void playSound(MyMediaPlayerImpl mediaPlayer, String uri) {
        if (mediaPlayer != null && uri != null) {
            mediaPlayer.play(uri);
        }
    }

    /**
     * Each call builds a new Typeface from the asset; these font helpers keep no cache.
     */
    public static Typeface getDINMiddleTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Medium2.ttf");
    }

    public static Typeface getKwaiGameYuanTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/KwaiGameYuan.otf");
    }

    public static Typeface getGothAmRoundTypeface(Context context) {
         return Typeface.createFromAsset(context.getAssets(), "fonts/gothamround_bold_numbers.otf");
    }

    public static Typeface getDinBlackTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(),
                "fonts/DIN-BlackItalic.ttf");
    }

    /**
     * An endColor of -1 means a solid startColor fill. Because -1 is opaque white (0xFFFFFFFF), a
     * gradient to opaque white cannot be requested through this parameter. Any other value gives a
     * top-to-bottom gradient.
     */
    public static Drawable getDrawable
            (int shape, float cornerRadius, int startColor, int endColor) {
        GradientDrawable drawable;
        if (-1 == endColor) {
            drawable = new GradientDrawable();
            drawable.setColor(startColor);
        } else {
            int[] colors = new int[] { startColor, endColor };
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        }
        drawable.setShape(shape);
        drawable.setCornerRadius(cornerRadius);

        return drawable;
    }

    /**
     * 获取 根域名
     */
    public static String getSLDFromHost(String host) {
        if (host == null) {
            return null;
        }
        // Keeps the last two labels with a leading dot: "img.cdn.example.com" gives
        // ".example.com". A single-label host such as "localhost", or an empty string, is returned
        // unchanged.
        String[] tmps = host.split("\\.");
        int tmpLen = tmps.length;

        if (tmpLen >= 2) {
            return "." + tmps[tmpLen - 2] + "." + tmps[tmpLen - 1];
        }
        return host;
    }


    /**
     * 检查播放链接是否合法
     */
    public static boolean checkPlayUrl(Uri uri) {
        if (uri == null) {
            return false;
        }
        // The scheme match is case-sensitive, so "HTTP" is rejected. A Uri without a scheme
        // returns false.
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme)
                || "file".equals(scheme);
    }

    /**
     * Sums the lengths of all files beneath dir by recursion. Passing a regular file returns 0,
     * not its length, because listFiles returns null for it. An unreadable folder also counts as
     * 0.
     */
    public static long dirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        long result = 0;
        File[] fileList = dir.listFiles();
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                // Recursive call if it's a directory
                if (fileList[i].isDirectory()) {
                    result += dirSize(fileList[i]);
                } else {
                    // Sum the file size in bytes
                    result += fileList[i].length();
                }
            }
            return result; // return the file size
        }
        return 0;
    }

    public static String readAssetsFile(Context context, String fileName) {
        String result = "";
        InputStream inputStream = null;
        try {
            // A missing asset leaves inputStream null, so the method returns an empty string.
            inputStream = context.getAssets().open(fileName);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (inputStream != null) {
            DataInputStream dataIO = new DataInputStream(inputStream);
            try {
                // Sizes the buffer from available() and fills it with one read, then decodes it as
                // UTF-8. On a read error the result stays an empty string.
                byte[] buffer = new byte[dataIO.available()];
                dataIO.read(buffer);
                result = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CloseUtils.closeQuietly(inputStream);
            }
        }
        return result;
    }

    /**
     * Hashes the file and compares the hex digest with md5, ignoring case. A null or missing file,
     * an empty md5, or any exception during hashing all give false.
     */
    public static boolean checkValidDownloadedFile(String md5, File downloadedFile) {
        if (null == downloadedFile || !downloadedFile.exists() || TextUtils.isEmpty(md5)) {
            return false;
        }

        try {
            byte[] digest = MD5Utils.getFileMD5Digest(downloadedFile);
            String fileMd5 = StringUtils.toHex(digest);

            return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }

    // 目录下指定后缀文件的MD5依次拼接后再取MD5, 与给定值比较
    public static boolean checkValidDownloadedFolder(String md5, File downloadedFolder, final String ext) {
        if (null == downloadedFolder || !downloadedFolder.exists() || !downloadedFolder.isDirectory()
                || TextUtils.isEmpty(md5)) {
            return false;
        }

        try {
            StringBuilder sb = new StringBuilder();
            // Only regular files whose names end with ext are hashed. Folders that match are
            // skipped.
            File[] files = downloadedFolder.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {
                    return !TextUtils.isEmpty(name) && name.endsWith(ext);
                }
            });
            if (files != null) {
                // Digests are appended in the order listFiles returns them, with no sorting. The
                // combined value therefore depends on that order.
                for (File file : files) {
                    if (file != null && file.isFile()) {
                        sb.append(StringUtils.toHex(MD5Utils.getFileMD5Digest(file)));
                    }
                }
                // Hashes the concatenated hex string and compares the result with md5, ignoring
                // case. A null listing falls through to false.
                return MD5Utils.getMd5Digest(sb.toString()).equalsIgnoreCase(md5);
            }
        } catch (Exception e) {
            MyLog.e(e.getMessage());
        }
        return false;
    }

    // 单位: km
    public static double getDistanceByLocation(GeoLocation start, GeoLocation end) {
        // Returns -1 when either point is null. Otherwise the result is a distance in kilometres.
        if (start == null || end == null) {
            return -1;
        }

        double radLat1 = rad(start.latitude);
        double radLat2 = rad(end.latitude);
        double disLong = rad(start.longitude - end.longitude);

        // Spherical law of cosines on a sphere with radius 6378.137 km. Math.min clamps rounding
        // that could push the cosine just above 1, which would make acos return NaN for identical
        // points. For example, points 1° apart on one meridian give acos(cos 1°) × 6378.137 ≈
        // 111.3 km.
        return Math.acos(Math.min(1.0D,
                Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(disLong)
                        + Math.sin(radLat1) * Math.sin(radLat2)
        )) * 6378.137;
    }

    private static double rad(double des) {
        return Math.toRadians(des);
    }

    public static void loadLibrary(String libraryName) {
        // ReLinker.recursively() also loads the library's dependencies, using the application
        // context to locate them.
        ReLinker.recursively().loadLibrary(GlobalData.app(), libraryName);
    }

    /**
     * Compares after scaling to five decimal places and rounding, so values closer than about
     * 0.000005 compare equal. For example, 1.000001 and 1.000004 both round to 100000 and give 0.
     * Beyond about ±21474.8, Math.round saturates at the int limits, and such values compare
     * equal.
     */
    public static int compareFloat(float f1, float f2) {
        int first = Math.round(f1 * 100000);
        int second = Math.round(f2 * 100000);

        if (first > second) {
            return 1;
        } else if (first < second) {
            return -1;
        } else {
            return 0;
        }
    }

    public static String getFileSizeDescription(long length) {

        StringBuffer sb = new StringBuffer();

        // The pattern gives one decimal place, using the default locale's decimal symbol; for
        // example, 1536 gives "1.5KB" and 1,610,612,736 gives "1.5GB".
        DecimalFormat df = new DecimalFormat("###.0");

        if (length >= 1024 * 1024 * 1024) {

            double d = (double)length / (1024 * 1024 * 1024);

            sb.append(df.format(d)).append("GB");

        } else if (length >= 1024 * 1024) {

            double d = (double)length / (1024 * 1024);

            sb.append(df.format(d)).append("MB");

        } else if (length >= 1024) {

            double d = (double)length / (1024);

            sb.append(df.format(d)).append("KB");

        } else if (length < 1024) {

            // Zero and negative sizes both show "0B". Positive sizes under 1024 show whole bytes.
            if (length <= 0) {

                sb.append("0B");

            } else {

                sb.append((int)length).append("B");

            }

        }

        return sb.toString();
    }

    public static boolean isFullScreen(Activity activity){
        // Reads only the FLAG_FULLSCREEN window flag. Fullscreen reached through other system UI
        // settings is not detected.
        return (activity.getWindow().getAttributes().flags&WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public static void gotoMarket(Activity context, String pkgName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + pkgName));
        context.startActivity(intent);
    }

    public static boolean isVivoX7() {
        // An exact, case-insensitive match of Build.MODEL against one model string.
        return "vivo X7".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * A null obj returns without touching the file. Otherwise FileOutputStream truncates and
     * overwrites the file. I/O errors are only logged, so the caller cannot tell whether the save
     * succeeded.
     */
    public static <T extends Serializable> void saveSerializableObj(File file, T obj) {
        if (obj == null) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(obj);
        } catch (FileNotFoundException e) {
            MyLog.e(e.getMessage());
        } catch (IOException e) {
            MyLog.e(e.getMessage());
        } finally {
            CloseUtils.closeQuietly(out);
        }
    }

    /**
     * Returns null for a missing file, an I/O error or an unknown class. The cast to T is
     * unchecked, so a stored object of the wrong type surfaces as a ClassCastException where the
     * caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getSerializableObj(File file) {
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            return (T)in.readObject();
        } catch (FileNotFoundException e) {
            MyLog.e(e.getMessage());
        } catch (IOException e) {
            MyLog.e(e.getMessage());
        } catch (ClassNotFoundException e) {
            MyLog.e(e.getMessage());
        } finally {
            // Both the object stream and the file stream are closed quietly, including when the
            // object stream failed to open.
            CloseUtils.closeQuietly(in);
            CloseUtils.closeQuietly(fis);
        }
        return null;
    }
}
