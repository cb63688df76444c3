package app.list2;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.b0_2 {
  public SparseArray<View> views = new SparseArray<>();

  public ItemViewHolder(@y.a.a_2 View itemView) {
    super(itemView);
  }

  // Looks the view up once and caches it by id
  public <T extends View> T findView(int id) {
    View view = this.views.get(id);
    if (view == null) {
      // A miss stores null, so an absent id is looked up again on every call.
      view = a_5.findViewById(id);
      this.views.put(id, view);
    }
    return (T) view;
  }
}
