/*
 * Shared helpers: package queries about com.smile.gifmaker and the host app, HTTP GET and POST
 * over HttpURLConnection, storage of unsent reports in the kwai_report table, resource lookup,
 * logging and a signing-certificate check. The static methods share the database helper and an
 * optional logger, and initDatabase must run before saveReport, loadReports or clearReports. Each
 * instance instead owns a TaskWorker thread, and postTask hands TimedTask objects to it in order.
 */
package com.kwai.opensdk;

import android.app.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SdkUtils {
    /**
     * Set only by initDatabase; the report-table methods use it directly, with no null check.
     */
    private static ReportDbHelper dbHelper;
    /**
     * Optional replacement log sink; when it is null, messages go to android.util.Log.
     */
    private static ILog logger;
    /**
     * Background thread named by the constructor argument; it consumes the messages sent by
     * postTask.
     */
    private final TaskWorker worker;

    SdkUtils(String name) {
        this.worker = new TaskWorker(this, name, 0);
    }

    /**
     * Reads the int meta-data authorizationSdkVersionNumber of the com.smile.gifmaker application.
     * It returns 0 when there is no meta-data bundle, the key is absent or the package is not
     * installed, and it logs either the value or the failure.
     */
    static int getKwaiApiLevel(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo("com.smile.gifmaker", PackageManager.GET_META_DATA).metaData;
            int i = bundle != null ? bundle.getInt("authorizationSdkVersionNumber", 0) : 0;
            StringBuilder sb = new StringBuilder();
            sb.append("kwai api level is ");
            sb.append(i);
            String message = sb.toString();
            if (message == null) {
                message = "";
            }
            if (logger == null) {
                Log.i("Kwai Open Sdk", message);
                return i;
            }
            logger.i("Kwai Open Sdk", message);
            return i;
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("get kwai api level failed, ");
            errorBuilder.append(e);
            logError("Kwai Open Sdk", errorBuilder.toString());
            return 0;
        }
    }

    // Always converts a fixed 46dp; the dp argument is not used.
    static int dpToPx(Context context, float dp) {
        // With density 2.0 this gives 46 × 2.0 + 0.5 = 92.5, truncated to 92; adding 0.5 before
        // the cast rounds to the nearest pixel.
        return (int) ((context.getResources().getDisplayMetrics().density * 46.0f) + 0.5f);
    }

    /**
     * Returns 0 for a null or empty name, and also, after logging, for any lookup error such as an
     * uninstalled package.
     */
    static int getVersionCode(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            logError("PackageUtil", e.getMessage());
            return 0;
        }
    }

    static View findViewByName(Context context, Window window, String name) {
        // getIdentifier searches the calling app's own package and returns 0 when no id has that
        // name.
        return window.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    static String httpGet(String url, Map params) {
        return request(url, params, null, true, false);
    }

    static String httpPost(String url, Map params, String body) {
        return request(url, params, body, false, false);
    }

    // Any failure is logged and yields null.
    private static String request(String url, Map params, String body, boolean isGet, boolean isFormRequest) {
        // Both are declared outside the try so that the finally block can close the reader and
        // disconnect, even after an early return or an error.
        BufferedReader bufferedReader = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(buildUrl(url, params)).openConnection();
            // Read timeout is 5 s and connect timeout is 10 s; hitting either throws and ends in
            // the null return below.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(10000);
            if (!isGet) {
                // POST bodies are sent as JSON unless the form flag is set, in which case they are
                // URL-encoded form data.
                conn.setRequestProperty("Content-Type", !isFormRequest ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded; charset=utf-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                // A null body throws here and, like any other error, is caught below, logged and
                // turned into null; getBytes uses the platform default charset.
                os.write(body.getBytes());
                os.flush();
                os.close();
            } else {
                conn.setRequestMethod("GET");
            }
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream is = conn.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();
            // Lines are joined with no separator, so a multi-line response comes back with its
            // line breaks removed.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (Throwable e) {
            logError("NetUtil", e.getMessage());
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    logError("NetUtil", e.getMessage());
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Appends each non-null param as key=URL-encoded value. For url "a" and {x: "1 2"} the builder
     * holds "a?x=1+2&", and removing the last character gives "a?x=1+2". An empty map appends "?"
     * and then removes it, so url comes back unchanged.
     */
    private static String buildUrl(String url, Map params) {
        if (params == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "&" : "?");
        for (String key : (Set<String>) params.keySet()) {
            String value = (String) params.get(key);
            if (value != null) {
                sb.append(key);
                sb.append("=");
                try {
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    logError("NetUtil", e.getMessage());
                }
                sb.append("&");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Returns null for a null or empty package name, an empty versionName, or any lookup error,
     * which is logged.
     */
    static String getVersionName(Context context, String packageName) {
        String version = null;
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            if (TextUtils.isEmpty(versionName)) {
                return null;
            }
            version = versionName;
        } catch (Exception e) {
            logError("PackageUtil", e.getMessage());
        }
        return version;
    }

    /**
     * The parameters go in the body as form data, so request receives no URL params.
     */
    static String httpPostForm(String postUrl, Map params) {
        return request(postUrl, null, buildQuery(params), false, true);
    }

    /**
     * Uses the same key=value& encoding as buildUrl, but with no leading separator. The length
     * check means an empty map or all-null values give "" instead of deleting a character. A null
     * map returns null, which makes request fail and return null.
     */
    private static String buildQuery(Map params) {
        if (params == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : (Set<String>) params.keySet()) {
            String value = (String) params.get(key);
            if (value != null) {
                stringBuilder.append(key);
                stringBuilder.append("=");
                try {
                    stringBuilder.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    logError("NetUtil", e.getMessage());
                }
                stringBuilder.append("&");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    static void initDatabase(Context context) {
        // SQLiteOpenHelper opens the database file only on the first getReadableDatabase or
        // getWritableDatabase call.
        dbHelper = new ReportDbHelper(context);
    }

    /**
     * Inserts one row per report; has_logged maps true to 1 and false to 0, which matches the == 1
     * test in loadReports.
     */
    static void saveReport(ReportData data) {
        ReportDbHelper helper = dbHelper;
        ContentValues values = new ContentValues();
        values.put("action", data.getAction());
        values.put("timestamp", Long.valueOf(data.getClientTime()));
        values.put("apn", data.getNetworkType());
        values.put("isp", data.getNetworkIsp());
        int i = 1;
        if (!data.isHasLogged()) {
            i = 0;
        }
        values.put("has_logged", Integer.valueOf(i));
        values.put("ext_data", data.getExtData());
        helper.getWritableDatabase().insert("kwai_report", null, values);
    }

    /**
     * Stores the ints as a comma-separated string under pay_providers, so {1, 3} becomes "1,3". An
     * empty array writes nothing, which leaves any earlier value in place; commit writes
     * synchronously.
     */
    static void savePayProviders(Context context, int[] providers) {
        String prefsName = "kwai_open_sdk";
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        StringBuilder providerStringBuilder = new StringBuilder();
        for (int i = 0; i < providers.length; i++) {
            providerStringBuilder.append(providers[i]);
            providerStringBuilder.append(",");
        }
        if (!TextUtils.isEmpty(providerStringBuilder)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("pay_providers", providerStringBuilder.deleteCharAt(providerStringBuilder.length() - 1).toString());
            editor.commit();
        }
    }

    /**
     * Rebuilds ReportData objects from every stored row. Only the actions login, launch and quit
     * map to a subclass. Rows with any other action, or whose ext data fails parseExtData, are
     * skipped but stay in the table until clearReports. The returned ArrayList is mutable, and
     * ReportTask relies on that when it appends the new report.
     */
    static List loadReports() {
        ReportDbHelper helper = dbHelper;
        List reports = new ArrayList();
        Cursor cursor = helper.getReadableDatabase().query("kwai_report", new String[]{"action", "timestamp", "apn", "isp", "has_logged", "ext_data"}, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String action = cursor.getString(cursor.getColumnIndex("action"));
                long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                String apn = cursor.getString(cursor.getColumnIndex("apn"));
                String isp = cursor.getString(cursor.getColumnIndex("isp"));
                boolean hasLogged = cursor.getInt(cursor.getColumnIndex("has_logged")) == 1;
                String extData = cursor.getString(cursor.getColumnIndex("ext_data"));
                ReportData reportData = null;
                if ("login".equals(action)) {
                    reportData = new LoginReportData();
                } else if ("launch".equals(action)) {
                    reportData = new LaunchReportData();
                } else if ("quit".equals(action)) {
                    reportData = new QuitReportData();
                }
                if (reportData != null) {
                    reportData.setNetworkType(apn);
                    reportData.setNetworkIsp(isp);
                    reportData.setClientTime(timestamp);
                    reportData.setHasLogged(hasLogged);
                    if (!reportData.parseExtData(extData)) {
                        reportData = null;
                    }
                }
                if (reportData != null) {
                    reports.add(reportData);
                }
            }
        }
        cursor.close();
        return reports;
    }

    /**
     * Deletes every row, including the rows that loadReports skipped.
     */
    static void clearReports() {
        dbHelper.getWritableDatabase().delete("kwai_report", null, null);
    }

    /**
     * Uses the custom logger when one is set, otherwise android.util.Log; a null message becomes
     * an empty string.
     */
    static void logVerbose(String tag, String msg) {
        String message = msg == null ? "" : msg;
        if (logger == null) {
            Log.v(tag, message);
        } else {
            logger.v(tag, message);
        }
    }

    /**
     * Logs at error level.
     */
    static void log(String tag, String msg) {
        logError(tag, msg);
    }

    /**
     * Listens for the end of a Kwai app download started for this caller, so that it installs.
     */
    static void startDownload(Activity activity, String packageName) {
        // Repeated calls register the receiver only once, because listen checks its flag.
        ApkUpdater.getInstance().listen(activity.getApplicationContext());
    }

    static void logError(String tag, String msg) {
        String message = msg == null ? "" : msg;
        if (logger == null) {
            Log.e(tag, message);
        } else {
            logger.e(tag, message);
        }
    }

    /**
     * The package counts as installed exactly when getPackageInfo for com.smile.gifmaker does not
     * throw.
     */
    static boolean isAppInstalled(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo("com.smile.gifmaker", 0);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        if (info != null) {
            return true;
        }
        return false;
    }

    static int getLayoutId(Context context, String name) {
        // Returns 0 when no layout with that name exists in the app's package.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES, which makes the platform fill
     * packageInfo.signatures. A package that is not found is logged and gives null.
     */
    private static Signature[] getSignatures(Context context, String packageName) {
        if (packageName.length() == 0) {
            return null;
        }
        PackageInfo packageInfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(packageName, 64);
        } catch (PackageManager.NameNotFoundException e) {
            logError("PackageUtil", e.getMessage());
        }
        if (packageInfo == null) {
            return null;
        }
        return packageInfo.signatures;
    }

    static void setLogger(ILog logger) {
        SdkUtils.logger = logger;
    }

    /**
     * Message code 0 is the only one TaskWorker runs. The creation time is stamped just before
     * sending, so a task's timeout counts from when it was enqueued, not from when it is
     * processed. The same task is returned to the caller.
     */
    final TimedTask postTask(TimedTask task) {
        Message msg = this.worker.handler.obtainMessage();
        msg.what = 0;
        msg.obj = task;
        task.setCreatedTime(System.currentTimeMillis());
        this.worker.handler.sendMessage(msg);
        return task;
    }

    /**
     * Returns true only if com.smile.gifmaker is installed and one of its signing certificates, as
     * lowercase toCharsString hex, equals the embedded certificate string. No signatures or no
     * match logs an error and gives false.
     */
    static boolean verifySignature(Context context) {
        if (isAppInstalled(context)) {
            boolean matched;
            Signature[] signatures = getSignatures(context, "com.smile.gifmaker");
            if (signatures == null || signatures.length == 0) {
                logError("Kwai Open Sdk", "Get signature failed");
                matched = false;
            } else {
                matched = false;
                for (Signature signature : signatures) {
                    if ("3082024f308201b8a00302010202044e269662300d06092a864886f70d0101050500306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f68653020170d3131303732303038343833345a180f32303636303432323038343833345a306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f686530819f300d06092a864886f70d010101050003818d003081890281810093bce2a30779500e3a3160ce5b557f3fa34df50df25ac1ae38c181c8ad94e4709d00afbc532d27ccfd4a92c8f1bd5b19c1f04f37b8230020035e33eb39de2d482ad4c043f251fb08007cb3eac4a348e140a817784195f0fbafc7480c90f76ef966d220abd9c4ab3d246276c98ce6d77a7fcc4f451ae89eb387d9bff521898d970203010001300d06092a864886f70d0101050500038181001ce4eb9f42d76dfc4e0f5da07bc3efae2cf98b47a39790d35407f3aeb6b554cadd65e84c7252046b3ab72b2dfc86f0892e28fee3e6e4e801093e3a4f29bc560762d33839ceb29385583ded64548f245977d61925543dda7ac3d34e8153a88f9846f446ff96d4877ad808280bbd7c43b9bf5feea3dd8d6bd179bc8cf29f949163".equals(signature.toCharsString().toLowerCase())) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    logError("Kwai Open Sdk", "Signature check failed.");
                }
            }
            if (matched) {
                return true;
            }
            return false;
        }
        return false;
    }
}
