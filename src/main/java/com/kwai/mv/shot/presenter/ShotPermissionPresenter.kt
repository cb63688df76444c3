package com.kwai.mv.shot.presenter

import android.Manifest
import androidx.fragment.app.FragmentActivity
import app.mvp.presenter.Presenter
import app.shot.controls.PanelContext
import app.shot.controls.ShotHolder
import app.util2.PermissionHelper

/**
 * Asks for the camera and microphone when the shoot screen is bound; a refusal shows the tip
 * that leads to the app's system settings.
 */
class ShotPermissionPresenter : Presenter<ShotHolder, PanelContext>() {

    override fun onBind2(model: ShotHolder, contextx: PanelContext) {
        if (!isDataBound) {
            requestRequiredPermissions(this, contextx.activity)
        }
    }

    companion object {
        val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        @JvmStatic
        fun requestRequiredPermissions(presenter: ShotPermissionPresenter, activity: FragmentActivity) {
            if (presenter.isDestroyed || activity.isFinishing) {
                return
            }
            PermissionHelper.requestPermissions(activity, REQUIRED_PERMISSIONS, true).subscribe({}, { it.printStackTrace() })
        }
    }
}
