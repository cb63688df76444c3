package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.kwailink.data.JSONable;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import org.json.JSONObject;

/**
 * One link server to try: address, port, protocol (1 = TCP) and where the address came from
 * (serverType: 1 optimum, 3 recently used, 4 backup host, 5 backup IP). Stored as JSON.
 */
public class ServerProfile implements JSONable {
    public String serverIP;
    public int serverPort;
    public int protocol;
    public int serverType;

    public ServerProfile() {
    }

    public ServerProfile(String serverIP, int serverPort, int protocol, int serverType) {
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.protocol = protocol;
        this.serverType = serverType;
    }

    /** Reads a stored profile; text that does not parse leaves an empty, invalid profile. */
    public ServerProfile(String json) {
        parseJSONString(json);
    }

    /** A profile is usable once it has an address. */
    public boolean isValid() {
        return !TextUtils.isEmpty(serverIP);
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public int getServerPort() {
        return serverPort;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getServerType() {
        return serverType;
    }

    @Override
    public boolean parseJSONString(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            serverIP = json.optString("ip", null);
            serverPort = json.optInt("port");
            protocol = json.optInt("protocol");
            serverType = json.optInt("type");
            return true;
        } catch (Exception e) {
            KwaiLinkLog.e("ServerProfile", e);
            return false;
        }
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("ip", serverIP);
            json.put("port", serverPort);
            json.put("protocol", protocol);
            json.put("type", serverType);
        } catch (Exception e) {
            KwaiLinkLog.e("ServerProfile", e);
        }
        return json;
    }

    @Override
    public String toJSONString() {
        return toJSONObject().toString();
    }

    @Override
    public String toString() {
        return "[" + serverIP + ":" + serverPort + ", protocol=" + protocol + ", type=" + serverType + "]";
    }
}
