/*
 * Lets the user pick a quote from tabbed lists and returns it to the caller. onCreate asks the
 * QuoteTabsLoader view model for tabs. When they arrive it builds one fragment per tab, a history
 * fragment for id -1 and a chooser for any other id, and wires them to the pager and tab host. A
 * quote's recorded lines play one after another through a single MediaPlayer that pauses and
 * resumes with the activity and is released on destroy. A result from request 1426 carrying a
 * quote ends the screen with that quote as SELECT_QUOTE.
 */
package com.kwai.mv.activity;

import app.util.LayoutDirectionUtils;
import app.LayoutRes;
import app.mv.edit2.PreparedStartListener;
import app.mv.edit2.QuoteChooseBinding;
import app.mv.edit2.QuoteSelectListener;
import app.mv.edit2.QuoteTabPageListener;
import app.network.rx.ErrorLogConsumer;
import app.profile.album.MiscUtils;
import app.quote.fragment.QuoteChooseFragment;
import app.quote.fragment.QuoteHistoryFragment;
import app.quote2.QuoteHistory;
import app.quote2.QuoteTabsLoader;
import app.settings.local.ViewModelActivity;
import app.watermark.view.WatermarkHelper2;
import app.widget.pager.FragmentListPagerAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.braderia.drabelia.bean.Quote;
import com.braderia.drabelia.mv.tabhost.MultiTabHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuoteChooseActivity extends ViewModelActivity<QuoteTabsLoader> {

  public MultiTabHost mTabHost;
  public ViewPager mViewPager;
  public Quote quote;
  public MediaPlayer mediaPlayer;

  public void onBackClick() {
    finish();
  }

  @SuppressLint("CheckResult")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activity_choose_quote);
    ButterKnife.bind(this);
    mTabHost.setSelectable(false);
    viewModel.loadTabs()
        .compose(bindToLifecycle())
        .subscribe(tabs -> {
          mTabHost.setTabs(tabs);
          List<Fragment> fragmentList = new ArrayList<>();
          for (MultiTabHost.TabData data : tabs) {
            //add recent tab
            if (data.id == -1) {
              QuoteHistoryFragment fragment = new QuoteHistoryFragment();
              fragment.quote = quote;
              fragment.historyListener = new QuoteSelectListener(this, data);
              fragmentList.add(fragment);
            } else {
              QuoteChooseFragment fragment = new QuoteChooseFragment();
              fragment.setSelectedQuote(quote);
              fragment.setQuoteId(data.id);
              fragment.setChooseListener(new QuoteChooseBinding(this, data));
              fragmentList.add(fragment);
            }
          }

          // Only the fragment order is reversed for right-to-left layouts; the tab host keeps the
          // tabs in loaded order and is paired with the pager through bindViewPager.
          if (LayoutDirectionUtils.isRtl()) {
            Collections.reverse(fragmentList);
          }

          FragmentListPagerAdapter mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
          mViewPager.setAdapter(mAdapter);
          mTabHost.bindViewPager(mViewPager);
          mViewPager.addOnPageChangeListener(new QuoteTabPageListener(this, tabs));
          // Page 1 opens when at least two tabs exist; with four tabs in RTL the reversed list
          // puts tab 2 at page 1, while left-to-right it is tab 1.
          if (tabs.size() >= 2) {
            mViewPager.setCurrentItem(1);
          }
        }, new ErrorLogConsumer());
    // Fragments built in the tab callback copy this field when that callback runs, so the quote
    // must be in place before the tabs are delivered.
    quote = (Quote) getIntent().getSerializableExtra("QUOTE");
    mediaPlayer = new MediaPlayer();
  }

  /**
   * Only this activity's field is cleared; fragments that were already built were handed the quote
   * directly when they were created.
   */
  public void clearQuote() {
    this.quote = null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any other request code, a cancelled result or missing data leaves the screen open.
    if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1426) {
      Quote quote = (Quote) data.getSerializableExtra("quote");
      if (quote.tabId != -1) {
        QuoteHistory.addRecentQuote(quote);
      }
      WatermarkHelper2.reportQuoteUse(quote.tabId, quote.mId);
      setResult(Activity.RESULT_OK, new Intent().putExtra("SELECT_QUOTE", quote));
      finish();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    QuoteHistory.saveRecentQuotes();
  }

  /**
   * Set only when onPause actually paused playing audio, so onResume restarts exactly what was
   * interrupted and then clears the flag.
   */
  public boolean wasPlaying;

  @Override
  public void onPause() {
    super.onPause();
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      wasPlaying = true;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (wasPlaying) {
      if (mediaPlayer != null) {
        mediaPlayer.start();
      }
      wasPlaying = false;
    }
  }

  /**
   * MediaPlayer.stop throws IllegalStateException in some player states; such failures are only
   * printed.
   */
  public void stop() {
    try {
      if (mediaPlayer != null) {
        mediaPlayer.stop();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Plays recorder item index and then, through the completion listener, each following item in
   * turn; with three items, starting at 0 plays 0, 1 and 2, and completion of item 2 stops because
   * 3 >= size.
   */
  public void playRecorderItem(Quote quote, int index) {
    if (MiscUtils.isEmptyObject(quote.recorderItems)) {
      return;
    }
    String filePath = quote.recorderItems.get(index).filePath;
    MediaPlayer.OnCompletionListener changeItemListener = new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        if (MiscUtils.isEmptyObject(quote.recorderItems)) {
          return;
        }
        if (index + 1 >= quote.recorderItems.size()) {
          return;
        }
        QuoteChooseActivity.this.playRecorderItem(quote, index + 1);
      }
    };
    try {
      if (mediaPlayer == null) {
        mediaPlayer = new MediaPlayer();
      }
      // Each call resets the shared player, so a new call cuts off whatever was playing and
      // replaces the completion chain.
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.reset();
      mediaPlayer.setLooping(false);
      mediaPlayer.setDataSource(filePath);
      mediaPlayer.setOnPreparedListener(new PreparedStartListener(this));
      mediaPlayer.setOnCompletionListener(changeItemListener);
      // Preparation runs asynchronously; PreparedStartListener receives this activity and is
      // invoked once the source is ready.
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public Class<QuoteTabsLoader> getViewModelClass() {
    return QuoteTabsLoader.class;
  }

  @Override
  public String getPageName() {
    return "QUOTE_CHOOSE";
  }
}
