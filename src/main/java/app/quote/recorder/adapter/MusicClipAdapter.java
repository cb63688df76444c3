/*
 * Binds a list of ClipModel entries to RecyclerView rows, each holding a MusicClipView.
 * onCreateViewHolder inflates the row layout. onBindViewHolder sets the view's maximum to the
 * clip's maxDuration and its progress to the span from start to end, then sizes the row from the
 * clip width. The clips list is a public field set from outside, and while it is null the adapter
 * reports no rows.
 */
package app.quote.recorder.adapter;

import app.LayoutRes;
import app.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kwai.mv.view.MusicClipView;

import java.util.List;

public class MusicClipAdapter extends RecyclerView.Adapter {
    public List<ClipModel> clips;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return new MusicClipAdapter.ClipViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes.music_clip_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return clips == null ? 0 : clips.size();
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        MusicClipAdapter.ClipViewHolder viewHolder = (MusicClipAdapter.ClipViewHolder) holder;
        ClipModel item = clips.get(position);
        MusicClipView musicClipView = (MusicClipView) viewHolder.itemView.findViewById(ViewIds.clip_view);
        musicClipView.setMax(item.maxDuration);
        musicClipView.setAlpha(25);
        // Progress is the clip length, not its offset: start 2000 and end 5000 give 3000 against
        // the maximum maxDuration.
        musicClipView.setProgress(item.end - item.start);
        ViewGroup.LayoutParams viewGroupParams = viewHolder.itemView.getLayoutParams();
        // A width of zero or less falls back to WRAP_CONTENT, so a recycled row never keeps the
        // previous clip's width.
        if (item.width > 0)
            viewGroupParams.width = item.width;
        else
            viewGroupParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public class ClipViewHolder extends RecyclerView.ViewHolder {
        public ClipViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
        }
    }
}
