// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: MessageIdGenerator.
package lib.push.core.config;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/** Ids for outgoing messages: a random per-process prefix and a counter. */
public class MessageIdGenerator {
    private static final String PREFIX = Long.toString(new Random().nextInt(0x1000000) + 0x1000000L, 36);
    private static final AtomicLong counter = new AtomicLong();

    public static String next() {
        return PREFIX + "-" + counter.incrementAndGet();
    }
}
