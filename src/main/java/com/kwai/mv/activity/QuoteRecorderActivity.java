/*
 * Records the user reading a quote aloud, one text line at a time, and returns the quote with its
 * recordings to the caller. launch starts the screen for a result, and onCreate splits the text
 * into lines shown by mRvQuote. A press on the record button, once RECORD_AUDIO is granted, starts
 * a WAV capture for the current line under the cache folder, driven by a roughly four-second
 * progress timer whose completion saves it and advances. recordFiles maps line positions to files;
 * deleteClick cancels a live capture or steps back, and completeClick packs the surviving files
 * into recorderItems. As PlaybackControl it loops a saved line through one MediaPlayer.
 */
package com.kwai.mv.activity;

import app.audio2.SoundRecorder;
import app.AppContext;
import app.LayoutRes;
import app.StringResources;
import app.ViewIds;
import app.analytics.Analytics;
import app.misc.QuoteListConsumer;
import app.net.client.RxSchedulers;
import app.player2.PlaybackControl;
import app.quote2.QuoteHistory;
import app.quote2.QuoteTabsStub;
import app.settings.local.ViewModelActivity;
import app.util2.MvPrefs;
import app.util2.PermissionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.mv.view.QuoteRecorderShowView;
import com.braderia.drabelia.bean.Quote;
import com.braderia.drabelia.bean.RecorderItem;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class QuoteRecorderActivity extends ViewModelActivity<QuoteTabsStub> implements PlaybackControl {

  public QuoteRecorderShowView mRvQuote;
  public ImageView mIvRecord;
  public ImageView mIvComplate;
  public LottieAnimationView mRecordingAnimationView;
  public File recordFile;
  public SoundRecorder recorder;
  /**
   * True from startRecording until the timer completes, a pause discards the capture, or
   * deleteClick runs.
   */
  public boolean isRecording;
  public Disposable progressDisposable;
  public List<String> quoteLines;
  /**
   * Insertion-ordered and keyed by line position, and completeClick emits items in this order.
   * Re-saving an existing key keeps its first slot, while a key removed by deleteClick and saved
   * again moves to the end.
   */
  public LinkedHashMap<Integer, File> recordFiles;
  public Quote quote;
  public String sessionId;
  public MediaPlayer mediaPlayer;

  @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activity_quote_recorder);
    ButterKnife.bind(this);
    quote = (Quote) getIntent().getSerializableExtra("quote");
    // Without a quote extra the screen closes immediately and the rest of setup is skipped.
    if (quote == null) {
      finish();
      return;
    }
    QuoteHistory.loadRecentQuotes()
        .subscribe(new QuoteListConsumer());
    // Used as the folder name for this opening's recordings.
    sessionId = String.valueOf(System.currentTimeMillis() + quote.mId);
    // Each newline-separated line is one recording slot; String.split drops trailing empty
    // strings, so text ending in a newline gets no empty final slot.
    quoteLines = Arrays.asList(quote.mText.split("\n"));

    mRvQuote.setNewData(quoteLines);
    mRvQuote.reset();

    recordFiles = new LinkedHashMap<>();

    // The guide pref moves from 0 to 1 here, showing the start tip, and from 1 to 2 in
    // saveCurrentRecording after the first line, so each tip appears once while the pref is kept.
    if (MvPrefs.prefs.getInt("RecorderStartGuide", 0) == 0) {
      MvPrefs.prefs.edit().putInt("RecorderStartGuide", 1).apply();
      showTip(StringResources.click_start_record);
    }

    mIvRecord.setOnTouchListener(new View.OnTouchListener() {
      @SuppressLint("CheckResult")
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN starts anything and is consumed; other touch actions are returned as
        // unhandled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          // A position equal to the line count means every line is done, so the press is consumed
          // and nothing is recorded.
          if (mRvQuote.getCurrentPosition() >= quoteLines.size()) {
            return true;
          }
          //hide tips
          View tips = QuoteRecorderActivity.this.findViewById(ViewIds.tips_content);
          if (tips.getVisibility() == View.VISIBLE) {
            tips.performClick();
          }
          PermissionHelper.requestPermission(QuoteRecorderActivity.this, Manifest.permission.RECORD_AUDIO)
              .subscribe(granted -> {
                if (granted) {
                  // Checked again because the permission answer arrives later and the position may
                  // have moved in the meantime.
                  if (mRvQuote.getCurrentPosition() >= quoteLines.size()) {
                    return;
                  }

                  stop();
                  mRvQuote.clearPlayingState();
                  mRvQuote.setEnablePlay(false);
                  mRvQuote.smoothScrollToItem(mRvQuote.getCurrentPosition());
                  mRvQuote.cancelConfirm();

                  if (mRvQuote.getCurrentPosition() == 0) {
                    Analytics.logClick("QuoteStartRecord", (Map) null);
                  } else {
                    Analytics.logClick("QuoteStartRecordNext", (Map) null);
                  }

                  startRecording(sessionId, String.valueOf(mRvQuote.getCurrentPosition()));
                  startRecordingAnimation();
                }
              });
          return true;
        }
        return false;
      }
    });
    mRvQuote.setMusicPlayer(this);
  }

  public void startRecordingAnimation() {
    mIvRecord.setVisibility(View.GONE);
    mRecordingAnimationView.setVisibility(View.VISIBLE);
    mRecordingAnimationView.setAnimation("anim/record_start/data.json");
    mRecordingAnimationView.setImageAssetsFolder("anim/record_start/images");
    // A repeat count of Integer.MAX_VALUE keeps the animation going until resetRecordingView
    // cancels it.
    mRecordingAnimationView.setRepeatCount(Integer.MAX_VALUE);
    mRecordingAnimationView.playAnimation();
    mRecordingAnimationView.isMergePathsEnabledForKitKatAndAbove();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (recorder != null) {
      try {
        recorder.close();
      } catch (Throwable ignored) {
        // closing quietly
      }
    }

    if (mRecordingAnimationView != null && mRecordingAnimationView.isAnimating()) {
      mRecordingAnimationView.cancelAnimation();
    }

    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  public boolean wasPlaying;

  @Override
  public void onPause() {
    super.onPause();
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      wasPlaying = true;
    }

    // A capture interrupted by a pause is discarded rather than saved: its file is deleted and the
    // view reset.
    if (isRecording) {
      isRecording = false;
      mRvQuote.setCurrentProgress(0);

      try {
        // Setting outputFailed also makes isRecorderIdle return false from now on.
        recorder.outputFailed = true;
        recorder.close();
      } catch (IOException e) {
        e.printStackTrace();
      }

      if (recordFile != null && recordFile.exists()) {
        recordFile.delete();
      }

      resetRecordingView();
      mRvQuote.setEnablePlay(true);
    }

    // Disposing the timer here stops its completion, and with it saveCurrentRecording, from
    // running for the discarded capture.
    if (progressDisposable != null && !progressDisposable.isDisposed()) {
      progressDisposable.dispose();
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

  public static void launch(Activity activity, Quote quote, int requestCode) {
    // Empty text starts nothing, so the caller never gets a result for it.
    if (TextUtils.isEmpty(quote.mText)) {
      return;
    }
    Intent intent = new Intent(activity, QuoteRecorderActivity.class);
    intent.putExtra("quote", quote);
    activity.startActivityForResult(intent, requestCode);
  }

  @SuppressLint("CheckResult")
  public void startRecording(String dirName, String fileName) {
    File tempFolder = new File(new File(AppContext.getApp().getCacheDir(), "quote_record").getAbsolutePath(), dirName.trim());
    if (!tempFolder.exists()) {
      //noinspection ResultOfMethodCallIgnored
      tempFolder.mkdirs();
    }

    isRecording = true;
    recordFile = new File(tempFolder.getAbsolutePath(), fileName.trim() + ".wav");
    recorder = new SoundRecorder();
    recorder.setGainDb(20);
    recorder.setOutputFile(recordFile);
    mIvComplate.setEnabled(false);
    // intervalRange emits 0 to 99 every 40 ms from the start, so progress runs 0..99. Completion
    // is delivered on the main scheduler like the ticks, fires about 3960 ms in and saves the
    // line, which caps each capture.
    progressDisposable = Observable.intervalRange(0, 100, 0, 40, TimeUnit.MILLISECONDS)
        .observeOn(RxSchedulers.mainScheduler)
        .doOnComplete(new Action() {
          @Override
          public void run() throws Exception {
            saveCurrentRecording();
            mIvComplate.setEnabled(true);
            isRecording = false;
          }
        })
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            mRvQuote.setCurrentProgress(aLong.intValue());
          }
        });
  }

  public void saveCurrentRecording() {
    try {
      recorder.outputFailed = true;
      recorder.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    resetRecordingView();
    mRvQuote.setEnablePlay(true);
    // The file is keyed by the position before nextStep moves it, so the first line's recording
    // lands under key 0.
    recordFiles.put(mRvQuote.getCurrentPosition(), recordFile);
    mRvQuote.nextStep();

    // Position 1 here means the first line has just been saved; with the guide at stage 1, the
    // second tip shows once.
    if (mRvQuote.getCurrentPosition() == 1 && MvPrefs.prefs.getInt("RecorderStartGuide", 0) == 1) {
      MvPrefs.prefs.edit().putInt("RecorderStartGuide", 2).apply();
      showTip(StringResources.click_start_record_next);
    }
  }

  public void resetRecordingView() {
    mIvRecord.setVisibility(View.VISIBLE);
    mRecordingAnimationView.setVisibility(View.GONE);
    mRecordingAnimationView.cancelAnimation();
  }

  public void deleteClick() {
    isRecording = false;

    // A recorder that exists with neither stopRequested nor outputFailed set counts as a live
    // capture, since saving and pausing both set outputFailed. This branch cancels that capture
    // and deletes its partial file.
    if (isRecorderIdle()) {
      if (progressDisposable != null && !progressDisposable.isDisposed()) {
        progressDisposable.dispose();
      }

      mRvQuote.setCurrentProgress(0);
      try {
        recorder.outputFailed = true;
        recorder.close();
      } catch (IOException e) {
        e.printStackTrace();
      }

      if (recordFile != null && recordFile.exists()) {
        recordFile.delete();
      }

      resetRecordingView();
      mRvQuote.setEnablePlay(true);
    } else {
      // Otherwise the view steps back; unless it then reports the confirm state, the file at the
      // new position is removed from the map and deleted.
      mRvQuote.rewind(true);
      if (!mRvQuote.getConfirmState()) {
        File f = recordFiles.remove(mRvQuote.getCurrentPosition());
        if (f != null && f.exists()) {
          f.delete();
        }
      }
    }

    mIvComplate.setEnabled(true);
    Analytics.logClick("QuoteStartRecordDelete", (Map) null);
  }

  public boolean isRecorderIdle() {
    return recorder != null && !recorder.stopRequested && !recorder.outputFailed;
  }

  public void showTip(int content) {
    final View arrow = findViewById(ViewIds.tips_arrow_down);
    final TextView tips = (TextView) findViewById(ViewIds.tips_content);
    tips.setText(content);
    arrow.setVisibility(View.VISIBLE);
    tips.setVisibility(View.VISIBLE);
    // The tip hides itself after 5000 ms; tapping either view hides it at once and disposes the
    // timer.
    Disposable disposable = Observable.timer(5000, TimeUnit.MILLISECONDS)
        .observeOn(RxSchedulers.mainScheduler).subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            arrow.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
          }
        });
    View.OnClickListener hide = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        disposable.dispose();
        arrow.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
      }
    };
    arrow.setOnClickListener(hide);
    tips.setOnClickListener(hide);
  }

  public void completeClick() {
    quote.recorderItems = new ArrayList<>();
    // Positions without an existing file or beyond the line count are skipped, so deleted lines
    // leave no item.
    for (int i : recordFiles.keySet()) {
      File file = recordFiles.get(i);
      if (file != null && file.exists() && i < quoteLines.size()) {
        RecorderItem item = new RecorderItem(quoteLines.get(i), file.getAbsolutePath());
        quote.recorderItems.add(item);
      }
    }
    quote.clientId = System.currentTimeMillis();
    Intent intent = new Intent();
    intent.putExtra("quote", quote);
    setResult(Activity.RESULT_OK, intent);
    finish();
    Analytics.logClick("QuoteStartRecordDone", (Map) null);
  }

  @Override
  public void seek(int position) {
    try {
      if (mediaPlayer == null) {
        mediaPlayer = new MediaPlayer();
      }
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.reset();
      // The preview loops the chosen line until stop or another seek.
      mediaPlayer.setLooping(true);
      // A position with no saved file throws inside the try and is only printed, which leaves the
      // player reset.
      mediaPlayer.setDataSource(recordFiles.get(position).getAbsolutePath());
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          if (mp != null) {
            mp.start();
          }
        }
      });
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void stop() {
    try {
      if (mediaPlayer != null) {
        mediaPlayer.stop();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public Class<QuoteTabsStub> getViewModelClass() {
    return QuoteTabsStub.class;
  }

  @Override
  public String getPageName() {
    return "QUOTE_RECORDER";
  }
}
