/*
 * Predicate over sticker configs that is true only when alphaFile is set and exists on disk; the
 * private constructor leaves one shared instance.
 */
package app.mv.edit

import app.model.sticker.StickerConfig

class ExistingFileFilter : Function1<StickerConfig, Boolean> {
    private constructor() {
    }

    companion object {
        val instance = ExistingFileFilter()
    }

    override fun invoke(config: StickerConfig): Boolean {
        val file = config.alphaFile;
        return file != null && file.exists();
    }

}
