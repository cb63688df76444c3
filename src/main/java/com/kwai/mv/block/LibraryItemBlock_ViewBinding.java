/*
 * Looks up the six card views by ID in the inflated layout and stores each one in the matching
 * public field of LibraryItemBlock. findRequiredViewAsType throws when a view is missing or has
 * another type, and names the field in its message.
 */
package com.kwai.mv.block;

import app.core.main.ViewIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.braderia.drabelia.widget.gif.GifImageView;

import butterknife.internal.Utils;

public class LibraryItemBlock_ViewBinding implements Unbinder {
    private LibraryItemBlock target;

    /**
     * ButterKnife.bind(this, this) in LibraryItemBlock reaches this constructor with the card as
     * both target and source.
     */
    public LibraryItemBlock_ViewBinding(LibraryItemBlock target, View source) {
        this.target = target;
        target.mIvCover = Utils.findRequiredViewAsType(source, ViewIds.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mGivCover = Utils.findRequiredViewAsType(source, ViewIds.giv_cover, "field 'mGivCover'", GifImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, ViewIds.tv_name, "field 'mTvName'", TextView.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, ViewIds.tv_start, "field 'mTvStart'", TextView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, ViewIds.iv_play, "field 'mIvPlay'", ImageView.class);
        target.mTvNewTag = Utils.findRequiredViewAsType(source, ViewIds.tv_new, "field 'mTvNewTag'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second call returns at once. Every view field is then
        // set to null.
        LibraryItemBlock target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.mIvCover = null;
        target.mGivCover = null;
        target.mTvName = null;
        target.mTvStart = null;
        target.mIvPlay = null;
        target.mTvNewTag = null;
    }
}
