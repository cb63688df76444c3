package com.kwai.chat.kwailink.config;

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
}
