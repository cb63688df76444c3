package com.kwai.chat.kwailink.data;

/**
 * The common fields the link sends with its register request: user, client, device and network
 * details, each supplied by the app's own subclass.
 */
public abstract class ZtCommonInfo {
    public abstract long getUid();

    public abstract String getC();

    public abstract String getKpn();

    public abstract String getKpf();

    public abstract long getClientIp();

    public abstract String getDid();

    public abstract String getMod();

    public abstract String getSys();

    public abstract String getAppVer();

    public abstract String getVer();

    public abstract String getNet();

    public abstract String getLanguage();

    public abstract String getCountryCode();

    public abstract String getLon();

    public abstract String getLat();
}
