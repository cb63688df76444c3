/*
 * Strategy for the ulog type, with SSL off. Plain candidates come from the default log URLs, and
 * SSL candidates from the snapshot's log URLs only when a snapshot is given.
 */
package app.hosts.strategy;

import app.hosts.config.HostSnapshot;
import app.hosts.config.HostUrls;

import java.util.List;

public class LogHostStrategy extends HostStrategy {
    public LogHostStrategy() {
        super("ulog", false);
    }

    @Override
    public void collectHosts(List<String> hosts, List<String> sslHosts, HostUrls urls, HostSnapshot snapshot) {
        hosts.addAll(urls.mLogUrls);
        if (snapshot != null) {
            sslHosts.addAll(snapshot.urls.mLogUrls);
        }
    }
}
