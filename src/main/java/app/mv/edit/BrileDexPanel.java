/*
 * Drives the music and quote controls of an edit screen: it wires click handlers on the music and
 * quote views, opens list dialogs or function dialogs for them, and turns a chosen quote into
 * timed subtitle segments shown on the BrileDexView timeline. A quote's text is split by line into
 * LyricSegments spread over project.duration and wrapped to getSubtitleWidth. Those segments
 * become EffectConfig objects whose colors come from applyEffectStyle and whose fades come from
 * applyTiming. The project field must be assigned before most methods run, since they read canvas
 * size, duration and music from it. The shared effectType and suppressResume fields link the text
 * style dialog to later subtitle rebuilds and to onStop.
 */
package app.mv.edit;

import app.ui.dialog.ListDialogBuilder;
import app.ui.dialog.ListDialogBuilder.Item;
import app.prefs2.HashUtils;
import app.AppContext;
import app.DrawableRes;
import app.StringResources;
import app.ViewIds;
import app.analytics.Analytics;
import app.watermark.view.WatermarkHelper2;
import app.lyric.LyricLoader.LyricSegment;
import app.musicdialog.MusicDialogCallback;
import app.mv.api2.ApiServices;
import app.net.client.RxSchedulers;
import app.network.rx.ErrorLogConsumer;
import app.playlist.MusicNavigator;
import app.playlist.MusicPicker;
import app.profile.album.MiscUtils;
import app.service.ServiceLocator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.activity.QuoteChooseActivity;
import com.kwai.mv.export.log.EditContext;
import com.kwai.mv.functionDialog.MusicFunctionDialog;
import com.kwai.mv.functionDialog.QuoteFunctionDialog;
import com.kwai.mv.functionDialog.TextEffectFunctionDialog;
import com.braderia.drabelia.bean.Catalog;
import com.braderia.drabelia.bean.Music;
import com.braderia.drabelia.bean.Quote;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.wysaid.nativePort.CGESubTitleEffect.EffectConfig;
import org.wysaid.nativePort.CGESubTitleEffect.EffectType;

/**
 * Acts as the MusicDialogCallback for the music, quote and text effect dialogs, so onPlay and
 * onStop here react to whichever of them fires.
 */
public class BrileDexPanel implements MusicDialogCallback {
    public BrileDexActivity activity;
    public MusicFunctionDialog musicDialog;
    public TextEffectFunctionDialog effectDialog;
    public QuoteFunctionDialog quoteDialog;
    /**
     * Left null by the constructor; the music click handler returns early while it is null, and
     * most other methods dereference it without a check.
     */
    public EditConfig project;
    public Quote quote;
    /**
     * Set to the source argument of applyQuote (1 for a random pick) and reset to 0 whenever
     * setSubtitleItems replaces the subtitles.
     */
    public int quoteSource;
    public List<LyricSegment> subtitleItems;
    /**
     * Holds the most recently built list dialog from either the music or the quote click handler;
     * each click replaces it.
     */
    public Dialog currentDialog;
    /**
     * Tracks the in-flight random quote request so pickRandomQuote starts no second request while
     * one is still running.
     */
    public Disposable quoteDisposable;
    public BrileDexView timeline;
    public ImageView musicIcon;
    public TextView musicText;
    public ImageView quoteIcon;
    public ConstraintLayout musicLayout;
    public ConstraintLayout quoteLayout;
    public EditContext editContext;

    public MusicRepository subtitleStyle = new MusicRepository();
    /**
     * Starts as NONE and changes only when the text effect dialog reports a different type; every
     * subtitle rebuild stamps this value into its configs.
     */
    public EffectType effectType = EffectType.NONE;
    /**
     * A one-shot flag: showTextStyleDialog clears it, and the next onStop consumes it by restoring
     * it to true instead of showing the edit menu.
     */
    public boolean suppressResume = true;

    public BrileDexPanel(BrileDexActivity activity, BrileDexView timeline, EditContext editContext) {
        this.activity = activity;
        this.timeline = timeline;
        musicIcon = (ImageView) activity.findViewById(ViewIds.music_icon);
        musicText = (TextView) activity.findViewById(ViewIds.tv_music);
        quoteIcon = (ImageView) activity.findViewById(ViewIds.iv_written_words);
        musicLayout = (ConstraintLayout) activity.findViewById(ViewIds.cl_music);
        quoteLayout = (ConstraintLayout) activity.findViewById(ViewIds.cl_quote);
        this.editContext = editContext;
        // Shared by the music icon and music label so both behave identically.
        View.OnClickListener listener = view -> {
            if (project == null) {
                return;
            }
            if (project.music == null) {
                WatermarkHelper2.reportChangeMusic();
                openMusicPicker();
            } else {
                List items = new LinkedList();
                if (project.music != null) {
                    // A zero-length project gets no menu at all, so the click does nothing.
                    if (project.duration == 0f) {
                        return;
                    }
                    // The trim option appears only when the music is longer than the project, e.g.
                    // 30 s of music on a 10 s project.
                    if (project.duration < project.music.mDuration) {
                        items.add(new Item(AppContext.getApp(), StringResources.music_trim_repick));
                    }
                    items.add(new Item(AppContext.getApp(), StringResources.record_change_music));
                    // The show or hide lyrics toggle is offered only when the music has a lyric
                    // file, and its label reflects the current lyricsVisible state.
                    if (!TextUtils.isEmpty(project.music.mLyricPath)) {
                        if (!project.lyricsVisible) {
                            items.add(new Item(AppContext.getApp(), StringResources.show_lyrics));
                        } else {
                            items.add(new Item(AppContext.getApp(), StringResources.hide_lyrics));
                        }
                    }
                    items.add(new Item(AppContext.getApp(), StringResources.restore_default_music));
                    MusicOptionClickListener clickListener = new MusicOptionClickListener(this);
                    ListDialogBuilder dialogBuilder = new ListDialogBuilder(this.activity);
                    dialogBuilder.setCancelListener(new MusicDialogCancelListener(this));
                    dialogBuilder.items.addAll(items);
                    dialogBuilder.itemClickListener = clickListener;
                    currentDialog = dialogBuilder.create();
                    this.timeline.refreshPreview();
                }
            }
        };
        musicIcon.setOnClickListener(listener);
        musicText.setOnClickListener(listener);

        quoteIcon.setOnClickListener(view -> {
            List items = new LinkedList();
            items.add(new Item(AppContext.getApp(), StringResources.random_quote));
            items.add(new Item(AppContext.getApp(), StringResources.choose_quote));
            // A missing quote counts as id 0, so the clear option appears only for a quote with a
            // non-zero id.
            if ((quote == null ? 0 : quote.mId) != 0) {
                items.add(new Item(AppContext.getApp(), StringResources.clear));
            }
            DialogInterface.OnClickListener clickListener = (dialog, which) -> {
                if (which == StringResources.random_quote) {
                    pickRandomQuote();
                    this.timeline.refreshQuote();
                    Analytics.logClick("RandomQuote", (Map) null);
                } else if (which == StringResources.choose_quote) {
                    // Request code 14 distinguishes the quote chooser result from the music
                    // picker's 13, and the current quote is passed under the "QUOTE" extra.
                    this.activity.startActivityForResult(new Intent(this.activity, QuoteChooseActivity.class).putExtra("QUOTE", quote), 14);
                    Analytics.logClick("ChooseQuote", (Map) null);
                } else if (which == StringResources.clear) {
                    // Clearing passes an empty list, so setSubtitleItems resets the quote state
                    // and installs an empty config list; the quote id and category are then zeroed
                    // to match.
                    setSubtitleItems(new ArrayList());
                    project.quoteId = 0;
                    this.editContext.setQuoteCategoryId(0L);
                    this.timeline.startPlayback();
                    this.timeline.refreshQuote();
                    Analytics.logClick("DeleteQuote", (Map) null);
                }
            };
            ListDialogBuilder dialogBuilder = new ListDialogBuilder(this.activity);
            dialogBuilder.setCancelListener(new MusicCancelListener(this));
            dialogBuilder.items.addAll(items);
            dialogBuilder.itemClickListener = clickListener;
            currentDialog = dialogBuilder.create();
            this.timeline.refreshPreview();
            WatermarkHelper2.reportQuote();
        });

        musicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMusicDialog(BrileDexPanel.this);
            }
        });
        quoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuoteDialog(BrileDexPanel.this);
                WatermarkHelper2.reportQuote();
            }
        });
    }

    public static QuoteFunctionDialog getQuoteDialog(BrileDexPanel panel) {
        return panel.quoteDialog;
    }

    public static void pickMusicFrom(BrileDexPanel panel) {
        panel.openMusicPicker();
    }

    /**
     * Replaces the project's recorder items with the quote's; a null quote or one with no items
     * leaves the list empty.
     */
    public final void updateRecorderItems(Quote quote) {
        project.recorderItems.clear();
        if (quote != null && quote.recorderItems != null && !quote.recorderItems.isEmpty()) {
            project.recorderItems.addAll(quote.recorderItems);
        }
    }


    // Subtitles take 11/15 of the canvas width, assuming 540 when the width is unknown.
    public final int getSubtitleWidth() {
        // For example, a width of 720 gives 720*11/15 = 528; integer division truncates any
        // remainder.
        int canvasWidth;
        if (project.canvasWidth > 0) {
            canvasWidth = project.canvasWidth;
        } else {
            canvasWidth = 540;
        }
        return (canvasWidth * 11) / 15;
    }

    /**
     * Falls back to the music picker when the project has no music; otherwise reuses one lazily
     * created MusicFunctionDialog and refreshes its items before each showing.
     */
    public static void showMusicDialog(BrileDexPanel panel) {
        Music music = panel.project.music;
        if (music == null) {
            WatermarkHelper2.reportChangeMusic();
            panel.openMusicPicker();
        } else {
            if (panel.musicDialog == null) {
                panel.musicDialog = new MusicFunctionDialog(panel.activity, music, panel.project.lyricsVisible);
            }
            // The refresh runs only when the dialog is not already visible, so a repeat click
            // while it is open changes nothing.
            if (!panel.musicDialog.isShowing()) {
                MusicFunctionDialog musicDialog = panel.musicDialog;
                Music projectMusic = panel.project.music;
                musicDialog.updateClipItem(projectMusic.mName, projectMusic.mCoverUrl);
                // Clip editing is enabled under the same rule as the trim option in the click
                // menu: project shorter than the music.
                panel.musicDialog.setClipEnabled(panel.project.duration < panel.project.music.mDuration);
                boolean isLrc = !panel.project.lyricsVisible;
                panel.musicDialog.updateLyricItem(isLrc, !TextUtils.isEmpty(panel.project.music.mLyricPath));
                panel.musicDialog.listener = panel;
                panel.musicDialog.listener2 = new MusicClipDialogLauncher(panel);
                panel.musicDialog.show();
                // The edit menu is hidden while the dialog is up; onStop brings it back unless
                // suppressResume says otherwise.
                panel.timeline.setEditMenuVisible(false);
            }
        }
    }

    /**
     * returnTarget selects which dialog reopens after this one closes: 1 reopens the music dialog,
     * any other value reopens the quote dialog.
     */
    public final void showTextStyleDialog(int returnTarget) {
        Analytics.instance.logEvent("State", "ClickTextStyle", (Map) null);
        if (this.effectDialog == null) {
            effectDialog = new TextEffectFunctionDialog(activity);
            effectDialog.listener = this;
            effectDialog.setListener(effectItem -> {
                // Only a real change of effect type triggers work; the new style id is stored on
                // the project and the subtitle rebuild is queued on the timeline's GL thread.
                if (effectItem != null && effectType != effectItem.effectType) {
                    project.textStyleId = effectItem.styleId;
                    effectType = effectItem.effectType;
                    timeline.queueOnGlThread(new SubTitleTask(this));
                }
            });
        }
        if (!effectDialog.isShowing()) {
            // Marks the following onStop to be skipped, so the edit menu stays hidden while
            // control passes between dialogs.
            suppressResume = false;
            effectDialog.setEffectType(effectType);
            effectDialog.show();
            // The dismiss listener is set on every showing, so it always uses the returnTarget of
            // the latest call.
            effectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (returnTarget == 1) {
                        showMusicDialog(BrileDexPanel.this);
                    } else {
                        showQuoteDialog(BrileDexPanel.this);
                    }
                }
            });
        }
    }

    /**
     * Chains two requests: fetch the catalogs, pick one at random, then fetch quotes for it and
     * pick one of those at random.
     */
    public final void pickRandomQuote() {
        if (quoteDisposable == null || quoteDisposable.isDisposed()) {
            // The lambdas cannot assign a local variable, so this holder carries the chosen
            // catalog from the flatMap step to the subscriber, which needs its id.
            CatalogHolder catalogHolder = new CatalogHolder();
            quoteDisposable = ApiServices.getMasterApiService2().getCatalogs()
                    .flatMap(response -> {
                        Catalog catalog = HashUtils.randomItem(response.getItems());
                        if (catalog != null) {
                            catalogHolder.catalog = catalog;
                            return ApiServices.getMasterApiService2().getQuotes(catalog.id, 0L, 20);
                        }
                        // With no catalog to pick, the stream completes empty and the subscriber
                        // never runs, so the project is left unchanged.
                        return Observable.empty();
                    })
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(response -> {
                        if (response.getItems() != null) {
                            Quote quote = HashUtils.randomItem(response.getItems());
                            if (quote != null) {
                                project.quoteId = quote.mId;
                                editContext.setQuoteCategoryId(catalogHolder.catalog.id);
                                applyQuote(quote, 1);
                            }
                        }
                    }, new ErrorLogConsumer());
        }
    }

    public void clearSubtitles() {
        // Passing null to the timeline drops the current subtitle configs without touching quote,
        // subtitleItems or recorder items.
        timeline.setSubtitleConfigs((List) null);
    }

    public final void openMusicPicker() {
        ((MusicNavigator) ServiceLocator.get(MusicPicker.class)).openMusicPicker(activity, 13);
    }

    /**
     * Each child button is disabled explicitly because disabling a parent layout does not disable
     * its children; enableControls reverses every step.
     */
    public void disableControls() {
        quoteIcon.setEnabled(false);
        musicText.setTextColor(Color.parseColor("#4cffffff"));
        musicText.setEnabled(false);
        musicIcon.setEnabled(false);
        // The icon image is swapped as well, since a disabled ImageView keeps showing its normal
        // image.
        musicIcon.setImageResource(DrawableRes.mv_icon_music_no);
        musicLayout.setEnabled(false);
        musicLayout.findViewById(ViewIds.iv_choose_music).setEnabled(false);
        quoteLayout.setEnabled(false);
        quoteLayout.findViewById(ViewIds.iv_choose_quote).setEnabled(false);
    }

    public void enableControls() {
        quoteIcon.setEnabled(true);
        musicText.setTextColor(Color.WHITE);
        musicText.setEnabled(true);
        musicIcon.setEnabled(true);
        musicIcon.setImageResource(DrawableRes.mv_icon_music_normal);
        musicLayout.setEnabled(true);
        musicLayout.findViewById(ViewIds.iv_choose_music).setEnabled(true);
        quoteLayout.setEnabled(true);
        quoteLayout.findViewById(ViewIds.iv_choose_quote).setEnabled(true);
    }

    public static void showTextStyleDialogFor(BrileDexPanel panel, int returnTarget) {
        panel.showTextStyleDialog(returnTarget);
    }

    /**
     * Replaces the subtitles with the given segments through setSubtitleItems and then restarts
     * playback.
     */
    public void applySubtitleItems(List list) throws Exception {
        setSubtitleItems(list);
        timeline.startPlayback();
    }

    /**
     * Lazily creates one QuoteFunctionDialog and, when it is not already showing, refreshes it and
     * rebinds its listeners before each showing.
     */
    public static void showQuoteDialog(BrileDexPanel panel) {
        if (panel.quoteDialog == null) {
            panel.quoteDialog = new QuoteFunctionDialog(panel.activity);
        }
        if (!panel.quoteDialog.isShowing()) {
            panel.quoteDialog.refresh();
            panel.quoteDialog.listener = panel;
            panel.quoteDialog.listener3 = new QuoteDeleteListener(panel);
            panel.quoteDialog.show();
            panel.timeline.setEditMenuVisible(false);
        }
    }

    @Override
    public void onPlay() {
        timeline.pausePlayback();
    }

    @Override
    public void onStop() {
        // If showTextStyleDialog cleared the flag, this call only re-arms it and leaves the edit
        // menu hidden; the next onStop shows the menu again.
        if (suppressResume) {
            timeline.setEditMenuVisible(true);
        } else {
            suppressResume = true;
        }
    }

    @SuppressLint({"CheckResult"})
    public void applyQuote(Quote quote, int source) {
        // A null quote or one with empty text is ignored entirely, so the previous subtitles stay
        // on screen.
        if (quote != null && !TextUtils.isEmpty(quote.mText)) {
            this.quoteSource = source;
            if (quoteDialog != null) {
                quoteDialog.refresh();
            }
            updateRecorderItems(quote);
            // Lyrics are turned off so the quote subtitles do not compete with them on screen.
            project.lyricsVisible = false;
            List<String> subStrings = Arrays.asList(quote.mText.split("\n"));
            float durationSeconds = project.duration;
            int totalWidth = getSubtitleWidth();
            List<LyricSegment> segments = new ArrayList();
            if (!MiscUtils.isEmptyObject(subStrings)) {
                // Spread the quote lines evenly over the clip duration.
                float segmentDuration = durationSeconds / ((float) subStrings.size());
                for (int i = 0; i < subStrings.size(); i++) {
                    LyricSegment segment = new LyricSegment();
                    segment.text = subStrings.get(i);
                    segment.startTime = (long) (((float) i) * segmentDuration * 1000.0f);
                    segment.endTime = (long) (((float) (i + 1)) * segmentDuration * 1000.0f);
                    // wrapText fills wrappedText, which buildSubtitleEffects later reads, so this
                    // call must come before the conversion.
                    segment.wrapText(totalWidth);
                    segments.add(segment);
                }
            }
            subtitleItems = segments;
            List<LyricSegment> segmentItems = subtitleItems;
            buildSubtitleEffects(segmentItems);
            timeline.reloadSubtitles();
            timeline.startPlayback();
            // The quote is recorded only after rendering succeeds, so the clear option in the
            // quote menu tracks what is on screen.
            this.quote = quote;
        }
    }

    /**
     * Discards the current quote and its segments, then installs configs built from
     * caller-supplied segments. Each segment must already have wrappedText, because it is read
     * with toString.
     */
    public void setSubtitleItems(List<LyricSegment> segmentItems) {
        updateRecorderItems((Quote)null);
        quote = null;
        // subtitleItems is reset to null rather than set to the new list, and the timeline reloads
        // before the new configs arrive.
        subtitleItems = null;
        timeline.reloadSubtitles();
        List<EffectConfig> list = new ArrayList();
        File textThemesDir = new File(AppContext.getApp().getDir("subtitle_effect", 0), "subtitle_effect");
        String assetDir = textThemesDir.getAbsolutePath();

        for(int i = 0; i < segmentItems.size(); ++i) {
            LyricSegment item = segmentItems.get(i);
            float duration = (float)(item.endTime - item.startTime);
            EffectConfig config = new EffectConfig();
            config.text = item.wrappedText.toString();
            config.assetDir = assetDir;
            config.textSize = item.fontSize;
            config.fakeBoldText = true;
            config.type = this.effectType;
            config.canvasWidth = this.project.canvasWidth;
            config.canvasHeight = this.project.canvasHeight;
            // Unlike buildSubtitleEffects, start times here are shifted back by
            // project.timeOffset, so a segment at 5000 ms with an offset of 1000 starts at 4000.
            config.startTime = (float)(item.startTime - this.project.timeOffset);
            applyTiming(config, duration);
            applyEffectStyle(config, this.effectType);
            list.add(config);
        }

        this.timeline.setSubtitleConfigs(list);
        // Marks the subtitles as no longer coming from a random or chosen quote; the dialog
        // refresh lets it show that state.
        this.quoteSource = 0;
        if (this.quoteDialog != null) {
            this.quoteDialog.refresh();
        }

    }
    /**
     * Converts segments to effect configs using their start times unchanged; applyQuote uses this
     * path, since its segment times are already relative to the clip.
     */
    public void buildSubtitleEffects(List<LyricSegment> subtitles) {
        List<EffectConfig> effectConfigs = new ArrayList();
        File textThemesDir = new File(AppContext.getApp().getDir("subtitle_effect", 0), "subtitle_effect");
        String assetDir = textThemesDir.getAbsolutePath();

        for(int i = 0; i < subtitles.size(); ++i) {
            LyricSegment item = subtitles.get(i);
            // Duration is in the same units as the segment times, milliseconds for segments built
            // by applyQuote, and it feeds the fade rule in applyTiming.
            float duration = (float)(item.endTime - item.startTime);
            EffectConfig config = new EffectConfig();
            config.text = item.wrappedText.toString();
            config.assetDir = assetDir;
            config.textSize = item.fontSize;
            config.fakeBoldText = true;
            config.type = this.effectType;
            config.canvasWidth = this.project.canvasWidth;
            config.canvasHeight = this.project.canvasHeight;
            config.startTime = (float)item.startTime;
            applyTiming(config, duration);
            applyEffectStyle(config, this.effectType);
            effectConfigs.add(config);
        }

        this.timeline.setSubtitleConfigs(effectConfigs);
    }


    /**
     * RANDOM gets its own fixed text and background color pair; every other type, NONE included,
     * gets the second pair. A null argument leaves the config untouched.
     */
    public final void applyEffectStyle(EffectConfig effectConfig, EffectType effectType) {
        if (effectType != null && effectConfig != null) {
            if (effectType == EffectType.RANDOM) {
                effectConfig.textColor = "#3a3a3e";
                effectConfig.textBackgroundColor = "#ebb406";
            } else {
                effectConfig.textColor = "#ffffff";
                effectConfig.textBackgroundColor = "#00000000";
            }
        }
    }


    public final void applyTiming(EffectConfig effectConfig, float duration) {
        // A null config or a non-positive duration leaves every timing field unset, including
        // duration itself.
        if (effectConfig != null && !(duration <= 0.0f)) {
            effectConfig.duration = duration;
            // Short segments fade for a sixth of their length at each end, e.g. 1200 ms gives 200
            // ms fades.
            if (duration < 2000.0f) {
                effectConfig.fadeInTime = duration / 6.0f;
                effectConfig.fadeOutTime = effectConfig.fadeInTime;
return;
            }
            // Segments of 2000 ms or longer use a fixed 1100 ms fade at each end, so a 2000 ms
            // segment spends 2200 ms of fades.
            effectConfig.fadeInTime = 1100.0f;
            effectConfig.fadeOutTime = 1100.0f;
            return;
        }
    }

    /**
     * Mutable holder whose catalog field is filled inside the flatMap and read in the subscriber
     * of pickRandomQuote.
     */
    public class CatalogHolder {
        public Catalog catalog;
    }
}
