package com.kwai.mv.block;

import app.core.main.ViewIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.braderia.drabelia.widget.gif.GifImageView;

import u.b.c;

public class LibraryItemBlock_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind in LibraryItemBlock.initView runs this, so those view fields stay null
     * until then. Each lookup is by id in the inflated layout with the named type.
     */
    public LibraryItemBlock_ViewBinding(LibraryItemBlock target, View source) {
        target.mIvCover = c.b(source, ViewIds.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mGivCover = c.b(source, ViewIds.giv_cover, "field 'mGivCover'", GifImageView.class);
        target.mTvName = c.b(source, ViewIds.tv_name, "field 'mTvName'", TextView.class);
        target.mTvStart = c.b(source, ViewIds.tv_start, "field 'mTvStart'", TextView.class);
        target.mIvPlay = c.b(source, ViewIds.iv_play, "field 'mIvPlay'", ImageView.class);
        target.mTvNewTag = c.b(source, ViewIds.tv_new, "field 'mTvNewTag'", TextView.class);
    }
}
