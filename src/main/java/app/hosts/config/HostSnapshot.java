/*
 * Value object bundling host URLs, settings, an enabled flag, a round-trip time and an update
 * timestamp. equals and hashCode cover all five fields, so two snapshots match only when every
 * field matches; HostManager passes rttMillis and lastUpdated into each speed test.
 */
package app.hosts.config;

import java.util.Objects;

public class HostSnapshot {

    public HostSettings settings;

    public boolean enabled;

    public long rttMillis;

    public long lastUpdated;

    public HostUrls urls;


    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (!(o instanceof HostSnapshot)) {
            return false;
        }
        HostSnapshot that = (HostSnapshot) o;
        // Boxing here only feeds Objects.equals; the outcome is the same as comparing the
        // primitives directly.
        return Objects.equals(this.urls, that.urls) && Objects.equals(this.settings, that.settings) && Objects.equals(Boolean.valueOf(this.enabled), Boolean.valueOf(that.enabled)) && Objects.equals(Long.valueOf(this.rttMillis), Long.valueOf(that.rttMillis)) && Objects.equals(Long.valueOf(this.lastUpdated), Long.valueOf(that.lastUpdated));
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.urls, this.settings, Boolean.valueOf(this.enabled), Long.valueOf(this.rttMillis), Long.valueOf(this.lastUpdated));
    }
}
