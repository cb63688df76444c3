package app.core.platform.push.channel;

import app.device.PushUtils;
import app.push.control.PushLifecycle;
import app.push.model.PushChannel;

/** Registers each push channel's initializer with GalroRen when push starts. */
public final class ChannelRegistry {
    private ChannelRegistry() {
    }

    public static void register(PushChannel channel, PushLifecycle initializer) {
        PushUtils.registerPushInitializer(channel, initializer);
    }
}
