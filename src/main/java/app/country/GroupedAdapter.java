package app.country;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Countries under letter headers: each run of items whose names start with the same letter gets a
 * header row (TextHolder) above it; names that do not start with A-Z go under "#". Item rows
 * (FlagHolder) show the flag, the name and "+code"; tapping one calls onItemClick.
 */
public abstract class GroupedAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /** A String is a header letter, anything else an item. */
    private final List<Object> rows = new ArrayList<>();

    public GroupedAdapter(List<? extends NamedItem> data) {
        buildRows(data);
    }

    /** Shows data instead of the current items (data may be the list the adapter was built on). */
    public void updateData(List<? extends NamedItem> data) {
        buildRows(data);
        notifyDataSetChanged();
    }

    /** Adapter position of the letter's header, or -1 when no name starts with it. */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof String && ((String) row).equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    public abstract void onItemClick(Country data, View view);

    private void buildRows(List<? extends NamedItem> data) {
        List<Object> built = new ArrayList<>();
        String last = null;
        for (NamedItem item : data) {
            String letter = letterOf(item.getName());
            if (!letter.equals(last)) {
                built.add(letter);
                last = letter;
            }
            built.add(item);
        }
        rows.clear();
        rows.addAll(built);
    }

    static String letterOf(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(name.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new TextHolder(inflater.inflate(app.R.layout.item_country_letter, parent, false));
        }
        return new FlagHolder(inflater.inflate(app.R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (holder instanceof TextHolder) {
            ((TextHolder) holder).label.setText((String) row);
            return;
        }
        Country country = (Country) row;
        FlagHolder flagHolder = (FlagHolder) holder;
        Integer flag = country.getFlagResId();
        if (flag != null) {
            flagHolder.flag.setImageResource(flag);
        } else {
            flagHolder.flag.setImageDrawable(null);
        }
        flagHolder.name.setText(country.getName());
        flagHolder.code.setText("+" + country.mCode);
        holder.itemView.setOnClickListener(v -> onItemClick(country, v));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
