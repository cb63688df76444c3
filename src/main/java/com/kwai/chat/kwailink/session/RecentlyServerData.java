package com.kwai.chat.kwailink.session;

import java.util.List;

/**
 * The recently link servers of one network, with the time they were stored; kept per network by
 * KwaiLinkIpInfoManager.
 */
public class RecentlyServerData extends ServerData {

    public RecentlyServerData() {
        super("recently");
    }

    /** Reads a stored record; text that does not parse leaves no servers. */
    public RecentlyServerData(String json) {
        this();
        parseJSONString(json);
    }

    public List<ServerProfile> getRecentlyServers() {
        return mServers;
    }

    public void setRecentlyServers(List<ServerProfile> servers) {
        mServers = servers;
    }
}
