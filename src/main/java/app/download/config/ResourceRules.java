/*
 * Gson-mapped rule set for resource URLs: an ordered list of rules, backup rule lists keyed by an
 * integer, and a single default rule.
 */
package app.download.config;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ResourceRules implements Serializable {
    @com.google.gson.annotations.SerializedName("rules")
    public List<ResourceUrls> mRules;
    @com.google.gson.annotations.SerializedName("backupRules")
    public Map<Integer, List<ResourceUrls>> mBackupRules;
    @com.google.gson.annotations.SerializedName("defaultRule")
    public ResourceUrls mDefaultRule;
}
