/*
 * Abstract RecyclerView adapter that keeps its own copy of the item list and leaves item view
 * creation and binding to subclasses. onCreateViewHolder wraps the subclass's view in an
 * ItemViewHolder, and onBindViewHolder casts back to that type before calling bindItem, so every
 * holder it binds must have come from this adapter.
 */
package app.list2;

import app.DataProvider;
import app.ExposureDataSource;
import app.profile.album.MiscUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter implements ExposureDataSource, DataProvider<T> {
  public List<T> items;

  public void setData(List<T> items) {
    // The list is copied, so later changes to the caller's list are not shown until setData runs
    // again.
    this.items = new ArrayList<>(items);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
    bindItem((ItemViewHolder) holder, position);
  }

  @Override
  public List<T> getData() {
    return this.items;
  }

  @Override
  public T getItem(int position) {
    if (MiscUtils.isEmptyObject(this.items)) {
      return null;
    }
    // Out-of-range positions such as -1 or size() give null instead of throwing.
    if (position >= 0 && position < this.items.size()) {
      return this.items.get(position);
    }
    return null;
  }

  public abstract View createItemView(@androidx.annotation.NonNull ViewGroup parent, int viewType);

  public abstract void bindItem(@androidx.annotation.NonNull ItemViewHolder holder, int position);

  @androidx.annotation.NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
    return new ItemViewHolder(createItemView(parent, viewType));
  }

  @Override
  public int getItemCount() {
    if (MiscUtils.isEmptyObject(this.items)) {
      return 0;
    }
    return this.items.size();
  }
}
