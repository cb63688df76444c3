/*
 * RecyclerView holder that caches a row's flag image and its name and code text views for reuse
 * when binding.
 */
package app.country;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.ViewIds;

public class FlagHolder extends RecyclerView.ViewHolder {

    public ImageView flag;
    public TextView name, code;

    /**
     * Looks each view up once per holder, so the row layout must contain all three ids.
     */
    public FlagHolder(final View v) {
        super(v);
        flag = (ImageView) v.findViewById(ViewIds.iv_flag);
        name = (TextView) v.findViewById(ViewIds.tv_name);
        code = (TextView) v.findViewById(ViewIds.tv_code);
    }
}
