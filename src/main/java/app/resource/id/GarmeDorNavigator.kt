/*
 * Starts GarmeDorActivity with the sticker config list as a Serializable extra, which
 * GarmeDorFragment later reads back from its arguments under the same key.
 */
package app.resource.id

import android.content.Context
import android.content.Intent
import app.album.callback.ResultCallback
import app.model.sticker.StickerConfig
import com.kwai.mv.wordffect.GarmeDorActivity

class GarmeDorNavigator : ResultCallback {

    fun launch(
            context: Context,
            wordsEffects: ArrayList<StickerConfig>
    ) {
        // The "WORDS_EFFECTS" key matches the one GarmeDorFragment reads from its arguments.
        val intent = Intent(context, GarmeDorActivity::class.java)
        intent.putExtra("WORDS_EFFECTS", wordsEffects)
        context.startActivity(intent)
    }


}
