/*
 * Parsed params.txt. The lookup comes from JSON; path and filterId are filled in by ParamsLoader.
 */
package app.effect.editor.filter

import com.google.gson.annotations.SerializedName

class FilterParams(@field:SerializedName("lookup") val lookup: LookupParams? = null, var path: String = "", var filterId: Long = 0L)
