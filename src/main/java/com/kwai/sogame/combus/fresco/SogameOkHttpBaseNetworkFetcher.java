/*
 * Downloads images for Fresco's network stage through OkHttp. When the server answers with a
 * non-success status, it tries one more time against a backup URL chosen by ResourceConfig. fetch
 * builds the first call and registers a cancellation hook. Its response handler either hands the
 * body stream to the Fresco callback or passes control to retry. retry tags the backup call with
 * the first call so cancelBackupCalls can find it later. The fetch state records three
 * elapsedRealtime stamps, which getExtraMap turns into timing extras.
 */
package com.kwai.sogame.combus.fresco;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.sogame.combus.config.client.ResourceConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 自定义图片下载，请求失败时使用备用地址重新下载图片
 */
public class SogameOkHttpBaseNetworkFetcher extends BaseNetworkFetcher<SogameOkHttpBaseNetworkFetcher.SogameHttpNetworkFetchState> {

    private static final String TAG = "SogameBaseNetworkFetcher";

    private final OkHttpClient mOkHttpClient;
    /**
     * This is OkHttp's own dispatcher executor; cancellation requested on the main thread is moved
     * onto it.
     */
    Executor mCancellationExecutor;

    private static final String QUEUE_TIME = "queue_time";
    private static final String FETCH_TIME = "fetch_time";
    private static final String TOTAL_TIME = "total_time";
    private static final String IMAGE_SIZE = "image_size";

    public SogameOkHttpBaseNetworkFetcher(OkHttpClient okHttpClient) {
        this.mOkHttpClient = okHttpClient;
        this.mCancellationExecutor = okHttpClient.dispatcher().executorService();
    }

    @Override
    public SogameHttpNetworkFetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new SogameHttpNetworkFetchState(consumer, context);
    }

    @Override
    public void fetch(final SogameHttpNetworkFetchState fetchState, final NetworkFetcher.Callback callback) {
        // Start stamp for queue_time and total_time in getExtraMap.
        fetchState.submitTime = SystemClock.elapsedRealtime();
        final Uri uri = fetchState.getUri();

        String uriStr = uri.toString();
        ResourceConfig.needVerify(uriStr);

        // Both values are taken from the image URI now, so retry can ask ResourceConfig for a
        // backup URL if the first response fails.
        final String originUrl = ResourceConfig.originUrl(uriStr);
        final int imageSize = ResourceConfig.imageSize(uriStr);
        // noStore keeps OkHttp from writing the body to its HTTP cache, and removeProperty strips
        // ResourceConfig's extra properties from the URL that is actually requested.
        Request request = new Request.Builder()
                .cacheControl(new CacheControl.Builder().noStore().build())
                .url(ResourceConfig.removeProperty(uriStr)).get().build();

        final Call call = mOkHttpClient.newCall(request);
        fetchState.getContext().addCallbacks(
                new BaseProducerContextCallbacks() {
                    @Override
                    public void onCancellationRequested() {
                        // Off the main thread, cancelling happens inline. On the main thread it is
                        // posted to the executor, so the call cancel and the scan of the
                        // dispatcher's call lists do not run there.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            call.cancel();
                            // Cancelling only the first call would leave a backup call that retry
                            // had already queued still running.
                            cancelBackupCalls(call);
                        } else {
                            mCancellationExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    call.cancel();
                                    cancelBackupCalls(call);
                                }
                            });
                        }
                    }
                });

        call.enqueue(
                new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        fetchState.responseTime = SystemClock.elapsedRealtime();
                        final ResponseBody body = response.body();
                        try {
                            if (response.isSuccessful()) {
                                long contentLength = body.contentLength();
                                // OkHttp reports -1 when the length is unknown; Fresco is given 0
                                // in that case instead.
                                if (contentLength < 0) {
                                    contentLength = 0;
                                }
                                callback.onResponse(body.byteStream(), (int) contentLength);
                            } else {
                                // Only a non-success status leads to a backup attempt. Network
                                // failures go to onFailure and are not retried.
                                retry(originUrl, imageSize, call, response, callback);
                            }
                        } catch (Exception e) {
                            handleException(call, e, callback);
                        } finally {
                            // The body is closed as soon as callback.onResponse returns, so the
                            // callback must finish reading the stream before it returns.
                            CloseUtils.closeQuietly(body);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        handleException(call, e, callback);
                    }
                });
    }

    /**
     * There is at most one backup attempt. A failure of the backup call is reported and never
     * retried again.
     */
    final void retry(final String originUrl, final int imageSize, final Call call, final Response response, final NetworkFetcher.Callback callback) {
        MyLog.traceError(TAG, "Unexpected HTTP code " + response);
        if (TextUtils.isEmpty(originUrl)) {
            handleException(call, new IOException("Unexpected HTTP code " + response), callback);
            return;
        }

        // The URL that actually failed (the response's own request) is passed, so ResourceConfig
        // can pick an address other than that one.
        String backupOriginUrl = ResourceConfig.getBackupScaledUrl(originUrl, imageSize,
                response.request().url().toString());

        if (TextUtils.isEmpty(backupOriginUrl)) {
            MyLog.traceError(TAG, "has no avaliable backup url");
            handleException(call, new IOException("Unexpected HTTP code " + response), callback);
            return;
        }

        Request backupRequest = new Request.Builder()
                .cacheControl(new CacheControl.Builder().noStore().build())
                .url(ResourceConfig.removeProperty(backupOriginUrl)).tag(call).get().build();

        Call backupCall = mOkHttpClient.newCall(backupRequest);

        MyLog.traceError(TAG, "retry backup url: " + backupRequest.url());
        backupCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Here call is the backup call. If it was cancelled through the first call, the
                // failure is reported as a cancellation.
                handleException(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResponseBody body = response.body();
                try {
                    if (response.isSuccessful()) {

                        long contentLength = body.contentLength();
                        if (contentLength < 0) {
                            contentLength = 0;
                        }
                        callback.onResponse(body.byteStream(), (int) contentLength);
                    } else {
                        handleException(
                                call,
                                new IOException("retry backup Unexpected HTTP code " + response),
                                callback);
                    }
                } catch (Exception e) {
                    handleException(call, e, callback);
                } finally {
                    CloseUtils.closeQuietly(body);
                }
            }
        });
        // If the first call was cancelled before this backup was enqueued, cancelBackupCalls would
        // not have found it, so it is cancelled here.
        if (call.isCanceled()) {
            backupCall.cancel();
        }
    }

    /**
     * Both queued and running calls are checked, because a backup may be in either list when
     * cancellation arrives.
     */
    private void cancelBackupCalls(Call call) {
        for (Call c : mOkHttpClient.dispatcher().queuedCalls()) {
            if (c.request().tag() == call) {
                c.cancel();
            }
        }
        for (Call c : mOkHttpClient.dispatcher().runningCalls()) {
            if (c.request().tag() == call) {
                c.cancel();
            }
        }
    }

    final void handleException(
            final Call call, final Exception e, final NetworkFetcher.Callback callback) {
        // A cancelled call reports onCancellation instead of onFailure, so Fresco does not treat a
        // user cancel as an error.
        if (call.isCanceled()) {
            callback.onCancellation();
        } else {
            callback.onFailure(e);
        }
    }

    /**
     * Timestamps come from SystemClock.elapsedRealtime, in milliseconds, and are set in order:
     * submit, response, then completion.
     */
    public static class SogameHttpNetworkFetchState extends FetchState {
        public long submitTime;
        public long responseTime;
        public long fetchCompleteTime;

        public SogameHttpNetworkFetchState(
                Consumer<EncodedImage> consumer,
                ProducerContext producerContext) {
            super(consumer, producerContext);
        }
    }

    @Override
    public void onFetchCompletion(SogameHttpNetworkFetchState fetchState, int byteSize) {
        fetchState.fetchCompleteTime = SystemClock.elapsedRealtime();
    }

    /**
     * Example: submit 1000, response 1150, complete 1400 gives queue_time 150, fetch_time 250 and
     * total_time 400.
     */
    @Override
    public Map<String, String> getExtraMap(SogameHttpNetworkFetchState fetchState, int byteSize) {
        Map<String, String> extraMap = new HashMap<String, String>(4);
        extraMap.put(QUEUE_TIME, Long.toString(fetchState.responseTime - fetchState.submitTime));
        extraMap.put(
                FETCH_TIME, Long.toString(fetchState.fetchCompleteTime - fetchState.responseTime));
        extraMap.put(TOTAL_TIME, Long.toString(fetchState.fetchCompleteTime - fetchState.submitTime));
        extraMap.put(IMAGE_SIZE, Integer.toString(byteSize));
        return extraMap;
    }
}
