package app.hosts.config;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Host settings besides the per-type lists: the HTTPS URLs that collectHttpsUrls appends after a
 * snapshot's own.
 */
public class HostSettings {

    @SerializedName("httpsUrls")
    public List<String> mHttpsUrls = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        return o instanceof HostSettings && Objects.equals(mHttpsUrls, ((HostSettings) o).mHttpsUrls);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mHttpsUrls);
    }
}
