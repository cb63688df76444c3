/*
 * Strategy for the api type, with SSL off. Plain candidates come from the default API URLs, and
 * SSL candidates from the snapshot's API URLs only when a snapshot is given.
 */
package app.hosts.strategy;

import app.hosts.config.HostSnapshot;
import app.hosts.config.HostUrls;

import java.util.List;

public class ApiHostStrategy extends HostStrategy {
    public ApiHostStrategy() {
        super("api", false);
    }

    @Override
    public void collectHosts(List<String> hosts, List<String> sslHosts, HostUrls urls, HostSnapshot snapshot) {
        hosts.addAll(urls.mApiUrls);
        if (snapshot != null) {
            sslHosts.addAll(snapshot.urls.mApiUrls);
        }
    }
}
