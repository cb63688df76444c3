/*
 * Gives Gson the full type of StyleExtension.Stylization so it can parse style parameters.
 */
package app.render.style

import app.model.sticker.StyleExtension
import com.google.gson.reflect.TypeToken

class StyleParamTypeToken : TypeToken<StyleExtension.Stylization>()
