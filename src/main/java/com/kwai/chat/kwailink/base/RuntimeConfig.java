/*
 * Power-save and fake-connection-check settings that KwaiLinkGlobal.init passes to RuntimeManager.
 * The shorter constructors chain to the four-argument one, filling in 180000 for power save,
 * fake-connection checking off, and 60000 for its timespan.
 */
package com.kwai.chat.kwailink.base;

public final class RuntimeConfig {
    public static final int CHECK_FAKE_CONNECTION_TIMESPAN = 60000;
    public static final int POWERSAVE_TIMESPAN = 180000;
    public boolean enableCheckFakeConnection;
    public boolean enablePowerSave;
    public int powersaveTimespanMillis;

    public RuntimeConfig(boolean enablePowerSave) {
        this(enablePowerSave, POWERSAVE_TIMESPAN);
    }

    public RuntimeConfig(boolean enablePowerSave, int powersaveTimespanMillis) {
        this(enablePowerSave, powersaveTimespanMillis, false, CHECK_FAKE_CONNECTION_TIMESPAN);
    }

    public RuntimeConfig(boolean enablePowerSave, int powersaveTimespanMillis,
                         boolean enableCheckFakeConnection, int checkFakeConnectionTimespanMillis) {
        super();
        // Fields get their defaults first, so a timespan the setters reject falls back to the
        // default instead of 0. For example, a power-save timespan of 30000 leaves 180000.
        this.enablePowerSave = false;
        this.powersaveTimespanMillis = POWERSAVE_TIMESPAN;
        this.enableCheckFakeConnection = false;
        this.checkFakeConnectionTimespanMillis = CHECK_FAKE_CONNECTION_TIMESPAN;
        this.enablePowerSave = enablePowerSave;
        this.setPowersaveTimespanMillis(powersaveTimespanMillis);
        this.enableCheckFakeConnection = enableCheckFakeConnection;
        this.setCheckFakeConnectionTimespanMillis(checkFakeConnectionTimespanMillis);
    }

    /**
     * Declared after the constructors but still set by the four-argument one.
     */
    public int checkFakeConnectionTimespanMillis;

    public int getCheckFakeConnectionTimespanMillis() {
        return this.checkFakeConnectionTimespanMillis;
    }

    public int getPowersaveTimespanMillis() {
        return this.powersaveTimespanMillis;
    }

    public boolean isEnableCheckFakeConnection() {
        return this.enableCheckFakeConnection;
    }

    public boolean isEnablePowerSave() {
        return this.enablePowerSave;
    }

    public RuntimeConfig setCheckFakeConnectionTimespanMillis(int checkFakeConnectionTimespanMillis) {
        // Values below 10000 are ignored and the current value is kept; 10000 itself is accepted.
        if (checkFakeConnectionTimespanMillis >= 10000) {
            this.checkFakeConnectionTimespanMillis = checkFakeConnectionTimespanMillis;
        }

        return this;
    }

    public RuntimeConfig setEnableCheckFakeConnection(boolean enableCheckFakeConnection) {
        this.enableCheckFakeConnection = enableCheckFakeConnection;
        return this;
    }

    public RuntimeConfig setEnablePowerSave(boolean enablePowerSave) {
        this.enablePowerSave = enablePowerSave;
        return this;
    }

    public RuntimeConfig setPowersaveTimespanMillis(int powersaveTimespanMillis) {
        // Values below 60000 are ignored, so the field keeps its earlier value.
        if (powersaveTimespanMillis >= 60000) {
            this.powersaveTimespanMillis = powersaveTimespanMillis;
        }

        return this;
    }
}
