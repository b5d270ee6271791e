/*
 * Wraps an OkHttp Call so that requests run through execute or enqueue are timed with
 * SystemClock.elapsedRealtime and reported as an ApiCostDetailStatEvent. Both entry points take a
 * start time and hand the outcome to recordResponse or recordFailure, which fill the fields for
 * that outcome; both then end in reportEvent, which adds shared fields and passes the event to
 * Kanas. The other Call methods delegate to the inner call. HTTP 200 results are sampled by a
 * configured ratio, and every other recorded outcome is sent.
 */
package com.kwai.kanas.network;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.util.Preconditions;
import com.kwai.kanas.util.StringUtils2;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggedCall implements Call {
    /**
     * Shared by all instances; it supplies the random value that reportEvent compares against the
     * success sample ratio.
     */
    private static final Random sampler = new Random();
    /**
     * The inner call that does the network work; every Call method here delegates to it.
     */
    public final Call mRawCall;

    public LoggedCall(Call rawCall) {
        mRawCall = rawCall;
    }

    @Override
    public Response execute() throws IOException {
        // Timing starts before the blocking call, so totalCost spans all of it. Only IOException
        // is logged, and it is rethrown unchanged.
        long requestTime = SystemClock.elapsedRealtime();
        try {
            Response response = mRawCall.execute();
            long finishTime = SystemClock.elapsedRealtime();
            recordResponse(response, requestTime, finishTime);
            return response;
        } catch (IOException e) {
            long finishTime = SystemClock.elapsedRealtime();
            recordFailure(e, requestTime, finishTime);
            throw e;
        }
    }

    @Override
    public void enqueue(@NonNull final Callback callback) {
        // The start time is taken before queuing, so totalCost also covers the time the call waits
        // to be dispatched.
        final long requestTime = SystemClock.elapsedRealtime();
        mRawCall.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                long finishTime = SystemClock.elapsedRealtime();
                recordResponse(response, requestTime, finishTime);
                // Stats are recorded before the caller's callback runs. That callback gets the
                // Call the inner call passed in, not this wrapper.
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                long finishTime = SystemClock.elapsedRealtime();
                recordFailure(e, requestTime, finishTime);
                callback.onFailure(call, e);
            }
        });
    }

    @Override
    public boolean isExecuted() {
        return mRawCall.isExecuted();
    }

    @Override
    public void cancel() {
        mRawCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return mRawCall.isCanceled();
    }

    @Override
    public Call clone() {
        // The clone is wrapped too, so the copy is also timed and reported.
        return new LoggedCall(mRawCall.clone());
    }

    @Override
    public Request request() {
        return mRawCall.request();
    }

    private void recordResponse(Response response, final long requestTime, final long finishTime) {
        // In OkHttp, the response's own request is the one that produced it, which can differ from
        // request() after redirects; the RequestTags are read from it.
        Request request = response.request();
        ClientStat.ApiCostDetailStatEvent apiCostDetailStatEvent
                = new ClientStat.ApiCostDetailStatEvent();

        apiCostDetailStatEvent.url = request.url().toString();
        apiCostDetailStatEvent.host = request.url().host();
        apiCostDetailStatEvent.httpCode = response.code();
        apiCostDetailStatEvent.errorCode = 0; // response received without non-HTTP error

        //noinspection ConstantConditions
        apiCostDetailStatEvent.requestCost = (Long) Preconditions.firstNonNull(RequestTags.get(request, "request-time-cost"), 0L);
        // Each phase field takes the RequestTags.get value for its key, with a 0L fallback through
        // Preconditions.firstNonNull, and is cast to Long.
        apiCostDetailStatEvent.dnsStart = (Long) Preconditions.firstNonNull(RequestTags.get(request, "dns-time-start"), 0L);
        apiCostDetailStatEvent.dnsCost = (Long) Preconditions.firstNonNull(RequestTags.get(request, "dns-time-cost"), 0L);
        apiCostDetailStatEvent.connectEstablishStart = (Long) Preconditions.firstNonNull(RequestTags.get(request, "connect-time-start"), 0L);
        apiCostDetailStatEvent.connectEstablishCost = (Long) Preconditions.firstNonNull(RequestTags.get(request, "connect-time-cost"), 0L);
        apiCostDetailStatEvent.requestStart = (Long) Preconditions.firstNonNull(RequestTags.get(request, "request-time-start"), 0L);
        //noinspection ConstantConditions
        apiCostDetailStatEvent.responseStart = (Long) Preconditions.firstNonNull(RequestTags.get(request, "response-time-start"), 0L);

        ResponseBody body = response.body();
        // Do not call bytes() or string() or any other time consuming
        // operations.
        long responseSize = body != null ? body.contentLength() : 0;
        // OkHttp gives -1 for an unknown length, for example a chunked body, and that is stored as
        // 0, as is a missing body.
        apiCostDetailStatEvent.responseSize = (responseSize == -1) ? 0 : responseSize;
        String connection = StringUtils2.nullToEmpty(response.header("connection"));
        // A missing Connection header becomes an empty string, so keepAlive is false.
        apiCostDetailStatEvent.keepAlive = connection.contains("keep-alive");

        // With no response-time-start tag, responseStart is 0 and responseCost is recorded as 0.
        apiCostDetailStatEvent.responseCost = apiCostDetailStatEvent.responseStart > 0
                ? finishTime - apiCostDetailStatEvent.responseStart : 0;
        reportEvent(request, requestTime, finishTime, apiCostDetailStatEvent);
    }

    private void recordFailure(Exception e, final long requestTime, final long finishTime) {
        ClientStat.ApiCostDetailStatEvent apiCostDetailStatEvent
                = new ClientStat.ApiCostDetailStatEvent();

        // With no response, the wrapper's own request is used, and the timing fields read from
        // RequestTags stay unset on this path.
        Request request = request();
        apiCostDetailStatEvent.url = request.url().toString();
        apiCostDetailStatEvent.host = request.url().host();
        apiCostDetailStatEvent.httpCode = 0; // HTTP code does not exist for non-HTTP errors
        // The full stack trace text becomes the message; errorCode is not set on this path.
        apiCostDetailStatEvent.errorMessage = Log.getStackTraceString(e);
        apiCostDetailStatEvent.responseSize = 0; // the response has been broken
        apiCostDetailStatEvent.keepAlive = false; // the response has been broken
        reportEvent(request, requestTime, finishTime, apiCostDetailStatEvent);
    }

    private void reportEvent(Request request, long requestTime, long finishTime,
            ClientStat.ApiCostDetailStatEvent apiCostDetailStatEvent) {

        // errorDomain, waitingResponseCost and proxyUsed get the same constant values on both
        // paths.
        apiCostDetailStatEvent.errorDomain = "";
        RequestBody requestBody = request.body();
        // requestSize stays unset when there is no body or when contentLength throws.
        if (requestBody != null) {
            try {
                apiCostDetailStatEvent.requestSize = requestBody.contentLength();
            } catch (IOException ignored) {
            }
        }

        apiCostDetailStatEvent.waitingResponseCost = 0;
        // The value is in milliseconds on the elapsedRealtime clock: a start at 1000 and a finish
        // at 1250 gives 250.
        apiCostDetailStatEvent.totalCost = finishTime - requestTime;

        apiCostDetailStatEvent.proxyUsed = false;
        // The request id and log id are copied from request headers, with StringUtils2.nullToEmpty
        // applied to each.
        String requestid = StringUtils2.nullToEmpty(request.header("X-REQUESTID"));
        apiCostDetailStatEvent.requestId = requestid;
        String kslogid = StringUtils2.nullToEmpty(request.header("X-KSLOGID"));
        apiCostDetailStatEvent.xKslogid = kslogid;

        ClientStat.StatPackage aPackage = new ClientStat.StatPackage();
        aPackage.apiCostDetailStatEvent = apiCostDetailStatEvent;

        // Only HTTP 200 is sampled. nextFloat returns a value in [0, 1), so a ratio of 0.1 keeps
        // roughly one success in ten and 1.0 keeps all of them; the ratio used is stored on the
        // event. Other codes, including failures with httpCode 0, are always sent with ratio 1.0.
        if (apiCostDetailStatEvent.httpCode == 200) {
            float apiSuccessSampleRatio = Kanas.get().getConfig().apiSuccessSampleRatio();
            if (sampler.nextFloat() <= apiSuccessSampleRatio) {
                aPackage.apiCostDetailStatEvent.ratio = apiSuccessSampleRatio;
                Kanas.get().addStatEvent(aPackage);
            }
        } else {
            aPackage.apiCostDetailStatEvent.ratio = 1.0f;
            Kanas.get().addStatEvent(aPackage);
        }
    }
}
