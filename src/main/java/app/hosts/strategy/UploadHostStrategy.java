/*
 * Strategy for the upload type, with SSL off. Plain candidates come from the default upload URLs,
 * and SSL candidates from the snapshot's upload URLs only when a snapshot is given.
 */
package app.hosts.strategy;

import app.hosts.config.HostSnapshot;
import app.hosts.config.HostUrls;

import java.util.List;

public class UploadHostStrategy extends HostStrategy {
    public UploadHostStrategy() {
        super("upload", false);
    }

    @Override
    public void collectHosts(List<String> hosts, List<String> sslHosts, HostUrls urls, HostSnapshot snapshot) {
        hosts.addAll(urls.mUploadUrls);
        if (snapshot != null) {
            sslHosts.addAll(snapshot.urls.mUploadUrls);
        }
    }
}
