/*
 * Decides URL and JS-API permission from the app config's domain info. checkUrl records which
 * config key, or which fallback host pattern, matched the URL, and checkApi decides only from that
 * record. So checkApi must follow checkUrl on the same instance, and it reflects only the most
 * recent URL.
 */
package app.hybrid;

import app.text.StringConcat;
import app.util5.DomainUtil;
import app.util5.YodaLog;
import app.util6.CommonUtils;
import app.yoda.config.HybridConfig;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 根据 Pattern 匹配出有权限链接
 * @see HybridConfig.DomainInfo
 */
public class HybridSecurityPolicyChecker implements SecurityPolicy {
    private static final String TAG = "HybridSecurityPolicyChecker";
    /**
     * Set when the host matched a key of mJsBridgeApiMap; that key's pattern list then limits
     * APIs.
     */
    public String matchedApiKey;
    /**
     * Set only when no API map is configured and the host matched DOMAIN_PATTERN; it grants every
     * API.
     */
    public String matchedHost;

    @Override
    public boolean checkUrl(String url) {
        return matchUrl(url);
    }

    public synchronized boolean matchUrl(String url) {
        // Cleared first so a failed match never leaves rights from an earlier URL.
        matchedHost = null;
        matchedApiKey = null;
        if (CommonUtils.isEmptyText(url)) {
            return false;
        }
        // A host that cannot be parsed is logged and treated as empty, so the URL is refused.
        String targetHost = null;
        try {
            targetHost = CommonUtils.getHostLowerCase(url);
        } catch (Exception e) {
            YodaLog.error(TAG, e.getMessage());
        }

        if (CommonUtils.isEmptyText(targetHost)) {
            return false;
        }
        // With an API map configured, only its keys decide: a host that fits none is refused, with
        // no fallback to DOMAIN_PATTERN.
        if (HybridManagerImpl.getInstance().getAppConfigParams() != null
                && HybridManagerImpl.getInstance().getAppConfigParams().mDomainInfo != null
                && HybridManagerImpl.getInstance().getAppConfigParams().mDomainInfo.mJsBridgeApiMap != null) {
            // A host equal to a key matches, as does one ending in DomainUtil.withLeadingDot(key);
            // the first matching key in map iteration order wins.
            for (String key : HybridManagerImpl.getInstance().getAppConfigParams().mDomainInfo.mJsBridgeApiMap.keySet()) {
                if (CommonUtils.isEmptyText(key)) {
                    continue;
                }
                // 这里喜欢的话写两个，或者为了匹配逻辑统一，划归为一个都是可以的
                if (targetHost.endsWith(DomainUtil.withLeadingDot(key)) || targetHost.equals(key)) {
                    this.matchedApiKey = key;
                    return true;
                }
            }
            return false;
        }
        // find() accepts the host if DOMAIN_PATTERN matches any part of it.
        if (DomainUtil.DOMAIN_PATTERN.matcher(targetHost).find()) {
            this.matchedHost = targetHost;
            return true;
        }
        return false;
    }

    @Override
    public boolean checkApi(String nameSpace, String name) {

        if (!CommonUtils.isEmptyText(matchedHost)) {
            return true;
        }

        if (!CommonUtils.isEmptyText(matchedApiKey)
                && HybridManagerImpl.getInstance().getAppConfigParams() != null
                && HybridManagerImpl.getInstance().getAppConfigParams().mDomainInfo != null
                && HybridManagerImpl.getInstance().getAppConfigParams().mDomainInfo.mJsBridgeApiMap != null
                && HybridManagerImpl.getInstance().getAppConfigParams().mDomainInfo.mJsBridgeApiMap.containsKey(matchedApiKey)) {
            // A key present with a null or empty list denies everything.
            List<String> pattens = HybridManagerImpl.getInstance().getAppConfigParams().mDomainInfo.mJsBridgeApiMap.get(matchedApiKey);
            if (pattens == null || pattens.size() == 0) {
                // 没有就是没有权限
                return false;
            }
            String api = StringConcat.join(nameSpace, ".", name);
            // Each pattern is compiled on every call and tested with find() against namespace, a
            // dot and name joined together, so an unanchored pattern matches anywhere in that
            // string.
            for (String pattern : pattens) {
                Pattern compiledPattern = Pattern.compile(pattern);
                if (compiledPattern.matcher(api).find()) {
                    return true;
                }
            }
            return false;
        }
        // Refused when nothing matched, or when the recorded key is no longer in the config since
        // checkUrl ran.
        return false;
    }

}
