/*
 * Shows a non-paging quote list through a QuoteHistoryAdapter that reports actions to
 * historyListener and tracks a playing position. The quote and historyListener values are copied
 * into the adapter only when createAdapter runs. quoteId becomes the view model's catalog id and
 * turns refresh on once it differs from -1. When the fragment is no longer visible to the user, it
 * redraws the playing row, resets the adapter's position to -1 and tells the host
 * QuoteChooseActivity to stop.
 */
package app.quote.fragment;

import app.ViewIds;
import app.LayoutRes;
import app.StringResources;
import app.list2.BaseListAdapter;
import app.list2.ListFragment;
import app.quote2.QuoteHistory;
import app.quote.recorder.adapter.QuoteHistoryAdapter;
import app.profile.album.MiscUtils;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwai.mv.activity.QuoteChooseActivity;
import com.braderia.drabelia.bean.Quote;

import androidx.annotation.NonNull;

public class QuoteHistoryFragment extends ListFragment<Quote, QuoteHistory> {
    public long quoteId = -1L;

    public QuoteHistoryAdapter presenter;
    public Quote quote;
    public QuoteHistoryAdapter.ActionListener historyListener;

    @Override
    public void initViewModel(QuoteHistory model) {
        viewModel.setCatalogId(quoteId);
    }

    @Override
    public Class<QuoteHistory> getViewModelClass() {
        return QuoteHistory.class;
    }

    @Override
    public BaseListAdapter<Quote> createAdapter() {
        // The adapter gets a reference to this fragment. presenter stays null until here, which
        // setUserVisibleHint checks.
        presenter = new QuoteHistoryAdapter(this);
        presenter.selectedQuote = quote;
        presenter.listener = historyListener;
        return presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to invisible does anything; becoming visible does no more than the
        // superclass.
        if (!isVisibleToUser && presenter != null) {
            // refresh the playing item and clear it
            int playingPosition = presenter.playingPosition;
            // Example: with playingPosition 3, row 3 is rebound and the field then becomes -1. The
            // position is read before the reset because afterwards the row could no longer be
            // found.
            if (playingPosition != -1) {
                presenter.notifyItemChanged(playingPosition);
            }
            presenter.playingPosition = -1;
            // The activity is told to stop even when no row was playing.
            if (getActivity() instanceof QuoteChooseActivity) {
                ((QuoteChooseActivity) getActivity()).stop();
            }
        }
    }

    @Override
    public boolean isRefreshable() {
        return quoteId != -1L;
    }

    @Override
    public void setupRecyclerView(View view) {
        super.setupRecyclerView(view);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Same spacing as in QuoteChooseFragment: 15 dp above, left and right, none below.
            public int spacing = MiscUtils.dpToPx(15.0F);
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                layoutParams.getViewLayoutPosition();
                outRect.set(0, 0, 0, 0);
                outRect.top = spacing;
                outRect.left = spacing;
                outRect.right = spacing;
            }
        });
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        View emptyView = LayoutInflater.from(getContext()).inflate(LayoutRes.music_error, parent, false);
        TextView emptyText = emptyView.findViewById(ViewIds.tv_desc);
        emptyText.setText(StringResources.history_quote_empty);
        return emptyView;
    }

    @Override
    public boolean isLoadMoreable() {
        return false;
    }
}
