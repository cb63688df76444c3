/*
 * Gson type token for parsing the legacy filter.json as a List<FilterModel>.
 */
package app.effect.editor.filter

import com.google.gson.reflect.TypeToken
import com.braderia.drabelia.bean.FilterModel

class FilterListTypeToken2 : TypeToken<List<FilterModel>>()
