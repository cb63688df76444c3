/*
 * RecyclerView holder for rows whose root view is itself the text label.
 */
package app.country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TextHolder extends RecyclerView.ViewHolder {

    public final TextView label;

    public TextHolder(final View v) {
        super(v);
        // Throws ClassCastException unless the row view is a TextView.
        this.label = (TextView) v;
    }
}
