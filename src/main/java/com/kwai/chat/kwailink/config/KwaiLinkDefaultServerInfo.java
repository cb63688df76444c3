package com.kwai.chat.kwailink.config;

import com.kwai.chat.kwailink.session.ServerProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The servers the link falls back to when it has no better address: backup IPs, one backup host
 * and the ports to try. The setters return this so the info can be built in one chain.
 */
public class KwaiLinkDefaultServerInfo {
    public final List<String> defaultBackupIps = new ArrayList<>();
    public String defaultBackupHost;
    public int[] portArray;

    public KwaiLinkDefaultServerInfo addDefaultBackupIp(String ip) {
        defaultBackupIps.add(ip);
        return this;
    }

    public KwaiLinkDefaultServerInfo setDefaultBackupHost(String host) {
        defaultBackupHost = host;
        return this;
    }

    public KwaiLinkDefaultServerInfo setPortArray(int[] ports) {
        portArray = ports;
        return this;
    }

    public List<String> getDefaultBackupIps() {
        return defaultBackupIps;
    }

    public String getDefaultBackupHost() {
        return defaultBackupHost;
    }

    public int[] getPortArray() {
        return portArray;
    }

    /** Whether the given address is the backup host. */
    public boolean isDefaultBackupHost(String ip) {
        return defaultBackupHost != null && defaultBackupHost.equals(ip);
    }

    /** The backup host as a TCP profile on the first port (type 4, backup host); null without a host. */
    public ServerProfile getDefaultBackupHostServerProfile() {
        if (defaultBackupHost == null || defaultBackupHost.isEmpty()) {
            return null;
        }
        return new ServerProfile(defaultBackupHost, firstPort(), 1, 4);
    }

    /** The backup IPs as TCP profiles on the first port (type 5, backup IP). */
    public List<ServerProfile> getDefaultBackupIpServerProfileList() {
        List<ServerProfile> list = new ArrayList<>();
        for (String ip : defaultBackupIps) {
            list.add(new ServerProfile(ip, firstPort(), 1, 5));
        }
        return list;
    }

    private int firstPort() {
        return portArray != null && portArray.length > 0 ? portArray[0] : 0;
    }
}
