/*
 * An abstract RecyclerView adapter base, used as the ToastOverlay list adapter type.
 */
package app.view.core;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
