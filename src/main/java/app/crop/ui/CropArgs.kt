/*
 * Bind context for the crop presenters: the host activity plus the loaded session.
 */
package app.crop.ui

import com.kwai.mv.edit.video.crop.VideoCropActivity

class CropArgs(
    val activity: VideoCropActivity,
    val session: CropSession
)
