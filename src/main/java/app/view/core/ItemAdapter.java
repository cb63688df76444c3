package app.view.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter behind the toast overlay's message list.
 */
public class ItemAdapter extends RecyclerView.f<Object> {
}
