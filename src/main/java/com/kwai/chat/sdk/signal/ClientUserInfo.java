package com.kwai.chat.sdk.signal;

/**
 * The signed-in user of the IM link: user id, service token, sSecurity, whether the link holds a
 * session key, whether the user is logged in, and the server env the link runs against.
 */
public class ClientUserInfo {
    public String userId;
    public String serviceToken;
    public String sSecurity;
    public boolean hasSessionKey;
    public boolean logined;
    public int env;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getSSecurity() {
        return sSecurity;
    }

    public void setSSecurity(String sSecurity) {
        this.sSecurity = sSecurity;
    }

    public boolean getHasSessionKey() {
        return hasSessionKey;
    }

    public void setHasSessionKey(boolean hasSessionKey) {
        this.hasSessionKey = hasSessionKey;
    }

    public boolean isLogin() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    /** Forgets the user: logged out, credentials and session key dropped. The env stays. */
    public void logoff() {
        logined = false;
        userId = null;
        serviceToken = null;
        sSecurity = null;
        hasSessionKey = false;
    }
}
