package com.kwai.kanas.upload;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.interfaces.KanasConfig;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts log batches (protobuf) to the Kanas hosts, trying each host in turn (or the debug-logger
 * host while one is set). The server may answer a new report interval, which goes to the
 * IntervalListener.
 */
public class LogSender implements LogReporter {
    static final String PATH = "/rest/log/sdk/collect";
    private static final MediaType PROTOBUF = MediaType.parse("application/octet-stream");

    /** Told when the server asks for another report interval. */
    public interface IntervalListener {
        void onIntervalChanged(long newIntervalMs);
    }

    private final KanasConfig config;
    private final IntervalListener listener;
    private final OkHttpClient client;

    public LogSender(Context context, KanasConfig config, IntervalListener listener) {
        this.config = config;
        this.listener = listener;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(config.apiConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.apiReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.apiWriteTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public void send(ClientLog.LogBatch batch, long crid, int type) throws IOException {
        byte[] body = MessageNano.toByteArray(batch);
        IOException last = null;
        String debugHost = UploadManager.get().getDebugHost();
        List<String> hosts = config.hosts();
        int count = debugHost != null ? 1 : (hosts == null ? 0 : hosts.size());
        for (int i = 0; i < count; i++) {
            String host = debugHost != null ? debugHost : hosts.get(i);
            String url = (host.startsWith("http") ? host : "https://" + host) + PATH
                    + "?crid=" + crid + "&type=" + type + "&product=" + config.productName();
            Request request = new Request.Builder().url(url).post(RequestBody.create(PROTOBUF, body)).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    last = new IOException("http " + response.code());
                    continue;
                }
                readInterval(response.body() == null ? "" : response.body().string());
                return;
            } catch (IOException e) {
                last = e;
            }
        }
        throw last != null ? last : new IOException("no Kanas host configured");
    }

    private void readInterval(String body) {
        if (listener == null || body.isEmpty()) {
            return;
        }
        try {
            long next = new JSONObject(body).optLong("nextRequestPeriodInMs", 0);
            if (next > 0) {
                listener.onIntervalChanged(next);
            }
        } catch (Exception e) {
            // an answer without JSON keeps the interval
        }
    }
}
