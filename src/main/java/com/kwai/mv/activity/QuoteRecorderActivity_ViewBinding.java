/*
 * Binds a QuoteRecorderActivity's views and click handlers from a root view, and undoes that
 * binding on unbind. The constructor looks up four views by id into the activity's fields, casting
 * each to its expected type. It also wires the complete and delete views to completeClick and
 * deleteClick through debouncing listeners. Those two views are kept in this object's fields so
 * that unbind can detach their listeners, and unbind also clears target, so it can follow the
 * constructor only once.
 */
package com.kwai.mv.activity;

import app.ViewIds;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.mv.view.QuoteRecorderShowView;

public class QuoteRecorderActivity_ViewBinding implements Unbinder {
    private QuoteRecorderActivity target;

    /**
     * Held only so unbind can remove the click listener set in the constructor.
     */
    private View completeView;

    private View deleteView;

    public QuoteRecorderActivity_ViewBinding(QuoteRecorderActivity target, View source) {
        this.target = target;
        target.mIvRecord = Utils.findRequiredViewAsType(source, ViewIds.iv_record, "field 'mIvRecord'", ImageView.class);
        target.mRvQuote = Utils.findRequiredViewAsType(source, ViewIds.rv_quote, "field 'mRvQuote'", QuoteRecorderShowView.class);
        target.mRecordingAnimationView = Utils.findRequiredViewAsType(source, ViewIds.lav_start, "field 'mRecordingAnimationView'", LottieAnimationView.class);
        // One lookup serves both the mIvComplate field and the completeClick handler, which is why
        // the description names both; the cast to ImageView follows as a separate step.
        View completeView = Utils.findRequiredView(source, ViewIds.iv_complete, "field 'mIvComplate' and method 'completeClick'");
        target.mIvComplate = Utils.castView(completeView, ViewIds.iv_complete, "field 'mIvComplate'", ImageView.class);
        this.completeView = completeView;
        completeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.completeClick();
            }
        });
        // The delete view is wired only to deleteClick and is not stored in any activity field.
        deleteView = Utils.findRequiredView(source, ViewIds.iv_delete, "method 'deleteClick'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteClick();
            }
        });
    }

    /** Clears the bound views and the two click listeners; a second call is an error, as in ButterKnife. */
    @Override
    public void unbind() {
        QuoteRecorderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mIvRecord = null;
        target.mRvQuote = null;
        target.mRecordingAnimationView = null;
        target.mIvComplate = null;
        // Clearing the listeners drops the anonymous handlers, each of which holds a reference to
        // the activity.
        completeView.setOnClickListener(null);
        completeView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
