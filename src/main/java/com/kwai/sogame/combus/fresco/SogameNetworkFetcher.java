/*
 * Fetches image bytes over OkHttp for the image pipeline and records timings for each fetch. The
 * pipeline's single-letter overrides cast the state to TimedFetchState and delegate to
 * newFetchState, fetch, onFetchCompletion and getExtraMap. fetch stamps the queue time and sends
 * an uncached GET. A non-success status goes to retryWithBackupUrl, which may try once more
 * against a backup URL from ResourceUrlConfig. Results reach the callback as a stream with a
 * length, or through handleFailure. The timestamps stored on the state become the extra map.
 */
package com.kwai.sogame.combus.fresco;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.facebook.imagepipeline.producers.ab;
import com.facebook.imagepipeline.producers.ah;
import com.facebook.imagepipeline.producers.e;
import com.facebook.imagepipeline.producers.p;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import app.core.NetworkImageRequest;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SogameNetworkFetcher extends com.facebook.imagepipeline.producers.c {

    private static final String TAG = "SogameBaseNetworkFetcher";
    private static final String QUEUE_TIME_KEY = "queue_time";
    private static final String FETCH_TIME_KEY = "fetch_time";
    private static final String TOTAL_TIME_KEY = "total_time";
    private static final String IMAGE_SIZE_KEY = "image_size";

    private final OkHttpClient client;
    private Executor executor;

    /**
     * The three stamps are SystemClock.elapsedRealtime milliseconds: queueStartTime is set in
     * fetch, fetchStartTime when the first response arrives, and fetchEndTime in
     * onFetchCompletion. getExtraMap reads only their differences.
     */
    public static class TimedFetchState extends p {
        public long queueStartTime;
        public long fetchStartTime;
        public long fetchEndTime;

        public TimedFetchState(
                com.facebook.imagepipeline.producers.g<NetworkImageRequest> consumer, ah producerContext) {
            super(consumer, producerContext);
        }
    }

    /**
     * The state must have come from b(consumer, producerContext), which always builds a
     * TimedFetchState; any other type makes this cast throw ClassCastException.
     */
    @Override
    public Map<String, String> a(p fetchState, int byteSize) {
        return getExtraMap((TimedFetchState) fetchState, byteSize);
    }

    @Override
    public void a(p fetchState, ab.a callback) {
        fetch((TimedFetchState) fetchState, callback);
    }

    @Override
    public p b(com.facebook.imagepipeline.producers.g consumer, ah producerContext) {
        return newFetchState(consumer, producerContext);
    }

    @Override
    public void b(p fetchState, int byteSize) {
        onFetchCompletion((TimedFetchState) fetchState, byteSize);
    }

    /**
     * The client's own dispatcher executor is reused later to run cancellations that arrive on the
     * main thread.
     */
    public SogameNetworkFetcher(OkHttpClient client) {
        this.client = client;
        this.executor = client.dispatcher().executorService();
    }

    public TimedFetchState newFetchState(
            com.facebook.imagepipeline.producers.g<NetworkImageRequest> consumer,
            ah producerContext) {
        return new TimedFetchState(consumer, producerContext);
    }

    /**
     * Reached only from fetch's onResponse on a non-success status. With no origin URL, or no
     * backup URL from ResourceUrlConfig, it fails with the HTTP status message; otherwise it sends
     * one uncached GET to the backup URL's base key. The backup attempt never retries, so each
     * fetch makes at most two requests.
     */
    private void retryWithBackupUrl(final String originUrl, final int imageSize, Call call, Response response, final ab.a callback) {
        Logger.f(TAG, "Unexpected HTTP code " + response);
        if (TextUtils.isEmpty(originUrl)) {
            handleFailure(call, new IOException("Unexpected HTTP code " + response), callback);
        } else {
            String backupUrl = ResourceUrlConfig.getUrlWithTypeAndKey(originUrl, imageSize, response.request().url().toString());
            if (TextUtils.isEmpty(backupUrl)) {
                Logger.f(TAG, "has no avaliable backup url");
                handleFailure(call, new IOException("Unexpected HTTP code " + response), callback);
            } else {
                Request backupRequest = new Request.Builder()
                        .cacheControl(new CacheControl.Builder().noStore().build())
                        .url(ResourceUrlConfig.getBaseKey(backupUrl))
                        .get()
                        .build();
                // The cancel listener set in fetch only ever cancels the first call, so the backup
                // path checks originCall to notice a cancel, both before enqueueing and inside its
                // callbacks.
                final Call originCall = call;
                if (originCall.isCanceled()) {
                    handleFailure(originCall, new IOException("Canceled"), callback);
                    return;
                }
                Call backupCall = client.newCall(backupRequest);
                Logger.f(TAG, "retry backup url: " + backupRequest.url());
                backupCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Passing originCall when it was canceled makes handleFailure report a
                        // cancel instead of the I/O error.
                        handleFailure(originCall.isCanceled() ? originCall : call, e, callback);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ResponseBody body = response.body();
                        try {
                            if (originCall.isCanceled()) {
                                // The first request was canceled, so the backup call is stopped
                                // and the outcome is reported as a cancel.
                                call.cancel();
                                handleFailure(originCall, new IOException("Canceled"), callback);
                                return;
                            }
                            if (!response.isSuccessful()) {
                                handleFailure(call, new IOException("retry backup Unexpected HTTP code " + response), callback);
                                return;
                            }
                            long contentLength = body.contentLength();
                            // OkHttp gives -1 when the length is unknown; 0 is passed instead.
                            if (contentLength < 0) {
                                contentLength = 0;
                            }
                            callback.a(body.byteStream(), (int) contentLength);
                        } catch (Exception e) {
                            handleFailure(originCall.isCanceled() ? originCall : call, e, callback);
                        } finally {
                            // The body is closed as soon as callback.a returns, so the stream it
                            // received can only be read during that call.
                            IoUtils.closeQuietly(body);
                        }
                    }
                });
            }
        }
    }

    /**
     * queueStartTime is set before the request is built, and the cancel listener is registered
     * before enqueue, so a cancel at any later point reaches fetchCall.
     */
    public void fetch(final TimedFetchState fetchState, final ab.a callback) {
        fetchState.queueStartTime = SystemClock.elapsedRealtime();
        Uri uri = fetchState.e();
        ResourceUrlConfig.isNeedVerify(uri.toString());
        // Both values are taken from the same URI and captured for a possible backup retry.
        final String originUrl = ResourceUrlConfig.getOriginUrl(uri.toString());
        final int imageSize = ResourceUrlConfig.getImageSize(uri.toString());
        Request.Builder builder = new Request.Builder()
                .cacheControl(new CacheControl.Builder().noStore().build())
                .url(ResourceUrlConfig.getBaseKey(uri.toString()))
                .get();

        final Call fetchCall = client.newCall(builder.build());
        // cancellation listener in case request is canceled...
        fetchState.b().a(new e() {
            @Override
            public void a() {
                // Off the main looper the call is canceled at once; on the main thread the cancel
                // is posted to the dispatcher executor so it does not run on the UI thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    fetchCall.cancel();
                } else {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            fetchCall.cancel();
                        }
                    });
                }
            }
        });

        fetchCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // For a failed first response this stamp comes before the backup request, so
                // fetch_time then also covers the backup request.
                fetchState.fetchStartTime = SystemClock.elapsedRealtime();
                ResponseBody body = response.body();
                try {
                    if (!response.isSuccessful()) {
                        // The backup path now owns reporting to the callback; this body is still
                        // closed in finally.
                        retryWithBackupUrl(originUrl, imageSize, call, response, callback);
                        return;
                    }
                    long contentLength = body.contentLength();
                    if (contentLength < 0) {
                        contentLength = 0;
                    }
                    callback.a(body.byteStream(), (int) contentLength);
                } catch (Exception e) {
                    handleFailure(call, e, callback);
                } finally {
                    IoUtils.closeQuietly(body);
                }
            }
        });
    }

    /**
     * Stamps the end time behind fetch_time and total_time; byteSize is not used here.
     */
    public void onFetchCompletion(TimedFetchState fetchState, int byteSize) {
        fetchState.fetchEndTime = SystemClock.elapsedRealtime();
    }

    /**
     * Durations are in milliseconds: queue_time is fetchStart minus queueStart, fetch_time is
     * fetchEnd minus fetchStart, and total_time is their sum. For example, stamps of 1000, 1040
     * and 1300 with 5120 bytes give queue 40, fetch 260, total 300 and size 5120.
     */
    public Map<String, String> getExtraMap(TimedFetchState fetchState, int byteSize) {
        Map<String, String> extraMap = new HashMap<>(4);
        extraMap.put(QUEUE_TIME_KEY, Long.toString(fetchState.fetchStartTime - fetchState.queueStartTime));
        extraMap.put(FETCH_TIME_KEY, Long.toString(fetchState.fetchEndTime - fetchState.fetchStartTime));
        extraMap.put(TOTAL_TIME_KEY, Long.toString(fetchState.fetchEndTime - fetchState.queueStartTime));
        extraMap.put(IMAGE_SIZE_KEY, Integer.toString(byteSize));
        return extraMap;
    }

    /**
     * Cancellation wins over the error: a canceled call invokes the no-argument a() and drops e,
     * while any other failure passes e to a(e).
     */
    private void handleFailure(final Call call, final Exception e, final ab.a callback) {
        if (call.isCanceled()) {
            callback.a();
        } else {
            callback.a(e);
        }
    }
}
