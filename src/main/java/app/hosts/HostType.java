/*
 * Enumerates the three host categories, each bound to one shared HostStrategy instance that holds
 * its host lists, rotation position and preference keys.
 */
package app.hosts;

import app.hosts.strategy.ApiHostStrategy;
import app.hosts.strategy.HostStrategy;
import app.hosts.strategy.LogHostStrategy;
import app.hosts.strategy.UploadHostStrategy;

public enum HostType {

    API(new ApiHostStrategy()),
    UPLOAD(new UploadHostStrategy()),
    ULOG(new LogHostStrategy()),
    ;

    public final HostStrategy mImpl;

    HostType(HostStrategy impl) {
        mImpl = impl;
    }

    public HostStrategy getImpl() {
        return mImpl;
    }
}
