/*
 * Gson type token for parsing params.txt into a FilterParams.
 */
package app.effect.editor.filter

import com.google.gson.reflect.TypeToken

class ParamsTypeToken : TypeToken<FilterParams>()
