/*
 * Dismisses the feature dialog on click, with none of the request, report or confirm steps that
 * the confirm listener runs.
 */
package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.FeatureMeDialog;

public class FeatureMeCloseClickListener implements View.OnClickListener {

    public final FeatureMeDialog dialog;

    public FeatureMeCloseClickListener(FeatureMeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
