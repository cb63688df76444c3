// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: ThriftBase.
package lib.push.core;

import java.io.Serializable;

/**
 * Base of the messages exchanged with the push service. T is the message type itself and F names
 * its fields; {@link ThriftSerializer} turns a message into bytes and back.
 */
public abstract class ThriftBase<T extends ThriftBase<T, F>, F> implements Serializable {
    private static final long serialVersionUID = 1L;
}
