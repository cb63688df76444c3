/*
 * Measures the phases of an OkHttp call by splicing extra interceptors into the live chain's
 * interceptor list, which it reads by reflection. The outer intercept puts a DNS timer after the
 * retry interceptor, start and end markers around the connect interceptor, and a request marker
 * before the call-server interceptor, then proceeds. Each marker stores elapsedRealtime when the
 * chain reaches it, and the DNS timer swaps the address's resolver for a wrapper that times
 * lookups. When the response comes back, the collected times are attached as tags to the request,
 * and the response is rebuilt to carry that request.
 */
package com.kwai.kanas.network;

import app.util6.CommonUtils;
import app.util3.ReflectUtils;

import android.os.SystemClock;

import okhttp3.Address;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.internal.connection.ConnectInterceptor;
import okhttp3.internal.connection.Transmitter;
import okhttp3.internal.http.CallServerInterceptor;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.internal.http.RetryAndFollowUpInterceptor;

/**
 * Injects timing interceptors into the running chain and stores the measured times as tags on the request.
 */
@Deprecated
public class ApiCostInterceptor implements Interceptor {
    /**
     * Tag keys under which intercept stores timing values; LoggedCall reads them back with these
     * same keys.
     */
    public static final String DNS_TIME_START = "dns-time-start";
    public static final String DNS_TIME_COST = "dns-time-cost";
    public static final String CONNECT_TIME_START = "connect-time-start";
    public static final String CONNECT_TIME_COST = "connect-time-cost";
    public static final String REQUEST_TIME_START = "request-time-start";
    public static final String REQUEST_TIME_COST = "request-time-cost";
    public static final String RESPONSE_TIME_START = "response-time-start";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The chain's private interceptor list is changed in place, so timers inserted here run in
        // the rest of this chain; all insertions must finish before proceed is called.
        List<Interceptor> interceptorsRef = (List<Interceptor>) ReflectUtils.getField(chain, "interceptors");
        if (interceptorsRef == null) {
            throw new RuntimeException("bug!");
        }
        // Fresh timers are made for each call, and their fields are read only after proceed
        // returns, so each call's measurements stay separate.
        DnsTimer dnsTimer = new DnsTimer();
        ConnectStartTimer connectStartTimer = new ConnectStartTimer();
        ConnectEndTimer connectEndTimer = new ConnectEndTimer();
        RequestTimer requestTimer = new RequestTimer();
        // Find retryAndFollowUpInterceptor and dns should be insert behind it.
        int index = -1;
        for (int i = 0; i < interceptorsRef.size(); i++) {
            if (interceptorsRef.get(i) instanceof RetryAndFollowUpInterceptor) {
                index = i;
                break;
            }
        }
        // If no retry interceptor is found, no DNS timer is added.
        if (index != -1) {
            interceptorsRef.add(index + 1, dnsTimer);
        }
        // Find connectInterceptor and connectEnd should be insert behind it. connectStart - connectEnd will be recorded.
        index = -1;
        for (int i = 0; i < interceptorsRef.size(); i++) {
            if (interceptorsRef.get(i) instanceof ConnectInterceptor) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // The end marker goes in at index+1 first, so index still points at the connect
            // interceptor when the start marker is added. For example, with the connect
            // interceptor at 4, end lands at 5; start then takes 4, which pushes connect to 5 and
            // end to 6.
            interceptorsRef.add(index + 1, connectEndTimer);
            interceptorsRef.add(index, connectStartTimer);
        }
        // Find callServerInterceptor and request start should be insert before it.
        index = -1;
        // The list is searched again because the earlier insertions have shifted positions.
        for (int i = 0; i < interceptorsRef.size(); i++) {
            if (interceptorsRef.get(i) instanceof CallServerInterceptor) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            interceptorsRef.add(index, requestTimer);
        }
        Response response = chain.proceed(chain.request());
        // Taken right after the inner chain returns; it serves as the response start and as the
        // end point of the request cost.
        long responseStart = SystemClock.elapsedRealtime();
        final DnsTimingWrapper dnsTiming = dnsTimer.dnsTiming;

        Request request = response.request();
        request = CommonUtils.withTag(request, DNS_TIME_START, dnsTiming.lookupStart);
        request = CommonUtils.withTag(request, DNS_TIME_COST, dnsTiming.lookupCost);
        request = CommonUtils.withTag(request, CONNECT_TIME_START, connectStartTimer.startTime);
        // Connect cost is the gap between the two markers around the connect interceptor; a marker
        // that never ran leaves its time at 0.
        request = CommonUtils.withTag(request, CONNECT_TIME_COST, connectEndTimer.startTime - connectStartTimer.startTime);
        request = CommonUtils.withTag(request, REQUEST_TIME_START, requestTimer.startTime);
        request = CommonUtils.withTag(request, REQUEST_TIME_COST, responseStart - requestTimer.startTime);
        request = CommonUtils.withTag(request, RESPONSE_TIME_START, responseStart);
        // Each withTag result feeds the next call, and the final tagged request is placed on a
        // rebuilt response so callers can read the tags from it.
        return response.newBuilder().request(request).build();
    }

    /**
     * Runs right after the retry interceptor, so the timing wrapper is in place before the connect
     * step resolves the host.
     */
    public class DnsTimer implements Interceptor {
        public DnsTimingWrapper dnsTiming;

        @Override
        public Response intercept(Chain chain) throws IOException {
            final Transmitter transmitter = ((RealInterceptorChain) chain).transmitter();
            // The exchange finder's address is reached and changed by reflection, because the
            // resolver is replaced on the existing address object.
            Address address = ReflectUtils.getField(ReflectUtils.getField(transmitter, "exchangeFinder"), "address");
            dnsTiming = new DnsTimingWrapper(address.dns());
            // replace the address' resolver with the timing wrapper
            ReflectUtils.setField(address, "dns", dnsTiming);
            return chain.proceed(chain.request());
        }
    }

    public class ConnectStartTimer implements Interceptor {
        public long startTime;

        @Override
        public Response intercept(Chain chain) throws IOException {
            startTime = SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }
    }

    /**
     * Inserted directly after the connect interceptor, so its time marks when the connection step
     * has finished.
     */
    public class ConnectEndTimer implements Interceptor {
        public long startTime;

        @Override
        public Response intercept(Chain chain) throws IOException {
            startTime = SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }
    }

    /**
     * Placed just before the call-server interceptor; its time marks when the request is about to
     * be sent.
     */
    public class RequestTimer implements Interceptor {
        public long startTime;

        @Override
        public Response intercept(Chain chain) throws IOException {
            startTime = SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }
    }

    /**
     * Wraps a resolver and records the start and duration of its most recent lookup; a later
     * lookup overwrites both values.
     */
    public static class DnsTimingWrapper implements Dns {
        public long lookupStart;
        public long lookupCost;
        public final Dns delegate;

        public DnsTimingWrapper(Dns delegate) {
            this.delegate = delegate;
        }
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            lookupStart = SystemClock.elapsedRealtime();
            List<InetAddress> ret = delegate.lookup(hostname);
            lookupCost = SystemClock.elapsedRealtime() - lookupStart;
            return ret;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof DnsTimingWrapper) {
                DnsTimingWrapper another = (DnsTimingWrapper) obj;
                return delegate.equals(another.delegate);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return delegate == null ? super.hashCode() : delegate.hashCode();
        }
    }
}
