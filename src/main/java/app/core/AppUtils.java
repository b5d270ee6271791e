/*
 * Static helpers for the app, with no state beyond the constants at the top. They fall into a few
 * groups: storage folders under the app's folder on external storage, time text relative to the
 * device or server clock, management of the app's own processes, clipboard access, drawables,
 * fonts and labels, and file, asset and version checks. The time formatters share the interval
 * constants and the cached zone offset. Some of them bucket by elapsed milliseconds, while others
 * compare local day numbers built from that offset. The folder getters create what they return, so
 * callers can write into the result straight away.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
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
import android.os.Process;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.TimeUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.subbus.feed.data.GeoLocation;
import com.kwai.sogame.subbus.game.data.GameResultTip;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 游戏app私有工具类
 *
 */
public class AppUtils extends AppUtils3 {

    /**
     * Interval lengths in milliseconds, shared by the relative-time formatters below: a minute is
     * 60,000, an hour 3,600,000 and a day 86,400,000.
     */
    public static final long MINUTE_MILLIS = 60 * 1000;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * A month is a flat 30 days and a year is 12 such months. YEAR_MILLIS is therefore 360 days
     * rather than a calendar year, and feed ages are bucketed on these approximations.
     */
    public static final long MONTH_MILLIS = 30 * DAY_MILLIS;
    public static final long YEAR_MILLIS = 12 * MONTH_MILLIS;

    /**
     * Offset of the default time zone, read once at class load for that instant. Adding it to a
     * UTC millis value and dividing by DAY_MILLIS gives a local day number, which formatFeedTime,
     * getRelativeDayName and isSameDay compare. A zone or daylight-saving change after loading is
     * not picked up.
     */
    public static final long TZ_OFFSET_MILLIS = TimeZone.getDefault()
            .getOffset(System.currentTimeMillis());

    /**
     * Each folder getter from here to getKtvMusicDir resolves a child of the root from
     * getSdcardFile. It creates that child with FileUtils.ensureDirectory before returning, so
     * callers can write into it straight away.
     */
    public static File getLogDir() {
        File file = new File(getSdcardFile("SoGame"), "log");
        FileUtils.ensureDirectory(file);
        return file;
    }

    public static File getFrescoDir() {
        File file = new File(getSdcardFile("SoGame"), "fresco");
        FileUtils.ensureDirectory(file);
        return file;
    }

    public static File getDownloadingDir() {
        // Dot-prefixed folders also get a no-media marker from SystemUtils.createNoMediaFile, so
        // media scanners do not list their contents; the log and fresco folders get none.
        File file = new File(getSdcardFile("SoGame"), ".downloading");
        FileUtils.ensureDirectory(file);
        SystemUtils.createNoMediaFile(file);
        return file;
    }

    public static File getVaDir() {
        File file = new File(getSdcardFile("SoGame"), ".va");
        FileUtils.ensureDirectory(file);
        SystemUtils.createNoMediaFile(file);
        return file;
    }

    public static File getIaDir() {
        File file = new File(getSdcardFile("SoGame"), ".ia");
        FileUtils.ensureDirectory(file);
        SystemUtils.createNoMediaFile(file);
        return file;
    }

    public static File getGrDir() {
        File file = new File(getSdcardFile("SoGame"), ".gr");
        FileUtils.ensureDirectory(file);
        SystemUtils.createNoMediaFile(file);
        return file;
    }

    public static File getGeDir() {
        File file = new File(getSdcardFile("SoGame"), ".ge");
        FileUtils.ensureDirectory(file);
        SystemUtils.createNoMediaFile(file);
        return file;
    }

    public static File getVideoDir() {
        File file = new File(getSdcardFile("SoGame"), ".video");
        FileUtils.ensureDirectory(file);
        SystemUtils.createNoMediaFile(file);
        return file;
    }

    public static File getVideoPlayerDir() {
        File file = new File(getSdcardFile("SoGame"), ".videoplayer");
        FileUtils.ensureDirectory(file);
        SystemUtils.createNoMediaFile(file);
        return file;
    }

    /**
     * 视频资源包的文件目录
     */
    public static File getVideoResourceDir(int materialId) {
        return getVideoResourceFile(materialId, "");
    }

    /**
     * 视频资源包里的文件
     */
    public static File getVideoResourceFile(int materialId, String filePath) {
        // The layout is <root>/.videoResource/<materialId>/<filePath>. The .videoResource folder
        // and the per-material folder are created, and the former is marked no-media, on every
        // call.
        File root = new File(getSdcardFile("SoGame"), ".videoResource");
        FileUtils.ensureDirectory(root);
        SystemUtils.createNoMediaFile(root);
        File cont = new File(root, String.valueOf(materialId));
        FileUtils.ensureDirectory(cont);
        // An empty or null filePath returns the material folder itself, which is how
        // getVideoResourceDir gets its result. For example, materialId 42 with "" yields
        // .videoResource/42.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(cont, filePath);
            // The child path is also passed through ensureDirectory before it is returned.
            FileUtils.ensureDirectory(file);
            return file;
        }
        return cont;
    }

    public static File getKtvMusicDir() {
        File file = new File(getSdcardFile("SoGame"), ".ktvmusic");
        FileUtils.ensureDirectory(file);
        SystemUtils.createNoMediaFile(file);
        return file;
    }

    /**
     * 格式化成相对的时间， 如 “上午10:26” “昨天 20:16” “星期五 20:16” “周五 20:16”
     */
    public static String formatRelativeDateTime(Context context, long millis) {
        // Picks one of four forms by how far the time is from now. Today shows only the locale
        // time. Yesterday and the last six days join a label and the time through
        // R.string.time_format. Anything older uses the medium date format plus the time.
        Date promptDate = new Date(millis);
        String dateString;
        String time = DateFormat.getTimeFormat(context).format(promptDate);
        if (DateUtils.isToday(millis)) {
            dateString = time;
        } else if (TimeUtils.isYesterday(millis)) {
            dateString = String.format(context.getString(R.string.time_format),
                    context.getString(R.string.time_yesterday), time);
        } else if (TimeUtils.isWithinSixDays(millis)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(promptDate);
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes a
            // seven-entry day_of_week array that must start with Sunday; a Friday (6) reads
            // labels[5].
            String[] labels = context.getResources().getStringArray(R.array.day_of_week);
            dateString = String.format(context.getString(R.string.time_format),
                    labels[calendar.get(Calendar.DAY_OF_WEEK) - 1], time);
        } else {
            dateString = String.format(context.getString(R.string.time_format),
                    DateFormat.getMediumDateFormat(context).format(promptDate), time);
        }
        return dateString;
    }

    public static String formatRelativeDate(Context context, long millis) {
        // Uses the same buckets as formatRelativeDateTime but returns only one part: the time for
        // today, the yesterday label, a weekday name, or a short locale date.
        String result;
        if (DateUtils.isToday(millis)) {
            result = DateFormat.getTimeFormat(context).format(new Date(millis));
        } else if (TimeUtils.isYesterday(millis)) {
            result = context.getString(R.string.time_yesterday);
        } else if (TimeUtils.isWithinSixDays(millis)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(millis));
            String[] labels = context.getResources().getStringArray(R.array.day_of_week);
            result = labels[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } else {
            result = DateFormat.getDateFormat(context).format(new Date(millis));
        }
        return result;
    }

    public static boolean isResponseOk(ResultStatus response) {
        // A null response shows the common_response_null toast. A failed response toasts its
        // errorMsg only when that is non-empty, so a failure without a message returns false with
        // no toast.
        if (response == null) {
            AppUtils.showToast(R.string.common_response_null);
            return false;
        } else if (!response.isSuccess()) {
            if (!TextUtils.isEmpty(response.errorMsg)) {
                AppUtils.showToast(response.errorMsg);
            }
            return false;
        }
        return true;
    }

    public static File getRootFile(String fileName) {
        // Resolves the name under AppConstants.IMAGE_DIR after creating that folder. getRootPath
        // builds the same path as a string without touching the file system.
        File file = new File(AppConstants.IMAGE_DIR);
        FileUtils.ensureDirectory(file);
        return new File(file, fileName);
    }

    public static String getRootPath(String fileName) {
        return AppConstants.IMAGE_DIR + "/" + fileName;
    }

    public static void initConnectionAsync() {
        // Runs account logout and then link logoff on the io scheduler, off the calling thread.
        // subscribe() takes no observer here, so the caller gets neither a result nor a completion
        // signal.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                AccountManager2.getInstance().logout();
                KwaiLinkManager.getInstance().logoff();
                e.onComplete();
            }
        }).subscribeOn(SchedulerProvider.ioScheduler()).subscribe();
    }

    public static void killOtherAppProcesses() {
        // Walks the running processes and acts only on names that start with this package name.
        // The main process, whose name equals the package name exactly, and the process ending in
        // ":link" are skipped; every other match is killed.
        ActivityManager activityManager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = null;
        // getRunningAppProcesses can return null, and a null service or null list both leave the
        // method with nothing killed.
        if (activityManager != null) {
            procInfos = activityManager.getRunningAppProcesses();
        }
        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.processName.equals(AppContext.getContext().getPackageName())) {
                    continue;
                }
                if (appProcess.processName.startsWith(AppContext.getContext().getPackageName())) {
                    if (appProcess.processName.endsWith(":link")) {
                        continue;
                    }
                    Process.killProcess(appProcess.pid);
                }
            }
        }
    }

    public static void killPlaystationProcesses() {
        // Kills only this app's processes whose names end in the one fixed suffix tested below;
        // the main process and all others are left running.
        ActivityManager activityManager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = null;
        if (activityManager != null) {
            procInfos = activityManager.getRunningAppProcesses();
        }
        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.processName.startsWith(AppContext.getContext().getPackageName())) {
                    if (appProcess.processName.endsWith(":playstation")) {
                        Process.killProcess(appProcess.pid);
                    }
                }
            }
        }
    }

    public static void killWebgameProcesses() {
        // Same walk as the method above, restricted to processes whose names end in ":webgame".
        ActivityManager activityManager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = null;
        if (activityManager != null) {
            procInfos = activityManager.getRunningAppProcesses();
        }
        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.processName.startsWith(AppContext.getContext().getPackageName())) {
                    if (appProcess.processName.endsWith(":webgame")) {
                        Process.killProcess(appProcess.pid);
                    }
                }
            }
        }
    }

    public static File getAudioDir() {
        // Unlike the getters above, this builds the root directly from
        // Environment.getExternalStorageDirectory(). It returns null when that root is neither
        // present nor creatable; otherwise it creates the subfolder and marks it no-media.
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!root.isDirectory() && !root.mkdirs()) {
            return null;
        }

        File dir = new File(root, "audio");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return dir;
        } else {
            SystemUtils.createNoMediaFile(dir);
        }
        return dir;
    }

    public static File getThumbnailDir() {
        // Same pattern as getAudioDir, for the thumbnail subfolder.
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!root.isDirectory() && !root.mkdirs()) {
            return null;
        }

        File dir = new File(root, "thumbnail");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return dir;
        } else {
            SystemUtils.createNoMediaFile(dir);
        }
        return dir;
    }

    public static File getPublishAudioDir() {
        // Builds audio/publish under the root. Null comes back when either the root or the audio
        // folder cannot be created, and the no-media marker is written into the audio folder.
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!root.isDirectory() && !root.mkdirs()) {
            return null;
        }

        File audioDir = new File(root, "audio");
        if (!audioDir.isDirectory() && !audioDir.mkdirs()) {
            return null;
        }

        File dir = new File(audioDir, "publish");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return dir;
        } else {
            SystemUtils.createNoMediaFile(audioDir);
        }
        return dir;
    }

    /**
     * 礼物目录
     */
    public static File getGiftFile(String giftId) {
        // Each gift gets its own folder at .gift/<giftId> under the root. Null comes back when the
        // root or .gift cannot be created.
        File sdRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!sdRoot.isDirectory() && !sdRoot.mkdirs()) {
            return null;
        }

        File giftDir = new File(sdRoot, ".gift");
        if (!giftDir.isDirectory() && !giftDir.mkdirs()) {
            return null;
        }

        File dir = new File(giftDir, giftId);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return dir;
        } else {
            SystemUtils.createNoMediaFile(dir);
        }

        return dir;
    }

    public static File getTmpDir() {
        // Same pattern for the .tmp folder, which is marked no-media like the others.
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!root.isDirectory() && !root.mkdirs()) {
            return null;
        }

        File dir = new File(root, ".tmp");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return dir;
        } else {
            SystemUtils.createNoMediaFile(dir);
        }

        return dir;
    }

    public static void copyToClipboard(CharSequence cs) {
        // Null or empty text is ignored and leaves the clipboard unchanged. Other text goes
        // through SmileyParser.toGlobalText before it is stored.
        if (!TextUtils.isEmpty(cs)) {
            ClipboardManager clipboard = (ClipboardManager) AppContext
                    .getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cs = SmileyParser.toGlobalText(cs);
            if (clipboard != null) {
                clipboard.setText(cs);
            }
        }
    }

    public static String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) AppContext
                .getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Never returns null: a missing clipboard service and empty clip content both yield
            // "".
            CharSequence text = clipboard.getText();
            return TextUtils.isEmpty(text) ? "" : text.toString();
        }
        return "";

    }

    public static void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) AppContext
                .getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Clearing works by writing an empty string rather than removing the clip.
            clipboard.setText("");
        }
    }

    public static File getImageDir() {
        // Same pattern as getTmpDir, for the image subfolder.
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SoGame");
        if (!root.isDirectory() && !root.mkdirs()) {
            return null;
        }

        File dir = new File(root, "image");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return dir;
        } else {
            SystemUtils.createNoMediaFile(dir);
        }

        return dir;
    }

    /**
     * 返回在线状态文本（若认为在线，显示在线）
     *
     * @param lastActiveTime 最后在线时间
     */
    public static CharSequence getOnlineStatusText(Context context, long lastActiveTime) {
        // Buckets the gap between the device clock and lastActiveTime. A negative gap gives
        // time_unknown, under a minute gives time_online, under an hour gives whole minutes, and
        // under a day gives whole hours. Only the online text keeps hasColor set.
        String textDes = "";
        boolean hasColor = true;
        long currentTime = System.currentTimeMillis();
        long tdifference = currentTime - lastActiveTime;
        if (tdifference < 0) {
            textDes = context.getString(R.string.time_unknown);
            hasColor = false;
        } else if (tdifference >= 0 && tdifference < MINUTE_MILLIS) {
            textDes = context.getString(R.string.time_online);
        } else if (tdifference >= MINUTE_MILLIS && tdifference < HOUR_MILLIS) {
            // Floor division gives whole units. For example, 150,000 ms ago becomes 2 minutes and
            // 7,300,000 ms becomes 2 hours.
            textDes = context.getString(R.string.time_in_hour,
                    (int) Math.floor(tdifference * 1.0 / MINUTE_MILLIS));
            hasColor = false;
        } else if (tdifference >= HOUR_MILLIS && tdifference < DAY_MILLIS) {
            textDes = context.getString(R.string.time_in_day,
                    (int) Math.floor(tdifference * 1.0 / HOUR_MILLIS));
            hasColor = false;
        } else if (lastActiveTime == 1) {
            textDes = context.getString(R.string.time_online);
        } else {
            textDes = "";
            hasColor = false;
        }
        // The empty text from the last branch, a day or more without the special value, makes the
        // method return null rather than an empty span.
        if (TextUtils.isEmpty(textDes)) {
            return null;
        }
        ForegroundColorSpan span = hasColor ? new ForegroundColorSpan(
                context.getResources().getColor(R.color.online_time_color)) : null;
        SpannableString ss = new SpannableString(textDes);
        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static CharSequence getFeedTimeText(Context context, long lastFeedUpdateTime) {
        String timeText = "";
        // Age is measured against the synced server time from ServerTimeSync, not
        // System.currentTimeMillis as in the online helpers.
        long currentTime = ServerTimeSync.getInstance().getCurrentServerTime(false);
        long deltaTime = currentTime - lastFeedUpdateTime;
        // A timestamp ahead of the server clock shows 0 in the seconds format.
        if (deltaTime < 0) {
            timeText = context.getString(R.string.feed_time_in_minuter, 0);
        } else if (deltaTime < MINUTE_MILLIS) {
            // 1分钟内的按秒算
            timeText = context.getString(R.string.feed_time_in_minuter, (int) Math.floor(deltaTime * 1.0 / 1000));
        } else if (deltaTime >= MINUTE_MILLIS && deltaTime < HOUR_MILLIS) {
            // 1小时内的按分钟算
            timeText = context.getString(R.string.feed_time_in_hour, (int) Math.floor(deltaTime * 1.0 / MINUTE_MILLIS));
        } else if (deltaTime >= HOUR_MILLIS && deltaTime < DAY_MILLIS) {
            // 1天内的按小时算
            timeText = context.getString(R.string.feed_time_in_day, (int) Math.floor(deltaTime * 1.0 / HOUR_MILLIS));
        } else if (deltaTime >= DAY_MILLIS && deltaTime < MONTH_MILLIS) {
            // 1月内的按天算
            timeText = context.getString(R.string.feed_time_in_month, (int) Math.floor(deltaTime * 1.0 / DAY_MILLIS));
        } else if (deltaTime >= MONTH_MILLIS && deltaTime < YEAR_MILLIS) {
            // 1年内的按月算
            timeText = context.getString(R.string.feed_time_in_year, (int) Math.floor(deltaTime * 1.0 / MONTH_MILLIS));
        } else if (deltaTime >= YEAR_MILLIS) {
            // For example, 400 days is 34,560,000,000 ms, which is at least YEAR_MILLIS
            // (31,104,000,000), so it floors to 1 year.
            timeText = context.getString(R.string.feed_time_out_year, (int) Math.floor(deltaTime * 1.0 / YEAR_MILLIS));
        }
        return timeText == null ? "" : timeText;
    }

    public static boolean isOnline(long lastActiveTime) {
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastActiveTime;
        // Online means last active within the past minute and not in the future, or the special
        // value 1, matching the online cases of getOnlineStatusText.
        return (deltaTime >= 0 && deltaTime < 60 * 1000) || lastActiveTime == 1;
    }

    public static String getOnlineTimeText(Context context, long lastActiveTime) {
        // The special value 1 is checked first here, before any clock arithmetic.
        if (lastActiveTime == 1) {
            return context.getString(R.string.time_online);
        }
        long currentTime = System.currentTimeMillis();
        long tdifference = currentTime - lastActiveTime;
        if (tdifference >= 0 && tdifference < 60 * 1000) {
            return context.getString(R.string.time_online);
        } else if (tdifference >= 60 * 1000 && tdifference < 30 * 60 * 1000) {
            return context.getString(R.string.time_in_hour,
                    (int) Math.floor(tdifference * 1.0 / (60 * 1000)));
        } else {
            return context.getString(R.string.time_unknown);
        }
    }

    public static String formatDateSlash(long timestamp) {
        // A new SimpleDateFormat is built per call, so no instance of that non-thread-safe class
        // is shared between threads.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    public static String formatDateShort(long timestamp) {
        // The current year is read before setTimeInMillis overwrites the calendar. Dates in the
        // same year use the month-day pattern, and other years add the year.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(timestamp);
        if (calendar.get(Calendar.YEAR) == currentYear) {
            return DateFormat.format(AppContext.getContext().getString(R.string.time_format_mm_dd), timestamp).toString();
        } else {
            return DateFormat.format(AppContext.getContext().getString(R.string.time_format_yyyy_mm_dd), timestamp).toString();
        }
    }

    public static String getTimeFormatSetting(Context context) {
        // Returns the system 12/24-hour setting as stored, such as "12" or "24". It can be null
        // when the setting was never written.
        return Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
    }

    public static String formatClockTime(long timestamp, boolean is24HourFormat) {
        if (is24HourFormat) {
            return DateFormat.format(AppContext.getContext().getString(R.string.time_format_24h_hh_mm), timestamp).toString();
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            // The 12-hour form picks the separate AM or PM pattern resource from the calendar's
            // AM_PM field.
            if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                return DateFormat.format(AppContext.getContext().getString(R.string.time_format_12h_am_hh_mm), timestamp).toString();
            } else {
                return DateFormat.format(AppContext.getContext().getString(R.string.time_format_12h_pm_hh_mm), timestamp).toString();
            }
        }
    }

    public static String formatFeedTime(long inputTime, boolean is24HourFormat) {
        long currentTime = System.currentTimeMillis();

        // The gap is a difference of local day numbers, not of elapsed time. With a +8 h offset,
        // 23:30 yesterday and 00:10 today give days = 1 although they are only 40 minutes apart.
        int days = (int) ((currentTime + TZ_OFFSET_MILLIS) / DAY_MILLIS
                - (inputTime + TZ_OFFSET_MILLIS) / DAY_MILLIS);
        switch (days) {
            case 0:
                long timeSpan = currentTime - inputTime;
                // On the same day, under an hour shows minutes, forced to at least 1 even when the
                // span is zero or negative; an hour or more shows the clock time.
                if (timeSpan < 60 * 60 * 1000) {
                    long minutes = timeSpan / (60 * 1000);
                    if (minutes <= 0) {
                        minutes = 1;
                    }
                    return AppContext.getContext().getResources().getString(R.string.feed_time_in_hour, minutes);
                } else {
                    return formatClockTime(inputTime, is24HourFormat);
                }
            case 1:
                return AppContext.getContext().getString(R.string.feed_time_yesterday) + formatClockTime(inputTime, is24HourFormat);
            case 2:
                return AppContext.getContext().getString(R.string.feed_time_the_day_before_yesterday) + formatClockTime(inputTime, is24HourFormat);
            default:
                // Three or more days back lands here. So does any future day, since days is then
                // negative, and either case shows the full date plus the clock time.
                return DateFormat.format(AppContext.getContext().getString(R.string.time_format_yyyy_mm_dd), inputTime).toString() + " " + formatClockTime(inputTime, is24HourFormat);
        }
    }

    public static String formatElapsedTime(long inputTime) {
        String difftext = "";
        long diff = System.currentTimeMillis() - inputTime;
        // Counts whole 24-hour periods, and integer division truncates toward zero. Only a time
        // more than a full day ahead gives a negative day and returns "".
        int day = ((int) (diff / (1000 * 60 * 60 * 24)));
        if (day < 0) {
            return difftext;
        } else if (day == 0) {
            // Math.abs lets a time less than a day ahead read like a past one. For example,
            // 5,400,000 ms is at least an hour and shows 1 hour.
            if (Math.abs(diff) >= 60 * 60 * 1000) {
                difftext = AppContext.getContext().getString(R.string.feed_time_in_day, (Long) (Math.abs(diff) / (60 * 60 * 1000)));
            } else {
                difftext = AppContext.getContext().getString(R.string.feed_time_in_hour, (Long) (Math.abs(diff) / (60 * 1000)));
            }
        } else {
            // A day or more is shown through the feed_time_in_month string with the whole day
            // count.
            difftext = AppContext.getContext().getString(R.string.feed_time_in_month, day);
        }
        return difftext;
    }

    public static String getRelativeDayName(long msTime) {
        String difftext = null;
        // Uses the same local day numbers as formatFeedTime. Any day other than today, yesterday
        // or the day before, future ones included, leaves difftext null.
        int days = (int) ((System.currentTimeMillis() + TZ_OFFSET_MILLIS) / DAY_MILLIS
                - (msTime + TZ_OFFSET_MILLIS) / DAY_MILLIS);
        switch (days) {
            case 0:
                difftext = AppContext.getContext().getResources().getString(R.string.feed_time_today);
                break;
            case 1:
                difftext = AppContext.getContext().getString(R.string.feed_time_yesterday);
                break;
            case 2:
                difftext = AppContext.getContext().getString(R.string.feed_time_the_day_before_yesterday);
                break;
        }
        return difftext;
    }

    public static boolean isSameDay(long msTime) {
        // True only when the timestamp falls on the current local day as defined by
        // TZ_OFFSET_MILLIS.
        long days = (System.currentTimeMillis() + TZ_OFFSET_MILLIS) / DAY_MILLIS
                - (msTime + TZ_OFFSET_MILLIS) / DAY_MILLIS;
        return days == 0;
    }

    public static int toOpaqueColor(int color) {
        // Keeps red, green and blue and forces full alpha: 0x80FF0000 becomes 0xFFFF0000.
        int R = Color.red(color);
        int G = Color.green(color);
        int B = Color.blue(color);
        return Color.rgb(R, G, B);
    }

    public static ShapeDrawable createRoundRectDrawable(int color, int radius) {
        // The eight values are x/y radius pairs for the four corners, starting top-left and going
        // clockwise, all set to radius.
        float[] radii = new float[]{
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius
        };
        RectF rectF = new RectF(0, 0, 0, 0);
        float[] inset = new float[]{
                0, 0,
                0, 0,
                0, 0,
                0, 0
        };
        RoundRectShape rr = new RoundRectShape(radii, rectF, inset);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        // The drawable paints a solid, anti-aliased fill in the given color.
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    public static boolean isVersionAtLeast(String version, String gateVersion) {
        // Null or empty input on either side returns false before any parsing.
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(gateVersion)) {
            return false;
        }
        String[] versionSplit = version.split("\\.");
        String[] gateVerisonSplit = gateVersion.split("\\.");
        if (versionSplit.length == 3 && gateVerisonSplit.length == 3) {
            if (SafeParser.parseInt(versionSplit[0]) > SafeParser.parseInt(gateVerisonSplit[0])) {
                return true;
            } else if (SafeParser.parseInt(versionSplit[0]) == SafeParser.parseInt(gateVerisonSplit[0])) {
                if (SafeParser.parseInt(versionSplit[1]) > SafeParser.parseInt(gateVerisonSplit[1])) {
                    return true;
                } else if (SafeParser.parseInt(versionSplit[1]) == SafeParser.parseInt(gateVerisonSplit[1])) {
                    if (SafeParser.parseInt(versionSplit[2]) >= SafeParser.parseInt(gateVerisonSplit[2])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 构建网页分享的参数
     */
    public static WebInfo createShareWebInfo(String targetId, String title, String url, String description) {
        // The url goes through ResourceUrlConfig.getUrl and then getBaseKey before ShareHelper
        // builds the WebInfo.
        return ShareHelper.createWebInfo(targetId, title, ResourceUrlConfig.getBaseKey(ResourceUrlConfig.getUrl(url)), description);
    }

    /**
     * 把图片复制到相册目录并通知媒体库扫描
     */
    public static void saveImageToGallery(Context context, String srcPath) {
        File src = new File(srcPath);
        // A missing source file returns silently without copying or scanning anything.
        if (!src.exists()) {
            return;
        }
        try {
            // The file name is everything after the last slash, and it keeps the same name in the
            // gallery.
            String name = srcPath.substring(srcPath.lastIndexOf("/") + 1, srcPath.length());
            File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
            // Lists the subfolders of DCIM and prefers one named camera, compared
            // case-insensitively. If none exists, or listing fails and returns null, DCIM itself
            // is used.
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.isDirectory();
                }
            });

            if (files != null) {
                for (File item : files) { // 查找camera目录
                    if ("camera".equalsIgnoreCase(item.getName())) {
                        dir = item;
                        break;
                    }
                }
            }
            File distFile = new File(dir, name);
            if (!distFile.exists()) {
                distFile.createNewFile();
            }
            // Any exception from creating or copying the file is logged and swallowed, so the
            // caller is never told whether the save succeeded.
            FileUtils.copyFile(src, distFile);
            scanMediaFile(context, distFile);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public static void scanMediaFile(Context context, File file) {
        if (file == null) {
            return;
        }
        Uri uri = Uri.fromFile(file);
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file, so the copied
        // image appears in gallery apps.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(scanIntent);
    }

    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(fileName);
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(is);
        }
    }

    public static String formatBytesShort(long bytes) {
        String result = "";
        // Integer division truncates: 1536 bytes gives "1K" and 5,500,000 gives "5M".
        if (bytes < 1024) { // Byte
            result = bytes + "B";
        } else if (bytes < 1024 * 1024) { // K
            result = bytes / 1024 + "K";
        } else if (bytes < 1024 * 1024 * 1024) { //M
            result = bytes / (1024 * 1024) + "M";
        } else {
            result = bytes / (1024 * 1024 * 1024) + "G";
        }
        return result;
    }

    public static TextView createResultLabel(Context context, GameResultTip resultTip) {
        if (resultTip == null || TextUtils.isEmpty(resultTip.getTip())) {
            return null;
        }
        // Returns null for a missing tip or empty tip text. Otherwise it inflates the label
        // without a parent and gives it the tip color, made opaque, with 3 dp rounded corners.
        TextView label = (TextView) LayoutInflater.from(context).inflate(R.layout.textview_game_reault_label, null);
        label.setText(resultTip.getTip());
        label.setBackground(AppUtils.createRoundRectDrawable(AppUtils.toOpaqueColor(resultTip.getBgColor()), DisplayUtils.dpToPx(context, 3.0F)));

        return label;
    }

    public static void dispatchString(MediaPlayerController mediaController, String filePath) {
        if (mediaController != null && filePath != null) {
            // Does nothing when either the controller or the path is null.
            mediaController.playPath(filePath);
        }
    }

    public static Typeface getDinTypeface(Context context) {
        // Each call loads a new Typeface from the asset file, and nothing is cached here, so
        // repeated calls repeat the asset read.
        return Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Medium2.ttf");
    }

    public static Typeface getKwaiGameTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/KwaiGameYuan.otf");
    }

    public static Typeface getGothamTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/gothamround_bold_numbers.otf");
    }

    public static Drawable createGradientDrawable(int gradientShape, float corner, int startColor, int endColor) {
        GradientDrawable gd;
        // -1 is also opaque white as an ARGB int. An endColor of -1 therefore gives a solid
        // startColor fill; any other value gives a top-to-bottom gradient.
        if (-1 == endColor) {
            gd = new GradientDrawable();
            gd.setColor(startColor);
        } else {
            gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    startColor, endColor});
        }
        gd.setShape(gradientShape);
        gd.setCornerRadius(corner);

        return gd;
    }

    /**
     * 返回域名的两级后缀
     */
    public static String getDomainSuffix(String host) {
        // Joins the last two labels with leading dots: "img.a.b.cn" gives ".b.cn". A host without
        // dots, including "", comes back unchanged.
        if (host == null) {
            return null;
        }
        String[] splits = host.split("\\.");
        int len = splits.length;
        if (len >= 2) {
            return "." + splits[len - 2] + "." + splits[len - 1];
        } else {
            return host;
        }
    }

    public static boolean isWebUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        // Scheme comparison is case-sensitive, and a null scheme returns false.
        return "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme);
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long 单位为字节
     */
    public static long getDirSize(File file) {
        // Recursively sums the lengths of the regular files below the directory. A null, missing
        // or unlistable path contributes 0, and a plain file passed in also yields 0 because
        // listFiles returns null for it.
        long size = 0;
        if (file != null && file.exists()) {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size = size + getDirSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    public static String readAssetText(Context context, String fileName) {
        String result = "";
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            if (is != null) {
                DataInputStream dis = new DataInputStream(is);
                // The buffer is sized from available(), filled by one read call and decoded as
                // UTF-8. An IOException leaves the result as "".
                byte[] buff = new byte[dis.available()];
                dis.read(buff);
                result = new String(buff, "UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                IoUtils.closeQuietly(is);
            }
        }
        return result;
    }

    public static boolean checkFileMd5(String md5, File file) {
        // A null or missing file, an empty expected hash, or any exception while hashing returns
        // false. Otherwise the hex digest is compared to md5 ignoring case.
        if (file == null || !file.exists() || TextUtils.isEmpty(md5)) {
            return false;
        }
        try {
            byte[] md5Bytes = Md5Utils.md5Bytes(file);
            String md5Str = StringUtils.toHex(md5Bytes);
            return md5Str != null && md5Str.equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 通过经纬度计算两个坐标的距离
     */
    public static double calcDistance(GeoLocation a, GeoLocation b) {
        if (a != null && b != null) {
            // 地球半径
            double radius = 6378.137;
            double radLat1 = toRadians(a.latitude);
            double radLat2 = toRadians(b.latitude);
            double radLonDiff = toRadians(a.longitude - b.longitude);
            // Math.min clamps the cosine to 1, because rounding can push it slightly above 1 for
            // nearly identical points and acos would then return NaN.
            return Math.acos(Math.min(1.0D, Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLonDiff) + Math.sin(radLat1) * Math.sin(radLat2))) * radius;
        }
        return -1.0D;
    }

    private static double toRadians(double degree) {
        return Math.toRadians(degree);
    }

    /**
     * 加载 native 库
     */
    public static void loadNativeLibrary(final String libName) {
        // ReLinker loads the named native library with the application context.
        com.getkeepsafe.relinker.ReLinker.loadLibrary(AppContext.getContext(), libName);
    }

    public static int compareFloat(float f1, float f2) {
        // Values are scaled by 100,000 and rounded, so 0.123451 and 0.123454 both become 12345 and
        // compare equal. Math.round(float) returns an int, so inputs beyond about ±21474.8
        // saturate to the int limits and compare equal.
        int v1 = Math.round(f1 * 100000);
        int v2 = Math.round(f2 * 100000);
        if (v1 > v2) {
            return 1;
        } else if (v1 < v2) {
            return -1;
        } else {
            return 0;
        }
    }

    public static String formatBytes(long bytes) {
        StringBuffer sb = new StringBuffer();
        // The "###.0" pattern keeps one decimal: 1536 bytes gives "1.5KB" and 1,572,864 gives
        // "1.5MB". Zero or negative input gives "0B".
        DecimalFormat df = new DecimalFormat("###.0");
        double baseValue = 0.0;

        if (bytes >= 1073741824) {
            baseValue = (double) bytes / 1073741824;
            sb.append(df.format(baseValue)).append("GB");
        } else if (bytes >= 1048576) {
            baseValue = (double) bytes / 1048576;
            sb.append(df.format(baseValue)).append("MB");
        } else if (bytes >= 1024) {
            baseValue = (double) bytes / 1024;
            sb.append(df.format(baseValue)).append("KB");
        } else if (bytes < 1024) {
            if (bytes <= 0) {
                sb.append("0B");
            } else {
                sb.append((int) bytes).append("B");
            }
        }

        return sb.toString();
    }

    public static boolean isFullscreen(Activity activity) {
        // True only when FLAG_FULLSCREEN is set in the window's current layout attributes.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public static void openMarket(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the store page through the market scheme. startActivity throws
        // ActivityNotFoundException when no app handles that scheme.
        intent.setData(Uri.parse("market://details?id=" + packageName));
        activity.startActivity(intent);
    }

    public static boolean isVivoX7() {
        // Compares Build.MODEL, ignoring case, against one fixed device model string.
        return "vivo X7".equalsIgnoreCase(Build.MODEL);
    }

}
