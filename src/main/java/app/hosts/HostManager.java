/*
 * Keeps the API, upload and log host lists of every HostType and replaces them with speed-test
 * results when the network type changes. The constructor registers a connectivity receiver. For
 * each type it then either restores the cached lists from preferences, or builds them from
 * one-entry defaults and saves them. The receiver calls refreshHosts on a connected broadcast
 * whose network type differs from networkKey. refreshHosts acts only once snapshot and speedTester
 * have both been set from outside.
 */
package app.hosts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Pair;

import app.hosts.config.HostSettings;
import app.hosts.config.HostSnapshot;
import app.hosts.config.HostUrls;
import app.hosts.speed.SpeedTestApi;
import app.hosts.speed.SpeedTestRequestFactory;
import app.media.cache.CacheUtils;
import app.prefs.PreferenceStore;
import app.profile.album.MiscUtils;
import app.util4.GodzillaLoader;

import com.kuaishou.godzilla.Godzilla;
import com.kuaishou.godzilla.idc.SpeedTester;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理各类 host 列表：启动时优先读取缓存，否则使用默认 host；
 * 网络类型变化后对 host 重新测速并保存结果。
 */
public class HostManager {

    static {
        // Runs once per class load, so Godzilla gets its library loader, which delegates to
        // GodzillaLoader, before any HostManager exists.
        Godzilla.initialize(name -> GodzillaLoader.loadLibrary(name));
    }

    public final Context context;

    public HostUrls hostUrls;  //存储hostUrls的列表

    public SpeedTester speedTester;
    public HostSettings hostSettings;   //对于host的设置

    public RequestInterceptor requestInterceptor;

    public final NetworkChangeReceiver receiver;

    public void setSpeedTestApi(SpeedTestApi api) {
        // Replaces any earlier tester; each test request is sent through the given Retrofit API.
        this.speedTester = new SpeedTester(new SpeedTestRequestFactory(api));
    }


    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //网络类型变化且已连接时，重新对 ServerIP 测速
            if (!TextUtils.equals(CacheUtils.getNetworkType(), HostManager.this.networkKey) && CacheUtils.isConnected()) {
                // networkKey starts null, so the first connected broadcast with a known network
                // type triggers a refresh.
                HostManager.this.refreshHosts();
            }
        }
    }

    public HostSnapshot snapshot;

    public PreferenceStore preferences;

    public String networkKey;

    public HostManager(final Context context) {
        this.context = context;
        this.preferences = new PreferenceStore(context);

        //注册监听
        receiver = new NetworkChangeReceiver();
        context.registerReceiver(this.receiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));


        HostUrls hostUrls = new HostUrls();
        hostUrls.mApiUrls.add("api.videohost.example");
        hostUrls.mUploadUrls.add("uploadvideo.videohost.example");
        hostUrls.mLogUrls.add("logapi.videohost.example");
        this.hostUrls = hostUrls;

        hostSettings = new HostSettings();

        //初始化一堆ServerHost
        Pair hosts  ;
        for (HostType ht : HostType.values()) {

            //尝试从缓存中读
            if ( ! ht.getImpl().load(preferences)) {      //第一次进入时，获取本地Host

                // Called with a null snapshot; the pair's first list becomes the plain hosts and
                // the second the SSL hosts, and position resets to 0.
                hosts = MiscUtils.collectHttpsUrls(ht, this.hostUrls, this.hostSettings, null);
                ht.getImpl().setHosts((List) hosts.first, (List) hosts.second);

                ht.getImpl().save(preferences);//保存到配置文件
            }
        }
    }


    @Override
    public void finalize() throws Throwable {
        try {
            // Failures, such as a receiver that is not registered, are printed and swallowed so
            // super.finalize still runs.
            context.unregisterReceiver(this.receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finalize();
    }


    public String currentHost(HostType mType) {
        return mType.getImpl().currentHost();  //不进行网络测试
    }



    //对每种HostType重新测速，并用测速结果替换host列表
    public final void refreshHosts() {

        // These early returns also skip the networkKey update, so the next connected broadcast
        // tries again.
        if (snapshot == null)
            return;

        if (speedTester == null)
            return;

        for (final HostType type : HostType.values()) {

            String  name = type.getImpl().name;
            Pair hosts = MiscUtils.collectHttpsUrls(type, hostUrls, hostSettings, snapshot);

            SpeedTester.HostArgs str = new SpeedTester.HostArgs(
                    name,
                    type.getImpl().sslEnabled,
                    (List) hosts.first,
                    snapshot.rttMillis,
                    snapshot.lastUpdated);

            speedTester.testSpeed(str, (successed, errorMsg, results) -> {

                // On failure or null results the previous list and position stay in place.
                if (!successed || results == null) {
                    return;
                }
                List<String> testedHosts = new ArrayList<>();
                for (Object result : results) {
                    testedHosts.add(((SpeedTester.SpeedTestResult) result).mHost);
                }
                // Only the plain list is replaced, in result order; SSL hosts are kept and
                // position goes back to 0.
                type.getImpl().setHostsWithoutSsl(testedHosts);
                type.getImpl().save(preferences);
            });
        }

        // Set right after the tests are started, not in their callbacks, so the same network type
        // does not retrigger a refresh.
        networkKey = CacheUtils.getNetworkType();

    }
}
