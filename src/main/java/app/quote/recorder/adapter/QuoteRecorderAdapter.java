/*
 * Binds quote items to list rows. Each row gets its text colored by the item's state, a vertical
 * progress bar that turns red and blinks while the item is paused, and a Lottie play animation
 * that shows while the item is playing. Running animators are kept as the progress view's tag, and
 * the item as the row's tag, so that later binds, window detach and attach can stop or restart
 * them. Clicking a row in state 1 toggles playback through the owning show view's player, clears
 * the playing flag on other items and rebinds them.
 */
package app.quote.recorder.adapter;

import app.ColorIds;
import app.LayoutRes;
import app.ViewIds;
import app.player2.PlaybackControl;
import app.list2.BaseListAdapter;
import app.list2.ItemViewHolder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.mv.view.QuoteRecorderShowView;
import com.braderia.drabelia.widget.VerticalProgressView;

import androidx.annotation.NonNull;

public class QuoteRecorderAdapter extends BaseListAdapter<QuoteRecorderShowView.QuoteItem> {

    /**
     * Read on every click and cast to ItemSelectHandler to reach the show view; while it is null,
     * clicks do nothing.
     */
    public QuoteRecorderShowView.ItemSelectListener listener;
    /**
     * Holds only the blink animator from the most recent paused bind; earlier ones remain
     * reachable only through their progress views' tags.
     */
    public ObjectAnimator blinkAnimator;
    /**
     * Last Lottie view started for a playing item, cancelled when the adapter leaves its
     * RecyclerView.
     */
    public LottieAnimationView playingView;

    @Override
    public View createItemView(@NonNull ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(LayoutRes.quote_recorder_item, parent, false);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Requires every holder in this list to be an ItemViewHolder; any other holder type throws
        // ClassCastException here.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        LottieAnimationView lav_play = viewHolder.findView(ViewIds.lav_play);
        if (lav_play.isAnimating()) {
            lav_play.cancelAnimation();
        }
        VerticalProgressView progressView = viewHolder.findView(ViewIds.progress_view);
        // Ending the blink leaves alpha at an animated value, so it is reset to opaque. The
        // animator stays on the tag so onViewAttachedToWindow can restart it.
        if (progressView.getTag() instanceof ObjectAnimator) {
            ObjectAnimator animator = (ObjectAnimator) progressView.getTag();
            if (animator.isRunning()) {
                animator.end();
                progressView.setAlpha(1.0f);
            }
        }
        super.onViewDetachedFromWindow(viewHolder);
    }

    @Override
    public void bindItem(@NonNull ItemViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        final QuoteRecorderShowView.QuoteItem item = items.get(position);
        TextView textView = holder.findView(ViewIds.quote_text);

        textView.setText(item.text);
        // State 0 is dimmed, 1 white, 2 the recorded color; any other value keeps whatever color
        // the recycled view already had.
        if (item.state == 0) {
            textView.setTextColor(context.getResources().getColor(ColorIds.color_ffffff_alpha_40));
        } else if (item.state == 1) {
            textView.setTextColor(context.getResources().getColor(ColorIds.white));
        } else if (item.state == 2) {
            textView.setTextColor(context.getResources().getColor(ColorIds.quote_recorded));
        }

        VerticalProgressView progressView = holder.findView(ViewIds.progress_view);
        /*
        Vertical进度条
         */
        progressView.setProgress(item.progress);
        // A recycled view may still carry a faded alpha from an ended blink.
        progressView.setAlpha(1.0f);

        if (item.paused) {
            progressView.setProgressColor(Color.RED);
            // Ends a blink left from an earlier bind of this recycled view before a new one
            // starts, so two animators never drive the same alpha.
            if (progressView.getTag() instanceof ObjectAnimator) {
                ObjectAnimator animator = (ObjectAnimator) progressView.getTag();
                if (animator.isRunning()) {
                    animator.end();
                }
            }
            // keep the progress bar blinking until the item is bound again
            blinkAnimator = ObjectAnimator.ofFloat(progressView, "alpha", 1.0f, 0.2f);
            // Each half cycle takes 500 ms: alpha falls from 1.0 to 0.2, then REVERSE brings it
            // back, so one full fade out and back takes 1000 ms, repeating until ended.
            blinkAnimator.setDuration(500L);
            blinkAnimator.setInterpolator(new LinearInterpolator());
            blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
            blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
            blinkAnimator.start();
            // Later binds, detach and attach find the animator through this tag.
            progressView.setTag(blinkAnimator);
        } else {
            if (progressView.getTag() instanceof ObjectAnimator) {
                ObjectAnimator animator = (ObjectAnimator) progressView.getTag();
                if (animator.isRunning()) {
                    animator.end();
                    progressView.setAlpha(1.0f);
                }
            }
            // Not paused, so any blink is stopped and the bar uses the recorded color instead of
            // red.
            progressView.setProgressColor(context.getResources().getColor(ColorIds.quote_recorded));
        }
        LottieAnimationView lottieView = holder.findView(ViewIds.lav_play);
        //  lottieView 播放前 挂上动画 播放时显示 结束后清楚 动画

        lottieView.setVisibility(item.playing ? View.VISIBLE : View.GONE);
        // Only loads and starts the animation when lottieView.isAnimating() is false, so an already set-up
        // view is not restarted.
        if (!lottieView.isAnimating() && item.playing) {
            playingView = lottieView; //保持引用
            lottieView.setAnimation("anim/record_play/data.json");
            lottieView.setRepeatCount(ValueAnimator.INFINITE);
            lottieView.playAnimation();
            lottieView.isMergePathsEnabledForKitKatAndAbove();
        } else if (lottieView.isAnimating() && !item.playing) {
            // The item stopped playing while its view was still animating; the view is already
            // hidden above.
            lottieView.cancelAnimation();
        }
        // Lets onViewAttachedToWindow(holder) find the item from the view alone, without a position.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuoteRecorderShowView.ItemSelectListener selectListener = listener;
                if (null != selectListener) {
                    // the listener works on the show view that owns it
                    QuoteRecorderShowView showView = ((QuoteRecorderShowView.ItemSelectHandler) selectListener).getShowView();
                    // Clicks do nothing unless the show view allows playback; only state-1 items
                    // toggle playback, while other states still scroll.
                    if (showView.enablePlay) {
                        PlaybackControl player = showView.musicPlayer;
                        if (null != player && item.state == 1) {
                            // The flag is checked before it is flipped, so a playing item is
                            // stopped and a non-playing one makes the player seek to this row's
                            // position.
                            if (item.playing) {
                                player.stop();
                            } else {
                                player.seek(position);
                            }
                        }
                        if (item.state == 1) {
                            item.playing = !item.playing;
                            // Rebinding this single row shows or hides its Lottie view to match
                            // the new flag.
                            showView.quoteAdapter.notifyItemRangeChanged(position, 1, null);
                            // only one item plays at a time
                            for (QuoteRecorderShowView.QuoteItem other : showView.quoteAdapter.items) {
                                // Each other item still marked playing is cleared and rebound at
                                // its index in the adapter's list.
                                if (other != item && item.state == 1 && other.playing) {
                                    other.playing = false;
                                    QuoteRecorderAdapter adapter = showView.quoteAdapter;
                                    adapter.notifyItemChanged(adapter.items.indexOf(other));
                                }
                            }
                        }
                        // Runs on every click while playback is enabled, whatever the item's
                        // state.
                        showView.smoothScrollToItem(position);
                    }
                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only the most recently tracked Lottie view and blink animator are stopped here.
        if (null != playingView && playingView.isAnimating()) {
            playingView.cancelAnimation();
        }
        if (null != blinkAnimator && blinkAnimator.isRunning()) {
            blinkAnimator.end();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        Object tag = viewHolder.itemView.getTag();
        if (tag instanceof QuoteRecorderShowView.QuoteItem) {
            QuoteRecorderShowView.QuoteItem item = (QuoteRecorderShowView.QuoteItem) tag;
            VerticalProgressView progressView = viewHolder.findView(ViewIds.progress_view);
            // Restarts a blink that onViewDetachedFromWindow ended, but only while the item is
            // still paused and its animator is still on the tag.
            if (item.paused && progressView.getTag() instanceof ObjectAnimator) {
                ObjectAnimator animator = (ObjectAnimator) progressView.getTag();
                if (!animator.isRunning()) {
                    animator.start();
                }
            }
            LottieAnimationView lottieView = viewHolder.findView(ViewIds.lav_play);
            // Restarts the play animation for a playing item whose view stopped while it was off
            // screen.
            if (!lottieView.isAnimating() && item.playing) {
                playingView = lottieView; //保持引用
                lottieView.setAnimation("anim/record_play/data.json");
                lottieView.setRepeatCount(Integer.MAX_VALUE);
                lottieView.playAnimation();
                lottieView.isMergePathsEnabledForKitKatAndAbove();
            }
        }

    }
}
