/*
 * Static app-wide helpers built on AppContext's context and main handler. The four toast methods
 * share one pattern: on the main handler's looper the toast is built and shown at once, otherwise
 * the same work is posted to that handler. checkSdCard and checkNetwork report a failed condition
 * through those toasts and also return it as a boolean. The directory getters prefer external
 * storage and fall back to internal storage only when the caller allows it, and the rest kill this
 * app's processes or zip a log directory.
 */
package app.core;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.chat.components.appbiz.R;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.StorageUtils;
import com.kwai.chat.components.utils.ZipUtils;

import java.io.File;
import java.util.List;

public class AppUtils3 {

    private static final String TAG = "AppBizUtils";

    public static void showToast(final CharSequence text) {
        // Null or empty text returns without showing anything.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Toast.makeText needs a thread with a Looper, so a caller on a worker thread gets the
        // toast posted to the main handler instead of built on its own thread.
        if (Looper.myLooper() == AppContext.getMainHandler()
                .getLooper()) {
            Toast toast = Toast.makeText(AppContext.getContext(), text,
                    Toast.LENGTH_SHORT);
            toast.setText(text);
            toast.show();
        } else {
            // The toast then appears when the main thread reaches this message, which can be after
            // showToast has returned.
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(AppContext.getContext(),
                            text, Toast.LENGTH_SHORT);
                    toast.setText(text);
                    toast.show();
                }
            });
        }
    }

    /**
     * There is no emptiness check here; resId must name an existing string resource, or resolving
     * it fails when the toast is built.
     */
    public static void showToast(final int resId) {
        if (Looper.myLooper() == AppContext.getMainHandler()
                .getLooper()) {
            Toast toast = Toast.makeText(AppContext.getContext(), resId,
                    Toast.LENGTH_SHORT);
            toast.setText(resId);
            toast.show();
        } else {
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(AppContext.getContext(),
                            resId, Toast.LENGTH_SHORT);
                    toast.setText(resId);
                    toast.show();
                }
            });
        }
    }

    public static void showLongToast(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == AppContext.getMainHandler()
                .getLooper()) {
            Toast toast = Toast.makeText(AppContext.getContext(), text,
                    Toast.LENGTH_LONG);
            toast.setText(text);
            toast.show();
        } else {
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(AppContext.getContext(),
                            text, Toast.LENGTH_LONG);
                    toast.setText(text);
                    toast.show();
                }
            });
        }
    }

    /**
     * Same flow as showToast(int) but with Toast.LENGTH_LONG, and likewise no guard on resId.
     */
    public static void showLongToast(final int resId) {
        if (Looper.myLooper() == AppContext.getMainHandler()
                .getLooper()) {
            Toast toast = Toast.makeText(AppContext.getContext(), resId,
                    Toast.LENGTH_LONG);
            toast.setText(resId);
            toast.show();
        } else {
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(AppContext.getContext(),
                            resId, Toast.LENGTH_LONG);
                    toast.setText(resId);
                    toast.show();
                }
            });
        }
    }

    /**
     * Checks run in the order removed, unmounted, low storage; the first that holds shows its
     * message and returns false, so at most one toast appears per call.
     */
    public static boolean checkSdCard() {
        if (StorageUtils.isExternalStorageRemoved()) {
            AppUtils3.showToast(R.string.sdcard_unmounted);
            return false;
        }

        if (StorageUtils.isExternalStorageUnmounted()) {
            AppUtils3.showToast(R.string.sdcard_is_busy);
            return false;
        }

        if (StorageUtils.isStorageLow()) {
            AppUtils3.showToast(R.string.sdcard_is_full);
            return false;
        }
        return true;
    }

    public static boolean checkNetwork() {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(AppContext
                .getContext());
        if (!networkAvailable) {
            // The string is resolved here and cast to CharSequence so the text overload is chosen;
            // the flag is returned whether or not a toast was shown.
            AppUtils3
                    .showToast((CharSequence) AppContext.getContext()
                            .getResources()
                            .getString(R.string.network_unavailable));
        }

        return networkAvailable;
    }

    public static File getCacheDir2(boolean onlyWriteExternal) {
        // 尝试拿外部cache dir
        final File externalCacheDir = AppContext.getContext()
                .getExternalCacheDir();
        // Example: with no external cache dir, false yields getCacheDir() while true yields null,
        // so callers passing true must handle null.
        if (externalCacheDir == null && !onlyWriteExternal) {
            // 如果不是只要外部的cache，那就拿内建的cache dir
            return AppContext.getContext().getCacheDir();
        } else {
            return externalCacheDir;
        }
    }

    public static String getCacheDirPath(boolean onlyWriteExternal) {
        // Dereferences the result directly, so calling this with true requires an external cache
        // dir to exist.
        return getCacheDir2(onlyWriteExternal).getAbsolutePath();
    }

    public static File getFilesDir2(boolean onlyWriteExternal) {
        final File externalFilesDir = AppContext.getContext()
                .getExternalFilesDir(null);
        // Same rule as getCacheDir2: null comes back only when onlyWriteExternal is true and no
        // external files dir exists.
        if (externalFilesDir == null && !onlyWriteExternal) {
            return AppContext.getContext().getFilesDir();
        } else {
            return externalFilesDir;
        }
    }

    public static String getFilesDirPath(boolean onlyWriteExternal) {
        return getFilesDir2(onlyWriteExternal).getAbsolutePath();
    }

    public static File getSdcardFile(String uri) {
        // uri is resolved relative to the external storage root, e.g. "logs/a" becomes
        // <root>/logs/a, and callers get whatever FileUtils.ensureDirectory returns for that file.
        File f = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), uri);
        return FileUtils.ensureDirectory(f);
    }

    public static void killOtherProcesses() {
        final ActivityManager activityManager = (ActivityManager) AppContext
                .getContext().getSystemService(Context.ACTIVITY_SERVICE);
        final List<RunningAppProcessInfo> processes = activityManager
                .getRunningAppProcesses();
        for (RunningAppProcessInfo process : processes) {
            // The package-name prefix also matches this app's named processes such as
            // package:remote, while the pid test keeps the calling process alive for the rest of
            // the loop.
            if (process.pid != Process.myPid()
                    && process.processName.startsWith(AppContext
                    .getContext().getPackageName())) {
                Process.killProcess(process.pid);
            }
        }
    }

    public static void killSelf() {
        Process.killProcess(Process.myPid());
    }

    public static void killAllProcesses() {
        // Others go first because killSelf ends the calling process, after which no further code
        // would run.
        killOtherProcesses();
        killSelf();
    }

    public static String zipLogFiles(File pathFile, File zipFile) {
        if (zipFile != null) {
            // zipFile is used as the directory that receives log.zip; an existing archive there is
            // deleted first so each call writes a fresh file.
            File zip = new File(zipFile, "log.zip");
            if (zip.exists()) {
                zip.delete();
            }
            boolean result = ZipUtils.zipFile(pathFile, zip);
            if (result) {
                return zip.getAbsolutePath();
            }
        }
        // Empty string signals failure, from a null target directory or ZipUtils.zipFile returning
        // false, so callers test for emptiness rather than null.
        return "";
    }
}
