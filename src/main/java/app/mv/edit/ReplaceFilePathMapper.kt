/*
 * Maps a sticker config to the absolute path of its alphaFile.
 */
package app.mv.edit

import app.model.sticker.StickerConfig

class ReplaceFilePathMapper : Function1<StickerConfig, String> {
    companion object {
        val instance = ReplaceFilePathMapper()
    }

    private constructor()

    override fun invoke(config: StickerConfig): String {
        // Throws NullPointerException when alphaFile is null.
        return config.alphaFile!!.absolutePath
    }
}
