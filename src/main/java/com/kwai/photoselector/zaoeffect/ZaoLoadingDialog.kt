/*
 * Blocking loading dialog whose back press dismisses it and also finishes the activity that owns
 * it.
 */
package com.kwai.photoselector.zaoeffect

import android.app.Activity
import com.braderia.drabelia.dialog.BlockLoadingDialog

class ZaoLoadingDialog(val activity: Activity) : BlockLoadingDialog(activity) {

    override fun onBackPressed() {
        super.onBackPressed()
        this.dismiss()
        activity.finish()
    }
}
