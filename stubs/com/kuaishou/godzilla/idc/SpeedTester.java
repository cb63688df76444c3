// Stand-in for the vendor Godzilla SDK's IDC speed tester (native in the original): it runs the
// app's own test request against each host on a worker thread, times it, and reports the hosts
// that answered, fastest first.
package com.kuaishou.godzilla.idc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Times each host of one host type and reports them fastest first. */
public final class SpeedTester {

    /** One host type's hosts to test. */
    public static final class HostArgs {
        public final String name;
        public final boolean https;
        public final List<String> hosts;
        public final long rttMillis;
        public final long lastUpdated;

        public HostArgs(String name, boolean https, List<String> hosts, long rttMillis, long lastUpdated) {
            this.name = name;
            this.https = https;
            this.hosts = hosts;
            this.rttMillis = rttMillis;
            this.lastUpdated = lastUpdated;
        }
    }

    /** One host that answered, with its time. */
    public static final class SpeedTestResult {
        public final String mHost;
        public final long mCostMillis;

        public SpeedTestResult(String host, long costMillis) {
            mHost = host;
            mCostMillis = costMillis;
        }
    }

    /** Receives the results of one testSpeed call. */
    public interface Callback {
        void onResult(boolean succeeded, String errorMsg, List<SpeedTestResult> results);
    }

    private final SpeedTestRequestGenerator generator;

    public SpeedTester(SpeedTestRequestGenerator generator) {
        this.generator = generator;
    }

    public void testSpeed(HostArgs args, Callback callback) {
        new Thread(() -> {
            List<SpeedTestResult> results = new ArrayList<>();
            for (String host : args.hosts) {
                long start = System.nanoTime();
                if (generator.createTestRequest(host, args.name, args.https).request().responseCode == 200) {
                    results.add(new SpeedTestResult(host, (System.nanoTime() - start) / 1_000_000));
                }
            }
            results.sort(Comparator.comparingLong(r -> r.mCostMillis));
            callback.onResult(!results.isEmpty(), results.isEmpty() ? "no host answered" : "", results);
        }, "speed-test-" + args.name).start();
    }
}
