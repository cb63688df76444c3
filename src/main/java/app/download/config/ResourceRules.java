package app.download.config;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Holds the rule list, backup lists keyed by an integer, and one separate default entry.
 */
public class ResourceRules implements Serializable {
    @a.m.f.d0.c("rules")
    public List<ResourceUrls> mRules;
    @a.m.f.d0.c("backupRules")
    public Map<Integer, List<ResourceUrls>> mBackupRules;
    @a.m.f.d0.c("defaultRule")
    public ResourceUrls mDefaultRule;
}
