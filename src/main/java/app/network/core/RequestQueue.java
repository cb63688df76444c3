package app.network.core;

import com.androidnetworking.internal.InternalNetworking;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Request;

/** The networking client's running calls, by tag, so a screen can cancel what it started. */
public final class RequestQueue {
    private static volatile RequestQueue sInstance;

    private final Map<Call, Object> calls = new ConcurrentHashMap<>();

    private RequestQueue() {
    }

    /** Creates the queue once; later calls keep it. */
    public static void initialize() {
        getInstance();
    }

    public static RequestQueue getInstance() {
        if (sInstance == null) {
            synchronized (RequestQueue.class) {
                if (sInstance == null) {
                    sInstance = new RequestQueue();
                }
            }
        }
        return sInstance;
    }

    /** Starts a call of the shared client for the request and keeps it under the tag. */
    public Call add(Request request, Object tag) {
        Call call = InternalNetworking.sHttpClient.newCall(request);
        calls.put(call, tag == null ? this : tag);
        return call;
    }

    /** Forgets a call that has ended. */
    public void finish(Call call) {
        calls.remove(call);
    }

    /** Cancels and forgets every call kept under the tag. */
    public void cancelAll(Object tag) {
        Iterator<Map.Entry<Call, Object>> it = calls.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Call, Object> e = it.next();
            if (e.getValue().equals(tag)) {
                e.getKey().cancel();
                it.remove();
            }
        }
    }

    public int size() {
        return calls.size();
    }
}
