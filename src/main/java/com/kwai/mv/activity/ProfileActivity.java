/*
 * Shows a user's profile header (avatar, name, bio, gender/age/location tags) above a pager of
 * profile fragments, and sends header taps to the edit, settings, avatar and login screens.
 * onCreate reads the intent to decide whether this is the viewer's own profile, builds one or two
 * fragments, picks the start page, resolves userId and asks the presenter to load the user. The
 * presenter's live user data then drives updateUserInfo. Login, logout and user-change events
 * arrive through EventBus between register in onCreate and unregister in onDestroy, and they
 * redraw the header through showUserInfo or showUnLogin. Edits leave with request code 10020 and
 * come back through onActivityResult, which redraws and reloads.
 */
package com.kwai.mv.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.BuildConfig;
import app.DrawableResources;
import app.IdResources;
import app.LayoutResources;
import app.StringResources;
import app.account.AccountManager;
import app.event.LoginSuccessEvent;
import app.event.LogoutEvent;
import app.event.UserInfoChangeEvent;
import app.image.ImageScale;
import app.log.ClickLogger;
import app.log.EntryLogger;
import app.log.EntrySource;
import app.model.UserInfo;
import app.model.profile.Gender;
import app.navigation.ProfileNavigator;
import app.navigation.ProfileNavigatorService;
import app.presenter.ProfilePresenter;
import app.settings.SettingsRouter;
import app.settings.SettingsService;
import app.ui.BioToggleRunnable;

import base.activity.BasePresenterActivity;
import base.pager.TabsPagerAdapter;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.kwai.kanas.Kanas;
import com.kwai.mv.fragment.ProfilePrivateFragment;
import com.kwai.mv.fragment.ProfilePublicFragment;
import com.braderia.drabelia.widget.SimpleTabHost;

import debug.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import media.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.service.ServiceLocator;

import util.FileUtils;

public class ProfileActivity extends BasePresenterActivity<ProfilePresenter> {

  public static final String KEY_ENTRY_SOURCE = "KEY_ENTRY_SOURCE";
  public static final String KEY_DEFAULT_TAB = "KEY_DEFAULT_TAB";

  /**
   * Same key that onCreate reads with the literal "user_id" for the public fragment. A missing
   * extra reads as -1, which isSelfProfile treats as the viewer's own profile.
   */
  private static final String PARAM_USER_ID = "user_id";

  /**
   * Logs the entry after launching, using the same self-profile test the activity runs on its
   * intent. An id of 0 or less, or the signed-in account's id, is logged as an own-profile entry.
   */
  public static void start(Context context, long userId, EntrySource entrySource, int defaultTab) {
    Intent intent = new Intent(context, ProfileActivity.class);
    intent.putExtra(PARAM_USER_ID, userId);
    intent.putExtra(KEY_ENTRY_SOURCE, entrySource);
    intent.putExtra(KEY_DEFAULT_TAB, defaultTab);
    context.startActivity(intent);
    EntryLogger.logEntry(entrySource, isSelfProfile(intent));
  }

  public ViewPager mViewPager;
  public SimpleTabHost mTabs;
  public View mUnLogin;
  public View mLogin;
  public ImageView mIvAvatar;
  public TextView mTvName;
  public TextView mTitle;

  public View mAgeTag;
  public ImageView mIvSexual;
  public TextView mTvAge;
  public TextView mTvLocation;
  public View mAddTag;
  public ImageView mIvAdd;
  public TextView muTvAdd;
  public TextView mTvBio;
  public ToggleButton mToggleButton;
  public LinearLayout mTagLayout;

  /**
   * Set only by showUserInfo. avatarClick does nothing while it is null, so updateUserInfo alone
   * never enables the avatar tap.
   */
  public UserInfo currentUserInfo;

  /**
   * True on the own-profile path even when no account is signed in, and false for other users.
   * editClick, addTagClick and the add-tag rule in updateUserInfo are all gated on it.
   */
  public boolean loggedIn = false;

  /**
   * Id resolved in onCreate and reused by onActivityResult to reload. The event handlers don't
   * change it.
   */
  public long userId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutResources.activity_profile);
    ButterKnife.bind(this);

    // Page views are reported by hand under "PROFILE" instead of automatically.
    Kanas.get().disableAutoPageView();
    Kanas.get().setCurrentPage("PROFILE");

    EntrySource entrySource = (EntrySource) getIntent()
            .getSerializableExtra(KEY_ENTRY_SOURCE);

    // add the fragments
    Fragment featureFragment = new ProfilePublicFragment();
    // The public fragment is created for every profile. It gets the raw intent id (-1 when absent)
    // and the own-profile flag.
    Bundle bundleFeature = new Bundle();
    bundleFeature.putLong("user_id",getIntent().getLongExtra("user_id",-1));
    bundleFeature.putBoolean("is_mine_profile", isMine());
    featureFragment.setArguments(bundleFeature);


    final List<Fragment> fragments = new ArrayList<>();
    // Only the own profile gets the private fragment, placed first, so another user's profile has
    // a single page.
    if (isMine()) {
      Fragment albumFragment = new ProfilePrivateFragment();
      Bundle privateArgs = new Bundle();
      // is_from_ai_push is true when the launching URI has a nonzero ai_type query value. Without
      // a URI the argument is left unset.
      if (getIntent().getData() != null) {
        privateArgs.putBoolean("is_from_ai_push",
                FileUtils.getQueryInt(getIntent().getData(),"ai_type",0) != 0);
      }
      albumFragment.setArguments(privateArgs);
      fragments.add(albumFragment);
    }
    fragments.add(featureFragment);

    // In right-to-left layouts the order flips, which moves the private page to index 1 and the
    // public page to index 0.
    if (FileUtils.isRtl()) {
      Collections.reverse(fragments);
    }

    // add fragments to pager adapter.
    final TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), fragments);
    mViewPager.setAdapter(adapter);
    mTitle.setVisibility(View.GONE);

    /**  add tab and set up with view pager. */
    final List<String> tabTexts = new ArrayList<>();
    tabTexts.add(getString(StringResources.album_tab));
    tabTexts.add(getString((StringResources.public_tab)));
    mTabs.setTabs(tabTexts);
    mTabs.setupWithViewPager(mViewPager);

    // Another user's profile has one page, so the tab strip is hidden.
    if (!isMine()) {
      mTabs.setVisibility(View.GONE);
    }
    // set default tab.
    if (fragments.size() > 1) {
      int defaultTab = getIntent().getIntExtra(KEY_DEFAULT_TAB, 0);
      Logger.debug("setDefaultTab: defaultTab = ", defaultTab);
      if (defaultTab == 1) {
        mViewPager.setCurrentItem(FileUtils.isRtl() ? 0 : 1);
      } else if (TextUtils.equals(FileUtils.getQueryString(getIntent().getData(), "tab", null),
              "featured")) {
        mViewPager.setCurrentItem(FileUtils.isRtl() ? 0 : 1);
      } else {
        mViewPager.setCurrentItem(FileUtils.isRtl() ? 1 : 0);
      }
    }

    // The @Subscribe handlers below only receive events between this call and the unregister in
    // onDestroy.
    EventBus.getDefault().register(this);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
      }

      @Override
      public void onPageSelected(int position) {
        // Logs by raw page index: 0 is reported as the private tab and 1 as the featured tab.
        if (position == 0) {
          ClickLogger.logClick("ProfilePrivateTab", (Map) null);
        } else if (position == 1) {
          ClickLogger.logClick("ProfileFeaturedTab", (Map) null);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        // do nothing
      }
    });

    // A nonzero ai_type query value is tracked once per onCreate as an AiPushClick whose only
    // property is the type. The default of 0 tracks nothing.
    int aiType = FileUtils.getQueryInt(getIntent().getData(),"ai_type",0);
    if (aiType != 0) {
      Map<String, Integer> props = Collections.singletonMap(
              "type", aiType);
      Intrinsics.checkNotNullExpressionValue(props,
              "java.util.Collections.si\u2026(pair.first, pair.second)");
      ClickLogger.analytics.track("Click", "AiPushClick", props);
    }

    mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked expands the bio to five lines and unchecked collapses it to one; both end in an
        // ellipsis when cut.
        if(isChecked){
          mTvBio.setMaxLines(5);
          mTvBio.setEllipsize(TextUtils.TruncateAt.END);
        } else {
          mTvBio.setMaxLines(1);
          mTvBio.setEllipsize(TextUtils.TruncateAt.END);
        }

      }
    });

    // Puts the bio toggle in its unchecked, one-line state.
    mToggleButton.setChecked(false);

    // Local id taken straight from the intent, -1 when absent.
    long userId = getIntent().getLongExtra(PARAM_USER_ID, -1);
    // Own profile: a signed-in account supplies the id and the header at once, while signed out
    // the intent id is kept and the login prompt is shown. Another user's profile: the intent id
    // is used, the profile header is shown, and the setting and edit views are hidden.
    if (isMine()) {
      if (AccountManager.isLoggedIn()) {
        this.userId = AccountManager.getCurrentUser().id;
        showUserInfo(AccountManager.getCurrentUser());
      } else {
        this.userId = userId;
        showUnLogin();
      }
      loggedIn = true;
    } else {
      loggedIn = false;
      this.userId = userId;
      mLogin.setVisibility(View.VISIBLE);
      mUnLogin.setVisibility(View.GONE);
      findViewById(IdResources.iv_setting).setVisibility(View.GONE);
      findViewById(IdResources.v_edit).setVisibility(View.GONE);
    }
    // The resolved id in this.userId is passed here, not the local intent id.
    if (AccountManager.isLoggedIn() || !isMine()) {
      presenter.loadUser(this.userId);
    }

    // Observed with this activity's lifecycle. Null values are ignored, and the rest redraw the
    // header through updateUserInfo.
    presenter.userInfoData().observe(this, userInfoResource -> {
      if (userInfoResource != null) {
        updateUserInfo(userInfoResource);
      }
    });
  }

  /**
   * Redraws the whole header from a loaded user. Without a profile object the tag row is hidden
   * first. The check at the end then recomputes the row from the current visibilities of the add,
   * age and location views, which keep whatever earlier calls set.
   */
  public final void updateUserInfo(@NonNull UserInfo userInfo) {
    RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(ProfileActivity.this)
            .asDrawable();
    ImageLoader.load(drawableRequestBuilder
            , userInfo.avatarUrl, ImageScale.MIDDLE);
    drawableRequestBuilder.into(mIvAvatar);

    mTvName.setText(userInfo.name);

    if (userInfo.profile != null) {
      // An empty bio shows the default bio text only on the viewer's own profile; another user's
      // empty bio stays empty.
      if (TextUtils.isEmpty(userInfo.profile.bio) && isMine()) {
        mTvBio.setText(StringResources.profile_default_bio);
      } else {
        mTvBio.setText(userInfo.profile.bio);
      }
      // BioToggleRunnable is given this activity and runs on the bio view 300 ms after the text is
      // set.
      mTvBio.postDelayed(new BioToggleRunnable(this),300);
      mAgeTag.setVisibility(View.VISIBLE);
      // UNKNOWN clears the icon, and the check below also hides it. Each other gender shows its
      // own drawable.
      switch (userInfo.profile.gender) {
        case UNKNOWN:
          mIvSexual.setImageDrawable(null);
          break;
        case MALE:
          mIvSexual.setImageResource(DrawableResources.profile_male);
          break;
        case FEMALE:
          mIvSexual.setImageResource(DrawableResources.profile_female);
          break;
        case SECRET:
          mIvSexual.setImageResource(DrawableResources.profile_sexual_secret);
          break;
        default: break;
      }
      if (userInfo.profile.gender == Gender.UNKNOWN) {
        mIvSexual.setVisibility(View.GONE);
      } else {
        mIvSexual.setVisibility(View.VISIBLE);
      }
      mTvAge.setText(calculateAge(userInfo.profile.birthday));
      mTvLocation.setText(userInfo.profile.location);

      // The age tag hides only when both parts are empty: gender UNKNOWN and an age of "" from
      // calculateAge. Example: gender MALE with an unparseable birthday still shows the tag, with
      // the icon and no age text.
      if (userInfo.profile.gender == Gender.UNKNOWN
              && TextUtils.isEmpty(calculateAge(userInfo.profile.birthday))) {
        mAgeTag.setVisibility(View.GONE);
      } else {
        mAgeTag.setVisibility(View.VISIBLE);
      }

      if (TextUtils.isEmpty(userInfo.profile.location)) {
        mTvLocation.setVisibility(View.GONE);
      } else {
        mTvLocation.setVisibility(View.VISIBLE);
      }
      // The add-tag chip appears only when loggedIn. With SHOW_ADD_TAG_ON_AGE_ONLY it also needs
      // the age tag hidden; otherwise a hidden age tag or a hidden location is enough. Example:
      // flag off, age tag visible, location empty gives a visible chip.
      if (BuildConfig.SHOW_ADD_TAG_ON_AGE_ONLY) {
        if (loggedIn && mAgeTag.getVisibility() == View.GONE) {
          mAddTag.setVisibility(View.VISIBLE);
        } else {
          mAddTag.setVisibility(View.GONE);
        }
      } else {
        if (loggedIn && (mAgeTag.getVisibility() == View.GONE
                || mTvLocation.getVisibility() == View.GONE)) {
          mAddTag.setVisibility(View.VISIBLE);
        } else {
          mAddTag.setVisibility(View.GONE);
        }
      }

    } else {
      mTagLayout.setVisibility(View.GONE);
    }
    // The tag row stays only if at least one of the add chip, the age tag or the location is
    // visible.
    if (mAddTag.getVisibility() == View.GONE
            && mAgeTag.getVisibility() == View.GONE
            && mTvLocation.getVisibility() == View.GONE) {
      mTagLayout.setVisibility(View.GONE);
    } else {
      mTagLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Opens the edit screen with the presenter's latest user. It does nothing on another user's
   * profile or before the first load. The result returns to onActivityResult as 10020.
   */
  public void editClick() {
    if (!loggedIn) return;
    if (presenter.userInfoData().getValue() != null) {
      startActivityForResult(
              ((ProfileNavigator) ServiceLocator.locate(ProfileNavigatorService.class))
                      .createEditIntent(ProfileActivity.this, presenter.userInfoData().getValue()), 10020);
      ClickLogger.logClick("ProfileEdit", (Map) null);
    }
  }

  public void settingClick() {
    // The settings screen comes from the service locator and opens from this activity.
    final SettingsRouter service = (SettingsRouter) ServiceLocator.locate(SettingsService.class);
    service.openSettings(this);
    ClickLogger.logClick("ProfileSetting", (Map) null);
  }

  public void avatarClick() {
    if (currentUserInfo == null) return;
    ((ProfileNavigator) ServiceLocator.locate(ProfileNavigatorService.class)).showAvatar(this, currentUserInfo);
    ClickLogger.logClick("ProfileAvatar", (Map) null);
  }

  /**
   * Uses the same edit screen and request code as editClick, but logs a separate click name.
   */
  public void addTagClick() {
    if (!loggedIn) return;
    if (presenter.userInfoData().getValue() != null) {
      startActivityForResult(
              ((ProfileNavigator) ServiceLocator.locate(ProfileNavigatorService.class))
                      .createEditIntent(ProfileActivity.this, presenter.userInfoData().getValue()), 10020);
      ClickLogger.logClick("AddMoreClick", (Map) null);
    }
  }

  public void loginClick() {
    AccountManager.login(ProfileActivity.this, "profile", null);
  }

  public void backClick() {
    finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only successful results are handled.
    if (resultCode != RESULT_OK) return;

    // The edit screen must return the updated UserInfo under "userinfo". It is drawn at once, then
    // the user is reloaded by the id resolved in onCreate.
    if (requestCode == 10020) {
      UserInfo userInfo = (UserInfo) data.getSerializableExtra("userinfo");
      if (userInfo != null) {
        updateUserInfo(userInfo);
        presenter.loadUser(userId);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * MAIN thread mode delivers on the main thread, so these handlers can touch views directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UserInfoChangeEvent event) {
    showUserInfo(event.userInfo);
  }

  /**
   * Draws the signed-in account and loads it by the account id. this.userId and loggedIn keep the
   * values set in onCreate.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(LoginSuccessEvent event) {
    showUserInfo(AccountManager.getCurrentUser());
    presenter.loadUser(AccountManager.getCurrentUser().id);
  }

  /**
   * Only switches to the login prompt; the header texts and currentUserInfo stay as they were.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(LogoutEvent event) {
    showUnLogin();
  }

  @Override
  public Class<ProfilePresenter> getPresenterClass() {
    return ProfilePresenter.class;
  }

  public final boolean isMine() {
    return isSelfProfile(getIntent());
  }

  /**
   * A missing or non-positive id counts as the viewer's own profile whether or not anyone is
   * signed in. A positive id matches only the signed-in account's id. Example: id 0 gives true,
   * and id 42 while signed out gives false.
   */
  public static boolean isSelfProfile(Intent intent) {
    long userId = intent.getLongExtra(PARAM_USER_ID, -1);
    return userId <= 0 || (AccountManager.isLoggedIn()
            && AccountManager.getCurrentUser().id == userId);
  }

  public void showLogin() {
    mUnLogin.setVisibility(View.GONE);
    mLogin.setVisibility(View.VISIBLE);
  }

  public void showUnLogin() {
    mUnLogin.setVisibility(View.VISIBLE);
    mLogin.setVisibility(View.GONE);
  }

  /**
   * Age is the difference in calendar years between today and a yyyyMMdd birthday, so month and
   * day don't shift it. Null, empty or unparseable input lands in the catch and gives "", which
   * updateUserInfo treats as no age.
   */
  public final String calculateAge(String birthday) {
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    try {
      Date date = format.parse(birthday);
      int year = date.getYear();
      return String.valueOf(new Date().getYear() - year);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Lighter header update used for events and login. Null is ignored; otherwise it stores the user
   * for avatarClick, switches to the signed-in layout and sets the avatar and name, leaving tags
   * and bio to updateUserInfo.
   */
  public final void showUserInfo(UserInfo userinfo) {
    if (userinfo == null) return;
    currentUserInfo = userinfo;
    showLogin();
    // An empty avatar URL leaves the current image untouched.
    if (!TextUtils.isEmpty(userinfo.avatarUrl)) {
      RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(ProfileActivity.this)
              .asDrawable();
      ImageLoader.load(drawableRequestBuilder
              , userinfo.avatarUrl, ImageScale.MIDDLE);
      drawableRequestBuilder.into(mIvAvatar);
    }
    mTvName.setText(userinfo.name);
  }
}
