/*
 * Turns resource URIs into download URLs using rules from a versioned JSON config. parseConfig
 * takes a newer config string and persists it, and loadFromPrefs restores the saved one. Both go
 * through applyConfig to replace the default, per-type and backup rules, then refresh cachedHosts.
 * resolveUrls and buildUrl fill rule templates into an ordered candidate list, and the built-in
 * DownloadUrlConfig rule is used when the config has no default.
 */
package app.cache.resource;

import okhttp3.HttpUrl;
import app.download.config.DownloadUrlConfig;
import app.download.config.ResourceInfo;
import app.download.config.ResourceRules;
import app.download.config.ResourceUrls;
import app.media.cache.CacheUtils;
import app.im.sdk.internal.uri.ResourceUri;
import app.util6.CommonUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.NonNull;

public class ResourceConfigManager {
    /**
     * Preference key of the last applied raw config JSON.
     */
    private static final String KEY_RESOURCE_CONFIG = "key_im_resource_config";
    /**
     * Preference file names; the staging file is used in debug environments.
     */
    private static final String DEFAULT_IM_RESOURCE_CONFIG = "im_resource_config";
    private static final String STAGING_RESOURCE_CONFIG = "staging_im_resource_config";

    /**
     * parseConfig applies only a strictly higher version, so starting from 0 any config with
     * version 1 or more is taken.
     */
    public int version = 0;
    /**
     * The first rule whose mType equals a ResourceUri's index gives that resource's primary URL.
     */
    public List<ResourceUrls> rules;
    /**
     * Lists of mirror rules keyed by resource type index.
     */
    public Map<Integer, List<ResourceUrls>> backupRules;
    public ResourceUrls defaultRule;
    /**
     * Built-in rule used wherever defaultRule is null.
     */
    public ResourceUrls fallbackRule;
    public SharedPreferences prefs;
    public Context context;
    public Gson gson = new Gson();
    /**
     * When true, static images are requested through the rule's webp template.
     */
    public boolean useWebp = true;
    /**
     * Hosts of all rule templates; guarded by synchronizing on this manager.
     */
    public List<String> cachedHosts = new ArrayList<>();
    public boolean enabled = true;

    /**
     * No config is loaded here, so rules stay null until loadFromPrefs or parseConfig runs.
     */
    public ResourceConfigManager(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
        this.fallbackRule = new DownloadUrlConfig();
        String configName = DEFAULT_IM_RESOURCE_CONFIG;
        if (KwaiIMManagerInternal.getDefault().isDebugEnv()) {
            configName = STAGING_RESOURCE_CONFIG;
        }

        this.prefs = this.context.getSharedPreferences(configName, Context.MODE_PRIVATE);

    }

    /** A builder of the URL of path on the resource host (baseUrl). */
    public static HttpUrl.Builder buildHttpUrlBuilder(String path) {
        // HttpUrl.get throws IllegalArgumentException when baseUrl is not a valid http or https
        // URL, and addPathSegments splits path on slashes.
        return HttpUrl.get(baseUrl()).newBuilder().addPathSegments(path);
    }

    public static String baseUrl() {
        // The setting app.rest.url (a base URL ending in /rest/) points resource URLs at a
        // replacement server.
        String replacement = System.getProperty("app.rest.url");
        if (replacement != null) {
            // Strips only a trailing /rest or /rest/; any other value is used unchanged.
            return replacement.replaceAll("/rest/?$", "");
        }
        // Without the setting, debug environments get the test host and all others the production
        // host.
        return KwaiIMManagerInternal.getDefault().isDebugEnv()?"http://imcloud.test.example":"https://sixinpic.example";
    }

    /**
     * Empty data changes nothing, including the host list.
     */
    public void parseConfig(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                ResourceInfo info = CacheUtils.wrapPrimitive(ResourceInfo.class).cast(this.gson.fromJson(data, (Type)ResourceInfo.class));
                // Applies before persisting, so data that fails to apply is never saved; an equal
                // or lower version is ignored but still triggers the host refresh below.
                if (info != null && info.version > this.version) {
                    this.applyConfig(info);
                    this.prefs.edit().putString(KEY_RESOURCE_CONFIG, data).apply();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

            synchronized(this) {
                // Rebuilt from the current rules whether or not the data was applied.
                this.cachedHosts.clear();
                this.cachedHosts.addAll(this.collectHosts());
            }

        }
    }

    /**
     * Applies the saved config with no version check; only JsonSyntaxException is caught here.
     */
    public void loadFromPrefs() {
        String data = this.prefs.getString(KEY_RESOURCE_CONFIG, "");
        if (!data.isEmpty()) {
            try {
                ResourceInfo info = CacheUtils.wrapPrimitive(ResourceInfo.class).cast(this.gson.fromJson(data, (Type)ResourceInfo.class));
                this.applyConfig(info);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        synchronized(this) {
            // Fills the host list only when it is empty, keeping hosts set by an earlier
            // parseConfig.
            if (this.cachedHosts != null && this.cachedHosts.isEmpty()) {
                this.cachedHosts.addAll(this.collectHosts());
            }

        }
    }

    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            return !path.startsWith("/") && !path.startsWith(File.separator) && !"file".equalsIgnoreCase(Uri.parse(path).getScheme())?false:true;
        }
    }

    /**
     * Builds candidates in priority order: the primary URL, then the backup-rule URLs for the same
     * index, then the default rule's URL last. The list always holds at least two entries, and
     * when no per-type rule matches, the first and last are identical. No size is passed, so
     * nothing is scaled.
     */
    public List<String> resolveUrls(ResourceUri resourceUri) {
        List<String> urls = new ArrayList<>();
        String url = null;
        boolean matched = false;
        if (this.rules != null) {
            for (ResourceUrls ruleConfig : this.rules) {
                if (ruleConfig.mType != resourceUri.index) {
                    continue;
                }

                url = this.buildUrl(ruleConfig, resourceUri, null);
                matched = true;
                break;
            }
        }

        if (!matched) {
            // A per-type miss falls back to defaultRule, then to the built-in fallbackRule.
            ResourceUrls target = this.defaultRule;
            if (target == null) {
                target = this.fallbackRule;
            }

            url = buildUrl(target, resourceUri, null);
        }

        urls.add(url);
        List<String> mirrorList = new ArrayList<>();
        if (this.backupRules != null && this.backupRules.containsKey(resourceUri.index)) {
            List<ResourceUrls> rule = (List)this.backupRules.get(resourceUri.index);
            if (rule != null && !rule.isEmpty()) {

                for (ResourceUrls mirrorRule : rule) {
                    // Entries of a backup list are still filtered by their own mType.
                    if (mirrorRule.mType != resourceUri.index) {
                        continue;
                    }
                    mirrorList.add(this.buildUrl(mirrorRule, resourceUri, null));
                }
            } else {
                mirrorList = Collections.emptyList();
            }
        } else {
            mirrorList = Collections.emptyList();
        }

        urls.addAll(mirrorList);
        ResourceUrls default_ = this.defaultRule;
        if (default_ == null) {
            default_ = this.fallbackRule;
        }

        String mirror = this.buildUrl(default_, resourceUri, null);
        urls.add(mirror);
        return urls;
    }

    /**
     * Union of the hosts of every template in every rule; the set collapses duplicates.
     */
    public final HashSet<String> collectHosts() {
        HashSet<String> hosts = new HashSet<>();
        this.collectHosts(this.fallbackRule, hosts);
        this.collectHosts(this.defaultRule, hosts);
        if (this.rules != null) {
            for (ResourceUrls value : this.rules) {
                this.collectHosts(value, hosts);
            }
        }

        if (this.backupRules != null) {
            for (List<ResourceUrls> ruleList : this.backupRules.values()) {
                if (ruleList == null) {
                    continue;
                }

                for (ResourceUrls rule : ruleList) {
                    this.collectHosts(rule, hosts);
                }
            }
        }

        return hosts;
    }

    /**
     * Reads the three templates mUrl, mWebpUrl and mWebpScaleUrl of one rule.
     */
    public final void collectHosts(ResourceUrls rule, HashSet<String> hosts) {
        if (rule != null) {
            this.addHost(rule.mUrl, hosts);
            this.addHost(rule.mWebpUrl, hosts);
            this.addHost(rule.mWebpScaleUrl, hosts);
        }
    }

    public final void addHost(String url, HashSet<String> hosts) {
        // URLs without a host part, such as relative ones, add nothing.
        String host = Uri.parse(url).getHost();
        if (host != null) {
            hosts.add(host);
        }

    }

    /**
     * Fills a rule's template for resourceUri. For example, path a/b.PNG counts as a static image,
     * so with useWebp the webp template is chosen and {RESOURCE_ID} becomes a/b.PNG. With
     * targetSize 200 by 100, {w} and {h} become 200 and 100.
     */
    public final String buildUrl(@NonNull ResourceUrls rule, ResourceUri resourceUri, Point targetSize) {
        boolean scaleNeeded = targetSize != null;
        String path = resourceUri.path;
        boolean isStaticImage = false;
        // A path containing gif anywhere is never static; any other path must end in a listed
        // extension, case ignored.
        if (!TextUtils.isEmpty(path) && !path.contains("gif")) {
            String[] staticImages = new String[]{"jpg", "jpeg", "bmp", "png", "gif", "webp", "heic", "heif"};
            if (!TextUtils.isEmpty(path)) {
                String lowerPath = CommonUtils.toLowerCaseLocale(path);

                for (String extension : staticImages) {
                    if (lowerPath.endsWith(CommonUtils.toLowerCaseLocale(extension))) {
                        isStaticImage = true;
                        break;
                    }
                }
            }
        }

        // webp is only requested for static images
        String target = rule.pickUrl(isStaticImage ? this.useWebp : false, scaleNeeded).replace("{RESOURCE_ID}", resourceUri.path);
        if (scaleNeeded) {
            target = target.replace("{w}", String.valueOf(targetSize.x)).replace("{h}", String.valueOf(targetSize.y));
        }

        // Only URLs of the download?resourceId= form are rewritten; others are returned as filled.
        if (target != null && !target.contains("download?resourceId=")) {
            return target;
        } else {
            try {
                Uri uri = Uri.parse(target);
                // Rebuilds the URI from its parts, re-adding each query parameter once with its
                // first value and then appending kpn.
                Uri.Builder builder = new Uri.Builder();
                builder.scheme(uri.getScheme());
                builder.encodedAuthority(uri.getAuthority());
                builder.path(uri.getPath());
                Set<String> queryNames = uri.getQueryParameterNames();
                if (!CommonUtils.isCollectionEmpty(queryNames)) {
                    for (String name : queryNames) {
                        String value = uri.getQueryParameter(name);
                        builder.appendQueryParameter(name, value);
                    }
                }

                KwaiIMManagerInternal.getDefault().getBizTag();
                builder.appendQueryParameter("kpn", "YOUR_KPN");
                target = builder.toString();
            } catch (Exception e) {
            }

            // If rebuilding threw, target still holds the filled template.
            return target;
        }
    }

    /**
     * Parses the rules nested in info.mData and replaces version, defaultRule, rules and
     * backupRules; cachedHosts is left to the callers to refresh.
     */
    public final void applyConfig(ResourceInfo info) {
        ResourceRules rules = this.gson.fromJson(info.mData, ResourceRules.class);
        this.version = info.version;
        this.defaultRule = rules.mDefaultRule;
        this.rules = rules.mRules;
        this.backupRules = rules.mBackupRules;
    }

}
