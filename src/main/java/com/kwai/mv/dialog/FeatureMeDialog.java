/*
 * Shows a centered dialog with a close button, a description field and an OK button. The OK button
 * starts disabled, and the close button, OK button and text field each get a listener class that
 * receives this dialog. Callers set a ConfirmListener and a source id through chaining setters
 * before showing it. Each show first logs a "CompleteDescriptionShow" analytics click, and both
 * show and dismiss print and swallow any exception.
 */
package com.kwai.mv.dialog;

import app.LayoutRes;
import app.StyleRes;
import app.ViewIds;
import app.analytics.Analytics;
import app.dialog.FeatureMeCloseClickListener;
import app.dialog.FeatureMeConfirmClickListener;
import app.core.main.dialog.FeatureMeTextWatcher;
import app.profile.album.MiscUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import androidx.annotation.NonNull;

public class FeatureMeDialog extends Dialog {

    public ImageView closeButton;
    public EditText descriptionInput;
    public TextView okButton;

    public ConfirmListener listener;

    /**
     * Stays -1 unless setSourceId is called.
     */
    public long sourceId = -1;

    public FeatureMeDialog(@NonNull Context context) {
        super(context, StyleRes.MusicClipDialog);

        // Without a window the views stay null and no listeners are set.
        if (getWindow() == null) return;

        setContentView(LayoutRes.dialog_feature_me);

        initViews();

        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = MiscUtils.getScreenWidth() - MiscUtils.dpToPx(90.0F);
            params.gravity = Gravity.CENTER;
        }

        setCancelable(true);

        closeButton.setOnClickListener(new FeatureMeCloseClickListener(this));

        // Nothing in this class enables the button again, so OK cannot be tapped until one of the
        // listeners given this dialog enables it.
        okButton.setEnabled(false);
        okButton.setOnClickListener(new FeatureMeConfirmClickListener(this));

        descriptionInput.addTextChangedListener(new FeatureMeTextWatcher(this));
    }

    /**
     * Returns this so the setters can be chained before show.
     */
    public FeatureMeDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }



    public FeatureMeDialog setSourceId(long sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public void initViews() {
        closeButton = findViewById(ViewIds.close);
        descriptionInput = findViewById(ViewIds.description);
        okButton = findViewById(ViewIds.ok_btn);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // The analytics event is logged before super.show, so it is recorded even if showing
            // the window then throws.
            Map<String, String> attr = new androidx.collection.ArrayMap<String, String>();
            attr.put("From", "Detail");
            Analytics.INSTANCE.logClick("Show", "CompleteDescriptionShow", attr);
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback that receives the dialog's confirm event, stored through setListener.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
