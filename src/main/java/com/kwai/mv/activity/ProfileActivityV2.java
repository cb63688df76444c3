/*
 * Hosts one ProfileV2Fragment for either the viewer's own profile or another user's, chosen by an
 * "is_mine" extra or a "/myprofile" deep-link path. start writes the extras and logs the entry.
 * onCreate reads them back, adds the fragment to the container and wires the back button to
 * finish.
 */
package com.kwai.mv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.IdResources;
import app.LayoutResources;
import app.fragment.ProfileV2Fragment;
import app.log.EntryLogger;
import app.log.EntrySource;
import app.session.UserSession;

import base.activity.BaseActivity;

import util.FileUtils;

public class ProfileActivityV2 extends BaseActivity {

  public ImageView backButton;
  public boolean isMine = false;
  public long profileUserId;

  /**
   * @param profileUserId ignored when it is not positive or is the current user's id
   */
  public static void start(Context context, long profileUserId, EntrySource entrySource) {
    // The own-profile intent omits "profile_user_id", so onCreate reads it as -1.
    if (profileUserId <= 0 || UserSession.getCurrentUserId() == profileUserId) {
      context.startActivity(new Intent(context, ProfileActivityV2.class)
              .putExtra("is_mine", true)
              .putExtra(ProfileActivity.KEY_ENTRY_SOURCE, entrySource));
      EntryLogger.logEntry(entrySource, true);
    } else {
      context.startActivity(new Intent(context, ProfileActivityV2.class)
              .putExtra("is_mine", false)
              .putExtra("profile_user_id", profileUserId)
              .putExtra(ProfileActivity.KEY_ENTRY_SOURCE, entrySource));
      EntryLogger.logEntry(entrySource, false);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(LayoutResources.activity_profile_v2);

    initViews();

    // A deep link whose path is exactly "/myprofile" forces the own profile whatever the extra
    // says. Otherwise a missing extra means another user's profile.
    if (getIntent().getData() != null && TextUtils.equals(getIntent().getData().getPath(), "/myprofile")) {
      isMine = true;
    } else {
      isMine = getIntent().getBooleanExtra("is_mine", false);
    }
    EntrySource entrySource = (EntrySource) getIntent().getSerializableExtra(ProfileActivity.KEY_ENTRY_SOURCE);
    profileUserId = getIntent().getLongExtra("profile_user_id", -1);

    backButton.setOnClickListener(v -> finish());

    // The tab query and URI path reach only the own-profile fragment. The path is "" when there is
    // no URI.
    String tab = FileUtils.getQueryString(getIntent().getData(), "tab", null);
    String path = getIntent().getData() != null ? getIntent().getData().getPath() : "";
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    Fragment fragment;
    if (isMine) {
      fragment = ProfileV2Fragment.newInstance(entrySource, tab, path, false);
    } else {
      // Another user's profile gets arguments built here: the false flag, the id (-1 if the extra
      // was absent) and the entry source.
      fragment = new ProfileV2Fragment();
      Bundle args = new Bundle();
      args.putBoolean("is_mine", false);
      args.putLong("profile_user_id", profileUserId);
      args.putSerializable(ProfileActivity.KEY_ENTRY_SOURCE, entrySource);
      fragment.setArguments(args);
    }
    // A new fragment is added to the container on each onCreate call.
    transaction.add(IdResources.fragment_container, fragment);
    transaction.commit();
  }

  public void initViews() {
    backButton = findViewById(IdResources.back_btn);
  }
}
