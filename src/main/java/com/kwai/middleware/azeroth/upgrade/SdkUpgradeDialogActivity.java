/*
 * Shows a dialog-style screen that lists SDK upgrade entries. launch serializes the list to JSON
 * in an intent extra and starts the activity from the runtime context. onCreate parses the list
 * back, falls back to an empty list, and hands it to an adapter for the list view. Back presses
 * are swallowed, so the known button closes the screen, and that button appears only when every
 * entry is ignorable.
 */
package com.kwai.middleware.azeroth.upgrade;

import app.runtime.AppRuntimeHolder;
import app.base.middleware.azeroth.AzerothIds;
import app.base.middleware.azeroth.AzerothLayouts;
import app.upgrade.UpgradeInfoAdapter;
import app.util3.JsonUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SdkUpgradeDialogActivity extends Activity {
  public List<SdkUpgradeInfo> upgradeInfoList;
  public TextView knownTextView;
  public ListView upgradeInfoListView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AzerothLayouts.act_dialog_azeroth_sdk_upgrade);
    Bundle arguments = getIntent().getExtras();
    if (arguments != null) {
      String upgradeInfoJson = arguments.getString(ARG_UPGRADE_INFO_LIST, "");
      upgradeInfoList = JsonUtil.gson.fromJson(upgradeInfoJson, JsonUtil.LIST_TYPE);
    }
    // Covers both a missing extras bundle and a parse that yields null, so the adapter always
    // receives a list.
    if (upgradeInfoList == null) {
      upgradeInfoList = new ArrayList<>();
    }
    knownTextView = (TextView) findViewById(AzerothIds.azeroth_tv_known);
    // Calls the base class back handling directly because this class's own onBackPressed does
    // nothing.
    knownTextView.setOnClickListener(view -> super.onBackPressed());
    knownTextView.setVisibility(hasNotIgnored(upgradeInfoList) ? View.GONE : View.VISIBLE);
    upgradeInfoListView = (ListView) findViewById(AzerothIds.azeroth_lv_upgrade_info);
    UpgradeInfoAdapter upgradeInfoAdapter = new UpgradeInfoAdapter(this, upgradeInfoList);
    upgradeInfoListView.setAdapter(upgradeInfoAdapter);
  }

  @Override
  public void onBackPressed() {
  }

  // The dismiss button is shown only when every upgrade may be ignored.
  private boolean hasNotIgnored(List<SdkUpgradeInfo> upgradeInfoList) {
    if (upgradeInfoList != null) {
      for (SdkUpgradeInfo info : upgradeInfoList) {
        // Returns true at the first entry with mIsIgnore false; a null or empty list returns
        // false, which leaves the button visible.
        if (!info.mIsIgnore) {
          return true;
        }
      }
    }
    return false;
  }

  private static final String ARG_UPGRADE_INFO_LIST = "ARG_UPGRADE_INFO_LIST";

  public static void launch(List<SdkUpgradeInfo> upgradeInfoList) {
    Intent intent = new Intent(AppRuntimeHolder.Holder.INSTANCE.getContext(), SdkUpgradeDialogActivity.class);
    // NEW_TASK lets startActivity run from a context that is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(ARG_UPGRADE_INFO_LIST, JsonUtil.gson.toJson(upgradeInfoList));
    AppRuntimeHolder.Holder.INSTANCE.getContext().startActivity(intent);
  }
}
