/*
 * Keeps, per country code, the server endpoints the link connects to: a backup IP list, a backup
 * host, a port list, and per-network maps of optimum and recently used servers. Each cached field
 * starts null and is filled on its first read from one SharedPreferences file, under a key with
 * the current country code as a suffix. Setters replace the cache and at once write the whole
 * value back as JSON. When nothing usable is stored, getters fall back to the
 * KwaiLinkDefaultServerInfo passed to setKwaiLinkDefaultServerInfo, and for ports to a fixed list.
 * setCountryCode and clearAll drop the caches, so the next read loads the other country's data or
 * the defaults.
 */
package com.kwai.chat.kwailink.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.os.Device.Network;
import com.kwai.chat.kwailink.session.OptimumServerData;
import com.kwai.chat.kwailink.session.RecentlyServerData;
import com.kwai.chat.kwailink.session.ServerProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KwaiLinkIpInfoManager {
    public static final String TAG = "LinkIpInfoMgr";
    public static final String PREF_KWAILINK_CONFIG_FILE_NAME = "kwailink_ip_info";

    public static final String PREF_KEY_BACKUP_IP = "backup_ip";
    public static final String PREF_KEY_BACKUP_HOST = "backup_host";
    public static final String PREF_KEY_REMOTE_PORTS = "remote_ports";
    public static final String PREF_KEY_OPTIMUM_SERVERS = "opt_servers";
    public static final String PREF_KEY_RECENTLY_SERVERS = "recently_servers";

    /**
     * Created lazily by getInstance with double-checked locking; it is volatile so another thread
     * never sees a partly built instance.
     */
    public static volatile KwaiLinkIpInfoManager sInstance = null;

    /**
     * Suffix for every preference key this instance reads or writes; null or empty means the keys
     * are used without a suffix.
     */
    public String mCountryCode; //当前国家码
    public KwaiLinkDefaultServerInfo mDefaultServerInfo = null; //默认的Server信息

    //本地缓存
    public List<ServerProfile> mRemoteBackupIPList = null; //备份服务列表
    public ServerProfile mRemoteBackupHost = null;   //备份域名服务
    public List<Integer> mRemotePortList = null;
    /**
     * Keyed by Network.getKey(), so each network the device has been on keeps its own entry; the
     * same holds for the recently used map below.
     */
    public ConcurrentHashMap<String, OptimumServerData> mOptimumIPMap = null; //最佳链接服务
    public ConcurrentHashMap<String, RecentlyServerData> mRcentlyIPMap = null; //最近链接服务

    public static KwaiLinkIpInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (KwaiLinkIpInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new KwaiLinkIpInfoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 删除所有数据，包括配置信息和远程端口列表
     */
    public static void deleteAllSP() {
        KwaiLinkLog.i(TAG, "deleteAllSP");
        try {
            Context context = KwaiLinkGlobal.getContext();
            SharedPreferences prefs = context.getSharedPreferences(
                    PREF_KWAILINK_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "deleteAllSP exception " + e.getMessage());
        }
    }

    /**
     * 添加countrycode
     */
    public static String getPrefKeyWithCountryCode(String key, String country_code) {
        String prefkey = key;
        if (!TextUtils.isEmpty(country_code)) {
            prefkey = key + "_" + country_code;
        }
        return prefkey;
    }

    /**
     * Returns the stored string, or an empty string when the key is absent or the read throws; the
     * load methods treat both cases as no data.
     */
    public static String getValue(String key) {
        String value = "";
        KwaiLinkLog.i(TAG, "getValue key=" + key);
        try {
            Context context = KwaiLinkGlobal.getContext();
            SharedPreferences prefs = context.getSharedPreferences(
                    PREF_KWAILINK_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            value = prefs.getString(key, "");
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "getValue exception " + e.getMessage());
        }
        return value;
    }

    /**
     * Stores the full value with a synchronous commit; only the logged copy is cut to its first
     * 600 characters. Exceptions are logged and dropped, so callers cannot tell that a write
     * failed.
     */
    public static void putValue(String key, String value) {
        try {
            String showValue = value;
            if (value != null && value.length() > 600) {
                showValue = value.substring(0, 600);
            }
            KwaiLinkLog.i(TAG, "putValue key=" + key + ", value=" + showValue);
            Context context = KwaiLinkGlobal.getContext();
            SharedPreferences prefs = context.getSharedPreferences(
                    PREF_KWAILINK_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "putValue exception " + e.getMessage());
        }
    }

    /**
     * 获取备份服务器
     */
    private synchronized ServerProfile getBackupHostServer() {
        if (mRemoteBackupHost == null) {
            mRemoteBackupHost = loadBackupHost(mCountryCode);
        }

        if (mRemoteBackupHost != null && mRemoteBackupHost.isValid()) {
            return mRemoteBackupHost;
        }

        if (mDefaultServerInfo != null) {
            return mDefaultServerInfo.getDefaultBackupHostServerProfile();
        } else {
            return null;
        }
    }

    /**
     * reset runs before the new code is stored, so the next getter loads under the new country's
     * keys instead of serving the old country's cache.
     */
    public synchronized void setCountryCode(String countryCode) {
        // 切换后清空本地缓存
        reset();
        this.mCountryCode = countryCode;
    }

    public void setKwaiLinkDefaultServerInfo(
            KwaiLinkDefaultServerInfo defaultServerInfo) {
        this.mDefaultServerInfo = defaultServerInfo;
    }

    //===================================处理远程IP相关========================================/
    public boolean isSameCountryCode(String countryCode) {
        String mk1 = StringUtils.getStringNotNull(countryCode);
        String mk2 = StringUtils.getStringNotNull(this.mCountryCode);
        return mk1.equals(mk2);
    }

    /**
     * 获取端口号
     */
    public synchronized int[] getAvailablePortAry() {
        if (mRemotePortList == null) {
            mRemotePortList = loadRemotePorts(mCountryCode);
            if (mRemotePortList == null) {
                mRemotePortList = new ArrayList<Integer>();
            }
        }

        if (mRemotePortList == null || mRemotePortList.isEmpty()) {
            if (null != mDefaultServerInfo) {
                return mDefaultServerInfo.getPortArray();
            }

            return new int[] {443, 80, 14000};
        }

        // A new array is built on each call, so callers can change the result without touching the
        // cached list.
        int[] ary = new int[mRemotePortList.size()];
        for (int i = 0; i < mRemotePortList.size(); i++) {
            ary[i] = mRemotePortList.get(i).intValue();
        }
        return ary;
    }

    /**
     * Returns an empty string instead of null when neither a stored nor a default host is
     * available.
     */
    public String getBackupHost() {
        ServerProfile sp = getBackupHostServer();
        if (sp != null) {
            return sp.getServerIP();
        } else {
            return "";
        }
    }

    /**
     * Not synchronized and never loads: it reads the cached host as it stands, so until something
     * has filled mRemoteBackupHost the answer comes from the default info. The match ignores case.
     */
    public boolean isBackupHost(String ip) {
        if (mRemoteBackupHost != null && mRemoteBackupHost.getServerIP() != null) {
            return mRemoteBackupHost.getServerIP().equalsIgnoreCase(ip);
        }

        if (mDefaultServerInfo != null) {
            return mDefaultServerInfo.isDefaultBackupHost(ip);
        }

        return false;
    }

    /**
     * If the load yields null, the field stays null and the next call reads the preferences again;
     * an empty list from a malformed value stays cached. With no stored entries and no default
     * info, the result can be null or empty.
     */
    public synchronized List<ServerProfile> getBackupServerList() {
        if (mRemoteBackupIPList == null) {
            mRemoteBackupIPList = loadBackupIp(mCountryCode);
        }

        if (mRemoteBackupIPList == null || mRemoteBackupIPList.isEmpty()) {
            if (null != mDefaultServerInfo) {
                return mDefaultServerInfo.getDefaultBackupIpServerProfileList();
            }
        }
        return mRemoteBackupIPList;
    }

    /**
     * The first call loads the map; when nothing is stored it caches an empty map and returns
     * null. After that it returns the entry for the current network key. It returns null when the
     * key is empty or absent, or when an exception occurs, and in that last case it still makes
     * the map non-null.
     */
    public synchronized OptimumServerData getOptimumServerList() {
        try {
            if (mOptimumIPMap == null) {
                mOptimumIPMap = loadOptimumServers(mCountryCode);

                if (mOptimumIPMap == null) {
                    mOptimumIPMap = new ConcurrentHashMap<>();
                    return null;
                }
            }

            String key = Network.getKey();
            KwaiLinkLog.v(TAG, "get optimum server list");

            if (!TextUtils.isEmpty(key)) {
                return mOptimumIPMap.get(key);
            }

            return null;
        } catch (Throwable e) {
            if (mOptimumIPMap == null) {
                mOptimumIPMap = new ConcurrentHashMap<>();
            }
        }

        return null;
    }

    /**
     * Same flow as getOptimumServerList, over the recently used servers map.
     */
    public synchronized RecentlyServerData getRecentlyServerList() {
        try {
            if (mRcentlyIPMap == null) {
                mRcentlyIPMap = loadRecentlyServers(mCountryCode);
                if (mRcentlyIPMap == null) {
                    mRcentlyIPMap = new ConcurrentHashMap<>();
                    return null;
                }
            }

            String key = Network.getKey();
            KwaiLinkLog.v(TAG, "get recently server list, key is " + key);
            if (!TextUtils.isEmpty(key)) {
                return mRcentlyIPMap.get(key);
            }

            return null;
        } catch (Throwable e) {
            if (mRcentlyIPMap == null) {
                mRcentlyIPMap = new ConcurrentHashMap<>();
            }
        }

        return null;
    }


    /**
     * Null or empty input is ignored, so this setter can replace the stored port list but never
     * clear it; the caller's list object itself becomes the cache.
     */
    public synchronized void setRemotePortList(List<Integer> portList) {
        if (portList == null || portList.isEmpty()) {
            return;
        }

        mRemotePortList = portList;
        saveRemotePortList(mRemotePortList, mCountryCode);
    }

    public synchronized void setRemoteBackupServerList(List<ServerProfile> serverList) {
        if (serverList == null || serverList.isEmpty()) {
            return;
        }

        mRemoteBackupIPList = serverList;
        saveRemoteBackupIpList(mRemoteBackupIPList, mCountryCode);
    }

    public synchronized void setRemoteBackupHostServer(ServerProfile server) {
        if (server == null) {
            return;
        }

        mRemoteBackupHost = server;
        saveRemoteBackupHost(mRemoteBackupHost, mCountryCode);
    }

    /**
     * Calling getOptimumServerList first both fetches this network's existing entry and makes sure
     * mOptimumIPMap is non-null before the put below. That entry is updated in place with the new
     * list and the current time, then the whole map, covering all networks, is written back.
     */
    public synchronized void setOptmumServerList(List<ServerProfile> optServerList) {
        if (optServerList == null || optServerList.isEmpty()) {
            return;
        }

        OptimumServerData opt = getOptimumServerList();
        if (opt == null) {
            opt = new OptimumServerData();
        }

        opt.setOptimumServers(optServerList);
        opt.setTimeStamp(System.currentTimeMillis());
        String key = Network.getKey();
        // An empty network key drops the update: nothing is put into the map or saved.
        if (!TextUtils.isEmpty(key)) {
            mOptimumIPMap.put(key, opt);
            saveOptimumServerList(mOptimumIPMap, mCountryCode);
        } else {
            KwaiLinkLog.v(TAG, "set optimum server list, but key is null");
        }
    }

    /**
     * Mirrors setOptmumServerList for the recently used servers, including the call order that
     * makes mRcentlyIPMap non-null before the put.
     */
    public synchronized void setRecentlyServers(List<ServerProfile> recentlyServerList) {
        if (recentlyServerList == null || recentlyServerList.isEmpty()) {
            return;
        }

        RecentlyServerData recently = getRecentlyServerList();
        if (recently == null) {
            recently = new RecentlyServerData();
        }
        recently.setRecentlyServers(recentlyServerList);
        recently.setTimeStamp(System.currentTimeMillis());
        String key = Network.getKey();
        if (!TextUtils.isEmpty(key)) {
            mRcentlyIPMap.put(key, recently);
            saveRecentlyServer(mRcentlyIPMap, mCountryCode);
        } else {
            KwaiLinkLog.v(TAG, "set recently server list, but key is null");
        }
    }


    /**
     * Wipes the preference file for all countries and then the caches, so the getters return
     * defaults until new data is set.
     */
    public synchronized void clearAll() {
        deleteAllSP();
        reset();
    }

    /**
     * Clears memory only; the stored preferences stay and are reloaded lazily by the getters.
     */
    private synchronized void reset() {
        mRemoteBackupIPList = null;
        mRemoteBackupHost = null;
        mRemotePortList = null;
        mOptimumIPMap = null;
        mRcentlyIPMap = null;
    }

    //===================================处理远程IP相关========================================/
    //===========================远程IP持久化完整性相关=========================================/

    /**
     * 备份服务器列表到文件中
     */
    public synchronized static void saveRemoteBackupIpList(List<ServerProfile> serverList,
                                                           String countryCode) {
        // An empty list is ignored, so stored data is never overwritten with nothing. Null entries
        // are skipped and each profile becomes one JSON object in a single array.
        if (serverList == null || serverList.isEmpty()) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        for (ServerProfile sp : serverList) {
            if (sp == null) {
                continue;
            }
            jsonArray.put(sp.toJSONObject());
        }

        putValue(getPrefKeyWithCountryCode(PREF_KEY_BACKUP_IP, countryCode),
                jsonArray.toString());
    }

    /**
     * 保存端口号list
     */
    public synchronized static void saveRemotePortList(List<Integer> portList, String countryCode) {
        // Example: ports 443 and 80 are saved as the string "[443,80]" under remote_ports plus the
        // country suffix.
        if (portList == null || portList.isEmpty()) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        for (Integer port : portList) {
            jsonArray.put(port.intValue());
        }

        putValue(getPrefKeyWithCountryCode(PREF_KEY_REMOTE_PORTS, countryCode),
                jsonArray.toString());
    }

    /**
     * Returns null when nothing is stored. If parsing fails partway it returns the entries read so
     * far, and a value that is not a JSON array gives an empty list. Static synchronized methods
     * lock on the class, a separate monitor from the instance lock the getters hold.
     */
    public synchronized static List<ServerProfile> loadBackupIp(String countryCode) {
        List<ServerProfile> serverList = null;
        String data = getValue(getPrefKeyWithCountryCode(PREF_KEY_BACKUP_IP, countryCode));

        try {
            if (!TextUtils.isEmpty(data)) {
                serverList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each stored element is read as a string and parsed by the ServerProfile
                    // string constructor; empty elements are skipped.
                    String content = jsonArray.getString(i);
                    if (!TextUtils.isEmpty(content)) {
                        ServerProfile sp = new ServerProfile(content);
                        serverList.add(sp);
                    }
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadBackupIp exception " + e.getMessage());
        }
        return serverList;
    }

    /**
     * Null when nothing is stored; an element that is not an integer stops the loop, and the ports
     * read so far are returned.
     */
    public synchronized static List<Integer> loadRemotePorts(String countryCode) {
        List<Integer> portList = null;
        String data = getValue(getPrefKeyWithCountryCode(PREF_KEY_REMOTE_PORTS, countryCode));

        try {
            if (!TextUtils.isEmpty(data)) {
                portList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    portList.add(jsonArray.getInt(i));
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadRemotePorts exception " + e.getMessage());
        }
        return portList;
    }

    /**
     * Writes the map as an array of {"key": network key, "value": serialized data}, with the value
     * held as a JSON string inside the object. Unlike the list savers, an empty map still writes
     * "[]" and replaces whatever was stored; entries with an empty key or a null value are left
     * out.
     */
    public synchronized static void saveOptimumServerList(
            ConcurrentHashMap<String, OptimumServerData> dataMap, String countryCode) {
        if (dataMap == null) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        for (Entry<String, OptimumServerData> entry : dataMap.entrySet()) {
            if (entry == null || entry.getValue() == null || TextUtils.isEmpty(entry.getKey())) {
                continue;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key", entry.getKey());
                jsonObject.put("value", entry.getValue().toJSONString());

                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // ignore this
            }
        }

        putValue(getPrefKeyWithCountryCode(PREF_KEY_OPTIMUM_SERVERS, countryCode),
                jsonArray.toString());
    }

    /**
     * Same layout and rules as saveOptimumServerList, under the recently_servers key.
     */
    public synchronized static void saveRecentlyServer(
            ConcurrentHashMap<String, RecentlyServerData> dataMap, String countryCode) {
        if (dataMap == null) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        for (Entry<String, RecentlyServerData> entry : dataMap.entrySet()) {
            if (entry == null || entry.getValue() == null || TextUtils.isEmpty(entry.getKey())) {
                continue;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key", entry.getKey());
                jsonObject.put("value", entry.getValue().toJSONString());

                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // ignore this
            }
        }

        putValue(getPrefKeyWithCountryCode(PREF_KEY_RECENTLY_SERVERS, countryCode),
                jsonArray.toString());
    }

    /**
     * A null profile is ignored, leaving any stored host in place.
     */
    public synchronized static void saveRemoteBackupHost(ServerProfile backupHostServer,
                                                         String countryCode) {
        if (backupHostServer == null) {
            return;
        }

        putValue(getPrefKeyWithCountryCode(PREF_KEY_BACKUP_HOST, countryCode),
                backupHostServer.toJSONString());
    }


    /**
     * Never returns null: with no stored value, or when parsing fails, it returns a fresh empty
     * ServerProfile, which getBackupHostServer then checks with isValid.
     */
    public synchronized static ServerProfile loadBackupHost(String countryCode) {
        ServerProfile sp = new ServerProfile();
        String content = getValue(getPrefKeyWithCountryCode(PREF_KEY_BACKUP_HOST, countryCode));
        try {
            if (!TextUtils.isEmpty(content)) {
                sp = new ServerProfile(content);
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadRemoteBackupHost exception " + e.getMessage());
        }

        return sp;
    }

    /**
     * Reverses saveOptimumServerList: null when nothing is stored, otherwise a map rebuilt from
     * each key/value object. Entries with an empty key or value are dropped. An element that is
     * not an object, or that lacks either field, stops the loop and keeps the entries read so far.
     */
    public synchronized static ConcurrentHashMap<String, OptimumServerData> loadOptimumServers(
            String countryCode) {
        ConcurrentHashMap<String, OptimumServerData> map = null;
        String data = getValue(getPrefKeyWithCountryCode(PREF_KEY_OPTIMUM_SERVERS, countryCode));

        try {
            if (!TextUtils.isEmpty(data)) {
                map = new ConcurrentHashMap<>();
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        String key = jsonObject.getString("key");
                        String value = jsonObject.getString("value");
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            map.put(key, new OptimumServerData(value));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadOptimumServers exception " + e.getMessage());
        }
        return map;
    }

    /**
     * Same parsing as loadOptimumServers, building RecentlyServerData entries.
     */
    public synchronized static ConcurrentHashMap<String, RecentlyServerData> loadRecentlyServers(
            String countryCode) {
        ConcurrentHashMap<String, RecentlyServerData> map = null;
        String data = getValue(getPrefKeyWithCountryCode(PREF_KEY_RECENTLY_SERVERS, countryCode));

        try {
            if (!TextUtils.isEmpty(data)) {
                map = new ConcurrentHashMap<>();
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        String key = jsonObject.getString("key");
                        String value = jsonObject.getString("value");
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            map.put(key, new RecentlyServerData(value));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadOptimumServers exception " + e.getMessage());
        }
        return map;
    }
}
