/*
 * Drives the comment list. It sets up a vertical RecyclerView with a CommentAdapter, observes the
 * view model's comments and count, and pages with SmartRefreshLayout's load-more. The constructor
 * starts the first load at once, which is why CommentFragment fills the ids into the view model
 * before building it. Every load goes through CommentViewModel.loadComments. The list and the
 * count reach the screen only through the LiveData observers. Subscriptions are gathered in the
 * inherited disposable container, which is recreated whenever it is null or already disposed.
 */
package app.video.comment;

import app.R;
import app.profile.album.MiscUtils;
import app.net.client.RxSchedulers;
import app.settings.local.ViewModelComponent;
import app.settings.local.ViewModelFragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

public class CommentListPresenter extends ViewModelComponent<CommentViewModel> {

    public TextView commentCountText;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;

    public CommentListPresenter(ViewModelFragment<CommentViewModel> host) {
        super(host);

        this.commentCountText = findView(R.id.tv_comment_count);
        this.refreshLayout = findView(R.id.refreshLayout);
        this.recyclerView = findView(R.id.comment_recycler_view);
        this.emptyView = findView(R.id.comment_empty_view);

        // CommentList
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        CommentAdapter adapter = new CommentAdapter();
        recyclerView.setAdapter(adapter);
        // Spacing is added only above each row: 12dp above the first item and 25dp above every
        // later one.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public int firstItemTopOffset = MiscUtils.dpToPx(12.0F);
            public int itemTopOffset = MiscUtils.dpToPx(25.0F);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)view.getLayoutParams();
                lp.getViewLayoutPosition();
                // The rect is cleared first because RecyclerView passes the same rect object for
                // each item.
                outRect.set(0, 0, 0, 0);
                if(parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = firstItemTopOffset;
                } else {
                    outRect.top = itemTopOffset;
                }
            }
        });
        model.comments.observe(host, comments -> {
            // Emptiness is checked before the new list is assigned. The scroll to the top
            // therefore happens only when going from no rows to some rows, for example when the
            // first page arrives.
            boolean isEmpty = adapter.getItemCount() == 0;
            adapter.comments = comments;
            // A full refresh is used because the view model appends to the existing list and posts
            // that same instance again, so there is no separate old list to diff against.
            adapter.notifyDataSetChanged();

            if(isEmpty) {
                recyclerView.scrollToPosition(0);
            }

            if(adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        });
        model.commentCount.observe(host, count -> {
            if(count == null) return;
            // The string resource's "${0}" placeholder is replaced with the count as text. For
            // example, 12 puts "12" where the placeholder was.
            commentCountText.setText(context.getResources().getString(R.string.some_comments).replace("${0}", String.valueOf(count)));
        });

        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off and only load-more at the bottom is active, though a header is
        // still set below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(context));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The result is observed on the main thread so that finishLoadMore runs there. A false
            // result, meaning the response had no item list, is reported as an unsuccessful load.
            io.reactivex.disposables.Disposable refreshDisposable = model.loadComments().observeOn(RxSchedulers.MAIN).subscribe(isSucc -> refreshLayout.finishLoadMore(isSucc));
            // 容器为空或已释放时重新创建
            io.reactivex.disposables.CompositeDisposable current = this.disposable;
            if (current == null || current.isDisposed()) {
                this.disposable = new io.reactivex.disposables.CompositeDisposable();
            }
            this.disposable.add(refreshDisposable);
        });

        emptyView.setVisibility(View.GONE);
        // The first load is not moved to the main thread because it has no UI callback of its own.
        // The view model delivers its results through postValue.
        io.reactivex.disposables.Disposable loadDisposable = model.loadComments().subscribe();
        io.reactivex.disposables.CompositeDisposable compositeDisposable = this.disposable;
        // The container is recreated if disposed, because adding to a disposed CompositeDisposable
        // disposes the new subscription right away.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            this.disposable = new io.reactivex.disposables.CompositeDisposable();
        }
        this.disposable.add(loadDisposable);
    }
}
