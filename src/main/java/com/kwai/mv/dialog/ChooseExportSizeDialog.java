/*
 * Dialog that lets the user pick one of three export sizes and set the upload check box,
 * remembering both choices in preferences. The constructor inflates the layout, binds the views,
 * sizes the window, wires row taps and check-change listeners, then restores the last size (3 low,
 * 2 medium, anything else high) and the upload flag. Pressing OK turns the checked box into 1, 2
 * or 3, stores it with the upload flag, reports both to the size listener if one is set, and
 * dismisses. A one-time tip is hidden again after five seconds by a timer that dismiss disposes.
 */
package com.kwai.mv.dialog;

import app.ViewIds;
import app.LayoutRes;
import app.StyleRes;
import app.dialog.ExportSizeCancelClickListener;
import app.dialog.ExportSizeCheckBoxClickListener;
import app.dialog.ExportSizeConfirmClickListener;
import app.dialog.ExportSizeFirstCheckListener;
import app.dialog.ExportSizeSecondCheckListener;
import app.dialog.ExportSizeThirdCheckListener;
import app.net.client.RxSchedulers;
import app.profile.album.MiscUtils;
import app.util2.MvPrefs;
import app.util6.CommonUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ChooseExportSizeDialog extends Dialog {
    
    /**
     * Each size option is a row layout, a check box and a size label, all filled in by bindViews.
     */
    public LinearLayout highQualityLayout;
    
    public CheckBox highQualityCheckBox;
    
    public TextView highQualitySize;
    
    public LinearLayout mediumQualityLayout;
    
    public CheckBox mediumQualityCheckBox;
    
    public TextView mediumQualitySize;
    
    public LinearLayout lowQualityLayout;
    
    public CheckBox lowQualityCheckBox;
    
    public TextView lowQualitySize;
    
    public TextView okButton;
    
    public CheckBox mvUploadCheckBox;
    
    public TextView checkedDesc;
    
    public ImageView arrowUp;
    
    public TextView tips;
    
    /**
     * Optional; OK still saves the choice and dismisses when it is null.
     */
    public OnSizeSelectedListener sizeListener;
    /**
     * Timer that hides the tip; it is set only by showSaveAlbumTip and disposed in dismiss.
     */
    public Disposable disposable;

    public ChooseExportSizeDialog(@NonNull Context ctx) {
        super(ctx, StyleRes.MusicClipDialog);
        Window window = getWindow();
        // Without a window the constructor returns before inflating, leaving every view field
        // null.
        if (window == null) {
            return;
        }

        setContentView(LayoutRes.dialog_choose_export_size);
        bindViews();

        // Width is screen width minus 90 dp: if 90 dp converts to 270 px on a 1080 px wide screen,
        // the width is 810 px.
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = MiscUtils.getScreenWidth() - MiscUtils.dpToPx(90.0F); // dp
            lp.gravity = Gravity.CENTER;
        }

        // Tapping a row only ever checks its own box; nothing here unchecks the others.
        highQualityLayout.setOnClickListener(v -> highQualityCheckBox.setChecked(true));

        mediumQualityLayout.setOnClickListener(v -> mediumQualityCheckBox.setChecked(true));

        lowQualityLayout.setOnClickListener(v -> lowQualityCheckBox.setChecked(true));

        okButton.setOnClickListener(v -> {
            // a later checked option takes precedence over an earlier one
            int type = 1;
            // With several boxes checked the last test wins, so high and low both checked gives 3,
            // and with none checked type stays 1.
            if (highQualityCheckBox.isChecked()) {
                type = 1;
            }
            if (mediumQualityCheckBox.isChecked()) {
                type = 2;
            }
            if (lowQualityCheckBox.isChecked()) {
                type = 3;
            }
            MvPrefs.prefs
                    .edit()
                    .putInt("LastChooseExportSize", type)
                    .apply();
            MvPrefs.setLastChooseUpload(mvUploadCheckBox.isChecked());
            if (sizeListener != null) {
                sizeListener.onSizeSelected(type, mvUploadCheckBox.isChecked());
            }
            dismiss();
        });
        tips.setOnClickListener(new ExportSizeCancelClickListener(this));
        arrowUp.setOnClickListener(new ExportSizeConfirmClickListener(this));
        highQualityCheckBox.setOnCheckedChangeListener(new ExportSizeFirstCheckListener(this));
        mediumQualityCheckBox.setOnCheckedChangeListener(new ExportSizeSecondCheckListener(this));
        lowQualityCheckBox.setOnCheckedChangeListener(new ExportSizeThirdCheckListener(this));
        // Restoring the saved choice; setChecked here also fires the check-change listeners set
        // just above when the state changes.
        int type = MvPrefs.getLastChooseExportSize();
        switch (type) {
            case 3:
                lowQualityCheckBox.setChecked(true);
                break;
            case 2:
                mediumQualityCheckBox.setChecked(true);
                break;
            default:
                highQualityCheckBox.setChecked(true);
                break;
        }
        mvUploadCheckBox.setChecked(MvPrefs.isLastChooseUpload());
        checkedDesc.setOnClickListener(new ExportSizeCheckBoxClickListener(this));
        // The tip appears only when upload was chosen last time, and showSaveAlbumTip shows it at
        // most once per install of the preference.
        if (MvPrefs.isLastChooseUpload()) {
            showSaveAlbumTip();
        }
    }

    /**
     * Each setter writes a label and returns this, so calls can be chained before show.
     */
    public ChooseExportSizeDialog setLowQualitySize(String lowQualitySize) {
        this.lowQualitySize.setText(lowQualitySize);
        return this;
    }

    public ChooseExportSizeDialog setHighQualitySize(String highQualitySize) {
        this.highQualitySize.setText(highQualitySize);
        return this;
    }

    public ChooseExportSizeDialog setMediumQualitySize(String mediumQualitySize) {
        this.mediumQualitySize.setText(mediumQualitySize);
        return this;
    }

    public ChooseExportSizeDialog setSizeListener(OnSizeSelectedListener sizeListener) {
        this.sizeListener = sizeListener;
        return this;
    }

    public void bindViews() {
        highQualityLayout = findViewById(ViewIds.high_quality_layout);
        highQualityCheckBox = findViewById(ViewIds.high_quality_check_box);
        highQualitySize = findViewById(ViewIds.high_quality_size);
        mediumQualityLayout = findViewById(ViewIds.medium_quality_layout);
        mediumQualityCheckBox = findViewById(ViewIds.medium_quality_check_box);
        mediumQualitySize = findViewById(ViewIds.medium_quality_size);
        lowQualityLayout = findViewById(ViewIds.low_quality_layout);
        lowQualityCheckBox = findViewById(ViewIds.low_quality_check_box);
        lowQualitySize = findViewById(ViewIds.low_quality_size);
        okButton = findViewById(ViewIds.ok_btn);
        mvUploadCheckBox = findViewById(ViewIds.mv_upload_check_box);
        checkedDesc = findViewById(ViewIds.tv_checked_desc);
        arrowUp = findViewById(ViewIds.iv_arrow_up);
        tips = findViewById(ViewIds.tv_tips);
    }

    @Override
    public void dismiss() {
        // Exceptions from the window are printed rather than thrown, and the timer is disposed
        // only if super.dismiss did not throw.
        try {
            super.dismiss();
            if (disposable != null) {
                disposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public void showSaveAlbumTip() {
        // The shown flag is saved before the tip appears, so the tip is not shown again even if
        // this dialog is closed at once.
        boolean hasShow = MvPrefs.prefs.getBoolean("HasShowSaveAlbumTip", false);
        if (hasShow) {
            return;
        }
        CommonUtils.putBooleanPreference(MvPrefs.prefs, "HasShowSaveAlbumTip", true);
        arrowUp.setVisibility(View.VISIBLE);
        tips.setVisibility(View.VISIBLE);
        // After five seconds on the main scheduler the tip is hidden, unless dismiss disposed the
        // timer first.
        disposable = Observable
                .timer(5, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        hideTips();
                    }
                });
    }

    public void hideTips() {
        // INVISIBLE keeps the space that the arrow and tip took in the layout.
        arrowUp.setVisibility(View.INVISIBLE);
        tips.setVisibility(View.INVISIBLE);
    }

    public interface OnSizeSelectedListener {
        void onSizeSelected(int type, boolean shouldSave);
    }
}
