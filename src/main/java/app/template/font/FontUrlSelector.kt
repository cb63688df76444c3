/*
 * Picks the font URL out of a text style; it may be null.
 */
package app.template.font

import app.model.sticker.TextStyle

object FontUrlSelector : (TextStyle) -> String? {
    override fun invoke(t: TextStyle): String? {
        return t.fontUrl
    }

}
