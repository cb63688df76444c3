/*
 * A FrameLayout that inflates the player debug layout, wires a switch-mode button, and sends each
 * DebugInfo sample to one of two holders, live or VOD. updateDebugInfo picks the holder from
 * isLive, switches holders when the kind changes, and then pushes the app text, the retry info and
 * the sample. startPolling runs a DebugInfoTimerTask on a Timer every refreshInterval ms; release
 * stops it. The last sample is kept so it can be serialized to JSON and copied to the clipboard.
 */
package com.kwai.player.debuginfo;

import app.player.debuginfo.DebugInfoListener;
import app.player.debuginfo.DebugInfoTimerTask;
import app.player.debuginfo.ResetLongClickListener;
import app.player.debuginfo.SwitchModeClickListener;
import app.player.debuginfo.model.DebugInfo;

import com.google.gson.GsonBuilder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.Timer;

import tv.danmaku.ijk.media.player.R;

import androidx.annotation.NonNull;

public class KwaiPlayerDebugInfoView extends FrameLayout {
    /**
     * Static, so every instance shares the on/off state; updateDebugInfo switches a newly chosen
     * holder to match it.
     */
    public static boolean debugInfoEnabled = true;

    public View rootView;
    public TextView mBtnSwitchMode;

    public Timer refreshTimer;
    public DebugInfoProvider debugInfoProvider;
    /**
     * Poll period in ms; startPolling sets it to 1000 when the provider reports a live stream.
     */
    public long refreshInterval = 300;
    /**
     * Read from the toggleButtonYOffset attribute; a nonzero value replaces the switch-mode
     * button's top margin.
     */
    public float toggleButtonYOffset;

    public DebugInfo lastDebugInfo;
    /**
     * The holder now receiving updates; it is null until the first updateDebugInfo.
     */
    public DebugInfoListener currentHolder;
    public VodViewHolder vodHolder;
    public LiveViewHodler liveHolder;
    public String extraAppInfo;
    public String appPlayRetryInfo;

    public KwaiPlayerDebugInfoView(@NonNull Context context) {
        this(context, null);
    }

    public KwaiPlayerDebugInfoView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KwaiPlayerDebugInfoView(@NonNull Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // both holders bind against this FrameLayout.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.kwai_player_debug_info_root,
                this
        );
        // Binding must run right after inflation, because mBtnSwitchMode is used just below.
        ButterKnife.bind(this, this);

        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                    R.styleable.KwaiPlayerDebugInfoView);
            try {
                toggleButtonYOffset = attributes.getDimension(R.styleable.
                        KwaiPlayerDebugInfoView_toggleButtonYOffset, 0);
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading the dimension
                // throws.
                attributes.recycle();
            }
        }

        mBtnSwitchMode.setText(debugInfoEnabled ? "关" : "开");
        mBtnSwitchMode.setOnClickListener(new SwitchModeClickListener(this));
        mBtnSwitchMode.setOnLongClickListener(new ResetLongClickListener(this));

        // The margin is only changed when an offset was given and the button already has layout
        // params.
        if (toggleButtonYOffset != 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBtnSwitchMode.getLayoutParams();
            if (lp != null) {
                lp.setMargins(lp.leftMargin, (int) toggleButtonYOffset, lp.rightMargin, lp.bottomMargin);
            }
        }

        vodHolder = new VodViewHolder(getContext(), rootView);
        liveHolder = new LiveViewHodler(getContext(), rootView);
        // currentHolder is still null here, so this refresh has no effect.
        refresh();
    }

    /**
     * Null samples are ignored and leave lastDebugInfo unchanged. On a change of stream kind the
     * old holder is switched off, and the new one is reset, given the interval and brought in line
     * with debugInfoEnabled, all before it gets any data.
     */
    public void updateDebugInfo(DebugInfo debugInfo) {
        if (debugInfo == null) {
            return;
        }

        DebugInfoListener targetHolder = null;
        if (debugInfo.isLive) {
            targetHolder = liveHolder;
            onHide();
        } else {
            targetHolder = vodHolder;
        }

        if (targetHolder != currentHolder) {
            if (currentHolder != null) {
                currentHolder.onModeSwitched(false);
            }

            currentHolder = targetHolder;
            if (currentHolder != null) {
                currentHolder.reset();
                currentHolder.onTimeChanged(refreshInterval);
                if (debugInfoEnabled != currentHolder.isEnabled()) {
                    currentHolder.onModeSwitched(debugInfoEnabled);
                }
            }
        }
        if (currentHolder != null) {
            currentHolder.onLog(extraAppInfo);
            currentHolder.onUrlChanged(appPlayRetryInfo);
        }
        if (currentHolder != null) {
            currentHolder.onDebugInfo(debugInfo);
        }
        lastDebugInfo = debugInfo;
    }

    /**
     * Synchronized with startPolling so the two cannot swap refreshTimer at the same time. The
     * current holder is reset but kept, so a later sample of the same kind skips the switch steps.
     */
    public synchronized void release() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        debugInfoProvider = null;
        refresh();
    }

    public void refresh() {
        if (currentHolder != null) {
            currentHolder.reset();
        }
    }

    @Deprecated
    public void onHide() {

    }

    /**
     * startPolling also calls getDebugInfo once to choose the interval.
     */
    public interface DebugInfoProvider {
        DebugInfo getDebugInfo();
    }

    public void setExtraAppInfo(String extraAppInfo) {
        this.extraAppInfo = extraAppInfo;
    }

    /**
     * Returns pretty-printed JSON of the last sample, or N/A if no sample has arrived.
     */
    public String getDebugInfoSnapshot() {
        if (lastDebugInfo != null) {
            GsonBuilder builder = new GsonBuilder();
            builder.setPrettyPrinting();
            return builder.create().toJson(lastDebugInfo);
        }
        return "N/A";
    }

    /**
     * The failure toast is shown only when no clipboard service is returned; an N/A snapshot is
     * still copied as it is.
     */
    public static void copyDebugInfoToClipboard(KwaiPlayerDebugInfoView debugInfoView) {
        ClipboardManager cm = (ClipboardManager) debugInfoView.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("",
                debugInfoView.getDebugInfoSnapshot());
        String msg = "DebugInfo信息为空，复制失败";
        if (cm != null) {
            cm.setPrimaryClip(clipData);
            msg = "复制debugInfo成功，快发给接锅侠们定位Bug吧~";
        }
        Toast.makeText(debugInfoView.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null providers are ignored. Any running timer is replaced, and the new task runs at once and
     * then every refreshInterval ms. getDebugInfo must already return a non-null DebugInfo here,
     * because isLive is read from it directly.
     */
    public synchronized void startPolling(DebugInfoProvider debugInfoProvider) {
        if (debugInfoProvider == null) {
            return;
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        this.debugInfoProvider = debugInfoProvider;
        boolean isLive = debugInfoProvider.getDebugInfo().isLive;
        if (isLive) {
            refreshInterval = 1000;
        }

        refreshTimer = new Timer();
        refreshTimer.schedule(new DebugInfoTimerTask(this), 0, refreshInterval);
    }

    public void setAppPlayRetryInfo(String appPlayRetryInfo) {
        this.appPlayRetryInfo = appPlayRetryInfo;
    }
}
