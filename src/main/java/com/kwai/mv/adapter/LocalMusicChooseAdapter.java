/*
 * Lists local songs in a RecyclerView, previews one at a time on a shared MediaPlayer and returns
 * the picked song as the activity result. Preview state is kept in playingPosition (the previewed
 * row, or -1 for none) and playState (0 idle, 1 playing, 2 preparing). bindItem reads both to
 * choose each row's icon and whether its "use" button is shown. A row tap starts asynchronous
 * preparation with a spinning icon, and the prepared listener switches the state to playing.
 * Errors, a second tap on the same row and a StopMusicEvent reset the state. The adapter registers
 * with EventBus in its constructor; release is the only place that unregisters it and frees the
 * player.
 */
package com.kwai.mv.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.DrawableIds;
import app.common.core.LayoutIds;
import app.common.core.event.PlayStateEvent;
import app.common.core.event.StopMusicEvent;
import app.common.core.recent.MusicRecorder;
import app.common.core.service.music.stat.MusicPlayHelper;
import app.core.main.util.CollectionUtils;

import butterknife.ButterKnife;

import com.braderia.drabelia.bean.Music;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalMusicChooseAdapter extends RecyclerView.Adapter {
    public List<Music> musicList;
    public MediaPlayer mediaPlayer;
    public int playState;
    public int playingPosition = -1;
    /**
     * Only one animator exists at a time, because startRotation ends the previous one before
     * creating the next.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * The icon view the current animator spins. bindItem compares it with a rebound row's icon to
     * stop the spin when that view now shows another row.
     */
    public View playingView;
    /**
     * Used to set the selection result and finish the screen when "use" is tapped.
     */
    public Activity activity;

    /**
     * ViewHolder
     */
    public class PopularViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvCover;
        public ImageView mIvPlay;
        public TextView mTvTitle;
        public TextView mTvAuthor;
        public TextView mTvUse;

        public PopularViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(PopularViewHolder.this, itemView);
        }
    }

    public LocalMusicChooseAdapter(Activity activity, MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        this.activity = activity;
        // Registers for StopMusicEvent, delivered to onMessageEvent.
        EventBus.getDefault().register(this);
    }

    public PopularViewHolder createHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.popular_music, parent, false);
        return new PopularViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PopularViewHolder) holder, position);
    }

    public void setMusicList(List<Music> musicList2) {
        // Only the reference is replaced; no change notification is sent here.
        this.musicList = musicList2;
    }


    public void bindItem(@NonNull final PopularViewHolder holder, final int position) {
        // getItemCount returns 0 for a null list, so rows are bound only when a list is set.
        final Music music = musicList.get(position);
        holder.mIvCover.setImageResource(DrawableIds.mv_music_cover);
        holder.mTvTitle.setText(music.mName);
        // The author field shows the song's duration.
        holder.mTvAuthor.setText(CollectionUtils.formatDuration((long) music.mDurationMillis));

        // Only the previewed row shows a state icon and the "use" button. For example, with
        // playingPosition 3 and playState 2, row 3 shows the loading spinner and the other rows
        // show the play icon.
        if (playingPosition == position) {
            if (playState == 0) {
                holder.mIvPlay.setImageResource(DrawableIds.mv_music_btn_play);
            } else if (playState == 1) {
                holder.mIvPlay.setImageResource(DrawableIds.mv_music_btn_suspend);
            } else if (playState == 2) {
                holder.mIvPlay.setImageResource(DrawableIds.mv_loading);
                // A spin already running is kept, so rebinding the loading row does not restart it
                // from 0°.
                if (rotateAnimator == null || !rotateAnimator.isRunning()) {
                    startRotation(holder.mIvPlay);
                }
            }
            holder.mTvUse.setVisibility(View.VISIBLE);
        } else {
            holder.mIvPlay.setImageResource(DrawableIds.mv_music_btn_play);
            // The recycled holder's icon was the spinning view, but this row is not the previewed
            // one, so the spin is ended.
            if (playingView != null && playingView.hashCode() == holder.mIvPlay.hashCode()) {
                rotateAnimator.end();
            }
            holder.mTvUse.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before playingPosition changes, so the old row can be redrawn. For
                // example, tapping row 5 while row 3 plays sets playingPosition to 5, and
                // notifyItemChanged(3) rebinds row 3 as idle.
                int previousPosition = playingPosition;
                // A tap on the row being previewed stops it instead of restarting it.
                if (playingPosition == position) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                    playState = 0;
                    playingPosition = -1;

                    holder.mIvPlay.setImageResource(DrawableIds.mv_music_btn_play);
                    holder.mTvUse.setVisibility(View.GONE);

                    ((MusicPlayHelper) null).logButtonClick(music, -2L, "music_local", "stop_btn", mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
                    return;
                }
                // State is set before playMusic, so the prepared listener sees playState 2 and
                // starts playback.
                playingPosition = position;
                playState = 2;
                holder.mIvPlay.setImageResource(DrawableIds.mv_loading);
                startRotation(holder.mIvPlay);
                playMusic(music, holder.mIvPlay);
                // This row is updated directly; only the previous row is redrawn through the
                // adapter.
                notifyItemChanged(previousPosition);
                holder.mTvUse.setVisibility(View.VISIBLE);

                ((MusicPlayHelper) null).logPlay(music, -2L, "music_local");
            }
        });

        holder.mTvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The song goes into the result intent together with the tap value -2. The caller
                // receives both after finish.
                intent.putExtra("music_data", music);
                intent.putExtra("music_tap", -2);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

                // The chosen song is recorded before the activity result is delivered.
                MusicRecorder.record(music);

                ((MusicPlayHelper) null).logUse(music, -2L, "music_local");
                ((MusicPlayHelper) null).logButtonClick(music, -2L, "music_local", "use_btn", mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        if (musicList == null) {
            return 0;
        }
        return musicList.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleViewHolder((PopularViewHolder) holder);
    }

    /**
     * Clears any view animation on the play icon before the holder is reused for another row.
     */
    public void recycleViewHolder(@NonNull PopularViewHolder holder) {
        super.onViewRecycled(holder);
        holder.mIvPlay.clearAnimation();
    }


    public void stopPlayback() {
        // The position is saved before the reset, so that row redraws with the play icon. With
        // playingPosition -1, the call has no row to redraw.
        int tempPlayingPosition = playingPosition;
        playingPosition = -1;
        playState = 0;
        notifyItemChanged(tempPlayingPosition);
        // MediaPlayer calls can throw IllegalStateException in some player states, so failures
        // here are only logged.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MAIN delivery keeps adapter updates on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StopMusicEvent event) {
        stopPlayback();
    }

    public void startRotation(View view) {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }

        // One full turn every 1000 ms at constant speed. Repeat count -1 is INFINITE and mode 1 is
        // RESTART, so it spins until ended.
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        rotateAnimator.setDuration(1000L);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setRepeatMode(1);
        rotateAnimator.start();
        playingView = view;
    }


    public void playMusic(Music music, final ImageView imageView) {
        // Nothing happens for a null music or an empty path.
        if (music != null && !TextUtils.isEmpty(music.mPath)) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            try {
                // reset returns the player to its idle state, which setDataSource requires even
                // after an earlier song.
                mediaPlayer.reset();
                // Looping keeps the preview playing until it is stopped.
                mediaPlayer.setLooping(true);
                mediaPlayer.setDataSource(music.mPath);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (rotateAnimator != null && rotateAnimator.isRunning()) {
                            rotateAnimator.end();
                        }
                        // If the preview was stopped during preparation, playState is no longer 2
                        // and playback does not start.
                        if (playState != 2) {
                            return;
                        }
                        playState = 1;
                        imageView.setImageResource(DrawableIds.mv_music_btn_suspend);
                        // Tells subscribers that playback has started (state 1).
                        EventBus.getDefault().post(new PlayStateEvent(1));
                        if (mp != null) {
                            mp.start();
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (rotateAnimator != null) {
                            rotateAnimator.end();
                        }
                        stopPlayback();
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call its completion listener.
                        return true;
                    }
                });
                // Preparation is asynchronous, so the loading state stays until the prepared
                // or error listener fires.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                if (rotateAnimator != null) {
                    rotateAnimator.end();
                }
                stopPlayback();
            }
        }
    }

    public void release() {
        // After this the shared player cannot be used, so the adapter must not play again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (rotateAnimator != null) {
            rotateAnimator.end();
        }
        playingView = null;
        // Without this call, EventBus keeps a reference to the adapter and continues delivering
        // StopMusicEvent.
        EventBus.getDefault().unregister(this);
    }
}
