/*
 * Wraps an OkHttp call, runs it through the Firebase performance wrapper, and reports one cost
 * event to Kanas for each finished call. Both execute and enqueue record a start time, then record
 * an end time on a response or a failure and build an ApiCostDetailStatEvent. Response events read
 * the phase timings that ApiCostInterceptor left as request tags. reportEvent fills the shared
 * fields, samples HTTP 200 results by the configured ratio and sends all other results. The
 * remaining Call methods pass straight through to the wrapped call.
 */
package com.kwai.kanas.network;

import androidx.annotation.NonNull;
import app.util6.CommonUtils;

import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

import java.io.IOException;
import java.util.Random;

@Deprecated
public class LoggedCall implements Call {
    public static final String KEEP_ALIVE = "keep-alive";

    public final Call mRawCall;

    /**
     * A single shared generator used for sampling successful calls in all instances.
     */
    public static final Random RANDOM = new Random();

    public LoggedCall(Call rawCall) {
        mRawCall = rawCall;
    }

    @Override
    public void cancel() {
        mRawCall.cancel();
    }

    @Override
    public void enqueue(@NonNull final Callback callback) {
        final long startTime = SystemClock.elapsedRealtime();
        // The event is recorded before the caller's callback runs, so it is reported even if that
        // callback throws.
        FirebasePerfOkHttpClient.enqueue(mRawCall, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                final long endTime = SystemClock.elapsedRealtime();
                recordFailure(LoggedCall.this, e, startTime, endTime);
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final long endTime = SystemClock.elapsedRealtime();
                recordResponse(LoggedCall.this, response, startTime, endTime);
                callback.onResponse(call, response);
            }
        });
    }

    @Override
    public Response execute() throws IOException {
        final long startTime = SystemClock.elapsedRealtime();
        final Response response;
        try {
            response = FirebasePerfOkHttpClient.execute(mRawCall);
        } catch (IOException e) {
            final long endTime = SystemClock.elapsedRealtime();
            // The failure is reported first, then the original exception is rethrown unchanged.
            reportFailure(e, startTime, endTime);
            throw e;
        }
        final long endTime = SystemClock.elapsedRealtime();
        reportResponse(response, startTime, endTime);
        return response;
    }

    @Override
    public boolean isCanceled() {
        return mRawCall.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return mRawCall.isExecuted();
    }

    @Override
    public Request request() {
        return mRawCall.request();
    }

    @Override
    public Timeout timeout() {
        return mRawCall.timeout();
    }

    /**
     * Static entry points used by the enqueue callback; each one only forwards to the matching
     * private report method.
     */
    public static void recordResponse(LoggedCall call, Response response, long startTime, long endTime) {
        call.reportResponse(response, startTime, endTime);
    }

    public static void recordFailure(LoggedCall call, Exception e, long startTime, long endTime) {
        call.reportFailure(e, startTime, endTime);
    }

    @Override
    public Call clone() {
        // A clone wraps a clone of the raw call, so the copy is logged as well.
        return new LoggedCall(mRawCall.clone());
    }

    private void reportResponse(Response response, long startTime, long endTime) {
        final Request request = response.request();
        ClientStat.ApiCostDetailStatEvent event = new ClientStat.ApiCostDetailStatEvent();
        event.url = request.url().toString();
        event.host = request.url().host();
        event.httpCode = response.code();
        event.errorCode = 0;
        // Each timing falls back to 0 when its tag is absent, for example when ApiCostInterceptor
        // was not in the chain.
        event.requestCost = CommonUtils.getRequestTagOrDefault(request, ApiCostInterceptor.REQUEST_TIME_COST, 0L);
        event.dnsStart = CommonUtils.getRequestTagOrDefault(request, ApiCostInterceptor.DNS_TIME_START, 0L);
        event.dnsCost = CommonUtils.getRequestTagOrDefault(request, ApiCostInterceptor.DNS_TIME_COST, 0L);
        event.connectEstablishStart = CommonUtils.getRequestTagOrDefault(request, ApiCostInterceptor.CONNECT_TIME_START, 0L);
        event.connectEstablishCost = CommonUtils.getRequestTagOrDefault(request, ApiCostInterceptor.CONNECT_TIME_COST, 0L);
        event.requestStart = CommonUtils.getRequestTagOrDefault(request, ApiCostInterceptor.REQUEST_TIME_START, 0L);

        event.responseStart = CommonUtils.getRequestTagOrDefault(request, ApiCostInterceptor.RESPONSE_TIME_START, 0L);

        // A response without a body counts as size 0.
        long responseLength = response.body() != null ? response.body().contentLength() : 0;
        // an unknown length (-1) is reported as 0
        if (responseLength == -1L) {
            responseLength = 0L;
        }
        event.responseSize = responseLength;

        String connection = response.headers().get("connection");
        // The header check is a case-sensitive substring match against lowercase keep-alive, so a
        // missing header gives false.
        String connectionHeader = CommonUtils.nullToEmpty(connection == null ? null : connection);
        event.keepAlive = connectionHeader.contains(KEEP_ALIVE);
        // Measured from the response-start tag to the moment this wrapper saw the result.
        event.responseCost = endTime - event.responseStart;
        reportEvent(request, startTime, endTime, event);
    }

    private void reportFailure(Exception e, long startTime, long endTime) {
        ClientStat.ApiCostDetailStatEvent event = new ClientStat.ApiCostDetailStatEvent();
        // A failure has no response, so the URL comes from the wrapped call's request and no phase
        // timings are filled in.
        final Request request = request();
        event.url = request.url().toString();
        event.host = request.url().host();
        event.httpCode = 0;
        event.errorMessage = Log.getStackTraceString(e);
        event.responseSize = 0;
        event.keepAlive = false;
        reportEvent(request, startTime, endTime, event);
    }

    private void reportEvent(Request request, long startTime, long endTime,
                             ClientStat.ApiCostDetailStatEvent event) {
        event.errorDomain = "";
        // If a body's length cannot be read, requestSize is left unset and the event is still
        // reported.
        try {
            if (request.body() != null) {
                event.requestSize = request.body().contentLength();
            }
        } catch (IOException ignored) {
        }
        event.waitingResponseCost = 0;
        // Total cost spans from just before execution to the response or failure as seen by this
        // wrapper.
        event.totalCost = endTime - startTime;
        event.proxyUsed = false;
        event.requestId = CommonUtils.nullToEmpty(request.headers().get("X-REQUESTID"));
        event.xKslogid = CommonUtils.nullToEmpty(request.headers().get("X-KSLOGID"));

        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.apiCostDetailStatEvent = event;

        // successful calls are sampled, all others are always reported
        if (event.httpCode == 200) {
            final float sampleRatio = Kanas.get().getConfig().apiSuccessSampleRatio();
            // nextFloat returns values in [0, 1), so a ratio of 0.25 sends about one in four 200
            // responses and a ratio of 1 sends all of them; the ratio used is stored on the event.
            if (RANDOM.nextFloat() <= sampleRatio) {
                statPackage.apiCostDetailStatEvent.ratio = sampleRatio;
                Kanas.get().addStatEvent(statPackage);
            }
        } else {
            // Any other code, including 0 for failures, is always sent with a ratio of 1.
            statPackage.apiCostDetailStatEvent.ratio = 1.0f;
            Kanas.get().addStatEvent(statPackage);
        }
    }
}
