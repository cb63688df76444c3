/*
 * Offers five music editing buttons (none, music library, clip, lyrics, style) in the base
 * dialog's row; with five items the base picks its layout for more than four. createItems runs
 * inside the base constructor and keeps the clip and lyric views in fields, which updateClipItem,
 * updateLyricItem and the enable setters later use; each returns early while its view is null. The
 * clip button shows a spinning round cover when given a URL starting with http, and dismiss ends
 * that spin. The lyric button toggles lyric display on the owning edit panel's config through
 * listener2.
 */
package com.kwai.mv.functionDialog;

import app.watermark.view.WatermarkHelper2;
import app.mv.edit.BrileDexPanel;
import app.DrawableRes;
import app.ViewIds;
import app.LayoutRes;
import app.StringResources;
import app.mv.edit.MusicClipDialogLauncher;
import app.mv.edit.MusicClipLyricsConsumer;
import app.mv.edit.EditConfig;
import app.net.client.RxSchedulers;
import app.musicdialog.MusicOkClickListener;
import app.musicdialog.MusicResetClickListener;
import app.musicdialog.MusicApplyClickListener;
import app.musicdialog.MusicPlayClickListener;
import app.lyric.LyricLoader;
import com.bumptech.glide.Glide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.braderia.drabelia.bean.Music;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class MusicFunctionDialog extends BaseFunctionDialog {
    /**
     * Created by updateClipItem and reused while running, so repeated cover updates do not start a
     * second animator; dismiss ends it and clears the field.
     */
    public ObjectAnimator rotationAnimator;
    public MusicListener listener2;    // a listener for functions in this class

    /**
     * These fields have no initializers, so the views assigned by createItems during the base
     * constructor are kept when this class's own field setup runs.
     */
    public View noneItem;
    public View clipItem;
    public View lyricItem;

    public Music music;
    /**
     * Unboxed in the lyric click handler, so it must be non-null by the time the lyric button is
     * tapped.
     */
    public Boolean lyricsVisible;


    /**
     * Declares no methods; the lyric handler casts listener2 to MusicClipDialogLauncher, so any
     * other implementation throws ClassCastException on click.
     */
    public interface MusicListener {
    }

    public MusicFunctionDialog(@NonNull Context context, Music music, Boolean lyricsVisible) {
        super(context);
        // These run after super has already built the items through createItems, so createItems
        // cannot see music or lyricsVisible.
        this.music = music;
        this.lyricsVisible = lyricsVisible;
    }

    /**
     * Only replaces the field and refreshes no views; the next lyric click reads the new music's
     * lyric path to set that button's enabled state.
     */
    public void setMusic(Music music) {
        this.music = music;
    }

    public void setItemsEnabled(boolean enabled) {
        setClipEnabled(enabled);

        if (lyricItem != null) {
            lyricItem.setEnabled(enabled);
            lyricItem.findViewById(ViewIds.iv_icon).setEnabled(enabled);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismiss, which swallows its own exceptions, so the endless rotation
        // is ended even if dismissal failed; a stopped animator stays in the field until the next
        // cover update replaces it.
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.end();
            rotationAnimator = null;
        }
    }

    @Override
    public List<View> createItems() {
        List<View> items = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // the "none" button
        noneItem = inflater.inflate(LayoutRes.function_item, null, false);
        ((ImageView) noneItem.findViewById(ViewIds.iv_icon)).setImageResource(DrawableRes.ic_none_edit_normal);
        ((TextView) noneItem.findViewById(ViewIds.tv_text)).setText(StringResources.none);
        noneItem.setOnClickListener(new MusicResetClickListener(this));
        items.add(noneItem);

        // the "music library" button
        View fakeItem = inflater.inflate(LayoutRes.function_item, null, false);
        ((ImageView) fakeItem.findViewById(ViewIds.iv_icon)).setImageResource(DrawableRes.ic_music_library_edit_normal);
        ((TextView) fakeItem.findViewById(ViewIds.tv_text)).setText(StringResources.music_library);
        fakeItem.setOnClickListener(new MusicApplyClickListener(this));
        items.add(fakeItem);

        // then it's the "crop music" button
        clipItem = inflater.inflate(LayoutRes.clip_function_item, null, false);
        // With both arguments null this sets the no-music icon and background and the crop_music
        // label.
        updateClipItem(null, null);
        clipItem.setOnClickListener(new MusicPlayClickListener(this));
        items.add(clipItem);

        // this is the "hide lyrics" button
        lyricItem = inflater.inflate(LayoutRes.function_item, null, false);
        ((ImageView) lyricItem.findViewById(ViewIds.iv_icon)).setImageResource(DrawableRes.ic_lyric_edit_normal);
        ((TextView) lyricItem.findViewById(ViewIds.tv_text)).setText(StringResources.hide_lyrics);
        lyricItem.setOnClickListener(v -> {
            if (listener2 != null) {
                // The toggled state is config.lyricsVisible on the launcher's owner panel,
                // separate from this dialog's lyricsVisible field.
                MusicClipDialogLauncher launcher = (MusicClipDialogLauncher) listener2;
                BrileDexPanel owner = launcher.owner;
                EditConfig config = owner.project;
                if (!config.lyricsVisible) {
                    // load the lyrics for the selected part of the music
                    config.lyricsVisible = true;
                    Music configMusic = config.music;
                    long startMs = config.lyricStart;
                    // Loads lyrics for lyricStart through lyricStart plus duration × 1000; for
                    // example lyricStart 2000 and duration 15.0 give 2000 to 17000. The load is
                    // subscribed on RxSchedulers.IO and its result reaches MusicClipLyricsConsumer
                    // on RxSchedulers.MAIN.
                    new LyricLoader(configMusic, configMusic.mLyricPath, startMs,
                            (long) (config.duration * 1000.0F + startMs), owner.getSubtitleWidth()).loadLyrics()
                            .subscribeOn(RxSchedulers.IO).observeOn(RxSchedulers.MAIN)
                            .subscribe(new MusicClipLyricsConsumer(launcher));
                    WatermarkHelper2.reportShowLyrics();
                } else {
                    // Turning lyrics off clears the owner's subtitles and then reloads the
                    // timeline's subtitles.
                    config.lyricsVisible = false;
                    owner.clearSubtitles();
                    launcher.owner.timeline.reloadSubtitles();
                    WatermarkHelper2.reportHideLyrics();
                }
                // The label follows this dialog's lyricsVisible, not config.lyricsVisible.
                // updateLyricItem inverts lyricsVisible, so each click swaps the label. The button
                // is enabled only when music has a non-empty lyric path, and music and mLyricPath
                // must be non-null here.
                if (lyricsVisible) {
                    updateLyricItem(true, !music.mLyricPath.isEmpty());
                } else {
                    updateLyricItem(false, !music.mLyricPath.isEmpty());
                }
            }
        });
        items.add(lyricItem);

        // the last one is the "style" button
        View fakeItem2 = inflater.inflate(LayoutRes.function_item, null, false);
        ((ImageView) fakeItem2.findViewById(ViewIds.iv_icon)).setImageResource(DrawableRes.ic_text_effect_edit_normal);
        ((TextView) fakeItem2.findViewById(ViewIds.tv_text)).setText(StringResources.style);
        fakeItem2.setOnClickListener(new MusicOkClickListener(this));
        items.add(fakeItem2);

        return items;
    }

    /**
     * Called with true, the label becomes show_lyrics and lyricsVisible becomes false; called with
     * false, the label becomes hide_lyrics and lyricsVisible becomes true. enabled goes to the
     * item and its icon.
     */
    public void updateLyricItem(boolean isVisible, boolean enabled) {
        if (lyricItem == null) {
            return;
        }
        lyricsVisible = !isVisible;
        TextView textView = lyricItem.findViewById(ViewIds.tv_text);
        if (isVisible) {
            textView.setText(StringResources.show_lyrics);
        } else {
            textView.setText(StringResources.hide_lyrics);
        }
        lyricItem.setEnabled(enabled);
        lyricItem.findViewById(ViewIds.iv_icon).setEnabled(enabled);
    }

    public void updateClipItem(String title, String coverUrl) {
        if (clipItem == null || getContext() == null) {
            return;
        }
        ImageView imageView = clipItem.findViewById(ViewIds.iv_icon);
        ImageView coverView = clipItem.findViewById(ViewIds.iv_icon_bg);
        // Null, empty or non-http URLs fall back to the no-music icons; the prefix test lowercases
        // first, so HTTPS also counts.
        if (TextUtils.isEmpty(coverUrl) || !coverUrl.toLowerCase().startsWith("http")) {
            imageView.setImageResource(DrawableRes.ic_clip_no_music_normal);
            coverView.setImageResource(DrawableRes.ic_photo_auto_select_background);
        } else {
            imageView.setImageResource(DrawableRes.mv_edit_btn_clip_have_music);
            // Glide loads the cover asynchronously, cropped to a circle, into the background view
            // behind the icon.
            Glide.with(getContext()).asDrawable().load(coverUrl).circleCrop().into(coverView);
            if (rotationAnimator == null || !rotationAnimator.isRunning()) {
                // One full turn every 5000 ms at constant speed, restarting from 0 with no end
                // until dismiss ends it.
                rotationAnimator = ObjectAnimator.ofFloat(coverView, View.ROTATION, 0, 360);
                rotationAnimator.setDuration(5000);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
                rotationAnimator.start();
            }
        }

        TextView textView = clipItem.findViewById(ViewIds.tv_text);
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        } else {
            textView.setText(StringResources.crop_music);
        }

    }

    public void setClipEnabled(boolean enabled) {
        if (clipItem != null) {
            clipItem.setEnabled(enabled);
            clipItem.findViewById(ViewIds.iv_icon).setEnabled(enabled);
        }
    }

}
