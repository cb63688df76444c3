package app.garmedor.model

/**
 * One text slot of a word-effect template in the word list: the picture behind it, the text
 * sticker it fills (wordId is the sticker's mask id), its size and how many characters fit.
 * The word starts as the template's own text, shown as a hint until the user types (hasText).
 */
class GarmeDorItem(
    val imageUrl: String,
    val wordId: String?,
    var word: String,
    val width: Int,
    val height: Int,
    var index: Int,
    val reversed: Boolean,
    val maxLength: Int
) {
    /** The template's text before any random words or edits replaced it. */
    val originalText: String = word

    /** True once the user typed text of their own; an empty edit clears it again. */
    var hasText: Boolean = false
}
