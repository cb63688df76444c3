/*
 * Lets the user pick a time window of a music track from a bottom-anchored, full-width dialog. The
 * track is shown as a horizontal RecyclerView of segments, each covering clipWidth milliseconds,
 * and it is played by a MediaPlayer that prepares asynchronously. A RepeatingTaskHandler keeps
 * running MusicClipProgressRunnable. The dialog observes the host Lifecycle: the prepared, paused
 * and destroyed flags let pause, resume and destroy events that happen during preparation take
 * effect once onPrepared runs. On dismiss the current ClipInfo is passed to the DismissCallback,
 * and onStop or destroy releases the player and the timer.
 */
package com.kwai.mv.dialog;

import app.LayoutRes;
import app.StyleRes;
import app.dialog.MusicClipCompletionListener;
import app.dialog.MusicClipProgressRunnable;
import app.dialog.MusicClipScrollListener;
import app.dialog.MusicClipSeekListener;
import app.profile.album.MiscUtils;
import app.quote.recorder.adapter.ClipModel;
import app.quote.recorder.adapter.MusicClipAdapter;
import app.resource.drawable2.AnimRes;
import app.ui.base.RepeatingTaskHandler;
import app.widget2.SpacingItemDecoration;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.braderia.drabelia.bean.Music;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class MusicClipDialog extends Dialog implements LifecycleObserver {

    public RecyclerView mRecyclerView;
    public TextView mTvStart;
    public TextView mTvEnd;
    /**
     * Milliseconds covered by one full-width segment, set by clampSegment.
     */
    public int clipWidth;
    public MusicClipAdapter adapter;

    public MediaPlayer mediaPlayer;
    public RepeatingTaskHandler playbackTimer;

    public ClipInfo clipInfo;

    public DismissCallback dismissCallback;
    /**
     * True only between a successful onPrepared and release. It gates every pause and start call
     * made from lifecycle events.
     */
    public boolean prepared;
    public boolean paused;
    public boolean destroyed;

    public MusicClipDialog(Context context, Lifecycle lifecycle, ClipInfo clipInfo, DismissCallback dismissCallback) {
        super(context, StyleRes.MusicClipDialog);
        this.clipInfo = clipInfo;

        if (getWindow() != null) {
            setContentView(LayoutRes.dialog_music_clip);
            // ButterKnife fills mRecyclerView, mTvStart and mTvEnd through
            // MusicClipDialog_ViewBinding, so this must come before any use of them.
            ButterKnife.bind(this);

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, 0));
            adapter = new MusicClipAdapter();
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setItemAnimator(null);
            // clampSegment returns null and dismisses the dialog when the clip duration is zero or
            // negative.
            adapter.clips = clampSegment(clipInfo);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            mRecyclerView.addOnScrollListener(new MusicClipScrollListener(this));

            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(this.clipInfo.music.mPath);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The prepared listener is set before prepareAsync, so the prepared callback
                // cannot be missed.
                mediaPlayer.setOnPreparedListener(new PreparedListener());
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnSeekCompleteListener(new MusicClipSeekListener(this));
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnCompletionListener(new MusicClipCompletionListener(this));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            playbackTimer = new RepeatingTaskHandler(16, new MusicClipProgressRunnable(this));
            // Start ticking unless the timer is already running
            if (playbackTimer.stopped) {
                playbackTimer.stopped = false;
                playbackTimer.sendEmptyMessage(0);
            }

            final Window window = getWindow();
            if (window != null) {
                window.setWindowAnimations(AnimRes.Theme_SlideOut);
                final WindowManager.LayoutParams params = window.getAttributes();
                // -1 is MATCH_PARENT, so the window spans the full screen width.
                params.width = -1;
                params.horizontalMargin = 0;
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }

            // With start 30000 and duration 15000 the labels show the times for 30000 and 45000
            // milliseconds.
            mTvStart.setText(MiscUtils.formatMinutesSeconds((long) this.clipInfo.start));
            mTvEnd.setText(MiscUtils.formatMinutesSeconds((long) (this.clipInfo.start + this.clipInfo.duration)));

        }
        // The lifecycle observer is added even when there is no window, so the lifecycle handlers
        // still run.
        lifecycle.addObserver(this);
        this.dismissCallback = dismissCallback;

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DismissCallback callback = MusicClipDialog.this.dismissCallback;
                if (callback != null) {
                    callback.onDismissed(MusicClipDialog.this.clipInfo);
                }
            }
        });
    }

    /**
     * Clears prepared first, so lifecycle events stop driving the player. The player is released
     * and the field nulled on a pool thread, while the timer is stopped and nulled right away.
     * Repeat calls skip the timer because it is already null.
     */
    @SuppressLint("StaticFieldLeak")
    public void release() {
        prepared = false;
        if (mediaPlayer != null) {
            new AsyncTask<Void, Object, Object>() {
                @Override
                protected Object doInBackground(Void... params) {
                    try {
                        mediaPlayer.release();
                    } catch (Throwable e) {
                    }
                    mediaPlayer = null;
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        if (playbackTimer != null) {
            playbackTimer.stop();
            playbackTimer = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        destroyed = true;
        release();
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        paused = true;
        try {
            if (mediaPlayer != null && prepared) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        paused = false;
        try {
            if (mediaPlayer != null && prepared) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        release();
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the selected window; start and duration are in milliseconds, the same unit passed to
     * MediaPlayer.seekTo.
     */
    public static class ClipInfo {
        public int start;
        public int duration;
        public Music music;

        public ClipInfo(int start, int duration, Music music) {
            this.start = start;
            this.duration = duration;
            this.music = music;
        }
    }

    public interface DismissCallback {
        void onDismissed(ClipInfo info);
    }

    /**
     * The clip duration is mapped onto maxWidth pixels, so the scroll offset is start scaled by
     * that ratio. For example, start 30000, duration 15000 and maxWidth 1000 give 30000 × 1000 /
     * 15000 = 2000 px.
     */
    public final int getStartOffset() {
        int maxWidth = MiscUtils.getScreenWidth() - MiscUtils.dpToPx(40.0F);
        return clipInfo.start * maxWidth / clipInfo.duration;
    }

    // Splits the whole track into item-sized segments, each covering clipWidth milliseconds
    private List<ClipModel> clampSegment(ClipInfo clipInfo) {
        List<ClipModel> list = null;

        int totalDuration = clipInfo.music.mDurationMillis;
        int clipDuration = clipInfo.duration;
        if (clipDuration <= 0) {
            dismiss();
            return list;
        }

        int itemWidth = 0;
        {
            // Measuring a throwaway item with UNSPECIFIED specs gives its natural width before the
            // list has been laid out.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);

            View v = LayoutInflater.from(getContext()).inflate(LayoutRes.music_clip_item, mRecyclerView, false);
            v.measure(widthMeasureSpec, heightMeasureSpec);
            itemWidth = v.getMeasuredWidth();
        }
        int maxWidth = MiscUtils.getScreenWidth() - MiscUtils.dpToPx(40.0F);
        // The whole track is scaled so that one clip duration fills maxWidth pixels.
        int totalWidth = maxWidth * totalDuration / clipDuration;
        int itemCount = totalWidth / itemWidth;
        int remaindWidth = totalWidth % itemWidth;

        clipWidth = itemWidth * clipDuration / maxWidth;
        list = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            ClipModel model = new ClipModel();
            model.start = i * clipWidth;
            model.end = (i + 1) * clipWidth;
            model.maxDuration = clipWidth;
            list.add(model);
        }
        if (remaindWidth > 0) {
            ClipModel model = new ClipModel();
            model.start = clipWidth * itemCount;
            // The remainder item ends exactly at the track's duration, not one clipWidth later.
            model.end = totalDuration;
            model.maxDuration = clipWidth;
            model.width = remaindWidth;
            list.add(model);
        }

        return list;
    }

    /**
     * The target time is clamped to between 1 and the duration and then kept at least 1000 ms
     * before the end. For example, with a 60000 ms track a request for 59500 seeks to 59000. The
     * call does nothing when there is no player or its duration is not positive.
     */
    public void seekTo(int timeMilli) {
        if (mediaPlayer == null) return;
        try {
            if (mediaPlayer.getDuration() <= 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        timeMilli = Math.min(Math.max(1, timeMilli), mediaPlayer.getDuration());
        if (mediaPlayer.getDuration() - timeMilli < 1000) {
            timeMilli = mediaPlayer.getDuration() - 1000;
        }
        try {
            mediaPlayer.seekTo(timeMilli);
            // Playback restarts from the new position after each seek.
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once preparation finishes and does nothing if the dialog is no longer showing. It
     * starts playback, and for a non-zero start it scrolls the list and seeks to that start. It
     * then applies a destroy or pause that arrived while the player was preparing.
     */
    public class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(final android.media.MediaPlayer mediaPlayer) {
            if (!isShowing()) return;

            prepared = true;
            try {
                mediaPlayer.start();
            } catch (Exception e) {
            }
            if (clipInfo.start != 0) {
                mRecyclerView.scrollBy(getStartOffset(), 0);
                seekTo(clipInfo.start);
            }

            if (destroyed) {
                release();
            } else if (paused) {
                mediaPlayer.pause();
            }
        }
    }
}
