/*
 * Fills the five view fields of LocalMusicChooseAdapter.PopularViewHolder from an item view and
 * clears them again on unbind. Each lookup needs the id to exist and the view to have the stated
 * type, or construction fails.
 */
package com.kwai.mv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.core.ViewIds;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LocalMusicChooseAdapter$PopularViewHolder_ViewBinding implements Unbinder {

    private LocalMusicChooseAdapter.PopularViewHolder target;

    public LocalMusicChooseAdapter$PopularViewHolder_ViewBinding(LocalMusicChooseAdapter.PopularViewHolder target, View source) {
        this.target = target;
        target.mIvCover = Utils.findRequiredViewAsType(source, ViewIds.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, ViewIds.iv_play, "field 'mIvPlay'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, ViewIds.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTvUse = Utils.findRequiredViewAsType(source, ViewIds.tv_use, "field 'mTvUse'", TextView.class);
    }

    @Override
    public void unbind() {
        LocalMusicChooseAdapter.PopularViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so calling unbind a second time throws at the check above.
        this.target = null;

        target.mIvCover = null;
        target.mIvPlay = null;
        target.mTvTitle = null;
        target.mTvAuthor = null;
        target.mTvUse = null;
    }
}
