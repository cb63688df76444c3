/*
 * Renders one library item as a card with a cover image, name, tag badge, play icon and start
 * label, and moves the card through four numbered play states. initView inflates and binds the
 * views, fixes the card width and builds throttled click streams. bind then fills the views for an
 * item and starts the Glide cover load, and setPlayState switches between the play icon, a
 * rotating loading icon and an animated GIF cover. The rotation animator is shared state that
 * bind, setPlayState and onDetachedFromWindow all stop through cancelRotation.
 */
package com.kwai.mv.block;

import app.core.main.DimenIds;
import app.core.main.DrawableIds;
import app.core.main.LayoutIds;
import app.core.main.StringIds;
import app.core.main.util.CollectionUtils;
import app.core.main.feature.cover.loader.CoverLoader;
import app.core.main.res.ResUtils;
import app.core.main.model.LibraryItem;
import app.core.main.model.type.ItemSource;
import app.core.main.request.ItemCallback;
import app.core.main.request.ItemRequestListener;
import app.core.main.image.Anchor;
import app.core.system.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jakewharton.rxbinding3.view.RxView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.braderia.drabelia.widget.gif.GifImageView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class LibraryItemBlock extends FrameLayout {
    public ImageView mIvCover;
    public GifImageView mGivCover;
    public TextView mTvName;
    public TextView mTvStart;
    public ImageView mIvPlay;
    public TextView mTvNewTag;

    public LibraryItem mItem;
    public int        mCornerRadii;
    /**
     * Replaced during construction by initView and then used both as the cover width and as the
     * base for the cover height.
     */
    public int        mItemWidth = -1;
    public ObjectAnimator    mObjectAnimator;
    /**
     * Clicks on the whole card and on the start label, each throttled so that only the first click
     * in any 300 ms window is emitted.
     */
    public  Observable       rootClicks;
    public  Observable       startClicks;

    public LibraryItemBlock(Context context) {
        super(context);
        initView();
    }

    public void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.inflate(getContext(), LayoutIds.my_template_item, this);
        ButterKnife.bind(this, this);

        // For example, on a 1080 px wide screen where dpToPx(60f) returns 180, each card is (1080
        // - 180) / 2 = 450 px wide.
        int width = (DeviceUtils.getScreenWidth() - CollectionUtils.dpToPx(60f)) / 2;
        mItemWidth = width;
        int cornerRadii = (int) ResUtils.sInstance.getDimension(DimenIds.template_card_radius);
        mCornerRadii = cornerRadii;
        // The GIF view rounds its corners with the same radius that the Glide transform applies to
        // the static cover.
        mGivCover.setRadius(cornerRadii);
        rootClicks = RxView.clicks(this).throttleFirst(300, TimeUnit.MILLISECONDS);
        startClicks = RxView.clicks((View) mTvStart).throttleFirst(300, TimeUnit.MILLISECONDS);
    }

    public final void cancelRotation(){
        // Calling end() stops the infinitely repeating animator. An animator that is not running
        // is kept, and state 1 then replaces it.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.end();
            mObjectAnimator = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelRotation();
        // Once hidden, the GIF view shows again only when setPlayState enters state 2.
        if (mGivCover != null) {
            mGivCover.setVisibility(GONE);
        }
    }

    private void setServerTag(int serverIcon){
        mTvNewTag.setVisibility(VISIBLE);
        // Clearing the text leaves the start-side icon as the only content of the badge.
        mTvNewTag.setText("");
        mTvNewTag.setCompoundDrawablesRelativeWithIntrinsicBounds(serverIcon, 0, 0, 0);
    }

    public void bind(LibraryItem item, ItemCallback callback) {
        if(item == null){
            return;
        }
        // the tag badge is chosen by the ordinal of the item's tag
        switch (item.tag.ordinal()){
            // Values 4 and 6 show an icon with no text, while 7, 5 and 1 show text with the icon
            // removed, so a reused card never keeps both from an earlier item.
            case 4:
                setServerTag(DrawableIds.ic_template_tag_server);
                break;
            case 6:
                setServerTag(DrawableIds.ic_template_tag_camera);
                break;
            case 7:
                mTvNewTag.setVisibility(VISIBLE);
                mTvNewTag.setText(StringIds.challenge);
                mTvNewTag.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 5:
                mTvNewTag.setVisibility(VISIBLE);
                mTvNewTag.setText(ResUtils.getString(StringIds.limit_time, new Object[0]));
                mTvNewTag.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 1:
                mTvNewTag.setVisibility(VISIBLE);
                mTvNewTag.setText(StringIds.new_tag);
                mTvNewTag.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
            default:
                // Any other tag value still gets the server icon when the item's source is SERVER;
                // otherwise the badge is hidden.
                if(item.source == ItemSource.SERVER){
                    setServerTag(DrawableIds.ic_template_tag_server);
                }else  {
                    mTvNewTag.setVisibility(GONE);
                }
                break;
        }
        mItem = item;
        // Stops a rotation left over from the item this card showed before.
        cancelRotation();
        ViewGroup.LayoutParams params = mIvCover.getLayoutParams();
        if(params == null){
            params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = mItemWidth;
        params.height = mItemWidth;
        // The height changes only when both dimensions are known, and it keeps the aspect ratio
        // with integer division: a 720 x 1280 item on a 450 px card gets 450 * 1280 / 720 = 800
        // px.
        if(item.width > 0 && item.height > 0){
            params.height = mItemWidth * item.height / item.width;
            mIvCover.setLayoutParams(params);
            mGivCover.setLayoutParams(params);
        }
        mIvCover.setVisibility(GONE);
        mIvCover.setVisibility(VISIBLE);
        mTvName.setText(item.name);
        mIvPlay.setVisibility(VISIBLE);
        mTvStart.setVisibility(GONE);
        // The listener is built from the caller's callback and given the item before the request
        // is issued.
        ItemRequestListener listener = new ItemRequestListener<>(callback);
        listener.setItem(mItem);
        // The cover is center-cropped and then corner-rounded, and the same background drawable is
        // shown while loading and on failure.
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mIvCover).asDrawable().transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(mCornerRadii)}))
                .placeholder(DrawableIds.library_item_bg)).error(DrawableIds.library_item_bg);
        request.listener(listener);
        // CoverLoader receives the request and the item before into() starts the load, so anything
        // it sets on the request applies to this load.
        CoverLoader.load(request, item, Anchor.MIDDLE);
        request.into(mIvCover);
    }

    public void setPlayState(int state, File animFile) {
        // Nothing changes until bind has stored an item, and state values other than 0 to 3 are
        // ignored.
        if(mItem == null){
            return;
        }
        switch (state) {
            case 0:
                mIvPlay.setImageResource(DrawableIds.mv_btn_play_normal);
                mIvPlay.setVisibility(VISIBLE);
                mGivCover.setVisibility(GONE);
                cancelRotation();
                mTvStart.setVisibility(GONE);
                break;
            case 1:
                mIvPlay.setImageResource(DrawableIds.mv_loading);
                mIvPlay.setVisibility(VISIBLE);
                mGivCover.setVisibility(GONE);
                // Repeated calls in state 1 keep the one running rotation instead of starting
                // another. A new rotation turns the icon a full 360 degrees each second, linearly
                // and without end.
                if(mObjectAnimator == null || !mObjectAnimator.isRunning()){
                    mObjectAnimator = ObjectAnimator.ofFloat(mIvPlay, "rotation", 0, 360);
                    mObjectAnimator.setDuration(1000);
                    mObjectAnimator.setInterpolator(new LinearInterpolator());
                    mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
                    mObjectAnimator.start();
                }
                mTvStart.setVisibility(VISIBLE);
                break;
            case 2:
                mIvPlay.setVisibility(GONE);
                mGivCover.setVisibility(VISIBLE);
                // Without an existing file, the GIF view is made visible but its content stays as
                // it was.
                if(animFile != null && animFile.exists()){
                    mGivCover.setGifResource(animFile.getAbsolutePath());
                    mGivCover.play();
                }
                cancelRotation();
                mTvStart.setVisibility(VISIBLE);
                break;
            case 3:
                mIvPlay.setVisibility(GONE);
                mGivCover.setVisibility(GONE);
                mIvCover.setVisibility(VISIBLE);
                cancelRotation();
                mTvStart.setVisibility(GONE);
                break;
        }
    }
}
