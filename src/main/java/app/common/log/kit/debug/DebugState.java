package app.common.log.kit.debug;

import app.AppConfig;

/** Whether the logging kits run in debug mode: they do in debug builds. */
public final class DebugState {
    public static final DebugState INSTANCE = new DebugState();

    private DebugState() {
    }

    public boolean isDebugEnabled() {
        return AppConfig.debug;
    }
}
