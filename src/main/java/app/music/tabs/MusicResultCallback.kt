/*
 * When request 10010 comes back with RESULT_OK, the returned data becomes this activity's own OK
 * result and the activity finishes. Any other request code or result code is ignored.
 */
package app.music.tabs

class MusicResultCallback(private val activity: app.music.model.SourceHolder) : app.OnActivityResultListener {
    override fun onActivityResult(requestCode: kotlin.Int, resultCode: kotlin.Int, data: android.content.Intent?) {
        if (requestCode == 10010 && resultCode == android.app.Activity.RESULT_OK) {
            activity.item.setResult(android.app.Activity.RESULT_OK, data)
            activity.item.finish()
        }
    }
}
