/*
 * Holder that caches child views by id, so each id is searched in the item view once per holder.
 */
package app.list2;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
  public SparseArray<View> views = new SparseArray<>();

  public ItemViewHolder(@androidx.annotation.NonNull View itemView) {
    super(itemView);
  }

  // Looks the view up once and caches it by id
  public <T extends View> T findView(int id) {
    View view = this.views.get(id);
    if (view == null) {
      view = itemView.findViewById(id);
      // A missing id is cached as null, so it is searched again on the next call.
      this.views.put(id, view);
    }
    return (T) view;
  }
}
