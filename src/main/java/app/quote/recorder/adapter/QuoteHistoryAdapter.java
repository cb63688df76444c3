/*
 * Shows the recent quote history as a list and marks the selected quote. A long press on a row
 * offers to delete it, and quotes with recordings get a play button that drives a timed progress
 * ring. Selection and play toggles go to the listener field, cast to QuoteSelectListener. Playback
 * state is shared across rows: playingPosition holds the playing row, disposable holds the running
 * timer, and progressView holds the ring that timer draws on. Deleting a row updates QuoteHistory,
 * removes the recording files and asks the owning fragment to reload once the list is empty.
 */
package app.quote.recorder.adapter;

import app.AppContext;
import app.DrawableRes;
import app.LayoutRes;
import app.StringResources;
import app.ViewIds;
import app.mv.edit2.QuoteSelectListener;
import app.net.client.RxSchedulers;
import app.profile.album.MiscUtils;
import app.quote.fragment.QuoteHistoryFragment;
import app.quote2.QuoteHistory;
import app.placeholder.Placeholder;
import app.ui.dialog.ListDialogBuilder;
import app.list2.BaseListAdapter;
import app.list2.ItemViewHolder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.drabelia.bean.Quote;
import com.braderia.drabelia.bean.RecorderItem;
import com.braderia.drabelia.widget.RoundProgressView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QuoteHistoryAdapter extends BaseListAdapter<Quote> {
    /**
     * Adapter position of the row whose recording plays, or -1 when nothing plays. bindItem
     * compares each position with it to choose the pause or play icon.
     */
    public int playingPosition = -1;
    /**
     * Quote shown as selected; a row matches it only when both mId and clientId are equal.
     */
    public Quote selectedQuote;
    /**
     * Subscription of the running progress timer. It is disposed before a new playback starts,
     * when the playing row is deleted, and on detach.
     */
    public Disposable disposable;
    /**
     * Ring of the playing row that the timer updates; rebinding the playing row points it at the
     * new holder's ring.
     */
    public RoundProgressView progressView;
    public ActionListener listener;

    /**
     * Empty marker type; click handlers cast the listener to QuoteSelectListener, so any listener
     * set here must also implement that interface.
     */
    public static interface ActionListener {

    }

    /**
     * Owning fragment, asked to reload when the last row has been deleted.
     */
    public QuoteHistoryFragment presenter;

    public QuoteHistoryAdapter(QuoteHistoryFragment p) {
        presenter = p;
    }

    @Override
    public View createItemView(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(
                LayoutRes.history_quote_item, parent, false);
    }

    @Override
    public void bindItem(@NonNull ItemViewHolder holder, final int position) {
        final Quote item = items.get(position);
        final Context context = holder.itemView.getContext();
        TextView tvText = (TextView) holder.findView(ViewIds.quote_text);
        View mSelectedView = holder.findView(ViewIds.selected_view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ((QuoteSelectListener) listener).selectQuote(item);
                }
            }
        });
        tvText.setText(item.mText);
        if (selectedQuote != null && item.mId == selectedQuote.mId && item.clientId == selectedQuote.clientId) {
            mSelectedView.setVisibility(View.VISIBLE);
        } else {
            mSelectedView.setVisibility(View.GONE);
        }
        item.validate();

        final ImageView mPlayIcon = (ImageView) holder.findView(ViewIds.iv_play_icon);
        final RoundProgressView mRoundProgressView = (RoundProgressView) holder.findView(ViewIds.round_progress);
        // Long press opens a one-entry dialog offering delete, and consumes the event by returning
        // true.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                List<ListDialogBuilder.Item> items = new LinkedList<>();
                items.add(new ListDialogBuilder.Item(AppContext.getApp(), StringResources.delete));
                // Only a click whose id equals StringResources.delete acts; any other id does
                // nothing.
                DialogInterface.OnClickListener clickListener = (dialog1, id) -> {
                    if (id == StringResources.delete) {
                        // Deleting the playing row first stops the timer, so it no longer drives
                        // the ring of a removed row, and then reports playback as stopped with
                        // true.
                        if (position == playingPosition) {
                            if (disposable != null) {
                                disposable.dispose();
                                disposable = null;
                            }
                            playingPosition = -1;
                            if (listener != null) {
                                ((QuoteSelectListener) listener).onQuotePlayToggled(item, true);
                            }
                        }
                        // A Placeholder event is posted only when the deleted quote is the
                        // selected one.
                        if (selectedQuote != null && item.mId == selectedQuote.mId && item.clientId == selectedQuote.clientId) {
                            EventBus.getDefault().post(new Placeholder());
                        }
                        // Removal from the shared recent list is locked on the QuoteHistory class;
                        // the save that follows runs outside the lock.
                        synchronized (QuoteHistory.class) {
                            QuoteHistory.recentQuotes.remove(item);
                        }
                        QuoteHistory.saveRecentQuotes();
                        QuoteHistoryAdapter.this.items.remove(item);
                        if (!MiscUtils.isEmptyObject(item.recorderItems)) {
                            for (RecorderItem recorderItem : item.recorderItems) {
                                // Recording entries without a path are skipped.
                                if (recorderItem.filePath == null)
                                    continue;
                                File file = new File(recorderItem.filePath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                // remove the recording folder once it holds no more files
                                File parent = file.getParentFile();
                                // listFiles() returns null when the parent is not a readable
                                // directory; in that case, or when it is empty, the folder is
                                // deleted.
                                if (parent.listFiles() == null || parent.listFiles().length == 0) {
                                    parent.delete();
                                }
                            }
                            item.recorderItems = null;
                        }
                        // The whole list is refreshed because every later row shifts, and the
                        // positions captured by their click handlers stay stale until they rebind.
                        QuoteHistoryAdapter.this.notifyDataSetChanged();
                        // Reload is triggered only once no quote is left in this adapter.
                        if (MiscUtils.isEmptyObject(QuoteHistoryAdapter.this.items)) {
                            presenter.loadData(true, false);
                        }
                    }
                };
                ListDialogBuilder builder = new ListDialogBuilder(context);
                builder.items.addAll(items);
                builder.itemClickListener = clickListener;
                builder.create().show();
                return true;
            }
        });
        // Only quotes with recordings show the play icon and ring; the others hide both and drop
        // the click handler.
        if (!MiscUtils.isEmptyObject(item.recorderItems)) {
            mRoundProgressView.setVisibility(View.VISIBLE);
            mPlayIcon.setVisibility(View.VISIBLE);
            // Rebinding the playing row, for example after scrolling, takes over the ring
            // reference so the timer keeps drawing on the visible view.
            if (position == playingPosition) {
                progressView = mRoundProgressView;
                mPlayIcon.setImageResource(DrawableRes.ic_quote_btn_pause_nor);
                mRoundProgressView.setVisibility(View.VISIBLE);
            } else {
                mPlayIcon.setImageResource(DrawableRes.ic_quote_btn_play_nor);
                mRoundProgressView.setProgress(0);
                mRoundProgressView.setVisibility(View.GONE);
            }

            mPlayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any running timer is disposed first. A tap on the playing row therefore
                    // stops it, and a tap on another row restarts playback for that row.
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                    if (playingPosition != position) {
                        // The previously playing row is rebound so it shows the play icon again.
                        int lastPlayingPosition = playingPosition;
                        playingPosition = position;
                        notifyItemChanged(lastPlayingPosition);
                        progressView = mRoundProgressView;
                        mPlayIcon.setImageResource(DrawableRes.ic_quote_btn_pause_nor);
                        mRoundProgressView.setVisibility(View.VISIBLE);
                        // The timer emits 0 through 100, the first at once, then one every
                        // size*4050/101 ms in integer math. With two recordings the gap is
                        // 8100/101 = 80 ms, so the ring fills in about 8 seconds, roughly 4
                        // seconds per recording.
                        disposable = Observable.intervalRange(0, 101, 0, item.recorderItems.size() * 4050 / 101, TimeUnit.MILLISECONDS)
                                .observeOn(RxSchedulers.mainScheduler)
                                .doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        progressView.setProgress(0);
                                        int playingPosition = QuoteHistoryAdapter.this.playingPosition;
                                        QuoteHistoryAdapter.this.playingPosition = -1;
                                        notifyItemChanged(playingPosition);
                                    }
                                })
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // Ticks are skipped while the ring is detached, for
                                        // example scrolled off screen.
                                        if (progressView != null && progressView.isAttachedToWindow()) {
                                            progressView.setProgress(aLong.intValue());
                                        }
                                    }
                                });
                    } else {
                        // A tap on the playing row stops it and resets this row's ring and icon.
                        playingPosition = -1;
                        mPlayIcon.setImageResource(DrawableRes.ic_quote_btn_play_nor);
                        progressView.setVisibility(View.GONE);
                        progressView.setProgress(0);
                    }
                    // Reports true when playback has just stopped and false when it has just
                    // started.
                    if (listener != null) {
                        ((QuoteSelectListener) listener).onQuotePlayToggled(item, playingPosition == -1);
                    }
                }
            });
        } else {
            mRoundProgressView.setVisibility(View.GONE);
            mPlayIcon.setVisibility(View.GONE);
            mPlayIcon.setOnClickListener(null);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@androidx.annotation.NonNull RecyclerView recyclerView) {
        // Stops the progress timer once the adapter leaves the RecyclerView.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
