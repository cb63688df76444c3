/*
 * Base for per-type host rotation. It keeps a plain and an SSL host list plus a position counter,
 * persists them to preferences under keys ending in the type name, and picks the current host by
 * position modulo the plain list size. Subclasses supply collectHosts; the mutators, save, load
 * and currentHost synchronize on the instance.
 */
package app.hosts.strategy;

import android.text.TextUtils;

import app.hosts.config.HostSnapshot;
import app.hosts.config.HostUrls;
import app.prefs.PreferenceStore;
import app.util6.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class HostStrategy {
    //http https配置分开
    public final boolean sslEnabled;

    //策略类型
    public final String name;

    /*包括普通和HTTPs的*/
    public final List<String> hosts;
    public final List<String> sslHosts;

    /**
     * Grows on failures and is wrapped by modulo in currentHost; with 3 hosts, position 4 picks
     * index 1.
     */
    public int position;


    //按类型收集默认host与快照中的host
    public abstract void collectHosts(List<String> hosts, List<String> sslHosts, HostUrls urls, HostSnapshot snapshot);


    public HostStrategy(String name, boolean sslEnabled) {
        this.name = name;
        this.sslEnabled = sslEnabled;
        this.hosts = new ArrayList<String>();
        this.sslHosts = new ArrayList<String>();
    }

    //持久化
    public final synchronized void save(PreferenceStore preferenceStore) {
        // Stored comma-joined under hosts_<name>, ssl_hosts_<name> and position_<name>, e.g.
        // hosts_upload = a,b.
        preferenceStore.getMConfig().edit()
                .putString("hosts_" + this.name, TextUtils.join(",", this.hosts))
                .putString("ssl_hosts_" + this.name, TextUtils.join(",", this.sslHosts))
                .putInt("position_" + this.name, this.position)
                .apply();
    }

    //读取
    public final synchronized boolean load(PreferenceStore prefs) {
        // Both lists are cleared first, so missing keys leave them empty rather than holding stale
        // entries.
        this.hosts.clear();
        this.sslHosts.clear();

        this.hosts.addAll(loadHosts(prefs, "hosts"));

        this.sslHosts.addAll(loadHosts(prefs, "ssl_hosts"));

        this.position = prefs.getMConfig().getInt("position_" + this.name, 0);

        return !this.hosts.isEmpty();  //缓存中有普通host时返回true
    }




    public final Collection<String> loadHosts(PreferenceStore prefs, String key) {
        // Reads key_name, e.g. ssl_hosts_api; an absent or empty value yields an empty list,
        // otherwise the value is split on commas, mirroring save.
        String hosts = prefs.getMConfig().getString(CommonUtils.appendAll(key, "_").append(this.name).toString(), "");
        if (TextUtils.isEmpty(hosts)) {
            return Collections.emptyList();
        }
        return Arrays.asList(hosts.split(","));
    }


    //设置普通与HTTPS的host列表，并重置位置
    public final synchronized void setHosts(List<String> hosts, List<String> sslHosts) {
        this.position = 0;
        this.hosts.clear();
        this.hosts.addAll(hosts);
        this.sslHosts.clear();
        this.sslHosts.addAll(sslHosts);
    }


    //只替换普通host列表，并重置位置
    public final synchronized void setHostsWithoutSsl(List<String> hosts) {
        this.position = 0;
        this.hosts.clear();
        this.hosts.addAll(hosts);
    }


    public final synchronized String currentHost() {
        // Requires a non-empty plain list: with none, the modulo divides by zero and throws
        // ArithmeticException.
        return this.hosts.get(this.position % this.hosts.size());
    }


    //当前host失败或host不在列表中时，切换到下一个
    public final synchronized void reportFailure(String host) {
        // A failure for a host no longer in the list also advances the rotation, while one for a
        // listed but non-current host does not.
        if (currentHost().equals(host) || !this.hosts.contains(host)) {
            this.position+=1;
        }
    }

}
