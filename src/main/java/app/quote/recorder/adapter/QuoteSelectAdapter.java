/*
 * Lists quotes to pick from, marks the selected one and gives each row a record button. Both
 * clicks cast the listener to QuoteChooseBinding and use its tab and activity. A tap on the row
 * returns the quote to the caller as an Intent result and closes the activity. The record button
 * opens QuoteRecorderActivity for that quote and logs an analytics event. Neither click does
 * anything while the listener is null.
 */
package app.quote.recorder.adapter;

import app.DrawableRes;
import app.LayoutRes;
import app.ViewIds;
import app.analytics.Analytics;
import app.profile.album.MiscUtils;
import app.watermark.view.WatermarkHelper2;
import app.quote2.QuoteHistory;
import app.mv.edit2.QuoteChooseBinding;
import app.list2.BaseListAdapter;
import app.list2.ItemViewHolder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.kwai.mv.activity.QuoteRecorderActivity;
import com.braderia.drabelia.bean.Quote;

import java.util.Map;

public class QuoteSelectAdapter extends BaseListAdapter<Quote> {
    public Quote selectedQuote;
    public SelectListener listener;

    /**
     * Empty marker type; the click handlers cast the listener to QuoteChooseBinding, so any
     * listener set here must be one.
     */
    public static interface SelectListener {

    }

    @Override
    public View createItemView(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(LayoutRes.quote_item, parent, false);
    }

    @Override
    public void bindItem(@androidx.annotation.NonNull ItemViewHolder holder, final int position) {
        final Quote item = items.get(position);
        TextView tvText = (TextView) holder.findView(ViewIds.quote_text);
        View mSelectedView = holder.findView(ViewIds.selected_view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    QuoteChooseBinding binding = (QuoteChooseBinding) listener;
                    // Quotes from tab id -1 are not added to the recent history, but they are
                    // still reported and returned.
                    if (binding.tab.id != -1L) {
                        QuoteHistory.addRecentQuote(item);
                    }
                    // The assignment stores the tab id on the quote before both ids are reported,
                    // so the returned quote carries it.
                    WatermarkHelper2.reportQuoteUse(item.tabId = binding.tab.id, item.mId);
                    // -1 is Activity.RESULT_OK; the quote travels under the SELECT_QUOTE extra.
                    binding.activity.setResult(-1, new Intent().putExtra("SELECT_QUOTE", item));
                    binding.activity.finish();
                }
            }
        });
        tvText.setText(item.mText);
        ImageView ivRecord = (ImageView) holder.findView(ViewIds.iv_record);
        ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    QuoteChooseBinding binding = (QuoteChooseBinding) listener;
                    item.tabId = binding.tab.id;
                    QuoteRecorderActivity.launch(binding.activity, item, 1426);
                    long quoteId = item.mId;
                    Map<String, Object> params = new ArrayMap<>();
                    params.put("writtenWordsId", quoteId);
                    Analytics.logEvent("QuoteRecord", params);
                }
            }
        });
        // The icon is reset on every bind so that a recycled row does not keep the recorded icon.
        ivRecord.setImageResource(DrawableRes.ic_quote_btn_record_nor);
        // Selection matches on mId alone here. The recorded icon appears only when the selected
        // quote has recordings.
        if (selectedQuote != null && item.mId == selectedQuote.mId) {
            mSelectedView.setVisibility(View.VISIBLE);
            if (!MiscUtils.isEmptyObject(selectedQuote.recorderItems))
                ivRecord.setImageResource(DrawableRes.ic_quote_btn_record_ed);
        } else {
            mSelectedView.setVisibility(View.GONE);
        }
    }


}
