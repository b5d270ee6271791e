/*
 * Checks, from a JSON config, whether the app contains the classes, manifest components,
 * meta-data, assets and resources that each ad integration needs, and reports the result as text.
 * check queues the listener and, unless a run is already pending, starts one on a single
 * background thread. That run reads the manifest, sorts every task into successMap or failedMap
 * and builds a report. The result returns in a Message to handler, which notifies every listener
 * collected during the run and clears the running flag.
 */
package com.valretix.ads.checker.checker;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测本地广告ADN集成情况
 */

public class CheckTaskRunner {

    /**
     * Config layout: a checkTask array of tasks, each with taskName, an adType array and a
     * checkConfig object holding the five check arrays.
     */
    private static final String KEY_CHECK_TASK = "checkTask";
    private static final String KEY_TASK_NAME = "taskName";
    private static final String KEY_AD_TYPE = "adType";
    private static final String KEY_CHECK_CONFIG = "checkConfig";

    private static final String KEY_CLASS_CHECK = "classCheck";
    private static final String KEY_MANIFEST_CHECK = "manifestCheck";
    private static final String KEY_META_DATA_CHECK = "metaDataCheck";
    private static final String KEY_ASSETS_CHECK = "assetsCheck";
    /**
     * resourceCheck entries are objects with resourceName and type; the other four check arrays
     * hold plain strings.
     */
    private static final String KEY_RESOURCE_CHECK = "resourceCheck";
    private static final String KEY_RESOURCE_NAME = "resourceName";
    private static final String KEY_TYPE = "type";

    /**
     * Message codes sent from the worker to handler; KEY_ERROR names the Bundle entry that carries
     * the failure text.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAILED = 1;
    private static final String KEY_ERROR = "MSG_KEY_ERROR";

    /**
     * One worker thread, and the running flag keeps a second run from being queued while one is
     * pending.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean running = false;

    /**
     * Snapshot of the app's meta-data and component class names, reread at the start of each run
     * and used by checkMetaData and checkManifest.
     */
    private Bundle metaData;
    private Set<String> componentNames;

    /**
     * Built without a Looper argument, so it uses the looper of the thread that creates this
     * runner, and the listener callbacks run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each run notifies only the listeners added for it, and a later check starts a new run.
            List<CheckListener> notified = new ArrayList<>(listeners);
            listeners.clear();
            running = false;
            switch (msg.what) {
                case MSG_SUCCESS:
                    // A null report becomes an empty string, so onResponse never gets null.
                    String report = msg.obj == null ? "" : (String) msg.obj;
                    for (CheckListener listener : notified) {
                        listener.onResponse(report);
                    }
                    break;
                case MSG_FAILED:
                    String errorMsg = msg.getData().getString(KEY_ERROR, "在JSON解析时遇到未知异常");
                    for (CheckListener listener : notified) {
                        listener.onFailed(errorMsg);
                    }
                    break;
                default:
                    break;
            }

            return true;
        }
    });

    /**
     * 必须在assets目录下面
     */
    private Set<String> assetNames = new HashSet<>();
    /**
     * Keyed by ad name from each task's adType; each list holds one line per task that passed (or
     * failed) for that name.
     */
    private Map<String, List<String>> successMap = new HashMap<>();
    private Map<String, List<String>> failedMap = new HashMap<>();
    private List<CheckListener> listeners = new ArrayList<>();

    /**
     * A parse error goes straight to this listener on the caller's thread; no run starts and
     * listeners waiting on a current run are not told.
     */
    public void checkJson(Context context, String json, CheckListener listener) {
        try {
            JSONObject object = new JSONObject(json);
            check(context, object, listener);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFailed(e.getMessage());
        }
    }

    public void check(final Context context, final JSONObject config, CheckListener listener) {

        // Only a call made while no run is in progress starts a run. Calls during a run just add
        // their listener to the list that the run's message notifies.
        listeners.add(listener);
        if (running) {
            return;
        }
        running = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                metaData = ManifestReader.getMetaData(context);
                componentNames = ManifestReader.getComponentNames(context);
                // Cleared on the worker at the start of every run, so the report holds only this
                // run's tasks.
                successMap.clear();
                failedMap.clear();

                Bundle data = new Bundle();
                Message msg = Message.obtain();
                msg.setTarget(handler);
                // Any exception from a task, such as a missing required key or a task entry that
                // is not an object, ends the whole run as MSG_FAILED with no partial report.
                try {
                    runTasks(context, config);
                    msg.obj = buildReport(successMap, failedMap);
                    msg.what = MSG_SUCCESS;
                    msg.sendToTarget();
                } catch (Exception e) {
                    data.putString(KEY_ERROR, "JSON解析异常 : " + e.getMessage());
                    msg.what = MSG_FAILED;
                    msg.setData(data);
                    msg.sendToTarget();
                }
            }
        });
    }

    private void runTasks(Context context, JSONObject config) throws JSONException {
        JSONArray tasks = config.getJSONArray(KEY_CHECK_TASK);
        for (int i = 0; i < tasks.length(); i++) {
            runTask(context, tasks.optJSONObject(i));
        }
    }

    /**
     * Runs the five checks for one task, then files one line per ad name into successMap if all
     * passed, else into failedMap. Every check key must be present, since getJSONArray throws on a
     * missing one.
     */
    private void runTask(Context context, JSONObject task) throws JSONException {

        String taskName = task.optString(KEY_TASK_NAME);
        JSONObject checkConfig = task.getJSONObject(KEY_CHECK_CONFIG);
        JSONArray adType = task.getJSONArray(KEY_AD_TYPE);
        JSONArray classCheck = checkConfig.getJSONArray(KEY_CLASS_CHECK);
        JSONArray manifestCheck = checkConfig.getJSONArray(KEY_MANIFEST_CHECK);
        JSONArray metaDataCheck = checkConfig.getJSONArray(KEY_META_DATA_CHECK);
        JSONArray assetsCheck = checkConfig.getJSONArray(KEY_ASSETS_CHECK);
        JSONArray resourceCheck = checkConfig.getJSONArray(KEY_RESOURCE_CHECK);
        List<String> failed = new ArrayList<>();

        // Each check is called before && testResult, so all five run and record their failures
        // even after an earlier one fails.
        boolean testResult = true;
        testResult = checkClasses(classCheck, failed) && testResult;
        testResult = checkManifest(manifestCheck, failed) && testResult;
        testResult = checkMetaData(metaDataCheck, failed) && testResult;
        testResult = checkAssets(assetsCheck, failed, context) && testResult;
        testResult = checkResources(context, resourceCheck, failed) && testResult;

        // Each failure is appended after a newline: task "X" missing meta-data "k" gives
        // "X\nMetaData缺失：k"; a passing task gives just "X".
        StringBuilder errorReason = new StringBuilder();
        for (String errorLog : failed) {
            errorReason.append("\n");
            errorReason.append(errorLog);
        }
        // The same line goes under every ad name the task lists; a name's list is created on first
        // use.
        for (int i = 0; i < adType.length(); i++) {
            String adName = adType.getString(i);
            Map<String, List<String>> map = testResult ? successMap : failedMap;
            List<String> list = map.get(adName);
            if (list == null) {
                list = new ArrayList<>();
                map.put(adName, list);
            }
            list.add(taskName + errorReason.toString());
        }
    }

    /**
     * Stops at the first class that cannot be loaded, so only that one is reported; Class.forName
     * also initialises each class it finds.
     */
    private boolean checkClasses(JSONArray checkClass, List<String> failed) throws JSONException {
        for (int i = 0; i < checkClass.length(); i++) {
            String className = checkClass.getString(i);
            try {
                Class.forName(className);
            } catch (ClassNotFoundException e) {
                failed.add("Class缺失：" + className);
                return false;
            }
        }
        return true;
    }

    /**
     * Reports every missing key, not just the first; a key present with a null value still counts
     * as present.
     */
    private boolean checkMetaData(JSONArray metaDataCheck, List<String> failed) {
        boolean testResult = true;
        for (int i = 0; i < metaDataCheck.length(); i++) {
            if (!metaData.containsKey(metaDataCheck.optString(i))) {
                failed.add("MetaData缺失：" + metaDataCheck.optString(i));
                testResult = false;
            }
        }

        return testResult;
    }

    /**
     * Names must match the component class names from the manifest exactly.
     */
    private boolean checkManifest(JSONArray manifestCheck, List<String> failed) {
        boolean testResult = true;
        for (int i = 0; i < manifestCheck.length(); i++) {
            if (!componentNames.contains(manifestCheck.optString(i))) {
                failed.add("Manifest缺失：" + manifestCheck.optString(i));
                testResult = false;
            }
        }

        return testResult;
    }

    private boolean checkAssets(JSONArray assetsCheck, List<String> failed, Context context) {
        boolean testResult = true;
        for (int i = 0; i < assetsCheck.length(); i++) {
            // Only a backslash splits parent folder from file name: dir\a.png looks for a.png
            // inside dir. A name like a.png, dir/a.png, or one whose only backslash is its first
            // character is looked up whole in the assets root.
            String singleAssetsPath = assetsCheck.optString(i).trim();
            String parent;
            String filename;
            if (singleAssetsPath.lastIndexOf("\\") > 0) {
                filename = singleAssetsPath.substring(singleAssetsPath.lastIndexOf("\\") + 1);
                parent = singleAssetsPath.substring(0, singleAssetsPath.lastIndexOf("\\"));
            } else {
                parent = "";
                filename = singleAssetsPath;
            }
            if (!assetExists(context, parent, filename)) {
                failed.add("Assets缺失：" + singleAssetsPath);
                testResult = false;
            }
        }
        return testResult;
    }

    /**
     * getIdentifier returns 0 when the app's package has no resource of that name and type, which
     * counts as missing.
     */
    private boolean checkResources(Context context, JSONArray resourceCheck, List<String> failed) throws JSONException {
        boolean testResult = true;
        String packageName = context.getPackageName();
        for (int i = 0; i < resourceCheck.length(); i++) {
            String resourceName = resourceCheck.optJSONObject(i).getString(KEY_RESOURCE_NAME);
            String type = resourceCheck.optJSONObject(i).getString(KEY_TYPE);
            if (context.getResources().getIdentifier(resourceName, type, packageName) <= 0) {
                failed.add("Resource缺失：" + resourceName);
                testResult = false;
            }
        }
        return testResult;
    }

    /**
     * Lists passing ad names with their task names on one line each, then each failing ad name
     * under a banner with its task lines and failure reasons.
     */
    private String buildReport(Map<String, List<String>> success, Map<String, List<String>> failed) {
        StringBuilder sb = new StringBuilder();
        if (!success.isEmpty()) {
            sb.append("——————通过验证的广告商——————\n");
            for (Map.Entry<String, List<String>> entry : success.entrySet()) {
                sb.append(entry.getKey());
                sb.append(" : ");
                for (String key : entry.getValue()) {
                    sb.append(key);
                    sb.append(" , ");
                }
                sb.append("\n\n");
                // Removes the comma after the final task: entries A and B under "name" become
                // "name : A , B  " followed by the blank line.
                sb.delete(sb.lastIndexOf(","), sb.lastIndexOf(",")+1);
            }
        }

        if (!failed.isEmpty()) {
            sb.append("\n——————未通过验证的广告商—————\n");
            for (Map.Entry<String, List<String>> entry : failed.entrySet()) {
                sb.append("————————");
                sb.append(entry.getKey());
                sb.append("————————\n");
                for (String key : entry.getValue()) {
                    sb.append(key);
                    sb.append("\n\n");
                }
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Lists one assets folder and looks for the exact name in it; a folder that cannot be listed
     * counts as missing.
     */
    private boolean assetExists(Context context, String parent, String fileName) {
        try {
            return Arrays.asList(context.getAssets().list(parent)).contains(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Walks the assets tree depth-first from path, adding bare entry names to assetNames while
     * recursing on full paths such as dir/sub.
     */
    private void collectAssets(Context context, String path) {
        if (assetNames == null) {
            return;
        }
        try {
            String[] cache = context.getAssets().list(path);
            if (cache != null && cache.length > 0) {
                assetNames.addAll(Arrays.asList(cache));
                for (String cacheItem : cache) {
                    if (!path.equals("")) {
                        cacheItem = path + File.separator + cacheItem;
                    }
                    collectAssets(context, cacheItem);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
