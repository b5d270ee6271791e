package com.valretix.adutil.network;

import android.text.TextUtils;
import android.net.Uri;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.AppBlockConfig;
import com.valretix.adutil.parser.AppBlockInfo;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.ServerInfo;
import com.valretix.adutil.parser.ThirdPartyInfo;
import com.valretix.common.utils.Logger;
import com.valretix.core.RequestCallback;
import com.valretix.core.bean.AggregationConfigBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP of the ad layer: config requests to the ad server (ValretixAdsConfig.configServerUrl) and
 * resumable file downloads. Answers come back on the helper's worker threads.
 */
public final class AdHttpHelper {
    private static final String TAG = "ValretixAds_AdHttpHelper";
    private static final AdHttpHelper INSTANCE = new AdHttpHelper();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private AdHttpHelper() {
    }

    public static AdHttpHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Decodes the "data" of an aggregation config answer into the config beans, under the keys
     * globalConfig, appBlockIdList, thirdPartyAppInfo, thirdBlockList and serverInfo.
     */
    public static Map<String, Object> parseConfigData(JSONObject data) {
        Map<String, Object> map = new HashMap<>();
        if (data == null) {
            return map;
        }
        JSONObject global = data.optJSONObject(GlobalConfig.GLOBAL_CONFIG);
        if (global != null) {
            GlobalConfig config = new GlobalConfig();
            config.decode(global);
            map.put(GlobalConfig.GLOBAL_CONFIG, config);
        }
        JSONArray blocks = data.optJSONArray(AppBlockInfo.APP_BLOCK_ID_LIST);
        if (blocks != null) {
            List<AppBlockInfo> list = new ArrayList<>();
            for (int i = 0; i < blocks.length(); i++) {
                JSONObject item = blocks.optJSONObject(i);
                if (item != null) {
                    AppBlockInfo info = new AppBlockInfo();
                    info.decode(item);
                    list.add(info);
                }
            }
            map.put(AppBlockInfo.APP_BLOCK_ID_LIST, list);
        }
        JSONArray apps = data.optJSONArray(ThirdPartyInfo.THIRD_PARTY_APP_INFO);
        if (apps != null) {
            List<ThirdPartyInfo> list = new ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject item = apps.optJSONObject(i);
                if (item != null) {
                    ThirdPartyInfo info = new ThirdPartyInfo();
                    info.decode(item);
                    list.add(info);
                }
            }
            map.put(ThirdPartyInfo.THIRD_PARTY_APP_INFO, list);
        }
        JSONArray third = data.optJSONArray(AppBlockConfig.THIRD_BLOCK_LIST);
        if (third != null) {
            List<AppBlockConfig> list = new ArrayList<>();
            for (int i = 0; i < third.length(); i++) {
                JSONObject item = third.optJSONObject(i);
                if (item != null) {
                    AppBlockConfig config = new AppBlockConfig();
                    config.decode(item);
                    list.add(config);
                }
            }
            map.put(AppBlockConfig.THIRD_BLOCK_LIST, list);
        }
        JSONObject server = data.optJSONObject(ServerInfo.SERVER_INFO);
        if (server != null) {
            ServerInfo info = new ServerInfo();
            info.decode(server);
            map.put(ServerInfo.SERVER_INFO, info);
        }
        return map;
    }

    /**
     * Asks the ad server for a config. source 2 is the aggregation config (decoded beans in the
     * map), anything else the ad's own data (the JSON under "AdData").
     */
    public void requestConfig(final int source, final int adType, final String appId, final String blockId,
                              final String extra, final AdRequestStateListener listener) {
        if (listener != null) {
            listener.onRequestStart();
        }
        final String base = ValretixAdsConfig.configServerUrl;
        if (TextUtils.isEmpty(base)) {
            if (listener != null) {
                listener.onRequestFailed(adType, ValretixAdsError.NETWORK_ERROR);
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Uri.Builder uri = Uri.parse(base).buildUpon().appendPath("config")
                        .appendQueryParameter("source", String.valueOf(source))
                        .appendQueryParameter("adType", String.valueOf(adType))
                        .appendQueryParameter("appKey", appId == null ? "" : appId);
                if (blockId != null) {
                    uri.appendQueryParameter("blockId", blockId);
                }
                if (extra != null) {
                    uri.appendQueryParameter("extra", extra);
                }
                try {
                    JSONObject root = new JSONObject(get(uri.build().toString()));
                    if (root.optInt("ret", -1) != 0 || root.optJSONObject("data") == null) {
                        if (listener != null) {
                            listener.onRequestFailed(adType, ValretixAdsError.CONFIG_DATA_ERROR);
                        }
                        return;
                    }
                    JSONObject data = root.getJSONObject("data");
                    Map<String, Object> map;
                    if (source == 2) {
                        map = parseConfigData(data);
                    } else {
                        map = new HashMap<>();
                        map.put("AdData", data);
                    }
                    if (listener != null) {
                        listener.onRequestSuccess(adType, map);
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "config request failed: " + e);
                    if (listener != null) {
                        listener.onRequestFailed(adType, ValretixAdsError.NETWORK_ERROR);
                    }
                }
            }
        });
    }

    /** Aggregation config of one ad type; the callback gets the parsed AggregationConfigBean. */
    public void requestAggregationConfig(final String appKey, final String appId, final int adType,
                                         final String supported, final RequestCallback callback) {
        final String base = ValretixAdsConfig.configServerUrl;
        if (TextUtils.isEmpty(base)) {
            callback.onError(ValretixAdsError.NETWORK_ERROR.getErrorCode(), "no ad server configured");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String url = Uri.parse(base).buildUpon().appendPath("aggregation")
                        .appendQueryParameter("appKey", appKey == null ? "" : appKey)
                        .appendQueryParameter("appId", appId == null ? "" : appId)
                        .appendQueryParameter("adType", String.valueOf(adType))
                        .appendQueryParameter("supported", supported == null ? "" : supported)
                        .build().toString();
                try {
                    callback.onComplete(AggregationConfigBean.parse(get(url)));
                } catch (IOException e) {
                    callback.onError(ValretixAdsError.NETWORK_ERROR.getErrorCode(), e.toString());
                }
            }
        });
    }

    /** Downloads url to path, resuming a partial file with a Range request. */
    public void rangeDownload(final String url, final String path, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(url, path, listener);
            }
        });
    }

    private static void download(String url, String path, DownloadListener listener) {
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long existing = target.exists() ? target.length() : 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416) {
                listener.onDownloadCompleted();
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                listener.onDownloadFailed("http " + code);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long total = connection.getContentLength() + (append ? existing : 0);
            listener.onDownloadStarted();
            RandomAccessFile out = new RandomAccessFile(target, "rw");
            try {
                long done = append ? existing : 0;
                out.setLength(done);
                out.seek(done);
                InputStream in = connection.getInputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        listener.onDownloadProcess(done * 100.0 / total, total);
                    }
                }
                in.close();
            } finally {
                out.close();
            }
            listener.onDownloadCompleted();
        } catch (IOException e) {
            listener.onDownloadFailed(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
