package com.kwai.chat.kwailink.session;

import java.util.List;

/**
 * The optimum link servers of one network, with the time they were stored; kept per network by
 * KwaiLinkIpInfoManager.
 */
public class OptimumServerData extends ServerData {

    public OptimumServerData() {
        super("optimum");
    }

    /** Reads a stored record; text that does not parse leaves no servers. */
    public OptimumServerData(String json) {
        this();
        parseJSONString(json);
    }

    public List<ServerProfile> getOptimumServers() {
        return mServers;
    }

    public void setOptimumServers(List<ServerProfile> servers) {
        mServers = servers;
    }
}
