/*
 * Shows a non-paging list of quotes, backed by the QuoteHistory view model, from which the user
 * picks one through a QuoteSelectAdapter. The selected quote and the choose listener are held here
 * and copied into the adapter only when createAdapter runs. For that reason setSelectedQuote and
 * setChooseListener have to come before the adapter is built. The fragment stays subscribed to the
 * default EventBus from onCreate to onDestroy. A Placeholder event clears the selection here, in
 * the host QuoteChooseActivity and in the adapter. quoteId becomes the view model's catalog id and
 * turns refresh on once it differs from -1.
 */
package app.quote.fragment;

import app.ViewIds;
import app.LayoutRes;
import app.StringResources;
import app.list2.BaseListAdapter;
import app.list2.ListFragment;
import app.quote2.QuoteHistory;
import app.quote.recorder.adapter.QuoteSelectAdapter;
import app.quote.recorder.adapter.QuoteSelectAdapter.SelectListener;
import app.placeholder.Placeholder;
import app.profile.album.MiscUtils;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwai.mv.activity.QuoteChooseActivity;
import com.braderia.drabelia.bean.Quote;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.NonNull;

public class QuoteChooseFragment extends ListFragment<Quote, QuoteHistory> {
    /**
     * -1 is the "no id" value that isRefreshable tests against.
     */
    public long quoteId = -1L;
    public Quote selectedQuote;
    public SelectListener chooseListener;
    public QuoteSelectAdapter presenter;

    @Override
    public View createErrorView(ViewGroup parent) {
        View emptyView = LayoutInflater.from(getContext()).inflate(LayoutRes.layout_default_error_tip, parent, false);
        // Each retry reloads through the inherited loadData, always with the fixed arguments true
        // and false.
        emptyView.findViewById(ViewIds.retry_view).setOnClickListener(v -> loadData(true, false));
        return emptyView;
    }

    @Override
    public Class<QuoteHistory> getViewModelClass() {
        return QuoteHistory.class;
    }

    @Override
    public BaseListAdapter<Quote> createAdapter() {
        // The adapter is kept in presenter so the event handler can reach it later. Until this
        // runs presenter is null, which the handler checks.
        presenter = new QuoteSelectAdapter();
        presenter.selectedQuote = selectedQuote;
        presenter.listener = chooseListener;
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, so events still arrive while the view
        // is destroyed or the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Placeholder selectQuote) {
        // This runs on the main thread because of ThreadMode.MAIN. The fragment's own field is
        // cleared too, so a later createAdapter does not bring the old selection back.
        selectedQuote = null;
        if (getActivity() instanceof QuoteChooseActivity) {
            ((QuoteChooseActivity) getActivity()).clearQuote();
        }
        if (presenter != null) {
            presenter.selectedQuote = null;
            // Every row is rebound, so no row keeps drawing the cleared selection.
            presenter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isRefreshable() {
        return quoteId != -1L;
    }

    public void setSelectedQuote(Quote selectedQuote) {
        this.selectedQuote = selectedQuote;
    }

    public void setChooseListener(SelectListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void setQuoteId(long quoteId) {
        this.quoteId = quoteId;
    }

    @Override
    public void setupRecyclerView(View view) {
        super.setupRecyclerView(view);
        // Gives each item 15 dp of space above, left and right, and none below. dpToPx runs once,
        // when the decoration is built.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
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
    public void initViewModel(QuoteHistory model) {
        // This reads the inherited viewModel field, not the model argument. setQuoteId has to run
        // before this, or the catalog id stays -1.
        viewModel.setCatalogId(quoteId);
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        // The empty state reuses the music_error layout and swaps its description for the
        // empty-history text.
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
