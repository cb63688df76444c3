/*
 * Binds ProfileActivity's view fields by resource id and attaches its click handlers; this is the
 * work ButterKnife.bind does in onCreate. Each lookup goes through findRequiredView, which throws
 * when the id is missing from the layout set before binding. Typed fields are checked through
 * castView or findRequiredViewAsType. Clicks use DebouncingOnClickListener, which ignores further
 * clicks on any debounced view until its posted re-enable runs, and then forwards to the
 * activity's click methods.
 */
package com.kwai.mv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import app.IdResources;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.drabelia.widget.SimpleTabHost;

public class ProfileActivity_ViewBinding implements Unbinder {

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    target.mViewPager = Utils
            .findRequiredViewAsType(source, IdResources.view_pager, "field 'mViewPager'",
                    ViewPager.class);
    target.mTabs = Utils
            .findRequiredViewAsType(source, IdResources.tabs, "field 'mTabs'", SimpleTabHost.class);
    // The whole signed-out view acts as the login button.
    target.mUnLogin = Utils
            .findRequiredView(source, IdResources.unlogin, "field 'mUnLogin' and method 'loginClick'");
    View childView = target.mUnLogin;
    childView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.loginClick();
      }
    });
    target.mLogin = Utils.findRequiredView(source, IdResources.login, "field 'mLogin'");
    // The same view instance becomes the field and gets the listener; castView checks that it is
    // an ImageView.
    childView = Utils
            .findRequiredView(source, IdResources.iv_avatar, "field 'mIvAvatar' and method 'avatarClick'");
    target.mIvAvatar = Utils.castView(childView, IdResources.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    childView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.avatarClick();
      }
    });
    // Name, age tag, location, bio and the v_edit view all lead to editClick, which acts only when
    // loggedIn and loaded user data exist.
    childView = Utils.findRequiredView(source, IdResources.tv_name, "field 'mTvName' and method 'editClick'");
    target.mTvName = Utils.castView(childView, IdResources.tv_name, "field 'mTvName'", TextView.class);
    childView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.editClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, IdResources.title, "field 'mTitle'", TextView.class);
    target.mAgeTag = Utils
            .findRequiredView(source, IdResources.vg_profile_age_tag, "field 'mAgeTag' and method 'editClick'");
    childView = target.mAgeTag;
    childView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.editClick();
      }
    });
    target.mIvSexual = Utils.findRequiredViewAsType(source, IdResources.iv_sexual, "field 'mIvSexual'", ImageView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, IdResources.tv_age, "field 'mTvAge'", TextView.class);
    childView = Utils.findRequiredView(source, IdResources.tv_location, "field 'mTvLocation' and method 'editClick'");
    target.mTvLocation = Utils.castView(childView, IdResources.tv_location, "field 'mTvLocation'", TextView.class);
    childView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.editClick();
      }
    });
    // The add chip leads to addTagClick: the same edit screen, logged as AddMoreClick.
    target.mAddTag = Utils
            .findRequiredView(source, IdResources.vg_profile_add_tag, "field 'mAddTag' and method 'addTagClick'");
    childView = target.mAddTag;
    childView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.addTagClick();
      }
    });
    target.mIvAdd = Utils.findRequiredViewAsType(source, IdResources.iv_add, "field 'mIvAdd'", ImageView.class);
    target.muTvAdd = Utils.findRequiredViewAsType(source, IdResources.tv_add, "field 'muTvAdd'", TextView.class);
    childView = Utils.findRequiredView(source, IdResources.tv_bio, "field 'mTvBio' and method 'editClick'");
    target.mTvBio = Utils.castView(childView, IdResources.tv_bio, "field 'mTvBio'", TextView.class);
    childView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.editClick();
      }
    });
    target.mToggleButton = Utils.findRequiredViewAsType(source, IdResources.profile_toggle, "field 'mToggleButton'", ToggleButton.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, IdResources.vg_profile_tag, "field 'mTagLayout'", LinearLayout.class);
    // Settings and back are bound only for clicks, with no field. ProfileActivity hides iv_setting
    // on another user's profile, so this listener can't be reached there.
    Utils.findRequiredView(source, IdResources.iv_setting, "method 'settingClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.settingClick();
      }
    });
    Utils.findRequiredView(source, IdResources.back_btn, "method 'backClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backClick();
      }
    });
    // v_edit is also hidden on another user's profile; when visible it starts the same edit flow
    // as the header fields.
    Utils.findRequiredView(source, IdResources.v_edit, "method 'editClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.editClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
