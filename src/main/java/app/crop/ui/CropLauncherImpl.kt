/*
 * Starts VideoCropActivity for a result, passing the video path, the requested size and the max
 * duration. It later reads the output path back from the result intent.
 */
package app.crop.ui

import android.app.Activity
import android.content.Intent
import app.crop.api.CropFeature
import com.kwai.mv.edit.video.crop.VideoCropActivity

class CropLauncherImpl : CropFeature {

  fun launch(activity: Activity, path: String, width: Int, height: Int, maxDuration: Double) {
    val intent = Intent(activity, VideoCropActivity::class.java).apply {
      putExtra("key_video_path", path)
      putExtra("key_request_width", width)
      putExtra("key_request_height", height)
      putExtra("key_max_duration", maxDuration)
    }
    activity.startActivityForResult(intent, 0xf8)
  }

  fun getOutputPath(data: Intent): String? {
    // Returns null when the result carries no output path.
    return data.getStringExtra("key_output_path")
  }

}
