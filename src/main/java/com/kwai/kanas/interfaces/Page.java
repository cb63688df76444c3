/*
 * Page event with a name, identity, action type, params, details, create duration, status, page
 * type and common params. builder() presets an empty identity, sets action type, status and page
 * type to 1, and adds default common params. build() swaps an empty identity for
 * defaultIdentity(), builds the page, then checks the key fields.
 */
package com.kwai.kanas.interfaces;

import app.util3.AppUtils;
import app.util6.CommonUtils;

import android.os.Bundle;

/**
 * A page event. An empty identity is replaced by a default one when the page is built.
 */
public abstract class Page {

  public abstract String name();

  public abstract String identity();

  public abstract Integer actionType();

  public abstract String params();

  public abstract String details();

  public abstract Long createDuration();

  public abstract Integer status();

  public abstract int pageType();

  public abstract CommonParams commonParams();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new AutoValue_Page.Builder()
        .identity("")
        .actionType(1)
        .status(1)
        .pageType(1)
        .commonParams(CommonParams.builder().build());
  }

  public abstract static class Builder {

    /**
     * The concrete builder supplies this value. build() reads it only when getIdentity() is empty
     * at build time.
     */
    public abstract String defaultIdentity();

    public abstract Builder pageType(int pageType);

    public abstract Builder name(String name);

    public abstract Builder identity(String identity);

    public abstract String getIdentity();

    public abstract Builder actionType(Integer actionType);

    public abstract Builder params(String params);

    public Builder params(Bundle bundle) {
      return params(BundleConverter.convert(bundle));
    }

    public abstract Builder details(String details);

    public abstract Builder status(Integer status);

    public abstract Builder createDuration(Long createDuration);

    public abstract Builder commonParams(CommonParams commonParams);

    public Page build() {
      // This runs before buildPage so the built page carries the default. builder() presets an
      // empty identity, so a page whose identity was never set takes this path.
      if (CommonUtils.isEmptyText(getIdentity())) {
        identity(defaultIdentity());
      }
      final Page page = buildPage();
      // Of these checked fields, only name has no preset in builder(), so callers must set it
      // themselves.
      AppUtils.requireAllNotEmpty(
          page.name(), page.identity(), page.actionType(), page.status(), page.pageType());
      return page;
    }

    public abstract Page buildPage();
  }
}
