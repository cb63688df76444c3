/*
 * Tags an activity with a page name and identity. build(activity, page) copies the name and
 * identity from the Page, then calls build(activity). That method records the activity hash, uses
 * the hash as the identity when none is set, and checks the name and identity.
 */
package com.kwai.kanas.interfaces;

import app.util3.AppUtils;

import android.app.Activity;
import android.text.TextUtils;

public abstract class PageTag {

  public abstract Integer activityHash();

  public abstract String pageName();

  public abstract String pageIdentity();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new AutoValue_PageTag.Builder()
        .pageIdentity("");
  }

  public abstract static class Builder {

    public abstract Builder setActivityHash(Integer activityHash);

    public abstract String getActivityHash();

    public abstract Builder pageName(String pageName);

    public abstract String getPageIdentity();

    public abstract Builder pageIdentity(String pageIdentity);

    public PageTag build(Activity activity, Page page) {
      pageName(page.name());
      pageIdentity(page.identity());
      return build(activity);
    }

    public PageTag build(Activity activity) {
      // The hash is stored before the emptiness test because the fallback identity reads it back
      // through getActivityHash().
      setActivityHash(activity.hashCode());
      if (TextUtils.isEmpty(getPageIdentity())) {
        // With an empty identity, the identity becomes getActivityHash(), the builder's String
        // view of the hash stored just above.
        pageIdentity(getActivityHash());
      }
      PageTag pageTag = buildPageTag();
      AppUtils.requireAllNotEmpty(pageTag.pageName(), pageTag.pageIdentity());
      return pageTag;
    }

    public abstract PageTag buildPageTag();
  }
}
