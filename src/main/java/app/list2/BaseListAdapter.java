package app.list2;

import app.DataProvider;
import app.ExposureDataSource;
import app.profile.album.MiscUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.f implements ExposureDataSource, DataProvider<T> {
  public List<T> items;

  public void setData(List<T> items) {
    // Copies the list, so later changes to the caller's list do not reach the adapter.
    this.items = new ArrayList<>(items);
    a_5.b();
  }

  @Override
  public void b(@y.a.a_2 RecyclerView.b0_2 holder, int position) {
    // Every holder comes from the create method below as an ItemViewHolder, so this cast holds.
    bindItem((ItemViewHolder) holder, position);
  }

  @Override
  public List<T> getData() {
    return this.items;
  }

  @Override
  public T getItem(int position) {
    // Empty, negative or too-large positions give null instead of throwing.
    if (MiscUtils.isEmptyObject(this.items)) {
      return null;
    }
    if (position >= 0 && position < this.items.size()) {
      return this.items.get(position);
    }
    return null;
  }

  public abstract View createItemView(@y.a.a_2 ViewGroup parent, int viewType);

  public abstract void bindItem(@y.a.a_2 ItemViewHolder holder, int position);

  @y.a.a_2
  @Override
  public RecyclerView.b0_2 b(@y.a.a_2 ViewGroup parent, int viewType) {
    return new ItemViewHolder(createItemView(parent, viewType));
  }

  @Override
  public int a() {
    // Reports zero while MiscUtils treats items as empty, so items is not sized then.
    if (MiscUtils.isEmptyObject(this.items)) {
      return 0;
    }
    return this.items.size();
  }
}
